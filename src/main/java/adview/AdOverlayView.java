/*
 * Builds the clickable views an ad activity shows over its content and passes overlay callbacks on
 * to the ad session. rebuildViews turns each configured slot into a view with createView, then
 * sizes and anchors it in the root FrameLayout with placeView. Each placed view is recorded in
 * placedViews so the next rebuild can detach it first. A third slot gets its own container, and
 * updateMediaView puts either a primary or a secondary view into it, depending on whether the ad
 * host is active. The resume, pause and fullscreen callbacks first check that the session is not
 * closed; the others forward directly to the session's implementation object.
 */
package adview;

import app.ad.view.CreativeView;
import app.ad.view.OverlayView;

import adstyle.AdPool;

import errors.AdError2;

import ads.AdSession;
import ads.AdSession2;

import app.storage.AdTypeResolver;
import app.storage.DeviceInfo;
import app.storage.EventReporter;
import app.storage.PlaybackTask;

import placement.AdSizeSpec;
import placement.AdSlot;

import content.AdContentHolder;
import video.VideoAd;
import asset.AdAsset;
import options.AdOptions;

import tasks.ShowAdTask;

import settings.AdConfig;

import logging.Clock;

import render.AdViewFactory;

import ui.ViewUtils;

import slots.AdSlotsHolder;

import calendar.entity.ConfigSource;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.five_corp.ad.AdActivity;

import java.util.HashSet;

