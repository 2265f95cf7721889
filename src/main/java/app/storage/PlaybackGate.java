/*
 * Tracks whether an ad session is visible and started, and drives its CreativeView. Pausing makes
 * the session's deadline unreachable. Resuming starts loading, posts a one-time deferred start,
 * and sets a new deadline.
 */
package app.storage;

import ads.AdSession2;
import app.ad.view.CreativeView;
import app.download.DeferredStart;
import app.download.DownloadManager;
import config.AdConfig;
import android.os.SystemClock;

public final class PlaybackGate {
    public final AdSession2 player;
    public boolean visible;
    public boolean started;

    public PlaybackGate(AdSession2 creativeViewController) {
        this.player = creativeViewController;
        this.visible = false;
        this.started = false;
    }

    public final void pause() {
        // Captures whether playback was live before started is cleared below; the view is paused
        // only in that case.
        int i = this.visible & this.started ? 1 : 0;
        if (!this.started) {
            return;
        }
        this.started = false;
        if (i != 0) {
            // Long.MAX_VALUE pushes the deadline out so it cannot be reached while paused.
            this.player.deadlineMs = Long.MAX_VALUE;
            CreativeView playerController = this.player.player;
            if (playerController != null) {
                playerController.pause();
            }
        }
    }

    public final void resume() {
        // Repeated resume calls do nothing until pause clears started.
        if (this.started) {
            return;
        }
        this.started = true;
        if (this.visible) {
            CreativeView playerController = this.player.player;
            if (playerController != null) {
                playerController.startLoading();
            }
            if (this.player.isReady) {
                return;
            }
            AdConfig adConfig = (AdConfig) this.player.request.get();
            DownloadManager videoCacheManager = this.player.adRequest;
            // hasStarted is set only when a config was present, so a missing config lets a later
            // resume try again.
            if (!this.player.hasStarted) {
                if (adConfig != null) {
                    videoCacheManager.handler.post(new DeferredStart(videoCacheManager, adConfig, 1));
                    this.player.hasStarted = true;
                }
            }
            if (this.player.lastLoadTimeMs != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // The deadline is stored time plus current uptime; for example, 5000 stored at
                // uptime 100000 gives 105000.
                this.player.deadlineMs = this.player.lastLoadTimeMs.longValue() + uptimeMillis;
            }
        }
    }
}
