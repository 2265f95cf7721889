/*
 * Click handler that AdOverlayView attaches to its slot views, choosing a session action by kind.
 * Each action is wrapped so that any Throwable is logged and swallowed instead of reaching the
 * view's click dispatch.
 */
package adview;

import tasks.ShowAdTask;

import crash.Logger;

import ads.AdSession;
import ads.AdSession2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * 0 closes fullscreen and reports, 1 shows fullscreen, and any other value calls
     * onConnectivityChanged; rebuildViews passes 0, 1 and 2.
     */
    public final int kind;

    public final AdOverlayView owner;

    public ButtonClickListener(AdOverlayView adOverlayView, int kind) {
        this.kind = kind;
        this.owner = adOverlayView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdOverlayView overlay = this.owner;
                try {
                    overlay.controller.impl.closeFullscreenAndReport();
                } catch (Throwable throwable) {
                    Logger.logError(throwable);
                }
                return;
            }
            case 1: {
                AdOverlayView overlay = this.owner;
                try {
                    AdSession adSession = overlay.controller;
                    // Same steps as AdOverlayView.resume, placed inside the try block here so that
                    // a failure is logged.
                    boolean postShowTask = (Boolean) overlay.adData.a;
                    if (!adSession.closed.get()) {
                        AdSession2 adSession2 = adSession.impl;
                        if (adSession2.fullscreen != null) {
                            adSession2.showFullscreen();
                            if (postShowTask) {
                                adSession2.mainHandler.post(new ShowAdTask(adSession2));
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.logError(throwable);
                }
                return;
            }
            default: {
                AdOverlayView overlay = this.owner;
                try {
                    overlay.controller.impl.onConnectivityChanged();
                } catch (Throwable throwable) {
                    Logger.logError(throwable);
                }
                return;
            }
        }
    }
}
