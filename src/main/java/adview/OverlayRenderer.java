/*
 * Renders an ad creative's elements as Android views inside a FrameLayout, scaling each element's
 * model coordinates to the container's pixel size. layoutItems walks the model's elements in
 * sorted order and asks shouldShow whether each is visible at the given time and in the creative
 * view's ready, buffering and live state. It builds missing views by content kind, caches them in
 * viewsByItem, then adds, resizes or reorders them in the container. findItemAt hit-tests a touch
 * point with the same scaling and visibility rules, and replaceModel swaps the model and drops
 * cached views so the next layout pass rebuilds them.
 */
package adview;

import B.VisibilityRule;

import B6.WeekDaySelection;

import C3.AnalyticsTracker;

import D.SortKeyComparator;

import D3.CreativeView;
import D3.LayoutView;
import D3.LunarDateView;
import D3.NoOpLongClickListener;
import D3.OverlayTouchListener;
import D3.OverlayWebViewClient;

import G5.AdPool;

import P6.ContentSpec;
import P6.LayoutContent;

import U2.AdTypeResolver;
import U2.ErrorCode;

import V2.LunarDate;
import V2.VideoAd;

import app.util2.TaggedHolder;

import calendar.entity.LayoutHolder;

import com.veldevex.calendar.ui.setting.TouchAction;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.z0_2;

import d8.Clock;

import j5.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n.NumberUtils;

/**
 * Holds the state shared by layout and hit-testing: the current model, the element-to-view cache
 * and the container whose size sets the scale. Layout and visibility checks read the creative
 * view's state on every call, so results depend on when they run.
 */
public final class OverlayRenderer {

    public final Context context;
    public final FrameLayout container;
    public final CreativeView state;
    public final Handler mainHandler;
    public final Clock callbacks;
    /**
     * Cache from model element to the view built for it, so repeated layout passes reuse views
     * instead of recreating them. It is emptied only by replaceModel; hidden elements keep their
     * entry.
     */
    public final HashMap viewsByItem = new HashMap();
    /**
     * Current creative description; its width and height are the model-space size that every
     * element coordinate is divided by when scaling to the container.
     */
    public X2.AdAsset model;
    public final AdOverlayCallbacks config;
    public final h3.AdConfig assets;
    public int lastSyncCount;
    public int lastSyncIndex;
    public final E3.AdOptions viewPool;

    /**
     * Stores the collaborators as given and creates a Handler bound to the main looper, so posted
     * work runs on the UI thread regardless of which thread constructs the renderer.
     */
    public OverlayRenderer(FrameLayout frameLayout, Context context, Clock callbacks, CreativeView state, AdOverlayCallbacks adOverlayCallbacks, h3.AdConfig assets, E3.AdOptions viewPool, X2.AdAsset model) {
        this.container = frameLayout;
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = callbacks;
        this.state = state;
        this.config = adOverlayCallbacks;
        this.assets = assets;
        this.viewPool = viewPool;
        this.model = model;
    }

    /**
     * Returns the placement under the point (x, y), given in container pixels, or null when none
     * covers it. Each candidate's model-space box is multiplied by the container-to-model scale
     * before comparing. Example: container 1080 px wide, model width 360, so the horizontal factor
     * is 3; a candidate with left 10 and width 100 covers x from 30 to 330 inclusive. Placements
     * whose rule hides them at currentTime are skipped. Among overlapping hits the one with the
     * higher priority wins, and on equal priority the earlier one in the list is kept because the
     * comparison is strict.
     */
    public final X2.AdPlacement findItemAt(int currentTime, ArrayList placements, float x, float y) {
        FrameLayout frameLayout = this.container;
        // Horizontal factor from model units to container pixels; the next line computes the
        // vertical one separately, so non-uniform scaling is allowed.
        double width = (double) frameLayout.getWidth() / ((double) this.model.width);
        double height = (double) frameLayout.getHeight() / ((double) this.model.height);
        Iterator it = placements.iterator();
        X2.AdPlacement found = null;
        while (it.hasNext()) {
            X2.AdPlacement candidate = (X2.AdPlacement) it.next();
            VisibilityRule rule = candidate.rule;
            // A placement with no rule is always a candidate; otherwise shouldShow decides, using
            // the same checks as layoutItems.
            if (rule == null || shouldShow(currentTime, rule)) {
                if (((double) candidate.left) * width <= ((double) x) && ((double) x) <= ((double) (candidate.left + candidate.width)) * width && ((double) candidate.top) * height <= ((double) y) && ((double) y) <= ((double) (candidate.top + candidate.height)) * height && (found == null || found.priority < candidate.priority)) {
                    found = candidate;
                }
            }
        }
        return found;
    }

