package audio.sink;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import player.LogSessionHolder;
import player.PlayerSession;

/** Sets a player's log session id on audio tracks. */
public abstract class AudioTrackLogSession {

  /** Applies {@code playerLogSession}'s log session id to {@code audioTrack}, unless it is the empty id. */
  public static void attachTo(AudioTrack audioTrack, PlayerSession playerLogSession) {
    // No null checks are made here, so a null session or holder throws NullPointerException.
    LogSessionHolder holder = playerLogSession.logSessionHolder;
    LogSessionId logSessionId = holder.logSessionId;
    // Tracks are left untouched when the player has no log session id.
    if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
      audioTrack.setLogSessionId(logSessionId);
    }
  }
}
