/*
 * Builds a platform AudioTrack from one fixed set of output parameters. createAudioTrack hands
 * construction to createTrackInternal, which picks a constructor by SDK level: AudioTrack.Builder
 * on SDK 29 and later, the attributes-plus-format constructor on SDK 21 to 28, and a stream-type
 * constructor below 21. buildAudioAttributes supplies the attributes for the first two paths. A
 * track that is left uninitialized, or whose construction throws, is reported as an
 * AlertListFragment that carries the configuration values.
 */
package audio.sink;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import app.support.AudioAttributesInfo;
import processing.AudioPipeline;
import util.PlayerUtils;

public final class AudioSinkConfig {

  public final androidx.media3.common.b_2 format;
  public final int inputPcmFrameSize;
  /**
   * Value 1 is treated as offloaded output. It turns on setOffloadedPlayback on SDK 29 and later,
   * and it marks initialization failures as recoverable.
   */
  public final int outputMode;
  public final int outputPcmFrameSize;
  public final int sampleRate;
  public final int channelMask;
  public final int encoding;
  public final int bufferSize;
  public final AudioPipeline audioPipeline;
  public final boolean enableAudioOffload;

  public AudioSinkConfig(
      androidx.media3.common.b_2 format,
      int inputPcmFrameSize,
      int outputMode,
      int outputPcmFrameSize,
      int sampleRate,
      int channelMask,
      int encoding,
      int bufferSize,
      AudioPipeline audioPipeline,
      boolean enableAudioOffload) {
    this.format = format;
    this.inputPcmFrameSize = inputPcmFrameSize;
    this.outputMode = outputMode;
    this.outputPcmFrameSize = outputPcmFrameSize;
    this.sampleRate = sampleRate;
    this.channelMask = channelMask;
    this.encoding = encoding;
    this.bufferSize = bufferSize;
    this.audioPipeline = audioPipeline;
    this.enableAudioOffload = enableAudioOffload;
  }

  /**
   * Creates a new {@link AudioTrack} instance which can be used for playback of {@code
   * audioFormat}.
   *
   * @param tunneling Whether the {@link AudioTrack} is used for tunneling playback.
   * @param audioAttributes The {@link AudioAttributesInfo} to configure the {@link AudioTrack}.
   * @param audioSessionId The audio session ID to attach to the {@link AudioTrack}.
   * @return The new {@link AudioTrack}.
   * @throws AlertListFragment If an error occurs initializing the track.
   */
  public AudioTrack createAudioTrack(
      boolean tunneling, AudioAttributesInfo audioAttributes, int audioSessionId)
      throws AlertListFragment {
    try {
      AudioTrack audioTrack = 
              createTrackInternal(tunneling, audioAttributes, audioSessionId);
      // A constructor can return without throwing yet leave the track uninitialized, so the state
      // is checked here rather than trusting construction.
      int state = audioTrack.getState();
      if (state != AudioTrack.STATE_INITIALIZED) {
        try {
          // Releases the half-built track's native resources before failing, so a failed attempt
          // does not keep them.
          audioTrack.release();
        } catch (Exception e) {
          // The track has already failed to initialize, so it wouldn't be that surprising if release
          // were to fail too. Swallow the exception.
        }
        // The observed state goes into the exception. The failure counts as recoverable only in
        // output mode 1.
        throw new AlertListFragment(
            state,
            sampleRate,
            channelMask,
            bufferSize,
            format,
            /* isRecoverable= */ outputMode == 1,
            /* cause= */ null);
      }
      return audioTrack;
    } catch (UnsupportedOperationException | IllegalArgumentException e) {
      // Exceptions the platform throws during construction are turned into the same exception
      // type. STATE_UNINITIALIZED is passed as the state and the platform exception is kept as the
      // cause.
      throw new AlertListFragment(
          AudioTrack.STATE_UNINITIALIZED,
          sampleRate,
          channelMask,
          bufferSize,
          format,
          /* isRecoverable= */ outputMode == 1,
          e);
    }
  }