    /**
     * Makes the container clickable and routes its touches through an OverlayTouchListener built
     * from a TouchAction bound to this renderer, then sets the background to fully transparent so
     * the overlay does not hide content underneath.
     */
    public final void attachTouchListener() {
        FrameLayout frameLayout = this.container;
        if (frameLayout.getParent() != null) {
            this.callbacks.getClass();
        }
        frameLayout.setClickable(true);
        TouchAction touchAction = new TouchAction(this, 12);
        frameLayout.setOnTouchListener(new OverlayTouchListener(this.context, touchAction, this.callbacks));
        frameLayout.setBackgroundColor(0);
    }

    /**
     * Lays out every element of the current model for the given time and container size. Nothing
     * happens when either dimension is zero, which also avoids dividing coordinates by an
     * unmeasured size. For each visible element the cached view is reused or a new one is built,
     * then sized and positioned by scaling model units to pixels. childIndex counts views placed
     * so far and reorder records whether the container's child order has diverged from the sorted
     * element order.
     */
    public final void layoutItems(int currentTime, int containerWidth, int containerHeight) {
        if (containerWidth != 0) {
            if (containerHeight != 0) {
                X2.AdAsset asset = this.model;
                // Sorts the model's element list in place, so the sort order persists in the model
                // and also decides drawing order: later elements end up above earlier ones.
                Collections.sort(asset.elements, new SortKeyComparator(14));
                Iterator it = asset.elements.iterator();
                int childIndex = 0;
                boolean reorder = false;
                while (it.hasNext()) {
                    X2.AdElement element = (X2.AdElement) it.next();
                    View view = (View) this.viewsByItem.get(element);
                    VisibilityRule rule = element.rule;
                    // Hidden elements hand their cached view, which is null if none was built yet,
                    // to ViewUtils.recycle; the entry stays in viewsByItem and is not counted in
                    // childIndex.
                    if (rule != null && !shouldShow(currentTime, rule)) {
                        ViewUtils.recycle(view);
                    } else {
                        if (view == null) {
                            // The switch uses the resolved index of the raw kind, while later
                            // checks compare the raw kind directly, so the two sets of numbers
                            // differ. Any case that finds its content missing leaves view null and
                            // nothing is placed.
                            switch (AdTypeResolver.resolve(element.content.kind)) {
                                case 0:
                                    ContentSpec contentSpec = element.content;
                                    X2.TextStyle textStyle = (X2.TextStyle) contentSpec.textStyle;
                                    if (textStyle == null) {
                                        break;
                                    } else {
                                        String text = textStyle.text.replace("<br>", "\n");
                                        // The resolved gravity index picks the text alignment; an
                                        // index above 2 throws, with a message naming the raw
                                        // gravity value 1, 2 or 3, or "null" for any other value.
                                        int gravityIndex = AdTypeResolver.resolve(textStyle.gravity);
                                        int gravity;
                                        if (gravityIndex == 0) {
                                            gravity = 17;
                                        } else if (gravityIndex == 1) {
                                            gravity = 8388611;
                                        } else if (gravityIndex == 2) {
                                            gravity = 8388613;
                                        } else {
                                            int rawGravity = textStyle.gravity;
                                            throw new RuntimeException(new StringBuilder("Unsupported gravity ").append(rawGravity != 1 ? rawGravity != 2 ? rawGravity == 3 ? "END" : "null" : "START" : "CENTER").toString());
                                        }
                                        Context viewContext = this.context;
                                        String textColor = textStyle.textColor;
                                        String backgroundColor = textStyle.backgroundColor;
                                        boolean stroke = textStyle.stroke;
                                        boolean bold = textStyle.bold;
                                        // Corners are rounded only when no padding is given;
                                        // padded text instead gets wrap-content width and
                                        // horizontal padding in the sizing step below.
                                        boolean rounded = textStyle.padding == null;

                                        TextView textView = new TextView(viewContext);
                                        textView.setText(text);
                                        textView.setTextColor(ViewUtils.parseColor(textColor));
                                        if (bold) {
                                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                                        }
                                        GradientDrawable gradientDrawable = new GradientDrawable();
                                        gradientDrawable.setColor(ViewUtils.parseColor(backgroundColor));
                                        if (rounded) {
                                            gradientDrawable.setCornerRadius(5.0f);
                                        }
                                        // The optional one-pixel border reuses the text color, so
                                        // border and text always match.
                                        if (stroke) {
                                            gradientDrawable.setStroke(1, ViewUtils.parseColor(textColor));
                                        }
                                        textView.setBackground(gradientDrawable);
                                        textView.setGravity(gravity);
                                        view = textView;
                                    }
                                    break;
                                case 1:
                                    VideoAd image = (VideoAd) element.content.image;
                                    if (image == null) {
                                        break;
                                    } else {
                                        g3.ImageTarget imageTarget = this.assets.imageLoader.load(this.context, image);
                                        imageTarget.setScaleType(ImageView.ScaleType.FIT_XY);
                                        view = imageTarget;
                                        break;
                                    }
                                case 2:
                                    // The shared creative view is used only when it is already a
                                    // child of this container; otherwise the element gets no view
                                    // and is skipped this pass.
                                    CreativeView creativeView = this.state;
                                    if (creativeView.getParent() != this.container) {
                                        creativeView = null;
                                    }
                                    view = creativeView;
                                    break;
                                case 3:
                                    H0.AdContentHolder contentHolder = (H0.AdContentHolder) element.content.webContent;
                                    if (contentHolder == null) {
                                        break;
                                    } else {
                                        WebView webView = new WebView(this.context);
                                        g3.ResourceStore resourceStore = this.assets.resources;
                                        Clock webCallbacks = this.callbacks;
                                        // Builds a whole HTML page around the element's markup,
                                        // with the viewport width taken from the holder's value so
                                        // the page lays out at the creative's designed width.
                                        StringBuilder html = new StringBuilder("<html><head>");
                                        html.append("<meta charset='utf-8' />");
                                        html.append(String.format("<meta name='viewport' content='width=%dpx' />", new Object[]{Integer.valueOf(contentHolder.value)}));
                                        html.append("</head><body style='margin:0;padding:0'>");
                                        String body = (String) contentHolder.data;
                                        // Fixed macro placeholders for install, back and replay
                                        // are swapped for fixed addresses before resource
                                        // placeholders are handled.
                                        String content = body.replace("{{install-url}}", "https://macro.fivecdm.com/click").replace("{{back-url}}", "https://macro.fivecdm.com/closeDeprecated").replace("{{replay-url}}", "https://macro.fivecdm.com/replay");
                                        List list = (ArrayList) contentHolder.extra;
                                        if (list != null) {
                                            Iterator resourceIterator = list.iterator();
                                            while (resourceIterator.hasNext()) {
                                                VideoAd resource = (VideoAd) resourceIterator.next();
                                                g3.ResourceEntry entry = (g3.ResourceEntry) resourceStore.entries.get(resource);
                                                // Only resources whose entry exists and reports
                                                // loaded get their placeholder rewritten; any other
                                                // placeholder is left in the page text unchanged.
                                                if (entry != null && entry.isLoaded()) {
                                                    AdPool pool = entry.pool;
                                                    File file = ((TaggedHolder) pool.holder).resolveFile((String) pool.key);
                                                    AnalyticsTracker pathResult;
                                                    try {
                                                        pathResult = AnalyticsTracker.ofValue(file.getAbsolutePath());
                                                    } catch (SecurityException e) {
                                                        // A SecurityException while reading the absolute
                                                        // path is wrapped into an error result instead of
                                                        // propagating, so one unreadable file does not abort
                                                        // building the page.
                                                        pathResult = AnalyticsTracker.forCallback(new I1.AdError2(ErrorCode.FIVE_DIRECTORY_GET_ABSOLUTE_PATH_FAILED, null, e, null));
                                                    }
                                                    String absolutePath = pathResult.active ? (String) pathResult.owner : null;
                                                    // Point resource placeholders at the locally cached files
                                                    content = content.replace(NumberUtils.wrap(new StringBuilder("{{resource:"), resource.name, "}}"), "file://" + absolutePath);
                                                }
                                            }
                                        }
                                        html.append(content);
                                        html.append("</body></html>");
                                        String page = html.toString();
                                        WebSettings settings = webView.getSettings();
                                        settings.setJavaScriptEnabled(true);
                                        settings.setUseWideViewPort(true);
                                        settings.setLoadWithOverviewMode(true);
                                        settings.setSupportZoom(false);
                                        webView.setBackgroundColor(-1);
                                        webView.setScrollBarStyle(0);
                                        webView.setVisibility(8);
                                        webView.setLayerType(1, null);
                                        webView.setOnLongClickListener(new NoOpLongClickListener());
                                        webView.setVerticalScrollBarEnabled(false);
                                        webView.setHorizontalScrollBarEnabled(false);
                                        // The WebViewClient variant is chosen by platform level: 2
                                        // from API 26, 1 on API 24 and 25, and 0 below that.
                                        webView.setWebViewClient(Build.VERSION.SDK_INT >= 26 ? new OverlayWebViewClient(this, webCallbacks, 2) : Build.VERSION.SDK_INT >= 24 ? new OverlayWebViewClient(this, webCallbacks, 1) : new OverlayWebViewClient(this, webCallbacks, 0));
                                        // The page is loaded while the view is hidden; visibility
                                        // and a transparent background are set only afterwards.
                                        webView.loadDataWithBaseURL("", page, "text/html", "UTF-8", "");
                                        webView.setBackgroundColor(0);
                                        webView.setVisibility(0);
                                        view = webView;
                                    }
                                    break;
                                case 4:
                                    LayoutContent layoutContent = (LayoutContent) element.content.layoutContent;
                                    if (layoutContent == null) {
                                        break;
                                    } else if (((ArrayList) layoutContent.items).size() == 0) {
                                        view = null;
                                        break;
                                    } else {
                                        FrameLayout frameLayout = new FrameLayout(this.context);
                                        view = frameLayout;
                                        // The frame is created first and filled by running z0_2
                                        // with this renderer, the layout content and the frame
                                        // before the view is used.
                                        new z0_2(this, layoutContent, frameLayout).run();
                                        break;
                                    }
                                case 5:
                                    if ((LunarDate) element.content.lunarDate == null) {
                                        break;
                                    } else {
                                        view = new LunarDateView(this.context, this.assets.imageLoader, (LunarDate) element.content.lunarDate);
                                        break;
                                    }
                                case 6:
                                    if ((LayoutHolder) element.content.layoutHolder == null) {
                                        break;
                                    } else {
                                        view = new LayoutView(this.context, (LayoutHolder) element.content.layoutHolder, this.assets.settings.resourceFactory, this.callbacks);
                                        break;
                                    }
                                case 7:
                                    WeekDaySelection weekHolder = (WeekDaySelection) element.content.weekDays;
                                    if (weekHolder == null) {
                                        break;
                                    } else {
                                        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this.context);
                                        view = horizontalScrollView;
                                        String color = weekHolder.label;
                                        // The background color is applied only when a label string
                                        // is present; otherwise the scroll view keeps its default
                                        // background.
                                        if (color != null) {
                                            horizontalScrollView.setBackgroundColor(ViewUtils.parseColor(color));
                                        }
                                        LinearLayout linearLayout = new LinearLayout(this.context);
                                        linearLayout.setOrientation(0);
                                        horizontalScrollView.addView(linearLayout, new ViewGroup.LayoutParams(-2, -1));
                                        // Images are laid out in a horizontal row, each full
                                        // height with wrap-content width; every image after the
                                        // first gets a 16-pixel left margin, so spacing appears
                                        // only between images.
                                        Iterator imageIterator = weekHolder.days.iterator();
                                        boolean first = true;
                                        while (imageIterator.hasNext()) {
                                            VideoAd videoAd = (VideoAd) imageIterator.next();
                                            ImageView imageView = this.assets.imageLoader.load(this.context, videoAd);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            imageView.setAdjustViewBounds(true);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                                            if (first) {
                                                first = false;
                                            } else {
                                                layoutParams.leftMargin = 16;
                                            }
                                            linearLayout.addView(imageView, layoutParams);
                                        }
                                        break;
                                    }
                            }
                            // Newly built views are cached and registered with the view pool,
                            // except those of raw kind 3, which are never stored and are looked up
                            // again on each pass.
                            if (!(view == null || element.content.kind == 3)) {
                                this.viewsByItem.put(element, view);
                                E3.AdOptions options = this.viewPool;
                                int slot = element.slot;
                                // Under the pool's lock, weak references whose views have been
                                // collected are pruned first, then the view is added unless it is
                                // already tracked or the pool's mode is 2 and the element's slot
                                // is 0. Holding only weak references leaves the pool no hold over
                                // the views' lifetime.
                                synchronized (options.lock) {
                                    B6.WeakReferenceList referenceList = options.references;
                                    referenceList.getClass();
                                    HashSet referents = new HashSet();
                                    ArrayList liveReferences = new ArrayList();
                                    Iterator referenceIterator = referenceList.items.iterator();
                                    while (referenceIterator.hasNext()) {
                                        WeakReference weakReference = (WeakReference) referenceIterator.next();
                                        Object referent = weakReference.get();
                                        if (referent != null) {
                                            liveReferences.add(weakReference);
                                            referents.add(referent);
                                        }
                                    }
                                    referenceList.items = liveReferences;
                                    if (!referents.contains(view) && (options.mode != 2 || slot != 0)) {
                                        options.references.addWeakReference(view);
                                    }
                                }
                            }
                        }
                        if (view != null) {
                            // Model-to-pixel conversion uses integer arithmetic that multiplies
                            // before dividing. Example: element width 100, container 1080, model
                            // width 360 gives 100*1080/360 = 300 px; fractions are truncated.
                            int viewWidth = (element.width * containerWidth) / asset.width;
                            ContentSpec content = element.content;
                            // A raw kind of 1 is taken to be the text view built above; if its
                            // style is missing the loop continues to the next element, so this
                            // view is neither placed nor counted in childIndex.
                            if (content.kind == 1) {
                                TextView textView = (TextView) view;
                                X2.TextStyle style = (X2.TextStyle) content.textStyle;
                                if (style == null) {
                                    continue;
                                }
                                Integer padding = style.padding;
                                // Padding scales with the container width like other coordinates.
                                // Example: padding 10, container 1080, model 360 gives 30 px on
                                // the left and right.
                                Float scaledPadding = padding != null ? Float.valueOf((((float) padding.intValue()) * ((float) containerWidth)) / ((float) asset.width)) : null;
                                if (scaledPadding != null) {
                                    textView.setPadding(scaledPadding.intValue(), 0, scaledPadding.intValue(), 0);
                                    int paddedGravity = AdTypeResolver.resolve(style.gravity);
                                    textView.setGravity((paddedGravity != 0 ? paddedGravity != 1 ? paddedGravity != 2 ? 17 : 8388613 : 8388611 : 17) | 16);
                                    // Padded text takes wrap-content width, so its box follows the
                                    // text instead of the model width.
                                    viewWidth = -2;
                                }
                                Integer textSize = style.textSize;
                                // Text size is scaled by the same width ratio and applied in raw
                                // pixels, so text grows with the container.
                                Float scaledTextSize = textSize != null ? Float.valueOf((((float) textSize.intValue()) * ((float) containerWidth)) / ((float) asset.width)) : null;
                                if (scaledTextSize != null) {
                                    textView.setTextSize(0, scaledTextSize.floatValue());
                                }
                            }
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, (element.height * containerHeight) / asset.height);
                            params.leftMargin = (element.left * containerWidth) / asset.width;
                            params.topMargin = (element.top * containerHeight) / asset.height;
                            // Views of raw kind 3 and views already in this container are updated
                            // in place; any other view is added with the new params, which appends
                            // it as the topmost child.
                            if (element.content.kind == 3 || view.getParent() == this.container) {
                                FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) view.getLayoutParams();
                                // Layout params are replaced only when size or position actually
                                // changed, avoiding a relayout request on every pass.
                                if (params.width != current.width || params.height != current.height || params.leftMargin != current.leftMargin || params.topMargin != current.topMargin) {
                                    view.setLayoutParams(params);
                                }
                                // Once one view is out of order, every following view is brought to the front
                                if (!reorder && this.container.indexOfChild(view) != childIndex) {
                                    reorder = true;
                                }
                                if (reorder) {
                                    this.container.bringChildToFront(view);
                                }
                            } else {
                                this.container.addView(view, params);
                            }
                            // Counts only views that were placed, so it tracks the index each view
                            // should have among the container's children.
                            childIndex++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs a new model and passes every cached view to ViewUtils.recycle, then clears the
     * cache so the next layoutItems call builds fresh views for the new elements.
     */
    public final void replaceModel(X2.AdAsset model) {
        if (!this.container.isInLayout()) {
            this.callbacks.getClass();
        }
        this.model = model;
        HashMap hashMap = this.viewsByItem;
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ViewUtils.recycle((View) entry.getValue());
        }
        hashMap.clear();
    }

    /**
     * Returns whether an element with this rule is visible at currentTime. Three independent
     * checks must all pass. Timing, from the rule's content holder: index 0 or no holder has no
     * limit; 1 needs the creative ready; 2 needs it not ready; 3 needs a start with start <= time
     * and either no end or time < end; 4 needs a start with start <= time and the creative not
     * ready; any other index hides the element. Example for index 3 with start 5 and end 10: time
     * 7 shows, time 10 hides. Buffering: 0 has no limit, 1 needs buffering, 2 needs not buffering.
     * Live: 0 has no limit, 1 needs live, 2 needs not live. Any other index in these two checks
     * hides the element.
     */
    public final boolean shouldShow(int currentTime, VisibilityRule rule) {
        H0.AdContentHolder contentHolder = (H0.AdContentHolder) rule.content;
        if (contentHolder != null) {
            int resolve = AdTypeResolver.resolve(contentHolder.value);
            if (resolve != 0) {
                if (resolve != 1) {
                    if (resolve != 2) {
                        // The holder's extra field holds the start time and its data field holds
                        // the end time; both are read only for timing indexes 3 and 4, and index 4
                        // ignores the end.
                        Integer start = (Integer) contentHolder.extra;
                        if (resolve != 3) {
                            if (resolve != 4) {
                                return false;
                            }
                            if (start == null || currentTime < start.intValue() || this.state.isReady()) {
                                return false;
                            }
                        } else if (start == null || currentTime < start.intValue()) {
                            return false;
                        } else {
                            Integer end = (Integer) contentHolder.data;
                            if (end != null && end.intValue() <= currentTime) {
                                return false;
                            }
                        }
                    } else if (this.state.isReady()) {
                        return false;
                    }
                } else if (!this.state.isReady()) {
                    return false;
                }
            }
        }
        int resolve2 = AdTypeResolver.resolve(rule.bufferingMode);
        if (resolve2 != 0) {
            if (resolve2 != 1) {
                if (resolve2 != 2 || this.state.isBuffering()) {
                    return false;
                }
            } else if (!this.state.isBuffering()) {
                return false;
            }
        }
        int resolve3 = AdTypeResolver.resolve(rule.liveMode);
        if (resolve3 != 0) {
            if (resolve3 != 1) {
                if (resolve3 != 2 || this.state.isLive()) {
                    return false;
                }
            } else if (!this.state.isLive()) {
                return false;
            }
        }
        return true;
    }
}
