/*
 * Drives one playback session through a small state machine, where stateIndex (0 to 4) picks how
 * each player event is handled. Every event handler either returns this, builds a fresh
 * PlaybackState with a new index, or leaves for a PausedState or SeekState. Most changes also post
 * a GridClickListener with the current position and a code to the dispatcher's handler, and often
 * a ViewStateRunnable to the session's channel handler. The session's timeout token is shared
 * state: some handlers cancel it and some restart it from timeoutMs. The builder, session and
 * dispatcher are passed unchanged into each new state.
 */
package app.playback;

import app.notification.FetchRunnable;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.E_2;

import channel.ChannelConfig;

import error.AdError;

import java.util.Objects;

import timeout.TimeoutToken;

public final class PlaybackState extends app.calendar.support.EventNotifier {
    /**
     * Selects the branch every handler takes. Indices 0 to 4 have explicit cases, and any other
     * value falls to the superclass handlers.
     */
    public final int stateIndex;
    public final PlayerBuilder builder;
    /**
     * Receives the posted notifications. detach() is called on it only when the session leaves
     * this class for a PausedState or SeekState.
     */
    public final dispatch.AdPool dispatcher;
    /**
     * Owns the player, the channel config, the timeout token and timeoutMs. Each state built from
     * this one reuses the same instance.
     */
    public final PlaybackListener session;

    public PlaybackState(PlayerBuilder builder, PlaybackListener session, dispatch.AdPool dispatcher, int stateIndex) {
        this.stateIndex = stateIndex;
        this.builder = builder;
        this.session = session;
        this.dispatcher = dispatcher;
    }

    @Override
    public app.calendar.support.EventNotifier onRelease() {
        // States 1 and 4 first post code 3 with the current position, and then every state goes
        // through enterPaused.
        switch (stateIndex) {
            case 1:
            case 4:
                int position = getPosition();
                dispatch.AdPool dispatcher = this.dispatcher;
                ((Handler) dispatcher.handler).post(new GridClickListener(dispatcher, position, 3));
                return enterPaused();
            default:
                return enterPaused();
        }
    }

    @Override
    public final SeekState onError(AdError adError) {
        // The error is handled, then the position is read, all before the session is released, so
        // the SeekState gets the position of the live session.
        adError.handle();
        int position = getPosition();
        session.release();
        dispatch.AdPool dispatcher = this.dispatcher;
        ((Handler) dispatcher.handler).post(new ButtonColor(dispatcher, position, adError));
        // Detaching comes after the post, so the ButtonColor notification is already queued on the
        // handler.
        dispatcher.detach();
        // Keeps only the position, so a later state can resume from it.
        return new SeekState(position);
    }

    @Override
    public app.calendar.support.EventNotifier onPlay() {
        PlaybackListener session;
        // From 0 the player is started and moves to 1. From 3 it moves to 4 with a fresh timeout.
        // States 1 and 4 stay put, and 2 or any other index defers to the superclass.
        switch (stateIndex) {
            case 0:
                session = this.session;
                // Removing the queued callbacks tagged with this token and clearing the field
                // means a stale timeout can't fire after playback starts.
                TimeoutToken token = session.timeoutToken;
                if (token != null) {
                    session.handler.removeCallbacksAndMessages(token);
                    session.timeoutToken = null;
                }
                ((E_2) ((FetchRunnable) session.player)).A(true);
                ChannelConfig channelConfig = session.channel;
                ((Handler) channelConfig.handler).post(new app.ad.view.ViewStateRunnable(channelConfig, 1));
                int position = getPosition();
                dispatch.AdPool dispatcher = this.dispatcher;
                ((Handler) dispatcher.handler).post(new GridClickListener(dispatcher, position, 1));
                return new PlaybackState(this.builder, session, dispatcher, 1);
            case 1:
                return this;
            case 2:
                super.onPlay();
                return this;
            case 3:
                session = this.session;
                ((E_2) ((FetchRunnable) session.player)).A(true);
                TimeoutToken token2 = session.timeoutToken;
                if (token2 != null) {
                    session.handler.removeCallbacksAndMessages(token2);
                    session.timeoutToken = null;
                }
                // Restart the timeout when one is configured.
                Long timeoutMs = session.timeoutMs;
                if (timeoutMs != null) {
                    // The deadline is uptime plus timeoutMs. For example, at uptime 100000 with
                    // timeoutMs 8000, the token carries 108000.
                    session.checkTimeout(session.timeoutToken = new TimeoutToken(SystemClock.uptimeMillis() + timeoutMs.longValue()));
                }
                int position2 = getPosition();
                dispatch.AdPool dispatcher2 = this.dispatcher;
                ((Handler) dispatcher2.handler).post(new GridClickListener(dispatcher2, position2, 1));
                // Index 4 is the same state that onBuffering enters, so a resumed session waits in
                // 4 until onReady moves it to 1.
                return new PlaybackState(this.builder, session, dispatcher2, 4);
            case 4:
                // Leaves the switch and reaches the final return this, so state 4 ignores the
                // event.
                break;
            default:
                super.onPlay();
                return this;
        }
        return this;
    }

