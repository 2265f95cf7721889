/*
 * Frame layout drawn over a creative, handing hit-testing and layout of overlay items to an
 * OverlayRenderer that works from the renderer state's current playback position. A touch is
 * intercepted only when an item lies under the touch point at the current position, so other
 * touches reach the children. Measuring lays the items out again at the new size when the specs
 * change, and window focus changes are written into the shared options under their lock. Errors in
 * the renderer are logged, and a failed touch check counts as no hit.
 */
package app.ad.view;

import adview.AdOverlayCallbacks;
import adview.OverlayRenderer;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import assets.AdAsset;
import config.AdConfig;
import player.AdOptions;
import timing.Clock;
import util.Logger;

public final class OverlayView extends FrameLayout {
    public final AdOptions viewState;
    /**
     * Owns the item model, the cached measure specs and the callbacks; getCustomLayoutConfig
     * returns its model.
     */
    public final OverlayRenderer touchHandler;

    public OverlayView(Context context, Clock logger, CreativeView creativeView, AdOverlayCallbacks adOverlayCallbacks, AdConfig adConfig, AdOptions viewState, AdAsset model) {
        super(context);
        this.viewState = viewState;
        this.touchHandler = new OverlayRenderer(this, context, logger, creativeView, adOverlayCallbacks, adConfig, viewState, model);
    }

    public AdAsset getCustomLayoutConfig() {
        return this.touchHandler.model;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        OverlayRenderer overlayRenderer = this.touchHandler;
        try {
            int currentPositionMs = overlayRenderer.state.getCurrentPositionMs();
            // Returning true sends the rest of the gesture to this view's own onTouchEvent instead
            // of the children.
            if (overlayRenderer.findItemAt(currentPositionMs, overlayRenderer.model.items, event.getX(), event.getY()) != null) {
                return true;
            }
            return false;
        } catch (Exception e2) {
            overlayRenderer.callbacks.getClass();
            Logger.logError(e2);
            return false;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        OverlayRenderer overlayRenderer = this.touchHandler;
        try {
            // Despite their names, these fields hold the last width and height specs, so the items
            // are laid out again only when a spec changes.
            if (overlayRenderer.lastSyncIndex != widthMeasureSpec || overlayRenderer.lastSyncCount != heightMeasureSpec) {
                overlayRenderer.lastSyncIndex = widthMeasureSpec;
                overlayRenderer.lastSyncCount = heightMeasureSpec;
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                // A change of playback position alone does not lay the items out again here; only
                // a change of specs does.
                overlayRenderer.layoutItems(overlayRenderer.state.getCurrentPositionMs(), width, height);
            }
        } catch (Exception e2) {
            overlayRenderer.callbacks.getClass();
            Logger.logError(e2);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AdOptions state = this.viewState;
        // Written under the options' lock so that code synchronizing on the same lock sees the
        // current focus.
        synchronized (state.lock) {
            state.hasWindowFocus = hasWindowFocus;
        }
    }
}
