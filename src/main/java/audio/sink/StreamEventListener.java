/*
 * Receives stream callbacks from an AudioTrack and, when the callback concerns the sink's current
 * track, calls the player's wakeup listener. Both callbacks take the same path: compare the track,
 * require a listener and offloadEnabled, then call the wakeup listener if one is set.
 */
package audio.sink;

import android.media.AudioTrack;
import calendar.entity.ConfigSource;

public final class StreamEventListener extends AudioTrack.StreamEventCallback {

  public StreamEventListener(ConfigSource owner) {
    this.owner = owner;
  }

  public void onDataRequest(AudioTrack track, int size) {
    // Callbacks from any track other than the sink's current one are ignored.
    if (!track.equals(((CalendarPageFragment) owner.target).audioTrack)) {
      return;
    }
    CalendarPageFragment sink = (CalendarPageFragment) owner.target;
    if (sink.listener == null || !sink.offloadEnabled) {
      return;
    }
    androidx.media3.exoplayer.F_2 wakeupListener = ((AdConfig) sink.listener.c).wakeupListener;
    if (wakeupListener == null) {
      return;
    }
    wakeupListener.a.j.d(2);
  }

  public void onTearDown(AudioTrack track) {
    if (!track.equals(((CalendarPageFragment) owner.target).audioTrack)) {
      return;
    }
    CalendarPageFragment sink = (CalendarPageFragment) owner.target;
    if (sink.listener == null || !sink.offloadEnabled) {
      return;
    }
    androidx.media3.exoplayer.F_2 wakeupListener = ((AdConfig) sink.listener.c).wakeupListener;
    if (wakeupListener == null) {
      return;
    }
    wakeupListener.a.j.d(2);
  }

  public final ConfigSource owner;
}