    @Override
    public app.calendar.support.EventNotifier onEnded() {
        // An ended event in state 2 is ignored. Every other index rewinds through enterIdle.
        switch (stateIndex) {
            case 2:
                return this;
            default:
                return enterIdle();
        }
    }

    public final app.calendar.support.EventNotifier enterIdle() {
        PlaybackListener playbackListener = this.session;
        // Rewinds to position 0 and reuses the same session and dispatcher in state 2.
        playbackListener.seekTo(0);
        return new PlaybackState(this.builder, playbackListener, this.dispatcher, 2);
    }

    public final app.calendar.support.EventNotifier enterPaused() {
        PlaybackListener playbackListener = this.session;
        // The position is read from the player before release(), so the PausedState can carry
        // where playback stopped.
        int position = (int) ((E_2) playbackListener.player).n();
        E_2 player = (E_2) playbackListener.player;
        player.F();
        // A volume above 0.0 counts as audible. The flag travels to the PausedState along with the
        // position.
        boolean hasVolume = player.U > 0.0f;
        playbackListener.release();
        dispatch.AdPool adPool = this.dispatcher;
        adPool.detach();
        // Passes 1 as the last argument, while onSuspend passes 0 for its PausedState.
        return new PausedState(this.builder, adPool, position, hasVolume, 1);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.session.setMuted(muted);
    }

    @Override
    public final int getPosition() {
        // Narrows the player's position to int. Every notification here uses this value.
        return (int) ((E_2) this.session.player).n();
    }

    @Override
    public app.calendar.support.EventNotifier onBuffering() {
        // Only state 1 reacts. It posts view state 5, restarts the timeout and posts code 0, then
        // moves to 4.
        switch (stateIndex) {
            case 1:
                PlaybackListener playbackListener = this.session;
                ChannelConfig channelConfig = playbackListener.channel;
                ((Handler) channelConfig.handler).post(new app.ad.view.ViewStateRunnable(channelConfig, 5));
                TimeoutToken token = playbackListener.timeoutToken;
                if (token != null) {
                    playbackListener.handler.removeCallbacksAndMessages(token);
                    playbackListener.timeoutToken = null;
                }
                // Restart the timeout when one is configured.
                Long timeoutMs = playbackListener.timeoutMs;
                if (timeoutMs != null) {
                    playbackListener.checkTimeout(playbackListener.timeoutToken = new TimeoutToken(SystemClock.uptimeMillis() + timeoutMs.longValue()));
                }
                int position = getPosition();
                dispatch.AdPool dispatcher = this.dispatcher;
                ((Handler) dispatcher.handler).post(new GridClickListener(dispatcher, position, 0));
                return new PlaybackState(this.builder, playbackListener, dispatcher, 4);
            default:
                super.onBuffering();
                return this;
        }
    }

    @Override
    public app.calendar.support.EventNotifier onSuspend() {
        // Only state 1 suspends. The position and volume are captured, view state 4 and code 4 are
        // posted, and only then is the session released and the dispatcher detached.
        switch (stateIndex) {
            case 1:
                PlaybackListener playbackListener = this.session;
                int position = (int) ((E_2) playbackListener.player).n();
                E_2 player = (E_2) playbackListener.player;
                player.F();
                boolean hasVolume = player.U > 0.0f;
                ChannelConfig channelConfig = playbackListener.channel;
                ((Handler) channelConfig.handler).post(new app.ad.view.ViewStateRunnable(channelConfig, 4));
                dispatch.AdPool adPool = this.dispatcher;
                ((Handler) adPool.handler).post(new GridClickListener(adPool, position, 4));
                playbackListener.release();
                adPool.detach();
                // The trailing 0 tells this PausedState apart from the one that enterPaused builds
                // with 1.
                return new PausedState(this.builder, adPool, position, hasVolume, 0);
            default:
                super.onSuspend();
                return this;
        }
    }

