package audio.sink;

import android.media.AudioDeviceInfo;

/** Holds an audio output device. */
public final class AudioDeviceHolder {

  /**
   * Stored exactly as given; the constructor does not check for null.
   */
  public final AudioDeviceInfo device;

  public AudioDeviceHolder(AudioDeviceInfo device) {
    this.device = device;
  }
}
