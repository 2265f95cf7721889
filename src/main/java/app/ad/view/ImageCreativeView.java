/*
 * Image creative that fetches its bitmap once through the config's view factory and otherwise
 * behaves as a player that never plays: not ready, not live, not buffering, with position and
 * duration 0 and every control method doing nothing. Loading completes in ImageCallback, which
 * adds the image view to the container and marks the session loaded.
 */
package app.ad.view;

import ads.AdSession2;
import android.content.Context;
import android.widget.ImageView;
import app.storage.PlaybackGate;
import config.AdConfig;
import factory.AdViewFactory;
import player.PlayerListener;
import timing.Clock;

public final class ImageCreativeView extends CreativeView {
    public final AdViewFactory adCache;
    /**
     * Non-null once loading has begun; it guards startLoading against a second request.
     */
    public ImageCallback finisher;
    public ImageView imageView;

    public ImageCreativeView(Context context, AdConfig config, PlaybackGate visibilityTracker, AdSession2 session, Clock errorReporter) {
        super(context, config, visibilityTracker, session, errorReporter);
        this.adCache = config.viewFactory;
    }

    @Override // app.ad.view.CreativeView
    public final void startLoading() {
        // Each attach while visible calls this, so without the guard every reattach would fetch
        // the bitmap again; the callback is kept after a failure too, so a failed load is never
        // retried here.
        if (this.finisher != null) {
            return;
        }
        this.finisher = new ImageCallback(this, 0);
        this.adCache.load(this.adConfig.creative.media, this.finisher);
    }

    @Override // app.ad.view.CreativeView
    public final void setMuted(boolean isMuted) {
    }

    @Override // app.ad.view.CreativeView
    public final boolean isReady() {
        // Stays false even after the image is shown.
        return false;
    }

    @Override // app.ad.view.CreativeView
    public final boolean isLive() {
        return false;
    }

    @Override // app.ad.view.CreativeView
    public final boolean isBuffering() {
        return false;
    }

    @Override // app.ad.view.CreativeView
    public final int getCurrentPositionMs() {
        return 0;
    }

    @Override // app.ad.view.CreativeView
    public final int getDurationMsFromMetaData() {
        return 0;
    }

    @Override // app.ad.view.CreativeView
    public final void pause() {
    }

    @Override // app.ad.view.CreativeView
    public final void resume() {
    }

    @Override // app.ad.view.CreativeView
    public final void release() {
    }

    @Override // app.ad.view.CreativeView
    public final void setListener(PlayerListener listener) {
    }
}
