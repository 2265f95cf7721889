/*
 * Listens to an E_2 media3 player and also drives it directly. Of the O_2 callbacks, only o (state
 * changes) and q (errors) do anything: each posts a task onto the AdPool's handler, and the rest
 * are empty. The pause, prepare, seekTo, setMuted and release methods act on the player's internal
 * state, and pause and seekTo also post a ViewStateRunnable to the ChannelConfig's handler. When
 * startTimeout is non-null, seekTo starts a check on the main-looper handler that repeats every
 * 500 ms, tagged by the TimeoutToken held in timeoutToken. Only pause, release and a later seekTo
 * cancel that check; if its deadline passes first, a PLAYBACK_TIMEOUT error goes to the AdPool.
 */
package app.playback;

import app.ad.view.ViewStateRunnable;
import app.ads.AdPool;
import app.channel.ChannelConfig;
import app.dispatch2.DispatchTask;
import app.event.IntValueEvent;
import app.media.AdError2;
import app.storage.ErrorCode;
import app.tasks.DelayedTimeoutTask;
import app.timeout.TimeoutToken;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.H_2;
import androidx.media3.exoplayer.J_2;
import androidx.media3.exoplayer.a0;
import androidx.media3.exoplayer.l_2;
import androidx.media3.exoplayer.q_2;

import com.vungle.ads.internal.M;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.support.D_2;
import app.support.F_2;
import app.support.N_2;
import app.support.O_2;
import app.support.P_2;
import app.support.Y_2;
import app.support.e0_2;
import app.support.f0_2;

import p0.a_2;
import p0.r_2;
import p0.t_2;

import t0.e_2;

public final class PlaybackListener implements O_2 {
    /**
     * Main-looper handler that runs the repeating timeout checks; each check is posted with its
     * TimeoutToken as the message token so it can be removed by token.
     */
    public final Handler handler;

    /**
     * Receives view-state updates through its own handler: pause posts state 2 and seekTo posts
     * state 0.
     */
    public final ChannelConfig channelConfig;

    /**
     * Timeout in milliseconds added to the uptime clock at each seekTo; null turns the timeout
     * check off entirely.
     */
    public final Long startTimeout;

    /**
     * Gets state changes from o, player errors from q and the PLAYBACK_TIMEOUT error from
     * checkTimeout, always posted onto its handler rather than called directly.
     */
    public final AdPool eventListener;

    /**
     * Declared as q_2 but cast to E_2 by every control method, so the constructor's E_2 parameter
     * is what the casts rely on.
     */
    public final q_2 player;

    /**
     * Token of the pending timeout check, or null when none is scheduled.
     */
    public TimeoutToken timeoutToken;

    public PlaybackListener(E_2 player, ChannelConfig configuration, Long startTimeout, AdPool eventListener) {
        this.player = player;
        // Registers this listener with the player's n before any other field is set.
        player.n.a(this);
        this.handler = new Handler(Looper.getMainLooper());
        channelConfig = configuration;
        this.startTimeout = startTimeout;
        this.eventListener = eventListener;
        this.timeoutToken = null;
    }

    @Override // app.support.O_2
    public final void C(int first, int second) {
    }

    @Override // app.support.O_2
    public final void E(f0_2 value) {
    }

    @Override // app.support.O_2
    public final void G(boolean flag) {
    }

    @Override // app.support.O_2
    public final void f(int value, P_2 first, P_2 second) {
    }

    public final void checkTimeout(TimeoutToken token) {
        // The comparison is strict, so a check that runs exactly at the deadline reschedules once
        // more. For example, with a deadline of 15000, the check at 15000 reschedules and the one
        // at 15500 reports the error.
        if (SystemClock.uptimeMillis() > token.deadline) {
            AdError2 adError = new AdError2(ErrorCode.PLAYBACK_TIMEOUT, null, null, null);
            // Once the error is posted, the method returns without rescheduling, which ends the
            // repeating check; timeoutToken still holds the expired token.
            AdPool adPool = this.eventListener;
            ((Handler) adPool.handler).post(new ButtonColor(adPool, adError));
            return;
        }
        // Schedules the next check 500 ms ahead on the uptime clock, with the token object as the
        // message token, so removeCallbacksAndMessages(token) in pause, release or seekTo can
        // cancel it.
        this.handler.postAtTime(new DelayedTimeoutTask(21, this, token), token, SystemClock.uptimeMillis() + 500);
    }