public final class AdOverlayView
implements AdOverlayCallbacks {

    public final AdActivity activity;
    public final com.google.android.material.datepicker.c_2 adData;
    public final ConfigSource adHost;
    /**
     * Match-parent params shared by whichever of primaryView or secondaryView goes into
     * mediaContainer, so the attached view fills the container.
     */
    public final FrameLayout.LayoutParams mediaParams;
    public final DeviceInfo host;
    public final ConfigSource viewHandler;
    public final AdSession controller;
    public final Clock logger;
    public ImageView placeholder;
    /**
     * Holds every view placeView has added to root; rebuildViews detaches them all and clears the
     * set before building new ones, so repeated rebuilds do not stack views.
     */
    public final HashSet placedViews;
    /**
     * Set only by rebuildViews when the slots holder exists. It is null when createView yields
     * nothing, and then updateMediaView leaves the container without that child.
     */
    public View primaryView;
    public final AdViewFactory renderer;
    public final OverlayView webBridge;
    public View secondaryView;
    public final FrameLayout root;
    /**
     * Stays null until rebuildViews finds a slots holder, and while it is null updateMediaView
     * does nothing.
     */
    public FrameLayout mediaContainer = null;

    static {
        AdOverlayView.class.toString();
    }

    public AdOverlayView(FrameLayout frameLayout, AdActivity activity, DeviceInfo deviceInfo, Clock clock, CreativeView clickInterceptor, AdConfig adConfig, com.google.android.material.datepicker.c_2 adData, ConfigSource viewHandler, AdSession controller, ConfigSource adHost, AdOptions adOptions) {
        this.placedViews = new HashSet();
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.mediaParams = layoutParams;
        this.root = frameLayout;
        this.activity = activity;
        this.adData = adData;
        this.host = deviceInfo;
        this.viewHandler = viewHandler;
        this.controller = controller;
        this.adHost = adHost;
        // Hands this overlay to the OverlayView, together with the asset cast from adData.
        this.webBridge = new OverlayView(activity, clock, clickInterceptor, this, adConfig, adOptions, (AdAsset) adData.f);
        this.placeholder = new ImageView(activity);
        this.renderer = adConfig.renderer;
        this.logger = clock;
    }

    /**
     * Returns null when the resolved type is neither 0 nor 1, or when the matching content is
     * missing, and rebuildViews then places nothing. Type 1 gives the factory's video view; type 0
     * gives a text button styled from the AdPool.
     */
    public static View createView(AdActivity adActivity, AdViewFactory viewFactory, AdContentHolder adContentHolder) {
        int type = AdTypeResolver.resolve(adContentHolder.contentType);
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            VideoAd videoAd = (VideoAd)adContentHolder.video;
            if (videoAd == null) {
                return null;
            }
            return viewFactory.createVideoView(adActivity, videoAd);
        }
        AdPool buttonStyle = (AdPool)adContentHolder.button;
        if (buttonStyle == null) {
            return null;
        }
        TextView textView = new TextView(adActivity);
        textView.setText((String) buttonStyle.text);
        String textColor = (String) buttonStyle.textColor;
        // The same text color string also draws the 1-pixel border below, so the label and its
        // outline always match.
        textView.setTextColor(ViewUtils.parseColor(textColor));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ViewUtils.parseColor((String) buttonStyle.backgroundColor));
        // The corner radius is in pixels, not dp.
        gradientDrawable.setCornerRadius(5.0f);
        gradientDrawable.setStroke(1, ViewUtils.parseColor(textColor));
        textView.setBackground(gradientDrawable);
        // 17 is Gravity.CENTER, which centers the label in the button.
        textView.setGravity(17);
        return textView;
    }

    @Override
    public final void load(String url) {
        // Forwards straight to the session implementation without checking whether the session is
        // closed.
        this.controller.impl.openUrl(url);
    }

    /**
     * Height is derived from the computed width, not from baseSize: with baseSize 1000,
     * portraitWidth 0.5 and portraitHeight 0.2, the width is 500 and the height 100. Both values
     * are truncated by the int casts.
     */
    public final void placeView(View view, AdSizeSpec adSizeSpec, int position, int baseSize) {
        int width;
        double scaledWidth;
        double ratio;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; every other value, including
        // undefined, uses the landscape factors.
        if (this.host.context.getResources().getConfiguration().orientation == 1) {
            width = (int) (baseSize * adSizeSpec.portraitWidth);
            scaledWidth = width;
            ratio = adSizeSpec.portraitHeight;
        } else {
            width = (int) (baseSize * adSizeSpec.landscapeWidth);
            scaledWidth = width;
            ratio = adSizeSpec.landscapeHeight;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (scaledWidth * ratio));
        // 0 marks a missing position
        if (position == 0) {
            throw new NullPointerException();
        }
        // Positions are 1-based here. Position 2 maps to top-left (51), 3 to top-right, 4 to
        // bottom-left, 5 to bottom-right, 6 to top-center, 7 to center-left, 8 to center, 9 to
        // center-right and 10 to bottom-center. Position 1 and anything above 10 fall to default
        // and keep the params' unset gravity.
        switch (position - 1) {
            case 1: {
                params.gravity = 51;
                break;
            }
            case 2: {
                params.gravity = 53;
                break;
            }
            case 3: {
                params.gravity = 83;
                break;
            }
            case 4: {
                params.gravity = 85;
                break;
            }
            case 5: {
                params.gravity = 49;
                break;
            }
            case 6: {
                params.gravity = 19;
                break;
            }
            case 7: {
                params.gravity = 17;
                break;
            }
            case 8: {
                params.gravity = 21;
                break;
            }
            case 9: {
                params.gravity = 81;
                break;
            }
            default:
                break;
        }
        // Recorded so the next rebuildViews call can detach this view again.
        this.placedViews.add(view);
        view.setLayoutParams(params);
        this.root.addView(view);
    }

    /**
     * Replaces all overlay views using the given baseSize. Each call rereads the orientation
     * through placeView, so calling it again after a rotation resizes every view. The first slot's
     * view gets click kind 0, the second kind 1 and the media container kind 2.
     */
    public final void rebuildViews(int baseSize) {
        HashSet placed = this.placedViews;
        for (View view : (HashSet<View>) placed) {
            // Detaching before the set is cleared keeps root from holding old views that the
            // overlay no longer tracks.
            ViewUtils.detach(view);
        }
        placed.clear();
        com.google.android.material.datepicker.c_2 data = this.adData;
        AdSlot firstSlot = (AdSlot) data.b;
        AdViewFactory viewFactory = this.renderer;
        AdActivity adActivity = this.activity;
        if (firstSlot != null) {
            View view = AdOverlayView.createView(adActivity, viewFactory, firstSlot.contentHolder);
            if (view != null) {
                view.setOnClickListener(new ButtonClickListener(this, 0));
                this.placeView(view, firstSlot.size, firstSlot.position, baseSize);
            }
        }
        AdSlot secondSlot = (AdSlot) data.c;
        if (secondSlot != null) {
            View view = AdOverlayView.createView(adActivity, viewFactory, secondSlot.contentHolder);
            if (view != null) {
                view.setOnClickListener(new ButtonClickListener(this, 1));
                this.placeView(view, secondSlot.size, secondSlot.position, baseSize);
            }
        }
        AdSlotsHolder slotsHolder = (AdSlotsHolder) data.d;
        if (slotsHolder != null) {
            this.primaryView = AdOverlayView.createView(adActivity, viewFactory, (AdContentHolder) slotsHolder.primaryContent);
            this.secondaryView = AdOverlayView.createView(adActivity, viewFactory, (AdContentHolder) slotsHolder.secondaryContent);
            // A fresh container is built on each rebuild; the previous one was detached above
            // because placeView had recorded it.
            this.mediaContainer = new FrameLayout(adActivity);
            // Runs only after both views and the container exist; before that, updateMediaView
            // returns without attaching anything.
            this.updateMediaView();
            this.mediaContainer.setOnClickListener(new ButtonClickListener(this, 2));
            this.placeView(this.mediaContainer, (AdSizeSpec) slotsHolder.size, slotsHolder.position, baseSize);
        }
    }

    @Override
    public final void enterFullscreen() {
        // Takes the same path as resume, after logging a warning that fullscreen play is not
        // supported.
        boolean postShowTask = (Boolean)this.adData.a;
        AdSession adSession = this.controller;
        Clock.warn("PLAY_IN_FULLSCREEN feature is currently not supported (ResizableFullScreen).");
        if (!adSession.closed.get()) {
            AdSession2 adSession2 = adSession.impl;
            // Without a fullscreen session there is nothing to show, so the ShowAdTask is skipped
            // as well.
            if (adSession2.fullscreen == null) return;
            adSession2.showFullscreen();
            if (!postShowTask) return;
            // Posted to the main handler rather than run inline, so the task runs after the
            // current callback returns.
            adSession2.mainHandler.post(new ShowAdTask(adSession2));
            return;
        }
    }

    @Override
    public final void pause() {
        // Closes the fullscreen session, calls resume on the inline player, and reports playback
        // using the position read right after fullscreen closes.
        AdSession adSession = this.controller;
        if (!adSession.closed.get()) {
            AdSession2 adSession2 = adSession.impl;
            AdSession fullscreen = adSession2.fullscreen;
            if (fullscreen == null) return;
            fullscreen.closeFullscreen();
            int positionMs = adSession2.getPositionMs();
            CreativeView player = adSession2.player;
            if (player != null) {
                player.resume();
            }
            EventReporter reporter = adSession2.reporter;
            if (reporter != null) {
                double revenue = adSession2.revenue;
                // Posts to the reporter's own handler with true, the position and the session's
                // revenue. When there is no reporter, nothing is reported.
                reporter.handler.post(new PlaybackTask(reporter, true, positionMs, revenue));
                return;
            }
        }
    }

    /**
     * Shows primaryView when the ad host is active and secondaryView otherwise, detaching the
     * other view first. A view that already has a parent is not added again, because Android's
     * addView throws for a child that is already attached.
     */
    public final void updateMediaView() {
        if (this.mediaContainer != null && this.adData.d != null) {
            // Read fresh on every call, so the choice follows the current host state.
            boolean hostActive = this.adHost.getConfig().isAdHostActive();
            FrameLayout.LayoutParams params = this.mediaParams;
            if (hostActive) {
                ViewUtils.detach(this.secondaryView);
                View primary = this.primaryView;
                if (primary == null || primary.getParent() != null) {
                    return;
                }
                this.mediaContainer.addView(this.primaryView, params);
            } else {
                ViewUtils.detach(this.primaryView);
                View secondary = this.secondaryView;
                if (secondary == null || secondary.getParent() != null) {
                    return;
                }
                this.mediaContainer.addView(this.secondaryView, params);
            }
        }
    }

    @Override
    public final void dismiss() {
        // Same action as a click on the media container (listener kind 2).
        this.controller.impl.onConnectivityChanged();
    }

    @Override
    public final void resume() {
        // Does nothing once the session is closed or has no fullscreen session. Otherwise it shows
        // fullscreen and, when adData.a is true, also posts a ShowAdTask.
        boolean postShowTask = (Boolean)this.adData.a;
        AdSession adSession = this.controller;
        if (!adSession.closed.get()) {
            AdSession2 adSession2 = adSession.impl;
            if (adSession2.fullscreen == null) return;
            adSession2.showFullscreen();
            if (!postShowTask) return;
            adSession2.mainHandler.post(new ShowAdTask(adSession2));
            return;
        }
    }

    @Override
    public final void close() {
        // Same action as a click on the first slot's view.
        this.controller.impl.closeFullscreenAndReport();
    }

    @Override
    public final void destroy() {
        // Releases only the player; the views added to root stay attached.
        CreativeView creativeView = this.controller.impl.player;
        if (creativeView != null) {
            creativeView.release();
        }
    }

    @Override
    public final void sendEvent(AdError2 adError2) {
        AdSession2 adSession2 = this.controller.impl;
        // Tags the error with the playback position at the moment it is reported.
        adSession2.reportError(adSession2.getPositionMs(), adError2);
    }
}
