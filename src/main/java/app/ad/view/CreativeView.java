/*
 * Abstract frame layout for ad creatives that hosts one inner container filling the view, and
 * picks a concrete subclass from the creative type. Window attach and detach drive the creative
 * through the shared visibility gate: attach marks the gate attached and, if it is already
 * visible, starts loading the creative view the session holds, posts the session's load event once
 * and arms a load deadline. Detach clears the flag and, if the gate was also visible, disarms that
 * deadline and pauses that view. Measuring resizes every child of the container, but only when the
 * measure specs change.
 */
package app.ad.view;

import ads.AdSession2;
import ads.CreativeType;
import analytics.AnalyticsSink;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import app.bridge.TaggedWrapper;
import app.download.DownloadManager;
import app.playback.MediaFactory;
import app.storage.PlaybackGate;
import config.AdConfig;
import events.DispatchTask;
import events.EventDispatcher;
import exceptions.AdException;
import player.PlayerListener;
import timing.Clock;
import util.FragmentNavigator;
import util.Logger;

public abstract class CreativeView extends FrameLayout {
    public final AdConfig adConfig;
    public final CreativeContainer container;
    public final Context context;
    public final Clock errorReporter;
    /**
     * Last measure specs seen, starting at 0, so the first measure with any nonzero spec resizes
     * the container's children.
     */
    public int lastHeightSpec;
    public int lastWidthSpec;
    public final AdSession2 session;
    /**
     * Holds the attached and visible flags; loading starts only when both are true.
     */
    public final PlaybackGate visibilityTracker;

    public abstract int getCurrentPositionMs();

    public abstract int getDurationMsFromMetaData();

    public abstract boolean isBuffering();

    public abstract boolean isLive();

    public abstract boolean isReady();

    public abstract void pause();

    public abstract void release();

    public abstract void resume();

    public abstract void setListener(PlayerListener playerListener);

    public abstract void setMuted(boolean z);

    public abstract void startLoading();

    public CreativeView(Context context, AdConfig adConfig, PlaybackGate visibilityTracker, AdSession2 session, Clock errorReporter) {
        super(context);
        this.context = context;
        this.adConfig = adConfig;
        this.session = session;
        new Handler(Looper.getMainLooper());
        this.visibilityTracker = visibilityTracker;
        this.errorReporter = errorReporter;
        // The container's child size starts at 0x0, so a child added before the first measure gets
        // zero size until onMeasure replaces the params.
        FrameLayout.LayoutParams defaultSize = new FrameLayout.LayoutParams(0, 0);
        CreativeContainer creativeContainer = new CreativeContainer(context);
        creativeContainer.childParams = defaultSize;
        this.container = creativeContainer;
        // -1 is MATCH_PARENT in both directions, so the container always fills this view.
        addView(this.container, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * IMAGE gives an ImageCreativeView and INSTREAM_VIDEO a RepeatClickListener, which is the only
     * branch that uses the wrapper, analytics, download and media arguments; any other type throws
     * a RuntimeException holding the type's value, not an AdException.
     */
    public static CreativeView create(Context context, AdConfig adConfig, PlaybackGate visibilityTracker, AdSession2 session, Clock errorReporter, TaggedWrapper taggedWrapper, AnalyticsSink analyticsSink, DownloadManager downloadManager, MediaFactory mediaFactory) throws AdException {
        CreativeType creativeType = adConfig.creative.type;
        switch (creativeType) {
            case IMAGE:
                return new ImageCreativeView(context, adConfig, visibilityTracker, session, errorReporter);
            case INSTREAM_VIDEO:
                return new RepeatClickListener(context, adConfig, visibilityTracker, session, errorReporter, taggedWrapper, analyticsSink, downloadManager, mediaFactory);
            default:
                throw new RuntimeException(FragmentNavigator.newBuilder("Unknown CreativeType: ").append(creativeType.value).toString());
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlaybackGate visibilityTracker = this.visibilityTracker;
        // Acts only on the change from detached to attached, so repeated attach callbacks do
        // nothing.
        if (!visibilityTracker.attached) {
            visibilityTracker.attached = true;
            // If the gate is not yet visible, attaching only records the flag.
            if (visibilityTracker.visible) {
                AdSession2 session = visibilityTracker.session;
                CreativeView creativeView = session.creativeView;
                if (creativeView != null) {
                    creativeView.startLoading();
                }
                // Once the session is loaded, as ImageCallback marks it, reattaching neither
                // re-sends the event nor rearms the deadline.
                if (!session.loaded) {
                    AdConfig config = (AdConfig) session.configRef.get();
                    // The load event is dispatched only once per session
                    if (!session.loadEventSent && config != null) {
                        EventDispatcher dispatcher = session.dispatcher;
                        // The task is posted to the dispatcher's handler, so the event is sent
                        // later on that handler's thread, not inside this callback.
                        dispatcher.handler.post(new DispatchTask(dispatcher, config, 1));
                        session.loadEventSent = true;
                    }
                    // The deadline is an absolute uptime value: a timeoutMs of 5000 at uptime
                    // 120000 gives a timeoutAt of 125000.
                    if (session.timeoutMs != null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        session.timeoutAt = session.timeoutMs + uptimeMillis;
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlaybackGate visibilityTracker = this.visibilityTracker;
        boolean attached = visibilityTracker.attached;
        // Taken before the attached flag is cleared, since pausing depends on the state before
        // detach.
        boolean wasActive = attached && visibilityTracker.visible;
        if (attached) {
            visibilityTracker.attached = false;
            if (wasActive) {
                AdSession2 session = visibilityTracker.session;
                // Long.MAX_VALUE disarms the deadline while detached; a later attach before
                // loading finishes arms a fresh one from the current uptime.
                session.timeoutAt = Long.MAX_VALUE;
                CreativeView creativeView = session.creativeView;
                if (creativeView != null) {
                    creativeView.pause();
                }
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The work is skipped when both specs match the last call, so repeated layout passes
            // don't reset the children's params.
            if (this.lastWidthSpec != widthMeasureSpec || this.lastHeightSpec != heightMeasureSpec) {
                this.lastWidthSpec = widthMeasureSpec;
                this.lastHeightSpec = heightMeasureSpec;
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                CreativeContainer creativeContainer = this.container;
                // The stored params are also used for views added later, such as the image view
                // from ImageCallback; all children share this one object.
                FrameLayout.LayoutParams params = creativeContainer.childParams = new FrameLayout.LayoutParams(width, height);
                for (int i = 0; i < creativeContainer.getChildCount(); i++) {
                    creativeContainer.getChildAt(i).setLayoutParams(params);
                }
            }
        } catch (Throwable e2) {
            this.errorReporter.getClass();
            Logger.logError(e2);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