    @Override // app.support.O_2
    public final void r(D_2 value, int i) {
    }

    @Override // app.support.O_2
    public final void e(N_2 value) {
    }

    /**
     * Player errors are turned into AdPool errors in q; this callback with the same argument type
     * does nothing.
     */
    @Override // app.support.O_2
    public final void i(l_2 error) {
    }

    @Override // app.support.O_2
    public final void p(m0.M value) {
    }

    @Override // app.support.O_2
    public final void x(e0_2 value) {
    }

    @Override // app.support.O_2
    public final void y(F_2 value) {
    }

    public final void pause() {
        Handler handler = this.handler;
        TimeoutToken token = this.timeoutToken;
        // Cancels any pending timeout check first, so a paused player never reports a playback
        // timeout.
        if (token != null) {
            handler.removeCallbacksAndMessages(token);
            this.timeoutToken = null;
        }
        E_2 exoPlayer = (E_2) this.player;
        // Passing false to A stops play-when-ready rather than releasing the player.
        exoPlayer.A(false);
        // State 2 tells the ChannelConfig the view is paused; seekTo posts 0 for the same
        // runnable.
        ChannelConfig configuration = this.channelConfig;
        ((Handler) configuration.handler).post(new ViewStateRunnable(configuration, 2));
    }

    public final void prepare() {
        E_2 exoPlayer = (E_2) this.player;
        exoPlayer.F();
        boolean playWhenReady = exoPlayer.s();
        androidx.media3.exoplayer.c_2 audioFocusManager = exoPlayer.A;
        // d is given the command code 2 together with the current play-when-ready flag, and its
        // result decides the second argument to C. For example, with playWhenReady true, a result
        // of 1 gives 1 and any other result gives 2.
        int playerCommand = audioFocusManager.d(2, playWhenReady);
        exoPlayer.C(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
        a0 playbackInfo = exoPlayer.Z;
        // Only an idle player is moved into the buffering (or ended) state.
        if (playbackInfo.e == 1) {
            a0 clearedInfo = playbackInfo.e(null);
            // An empty timeline (a.q() true) gives state 4; otherwise the player goes to state 2.
            a0 newPlaybackInfo = clearedInfo.f(clearedInfo.a.q() ? 4 : 2);
            exoPlayer.E++;
            r_2 internalHandler = exoPlayer.m.j;
            internalHandler.getClass();
            // Builds message 0 on the internal player handler and sends it through b() before the
            // new playback info is published by D.
            p0.q_2 message = r_2.b();
            message.a = internalHandler.a.obtainMessage(0);
            message.b();
            // The long argument equals Long.MIN_VALUE + 1, and -1 is passed as the previous window
            // index.
            exoPlayer.D(newPlaybackInfo, 1, 1, false, 5, -9223372036854775807L, -1);
        }
    }

    @Override // app.support.O_2
    public final void a(int repeatMode) {
    }

    @Override // app.support.O_2
    public final void m(float volume) {
    }

    @Override // app.support.O_2
    public final void h(boolean flag) {
    }

    public final void release() {
        Handler handler = this.handler;
        TimeoutToken token = this.timeoutToken;
        // Like pause, cancels the pending timeout check before the player is torn down, so no
        // timeout error can follow a release.
        if (token != null) {
            handler.removeCallbacksAndMessages(token);
            this.timeoutToken = null;
        }
        E_2 exoPlayer = (E_2) this.player;
        // getClass() throws NullPointerException on a null player before anything is logged or
        // released.
        exoPlayer.getClass();
        StringBuilder builder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(exoPlayer)))
                .append(" [AndroidXMedia3/1.1.1] [").append(t_2.e).append("] [");
        HashSet registeredModules = m0.E_2.a;
        String registeredModulesString;
        // b is read while holding the m0.E_2 class lock, so the module string is taken as one
        // consistent value.
        synchronized (m0.E_2.class) {
            registeredModulesString = m0.E_2.b;
        }
        a_2.q("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
        exoPlayer.F();
        // The AudioTrack in M is released and cleared only when t_2.a is below 21.
        if (t_2.a < 21) {
            AudioTrack track = exoPlayer.M;
            if (track != null) {
                track.release();
                exoPlayer.M = null;
            }
        }
        exoPlayer.z.o();
        exoPlayer.B.getClass();
        exoPlayer.C.getClass();
        androidx.media3.exoplayer.c_2 audioFocusManager = exoPlayer.A;
        audioFocusManager.c = null;
        audioFocusManager.a();
        // Event 10 is sent to the listeners only when m.x() returns false; n.d() is called
        // afterwards in either case.
        if (!exoPlayer.m.x()) {
            exoPlayer.n.e(10, new IntValueEvent(10));
        }
        exoPlayer.n.d();
        // A null token removes every pending callback and message on k's handler.
        exoPlayer.k.a.removeCallbacksAndMessages(null);
        B0.e_2 bandwidthMeter = exoPlayer.v;
        e_2 analyticsCollector = exoPlayer.t;
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) ((B0.i) bandwidthMeter).b.c;
        // Detach the analytics collector from the bandwidth meter's listeners.
        for (B0.c_2 listener : (CopyOnWriteArrayList<B0.c_2>) listeners) {
            if (listener.b == analyticsCollector) {
                listener.c = true;
                listeners.remove(listener);
            }
        }
        a0 playbackInfo = exoPlayer.Z;
        // When o is set, Z is first replaced by a(); it then goes to state 1, is rebuilt from its
        // own b, has r copied into p, and has q zeroed.
        if (playbackInfo.o) {
            exoPlayer.Z = playbackInfo.a();
        }
        a0 idleInfo = exoPlayer.Z.f(1);
        exoPlayer.Z = idleInfo;
        a0 resetInfo = idleInfo.b(idleInfo.b);
        exoPlayer.Z = resetInfo;
        resetInfo.p = resetInfo.r;
        exoPlayer.Z.q = 0L;
        e_2 collector = exoPlayer.t;
        r_2 internalHandler = collector.j;
        a_2.i(internalHandler);
        // Posts an M task with code 24 onto the analytics collector's handler; a_2.i is given that
        // handler first.
        internalHandler.c(new M(collector, 24));
        exoPlayer.j.a();
        exoPlayer.y();
        Surface surface = exoPlayer.O;
        // The Surface in O is released and cleared only when one is set.
        if (surface != null) {
            surface.release();
            exoPlayer.O = null;
        }
        int cueValue = o0.c_2.c;
    }

    @Override // app.support.O_2
    public final void v(List list) {
    }

    public final void seekTo(int positionMs) {
        // Widens the int milliseconds unchanged, for example 1500 becomes 1500L, before t_2.z
        // converts it for the internal message.
        long position = positionMs;
        E_2 exoPlayer = (E_2) this.player;
        exoPlayer.getClass();
        int mediaItemIndex = exoPlayer.l();
        exoPlayer.F();
        // The current media item index, from l(), goes through a_2.e as a non-negative check
        // before any player state changes.
        a_2.e(mediaItemIndex >= 0);
        e_2 analyticsCollector = exoPlayer.t;
        // The seek-started analytics event (t0.c_2 code 8) is sent only while k is false; k is set
        // at once, so later seeks skip it.
        if (!analyticsCollector.k) {
            t0.a_2 eventTime = analyticsCollector.H();
            analyticsCollector.k = true;
            analyticsCollector.M(eventTime, -1, new t0.c_2(8));
        }
        Y_2 timeline = exoPlayer.Z.a;
        // When the timeline is non-empty and the index is not below p(), the player is left
        // untouched, but the view-state post and timeout restart below still run.
        if (timeline.q() || mediaItemIndex < timeline.p()) {
            exoPlayer.E++;
            // While u() is true, the seek is only logged; an update built from the unchanged Z
            // with a(1) is dispatched through the owner's k handler.
            if (exoPlayer.u()) {
                a_2.v("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                H_2 playbackInfoUpdate = new H_2(exoPlayer.Z);
                playbackInfoUpdate.a(1);
                E_2 owner = exoPlayer.l.b;
                owner.k.c(new DispatchTask(9, owner, playbackInfoUpdate));
            } else {
                a0 playbackInfo = exoPlayer.Z;
                int playbackState = playbackInfo.e;
                a0 playbackInfo2 = exoPlayer.Z;
                // State 3 always drops to state 2 for the seek; state 4 does so only when the
                // timeline has entries.
                if (playbackState == 3 || (playbackState == 4 && !timeline.q())) {
                    playbackInfo2 = exoPlayer.Z.f(2);
                }
                // The index is captured before D so it can be passed as the previous window index.
                int lastWindowIndex2 = exoPlayer.l();
                a0 newPlaybackInfo = exoPlayer.v(playbackInfo2, timeline, exoPlayer.w(timeline, mediaItemIndex, position));
                long positionUs = t_2.z(position);
                // Message 3 carries the timeline, index and converted position to the internal
                // handler and is sent before D publishes the new info.
                exoPlayer.m.j.a(3, new J_2(timeline, mediaItemIndex, positionUs)).b();
                exoPlayer.D(newPlaybackInfo, 0, 1, true, 1, exoPlayer.o(newPlaybackInfo), lastWindowIndex2);
            }
        }
        ChannelConfig configuration = this.channelConfig;
        ((Handler) configuration.handler).post(new ViewStateRunnable(configuration, 0));
        // Restart the timeout check for this seek.
        TimeoutToken token = this.timeoutToken;
        // Any earlier check is removed so only one timeout runs per seek.
        if (token != null) {
            handler.removeCallbacksAndMessages(token);
            this.timeoutToken = null;
        }
        Long timeout = this.startTimeout;
        if (timeout != null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // The deadline is absolute uptime. For example, startTimeout 5000 at uptime 10000
            // gives 15000. checkTimeout runs the first check at once and then every 500 ms.
            TimeoutToken newToken = new TimeoutToken(timeout + uptimeMillis);
            this.timeoutToken = newToken;
            checkTimeout(newToken);
        }
    }

    public final void setMuted(boolean muted) {
        // Muting maps to volume 0 and unmuting to 1; there are no levels in between.
        float ratio = muted ? 0.0F : 1.0F;
        E_2 exoPlayer = (E_2) this.player;
        exoPlayer.F();
        // The ratio is clamped to the range 0 to 1 by t_2.h.
        float newVolume = t_2.h(ratio, 0.0F, 1.0F);
        // Nothing is applied or announced when the volume is unchanged, so repeated setMuted calls
        // with the same value have no effect.
        if (exoPlayer.U != newVolume) {
            exoPlayer.U = newVolume;
            // The value passed to z is the new volume multiplied by the A manager's g, while U
            // stores the unscaled volume; event 22 then carries the new volume to the listeners.
            exoPlayer.z(1, 2, exoPlayer.A.g * newVolume);
            androidx.media3.exoplayer.t_2 volumeMessage = new androidx.media3.exoplayer.t_2(newVolume);
            exoPlayer.n.e(22, volumeMessage);
        }
    }

    @Override // app.support.O_2
    public final void o(int playbackState) {
        AdPool adPool = this.eventListener;
        // State 2 maps to ContentType 2, state 3 to 7 and state 4 to 1; any other state posts
        // nothing to the AdPool.
        if (playbackState == 2) {
            ((Handler) adPool.handler).post(new ContentType(adPool, 2));
            return;
        }
        if (playbackState == 3) {
            ((Handler) adPool.handler).post(new ContentType(adPool, 7));
            return;
        }
        if (playbackState == 4) {
            ((Handler) adPool.handler).post(new ContentType(adPool, 1));
        } else {
            String.format("onPlaybackStateChanged: %d", Integer.valueOf(playbackState));
        }
    }

    @Override // app.support.O_2
    public final void d(o0.c_2 value) {
    }

    @Override // app.support.O_2
    public final void k(int value, boolean flag) {
    }

    @Override // app.support.O_2
    public final void q(l_2 error) {
        ErrorCode adErrorEnum;
        // Codes map one to one onto ErrorCode values. For example, 2001 gives
        // IO_NETWORK_CONNECTION_FAILED, while unlisted codes such as 3000 or 2009 fall to
        // OTHER_PLAYER_ERROR.
        int n = error.errorCode;
        switch (n) {
            case 1000:
                adErrorEnum = ErrorCode.UNSPECIFIED;
                break;
            case 1001:
                adErrorEnum = ErrorCode.REMOTE_ERROR;
                break;
            case 1002:
                adErrorEnum = ErrorCode.BEHIND_LIVE_WINDOW;
                break;
            case 1003:
                adErrorEnum = ErrorCode.TIMEOUT;
                break;
            case 1004:
                adErrorEnum = ErrorCode.FAILED_RUNTIME_CHECK;
                break;
            case 2000:
                adErrorEnum = ErrorCode.IO_UNSPECIFIED;
                break;
            case 2001:
                adErrorEnum = ErrorCode.IO_NETWORK_CONNECTION_FAILED;
                break;
            case 2002:
                adErrorEnum = ErrorCode.IO_NETWORK_CONNECTION_TIMEOUT;
                break;
            case 2003:
                adErrorEnum = ErrorCode.IO_INVALID_HTTP_CONTENT_TYPE;
                break;
            case 2004:
                adErrorEnum = ErrorCode.IO_BAD_HTTP_STATUS;
                break;
            case 2005:
                adErrorEnum = ErrorCode.IO_FILE_NOT_FOUND;
                break;
            case 2006:
                adErrorEnum = ErrorCode.IO_NO_PERMISSION;
                break;
            case 2007:
                adErrorEnum = ErrorCode.IO_CLEARTEXT_NOT_PERMITTED;
                break;
            case 2008:
                adErrorEnum = ErrorCode.IO_READ_POSITION_OUT_OF_RANGE;
                break;
            case 3001:
                adErrorEnum = ErrorCode.PARSING_CONTAINER_MALFORMED;
                break;
            case 3002:
                adErrorEnum = ErrorCode.PARSING_MANIFEST_MALFORMED;
                break;
            case 3003:
                adErrorEnum = ErrorCode.PARSING_CONTAINER_UNSUPPORTED;
                break;
            case 3004:
                adErrorEnum = ErrorCode.PARSING_MANIFEST_UNSUPPORTED;
                break;
            case 4001:
                adErrorEnum = ErrorCode.DECODER_INIT_FAILED;
                break;
            case 4002:
                adErrorEnum = ErrorCode.DECODER_QUERY_FAILED;
                break;
            case 4003:
                adErrorEnum = ErrorCode.DECODING_FAILED;
                break;
            case 4004:
                adErrorEnum = ErrorCode.DECODING_FORMAT_EXCEEDS_CAPABILITIES;
                break;
            case 4005:
                adErrorEnum = ErrorCode.DECODING_FORMAT_UNSUPPORTED;
                break;
            case 5001:
                adErrorEnum = ErrorCode.AUDIO_TRACK_INIT_FAILED;
                break;
            case 5002:
                adErrorEnum = ErrorCode.AUDIO_TRACK_WRITE_FAILED;
                break;
            case 6000:
                adErrorEnum = ErrorCode.DRM_UNSPECIFIED;
                break;
            case 6001:
                adErrorEnum = ErrorCode.DRM_SCHEME_UNSUPPORTED;
                break;
            case 6002:
                adErrorEnum = ErrorCode.DRM_PROVISIONING_FAILED;
                break;
            case 6003:
                adErrorEnum = ErrorCode.DRM_CONTENT_ERROR;
                break;
            case 6004:
                adErrorEnum = ErrorCode.DRM_LICENSE_ACQUISITION_FAILED;
                break;
            case 6005:
                adErrorEnum = ErrorCode.DRM_DISALLOWED_OPERATION;
                break;
            case 6006:
                adErrorEnum = ErrorCode.DRM_SYSTEM_ERROR;
                break;
            case 6007:
                adErrorEnum = ErrorCode.DRM_DEVICE_REVOKED;
                break;
            case 6008:
                adErrorEnum = ErrorCode.DRM_LICENSE_EXPIRED;
                break;
            default:
                adErrorEnum = ErrorCode.OTHER_PLAYER_ERROR;
                break;
        }
        // The original player error is kept in the AdError2 next to the mapped code before it is
        // posted to the AdPool's handler.
        AdError2 adError = new AdError2(adErrorEnum, null, error, null);
        AdPool adPool = this.eventListener;
        ((Handler) adPool.handler).post(new ButtonColor(adPool, adError));
    }

    @Override // app.support.O_2
    public final void s(int i) {
    }

    @Override // app.support.O_2
    public final void t(Metadata metadata) {
    }

    @Override // app.support.O_2
    public final void u(boolean flag) {
    }

    @Override // app.support.O_2
    public final void w(int value, boolean flag) {
    }
}
