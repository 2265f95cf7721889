/*
 * Bitmap-load callback whose kind code decides how the target view is used. Kind 0 treats the
 * target as an ImageCreativeView: it adds a new image view sized by the container's current child
 * params, marks the session loaded, disarms its load deadline and reports the first start. Any
 * other kind passes the bitmap to the target as an ImageTarget. Load errors reach the session only
 * for kind 0; for other kinds they are dropped.
 */
package app.ad.view;

import ads.AdSession2;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import app.storage.EventReporter;
import errors.AdError2;
import imaging.BitmapCallback;
import imaging.ImageTarget;

public final class ImageCallback implements BitmapCallback {
    /**
     * Any value other than 0 casts the target to ImageTarget, which throws ClassCastException if
     * the target is not one.
     */
    public final int kind;
    public final View target;

    public ImageCallback(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void handleEvent(AdError2 event) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        switch (this.kind) {
            case 0: {
                ImageCreativeView creativeView = (ImageCreativeView) this.target;
                Context context = creativeView.context;
                creativeView.imageView = new ImageView(context);
                creativeView.imageView.setImageBitmap(bitmap);
                CreativeContainer container = creativeView.container;
                container.addView(creativeView.imageView, container.childParams);
                AdSession2 session = creativeView.session;
                session.loaded = true;
                // Disarms the load deadline that attaching armed.
                session.timeoutAt = Long.MAX_VALUE;
                EventReporter eventReporter = session.eventReporter;
                // Only the first successful load is reported
                if (eventReporter != null && !eventReporter.started) {
                    // The flag is set even when reporting is disabled, so no later load in the
                    // session reports a start.
                    eventReporter.started = true;
                    if (eventReporter.owner.settings.enabled) {
                        eventReporter.report(16, 0L, 0.0);
                    }
                }
                break;
            }
            default:
                ((ImageTarget) this.target).setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    public final void onEvent(AdError2 event) {
        switch (this.kind) {
            case 0:
                ((ImageCreativeView) this.target).session.forwardError(0, event);
                break;
            default:
                break;
        }
    }
}