  /** Returns the platform {@link AudioAttributes} for playback. */
  public static AudioAttributes 
      buildAudioAttributes(AudioAttributesInfo audioAttributes, boolean tunneling) {
    // When tunneling, the caller's attributes are ignored and fixed movie, media-usage attributes
    // with FLAG_HW_AV_SYNC are built instead. Otherwise the platform attributes already held by
    // audioAttributes are cast and reused unchanged.
    return tunneling
        ? new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
            .setFlags(AudioAttributes.FLAG_HW_AV_SYNC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        : (AudioAttributes) audioAttributes.getPlatformHolder().attributes;
  }

  private AudioTrack 
      createTrackInternal(
          boolean tunneling,
          AudioAttributesInfo audioAttributes,
          int audioSessionId) {
    // Only this path can request offloaded playback, because setOffloadedPlayback exists only on
    // the builder. MODE_STREAM means audio is written to the track in pieces rather than loaded
    // once.
    if (PlayerUtils.SDK_INT >= 29) {
      AudioFormat audioFormat =
          CalendarPageFragment.buildAudioFormat(
              sampleRate,
              channelMask,
              encoding);
      android.media.AudioAttributes audioTrackAttributes =
          buildAudioAttributes(audioAttributes, tunneling);
      return new AudioTrack.Builder()
          .setAudioAttributes(audioTrackAttributes)
          .setAudioFormat(audioFormat)
          .setTransferMode(AudioTrack.MODE_STREAM)
          .setBufferSizeInBytes(bufferSize)
          .setSessionId(audioSessionId)
          .setOffloadedPlayback(outputMode == 1)
          .build();
    } else if (PlayerUtils.SDK_INT >= 21) {
      // This constructor takes attributes, so tunneling still applies on SDK 21 to 28, but output
      // mode 1 cannot be applied here.
      android.media.AudioAttributes audioTrackAttributes =
          buildAudioAttributes(audioAttributes, tunneling);
      AudioFormat audioFormat =
          CalendarPageFragment.buildAudioFormat(
              sampleRate, channelMask, encoding);
      return new AudioTrack(
          audioTrackAttributes,
          audioFormat,
          bufferSize,
          AudioTrack.MODE_STREAM,
          audioSessionId);
    } else {
      // Using stream based audio track; the stream type follows the audio usage.
      int streamType;
      // Below SDK 21 a track needs a legacy stream type, so the attribute usage is mapped onto
      // one. For example, usage 6 gives STREAM_RING, usages 5 and 7 through 10 share
      // STREAM_NOTIFICATION, and any unlisted usage falls to STREAM_MUSIC.
      switch (audioAttributes.usage) {
        case 13:
          streamType = AudioManager.STREAM_SYSTEM;
          break;
        case 2:
          streamType = AudioManager.STREAM_VOICE_CALL;
          break;
        case 3:
          streamType = AudioManager.STREAM_DTMF;
          break;
        case 4:
          streamType = AudioManager.STREAM_ALARM;
          break;
        case 5:
        case 7:
        case 8:
        case 9:
        case 10:
          streamType = AudioManager.STREAM_NOTIFICATION;
          break;
        case 6:
          streamType = AudioManager.STREAM_RING;
          break;
        default:
          streamType = AudioManager.STREAM_MUSIC;
          break;
      }
      // AUDIO_SESSION_ID_GENERATE selects the constructor without a session id, so the platform
      // allocates one. Any other id attaches the track to that session.
      return audioSessionId == AudioManager.AUDIO_SESSION_ID_GENERATE
          ? new AudioTrack(
              streamType,
              sampleRate,
              channelMask,
              encoding,
              bufferSize,
              AudioTrack.MODE_STREAM)
          : new AudioTrack(
              streamType,
              sampleRate,
              channelMask,
              encoding,
              bufferSize,
              AudioTrack.MODE_STREAM,
              audioSessionId);
    }
  }
}