    @Override
    public app.calendar.support.EventNotifier onReady() {
        // From 2, 3 and 4 a ready event leads to state 0, 0 and 1. Other indices defer to the
        // superclass.
        switch (this.stateIndex) {
            case 2:
                PlaybackListener playbackListener = this.session;
                TimeoutToken token = playbackListener.timeoutToken;
                if (token != null) {
                    playbackListener.handler.removeCallbacksAndMessages(token);
                    playbackListener.timeoutToken = null;
                }
                ChannelConfig channelConfig = playbackListener.channel;
                ((Handler) channelConfig.handler).post(new app.ad.view.ViewStateRunnable(channelConfig, 3));
                dispatch.AdPool dispatcher = this.dispatcher;
                Handler handler = (Handler) dispatcher.handler;
                client.PlaybackCallback callbackTarget = (client.PlaybackCallback) dispatcher.target;
                // Fails here with a NullPointerException if the dispatcher has no PlaybackCallback
                // target, before anything is posted.
                Objects.requireNonNull(callbackTarget);
                handler.post(new TargetRunnable(callbackTarget, 0));
                // State 2 cancels its timeout and notifies the callback target directly rather
                // than posting a GridClickListener.
                return new PlaybackState(this.builder, playbackListener, dispatcher, 0);
            case 3:
                PlaybackListener playbackListener2 = this.session;
                ChannelConfig channelConfig2 = playbackListener2.channel;
                ((Handler) channelConfig2.handler).post(new app.ad.view.ViewStateRunnable(channelConfig2, 6));
                int position = getPosition();
                dispatch.AdPool dispatcher2 = this.dispatcher;
                ((Handler) dispatcher2.handler).post(new GridClickListener(dispatcher2, position, 2));
                // State 3 leaves the timeout as it is and posts code 2, which is the code states 3
                // and 4 share on ready.
                return new PlaybackState(this.builder, playbackListener2, dispatcher2, 0);
            case 4:
                PlaybackListener playbackListener3 = this.session;
                TimeoutToken token2 = playbackListener3.timeoutToken;
                if (token2 != null) {
                    playbackListener3.handler.removeCallbacksAndMessages(token2);
                    playbackListener3.timeoutToken = null;
                }
                ((E_2) ((FetchRunnable) playbackListener3.player)).A(true);
                ChannelConfig channelConfig3 = playbackListener3.channel;
                ((Handler) channelConfig3.handler).post(new app.ad.view.ViewStateRunnable(channelConfig3, 1));
                int position2 = getPosition();
                dispatch.AdPool dispatcher3 = this.dispatcher;
                ((Handler) dispatcher3.handler).post(new GridClickListener(dispatcher3, position2, 2));
                // Leaving 4 cancels the timeout and starts the player, as onPlay does from 0.
                return new PlaybackState(this.builder, playbackListener3, dispatcher3, 1);
            default:
                super.onReady();
                return this;
        }
    }

    @Override
    public app.calendar.support.EventNotifier onPause() {
        // In states 1 and 4 the session is paused and code 3 is posted: 1 returns to 0, and 4 goes
        // to 3. States 0 and 3 ignore the event, and any other index defers to the superclass.
        int state = this.stateIndex;
        if (state != 0) {
            if (state == 1) {
                PlaybackListener playbackListener = this.session;
                playbackListener.pause();
                int position = getPosition();
                dispatch.AdPool dispatcher = this.dispatcher;
                ((Handler) dispatcher.handler).post(new GridClickListener(dispatcher, position, 3));
                return new PlaybackState(this.builder, playbackListener, dispatcher, 0);
            }
            if (state == 3) {
                return this;
            }
            if (state == 4) {
                PlaybackListener playbackListener2 = this.session;
                playbackListener2.pause();
                int position2 = getPosition();
                dispatch.AdPool dispatcher2 = this.dispatcher;
                ((Handler) dispatcher2.handler).post(new GridClickListener(dispatcher2, position2, 3));
                return new PlaybackState(this.builder, playbackListener2, dispatcher2, 3);
            }
            super.onPause();
            return this;
        }
        return this;
    }

    @Override
    public final app.calendar.support.EventNotifier onUpdate() {
        // Ignores updates in every state.
        return this;
    }
}
