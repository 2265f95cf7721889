/*
 * Runs one ad placement through its life: picking an ad from the pool, loading its creative into a
 * player view, showing it, handling fullscreen, and tearing it down. The state field, guarded by
 * lock, goes from NOT_LOADED to LOADING in selectAndLoadAd, then to LOADED in load, then to CLOSED
 * in close from LOADED or ERROR. reportError and failPending switch any other state to ERROR, and
 * return early if it is already ERROR. selectAndLoadAd scores pool items and passes the selection
 * to the ad manager, which either picks a cached ad locally or loads config on a new thread; load
 * then builds the player and optional overlay, fires the pending load callback and joins the
 * refresh scheduler. Events go through an EventReporter created in load, posted to its handler,
 * while follow-up UI steps are posted to the main-thread handler.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.storage.EventReporter;
import app.storage.PlaybackGate;
import app.storage.ErrorCode;
import app.storage.ComponentProvider;
import app.storage.AdCandidate;
import app.storage.AdSelector;
import app.storage.AdAvailability;
import app.storage.PrepareRunnable;
import app.storage.EventRunnable;
import app.ad.view.CreativeView;
import app.ad.view.OverlayView;
import app.ad.playback.AdOptions;
import adview.OverlayRenderer;
import app.ad.model.LoadedAd;
import app.ad.model.CachedAd;
import app.ad.model.AdSelection;
import app.ad.error.CreativeException;
import app.tracking.EventTracker;
import app.environment.AdEnvironment;
import app.download.DownloadManager;
import app.cache.CacheManager;
import app.cache.RefreshScheduler;
import app.cache.RefreshTask;
import app.listeners.AdSlot;
import app.errors.AdError2;
import app.provider.DeviceInfoProvider;
import app.device.DeviceInfo;
import app.calendar.model.WeakReferenceList;
import app.strings.TextBuilders;
import app.text.TextFormat;
import app.dispatch.ConfigLoadRunnable;
import app.dispatch2.DispatchTask;
import app.dispatch2.ReportRunnable;
import app.dispatch2.DispatchRunnable;
import app.mediaconfig.SlotConfig;
import app.mediaconfig.MediaConfig;
import app.creative.CreativeSet;
import app.inventory.AdItem;
import app.inventory.AdId;
import app.inventory.AdTargeting;
import app.result.Result;
import app.manager.AdManager;
import app.config.ConfigSnapshot;
import app.pool.AdPool;
import app.adcache.AdCache;
import calendar.entity.ConfigSource;
import calendar.entity.SharedTask;
import app.media.ShowRunnable;
import app.ui.ViewUtils;
import app.channel.ChannelConfig;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

public final class AdSession2 {
    public final Context context;
    public final AdConfig config;
    public final FrameLayout container;
    public final AdEnvironment adEnvironment;
    public final DownloadManager adRequest;
    public final AdSlot slot;

    /**
     * Monitor for state. Each transition reads and writes state inside one synchronized block, so
     * a check-and-set cannot interleave with another transition.
     */
    public final Object lock;
    /**
     * Gate registered with the cache manager in load and removed in releasePlayer; at registration
     * it is resumed or paused to match the manager's active flag.
     */
    public final PlaybackGate eventListener;
    /**
     * Per-session holder: its primary slot carries a state object built from device info (and,
     * after load, the slot's sound setting), its secondary slot a weak list of sessions; load and
     * onConnectivityChanged replace the state under its lock and push it to live sessions'
     * players.
     */
    public final ConfigSource sessionState;
    public final CacheManager cacheManager;
    /**
     * Holds the LoadedAd set in load; releasePlayer reads it to clear the cached ad's reservation,
     * and getLoadedAd returns it.
     */
    public final AtomicReference request;
    public final Handler mainHandler;

    /**
     * Set only at the end of creative setup in load and nulled in releasePlayer; getPositionMs and
     * openUrl treat null as no active player.
     */
    public CreativeView player;

    /**
     * Created in load only when a container is given and the slot's creative set has a layout.
     */
    public OverlayView overlay;

    public AdOptions playbackController;
    public EventReporter reporter;
    public EventTracker eventTracker;
    public AdState state;
    /**
     * Four-slot holder used as the load callback: main-thread handler, environment, component
     * provider and session state. It is nulled after its first dispatch, so later success or
     * failure paths find it null and skip it.
     */
    public AdError2 pendingCallback;
    /**
     * Sent with each reported event; starts at 0.0 and is not changed in this class.
     */
    public double revenue;
    /**
     * Pairs the player view (primary) with the overlay it currently sits in (secondary), so
     * attaching it again to the same overlay does nothing.
     */
    public ConfigSource playerState;

    /**
     * Copied from the loaded item in load; null until then.
     */
    public Long lastLoadTimeMs;
    public long deadlineMs;

    public boolean hasStarted;


    public boolean isReady;

    /**
     * Fullscreen host; when set, findActivity returns its activity and both closeFullscreen
     * methods finish it.
     */
    public AdSession fullscreen;

    public AdSession2(
            Context context,
            AdConfig config,
            AdSlot slot,
            FrameLayout container,
            AdEnvironment adEnvironment
    ) {
        // Every session starts in NOT_LOADED with no player, overlay, reporter or tracker.
        player = null;
        playbackController = null;
        hasStarted = false;
        lastLoadTimeMs = null;
        deadlineMs = Long.MAX_VALUE;
        request = new AtomicReference(null);
        lock = new Object();
        isReady = false;
        eventTracker = null;
        revenue = 0.0;
        state = AdState.NOT_LOADED;
        fullscreen = null;
        this.context = context;
        this.config = config;
        this.container = container;
        this.overlay = null;
        this.adEnvironment = adEnvironment;
        this.adRequest = config.downloadManager;
        this.eventListener = new PlaybackGate(this);
        this.cacheManager = config.cacheManager;
        this.slot = slot;
        this.mainHandler = new Handler(Looper.getMainLooper());
        DeviceInfoProvider deviceInfoProvider = config.deviceInfoProvider;
        DeviceInfo deviceInfo;
        // Device info is read while holding the provider's lock, so the read is ordered with any
        // writer using that same lock.
        synchronized (deviceInfoProvider.lock) {
            deviceInfo = deviceInfoProvider.deviceInfo;
        }
        // Builds this session's own state source with fixed initial values plus the device info
        // and an empty weak session list, then registers this session on it.
        ConfigSource source = new ConfigSource(0);
        source.lock = new Object();
        source.primary = new androidx.datastore.preferences.protobuf.i(1, 1, 1, deviceInfo);
        source.secondary = new WeakReferenceList(1);
        this.sessionState = source;
        this.sessionState.addListener(this);
        ComponentProvider componentProvider = config.componentProvider;
        // The load callback posts to the main looper; the first of failPending or a successful
        // load consumes it.
        AdError2 callback = new AdError2();
        callback.first = new Handler(Looper.getMainLooper());
        callback.second = adEnvironment;
        callback.third = componentProvider;
        callback.fourth = this.sessionState;
        this.pendingCallback = callback;
    }

    /**
     * Closing is allowed only from LOADED or ERROR: state becomes CLOSED inside the lock and the
     * player is released outside it. From any other state, e.g. LOADING, reportError moves the
     * session to ERROR and reports CLOSE_WRONG_STATE with the state's name at the given position.
     */
    public final void close(int positionMs) {
        AdState currentState;
        AdState loaded;
        synchronized (this.lock) {
            currentState = this.state;
            loaded = AdState.LOADED;
            if (currentState == loaded || currentState == AdState.ERROR) {
                this.state = AdState.CLOSED;
            }
        }

        // Uses the state captured under the lock, so this branch matches the decision made there
        // even if state has changed since.
        if (currentState != loaded && currentState != AdState.ERROR) {
            reportError(positionMs, new AdError2(ErrorCode.CLOSE_WRONG_STATE,
                    TextBuilders.start("CurrentState: ").append(currentState.name()).toString(), null, null));
            return;
        }
        releasePlayer();
    }

    /**
     * Repeated calls while state is already ERROR return before reporting. Otherwise the error is
     * posted to the reporter's handler when a reporter exists, and follow-up work is posted to the
     * main thread whether or not one exists.
     */
    public final void reportError(int positionMs, AdError2 error) {
        synchronized (this.lock) {
            AdState currentState = this.state;
            AdState errorState = AdState.ERROR;
            if (currentState == errorState) {
                return;
            }

            this.state = errorState;
        }

        EventReporter reporter = this.reporter;
        if (reporter != null) {
            reporter.handler.post(new ReportRunnable(reporter, error, positionMs, 1));
        }

        this.mainHandler.post(new AdSessionRunnable(this, 1));
    }

    /**
     * Same ERROR transition as reportError, but it notifies the load callback instead of the event
     * reporter; the request and load paths use it, where no reporter exists yet.
     */
    public final void failPending(AdError2 error) {
        synchronized (this.lock) {
            AdState state = this.state;
            AdState errorState = AdState.ERROR;
            if (state == errorState) {
                return;
            }

            this.state = errorState;
        }

        AdError2 pendingCallback = this.pendingCallback;
        if (pendingCallback != null) {
            AdSlot adSlot = this.slot;
            ((Handler) pendingCallback.first).post(new DispatchRunnable(pendingCallback, adSlot, error, 1));
            // Cleared so that the success dispatch in load and any later failPending skip the
            // callback.
            this.pendingCallback = null;
        }

        this.mainHandler.post(new AdSessionRunnable(this, 1));
    }

    /**
     * Accepts the loaded ad only in LOADING, moving to LOADED; any other state reports
     * LOAD_WRONG_STATE through reportError, which also sets ERROR.
     */
    public final void load(LoadedAd loadedAd) {
        AdState currentState;
        AdState loading;
        synchronized (this.lock) {
            currentState = this.state;
            loading = AdState.LOADING;
            if (currentState == loading) {
                this.state = AdState.LOADED;
            }
        }

        if (currentState != loading) {
            reportError(0, new AdError2(ErrorCode.LOAD_WRONG_STATE,
                    TextBuilders.start("CurrentState: ").append(currentState.name()).toString(), null, null));
            return;
        }

        // Stored before the view is built, so releasePlayer can clear the cached ad's reservation
        // even if setup below fails.
        this.request.set(loadedAd);
        this.lastLoadTimeMs = loadedAd.item.loadTimeMs;
        setup: {
            CreativeView creativeView;
            try {
                AdConfig adConfig = this.config;
                // If creation throws, the exception's code goes to failPending and the labelled
                // block is left; the code after it still runs, but the callback is already null,
                // so no success is dispatched and no reporter is created.
                creativeView = CreativeView.create(this.context, loadedAd, this.eventListener, this,
                        adConfig.settings, adConfig.mediaCache, adConfig.executor, adConfig.imageLoader, adConfig.fontCache);
            } catch (CreativeException e) {
                failPending(new AdError2(e.code, null, null, null));
                break setup;
            }

            this.playbackController = new AdOptions(this.context, loadedAd, creativeView);
            CacheManager manager = this.cacheManager;
            PlaybackGate gate = this.eventListener;
            // Registers the gate, then resumes or pauses it to match the manager's current active
            // flag.
            manager.listeners.add(gate);
            if (manager.active) {
                gate.resume();
            } else {
                gate.pause();
            }

            this.eventTracker = new EventTracker(loadedAd.item, this.config.settings, this);
            // Replaces the session state with one that carries the slot's sound setting and keeps
            // the other fields; the swap and the snapshot of live sessions happen under the
            // source's lock, and players are updated after it is released.
            ConfigSource source = this.sessionState;
            SlotConfig slotConfig = loadedAd.slotConfig;
            androidx.datastore.preferences.protobuf.i updated;
            ArrayList sessions;
            synchronized (source.lock) {
                androidx.datastore.preferences.protobuf.i current = (androidx.datastore.preferences.protobuf.i) source.primary;
                updated = new androidx.datastore.preferences.protobuf.i(current.a, current.b, slotConfig.soundSetting, (DeviceInfo) current.d);
                source.primary = updated;
                sessions = ((WeakReferenceList) source.secondary).getLiveObjects();
            }

            for (AdSession2 session : (ArrayList<AdSession2>) sessions) {
                boolean muted = updated.a();
                CreativeView sessionPlayer = session.player;
                if (sessionPlayer != null) {
                    sessionPlayer.setMuted(muted);
                }
            }

            this.player = creativeView;
            ConfigSource holder = new ConfigSource(0);
            holder.lock = new Object();
            holder.primary = creativeView;
            this.playerState = holder;
            // Needed because this.player was still null while the loop above ran, so that loop
            // skipped this session's new player.
            creativeView.setMuted(this.sessionState.getState().a());
            attach: {
                // With no container nothing is attached and no error is raised; with a container,
                // a missing creative set or layout fails the load with NO_CUSTOM_LAYOUT.
                if (this.container != null) {
                    CreativeSet creatives = AdItem.findCreative(loadedAd.item, (String) loadedAd.slot.slotId);
                    if (creatives != null && creatives.layout != null) {
                        AdEventListener listener = new AdEventListener(this, 0);
                        OverlayView overlayView = this.overlay = new OverlayView(this.context, this.config.settings,
                                this.player, listener, loadedAd, this.playbackController, creatives.layout);
                        this.container.addView(overlayView);
                        this.overlay.touchHandler.attachTouchListener();
                        this.overlay.touchHandler.replaceModel(creatives.layout);
                        OverlayView attached = this.overlay;
                        // Links the controller to the overlay before the player view is moved into
                        // it.
                        this.playbackController.overlay = attached;
                        ConfigSource playerHolder = this.playerState;
                        synchronized (playerHolder.lock) {
                            // When the player already sits in this overlay, the move is skipped.
                            if ((OverlayView) playerHolder.secondary == attached) {
                                break attach;
                            }
                            // Move the player view into the overlay's container.
                            playerHolder.secondary = attached;
                            ViewUtils.removeFromParent((CreativeView) playerHolder.primary);
                            CreativeView playerView = (CreativeView) playerHolder.primary;
                            OverlayRenderer renderer = attached.touchHandler;
                            renderer.container.addView(playerView);
                            // Lays out the overlay's container for the player's current position
                            // and the container's present width and height.
                            renderer.updateLayout(playerView.getCurrentPositionMs(),
                                    renderer.container.getWidth(), renderer.container.getHeight());
                            break attach;
                        }
                    }
                    // Reached only when a container exists but the creative set or its layout is
                    // null; each successful attach path leaves through break attach first.
                    failPending(new AdError2(ErrorCode.NO_CUSTOM_LAYOUT, null, null, null));
                }
            }
        }

        // Null here when failPending ran above, so only a load that fully succeeded dispatches
        // DispatchTask and creates the reporter.
        AdError2 callback = this.pendingCallback;
        if (callback != null) {
            ((Handler) callback.first).post(new DispatchTask(7, callback, loadedAd));
            this.pendingCallback = null;
            AdConfig adConfig = this.config;
            this.reporter = new EventReporter(this.adEnvironment, adConfig.componentProvider, adConfig.analytics,
                    this.sessionState, adConfig.eventQueue, loadedAd, adConfig.sessionIdSupplier.get());
        }

        // Runs on every path that reached LOADED, failed setup included. The session joins the
        // scheduler's weak list once; the first session to join creates the Timer, which runs
        // RefreshTask with periodMs as both delay and period, e.g. 30000 gives runs at 30 s, 60 s
        // and so on.
        RefreshScheduler scheduler = this.config.refreshScheduler;
        synchronized (scheduler.lock) {
            if (!((WeakReferenceList) scheduler.sessions).getLiveObjects().contains(this)) {
                ((WeakReferenceList) scheduler.sessions).add(this);
                if ((Timer) scheduler.timer == null) {
                    Timer timer = new Timer();
                    scheduler.timer = timer;
                    RefreshTask task = new RefreshTask(scheduler);
                    long periodMs = scheduler.periodMs;
                    timer.schedule(task, periodMs, periodMs);
                }
            }
        }
    }

    /**
     * Does nothing without a player; otherwise it reports event 15 with the destination under key
     * "to" when a reporter exists, then starts a VIEW intent for the URL from the session's
     * context.
     */
    public final void openUrl(String url) {
        if (player == null) {
            return;
        }
        EventReporter reporter = this.reporter;
        if (reporter != null) {
            reporter.sendEvent(15, this.getPositionMs(), this.revenue, null, Collections.singletonMap("to", url));
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }

    /**
     * Unregisters the gate by rebuilding the listener list with only references whose referent is
     * alive and is not this gate, which also drops cleared references.
     */
    public final void releasePlayer() {
        CacheManager manager = this.cacheManager;
        PlaybackGate gate = this.eventListener;
        WeakReferenceList listeners = manager.listeners;
        ArrayList remaining = new ArrayList<>();
        Iterator iterator = listeners.references.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            Object referent = reference.get();
            if (referent != null && referent != gate) {
                remaining.add(reference);
            }
        }
        listeners.references = remaining;

        CreativeView current = this.player;
        if (current != null) {
            current.release();
        }

        // The overlay's parent is captured before removal so it can be asked to lay out again
        // afterwards.
        View parent = null;
        this.player = null;
        View overlayView = overlay;
        if (overlayView != null) {
            parent = (ViewGroup) overlayView.getParent();
        }
        ViewUtils.removeFromParent(overlay);
        if (parent != null) {
            parent.requestLayout();
        }

        // Hands the loaded ad back: the reserved flag is cleared under the cached ad's monitor and
        // the preload is marked inactive; a second release writes the same values again.
        LoadedAd loadedAd = (LoadedAd) request.get();
        if (loadedAd != null) {
            CachedAd cachedAd = loadedAd.cachedAd;
            synchronized (cachedAd) {
                cachedAd.reserved = false;
            }
            loadedAd.preload.active = false;
        }
    }

    /**
     * Tears down the fullscreen host without a state change. The position is read before
     * releasePlayer nulls the player, after which getPositionMs would return 0.
     */
    public final void closeFullscreen() {
        if (this.fullscreen == null) {
            return;
        }
        int positionMs = getPositionMs();
        releasePlayer();
        AdSession session = this.fullscreen;
        // getAndSet on the closed flag makes the host's teardown run once even if both close
        // methods reach it.
        if (!session.closed.getAndSet(true)) {
            session.root.removeAllViews();
            session.content = null;
            session.controls = null;
            session.activity.finish();
        }
        this.fullscreen = null;
        EventReporter reporter = this.reporter;
        if (reporter != null) {
            double currentRevenue = this.revenue;
            reporter.handler.post(new EventRunnable(reporter, positionMs, currentRevenue, 0));
        }
    }

    /**
     * Like closeFullscreen but goes through close, so state must be LOADED or ERROR; otherwise
     * close reports CLOSE_WRONG_STATE and leaves the player in place. The position is captured
     * first because close can release the player.
     */
    public final void closeFullscreenAndReport() {
        if (this.fullscreen == null) {
            return;
        }
        int positionMs = getPositionMs();
        close(positionMs);
        AdSession session = this.fullscreen;
        if (!session.closed.getAndSet(true)) {
            session.root.removeAllViews();
            session.content = null;
            session.controls = null;
            session.activity.finish();
        }
        this.fullscreen = null;
        EventReporter reporter = this.reporter;
        if (reporter != null) {
            long elapsedMs = positionMs;
            double currentRevenue = this.revenue;
            reporter.handler.post(new EventRunnable(reporter, elapsedMs, currentRevenue, 0));
            // Slot type 4 also posts a second event of kind 5 with the same position and revenue.
            if (this.slot.type == 4) {
                EventReporter sameReporter = this.reporter;
                double sameRevenue = this.revenue;
                sameReporter.handler.post(new EventRunnable(sameReporter, elapsedMs, sameRevenue, 5));
            }
        }
    }

    /**
     * Prefers the fullscreen host's activity, then the session context if it is an Activity;
     * otherwise it scans the ActivityThread's activity records by reflection.
     */
    public final Result findActivity() {
        AdSession session = this.fullscreen;
        Activity activity;
        if (session != null) {
            activity = session.activity;
        } else {
            Context context = this.context;
            if (!(context instanceof Activity)) {
                // Look up the first resumed activity through ActivityThread internals.
                search: {
                    try {
                        Class<?> threadClass = Class.forName("android.app.ActivityThread");
                        Object thread = threadClass.getMethod("currentActivityThread", null).invoke(null, null);
                        Field activitiesField = threadClass.getDeclaredField("mActivities");
                        activitiesField.setAccessible(true);
                        Iterator iterator = ((Map) activitiesField.get(thread)).values().iterator();
                        Object record;
                        Class recordClass;
                        Field pausedField;
                        // Skips records whose paused field is true and returns the activity of the
                        // first record that is not paused; the map's iteration order decides which
                        // one when several are not paused.
                        do {
                            if (!iterator.hasNext()) {
                                break search;
                            }
                            record = iterator.next();
                            recordClass = record.getClass();
                            pausedField = recordClass.getDeclaredField("paused");
                            pausedField.setAccessible(true);
                        } while (pausedField.getBoolean(record));
                        Field activityField = recordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return Result.success((Activity) activityField.get(record));
                    } catch (Exception e) {
                        return Result.failure(new AdError2(ErrorCode.ACTIVITY_LOOKUP_FAILED, null, e, null));
                    }
                }
                // Reached when the map is empty or every record is paused.
                return Result.failure(new AdError2(ErrorCode.NO_ACTIVE_ACTIVITY, null, null, null));
            }
            activity = (Activity) context;
        }
        return Result.success(activity);
    }

    /**
     * Returns 0 when there is no player, e.g. before load or after releasePlayer.
     */
    public final int getPositionMs() {
        CreativeView current = this.player;
        return current != null ? current.getCurrentPositionMs() : 0;
    }

    public final LoadedAd getLoadedAd() {
        return (LoadedAd) request.get();
    }

    public final AdState getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }

    /**
     * Starts a request: allowed only in NOT_LOADED, moving to LOADING; any other state sends
     * REQUEST_WRONG_STATE through failPending, which sets ERROR.
     */
    public final void selectAndLoadAd() {
        AdState currentState;
        AdState notLoaded;
        synchronized (this.lock) {
            currentState = this.state;
            notLoaded = AdState.NOT_LOADED;
            if (currentState == notLoaded) {
                this.state = AdState.LOADING;
            }
        }

        if (currentState != notLoaded) {
            failPending(new AdError2(ErrorCode.REQUEST_WRONG_STATE,
                    TextBuilders.start("CurrentState: ").append(currentState.name()).toString(), null, null));
            return;
        }

        AdManager adManager = this.config.adManager;
        AdSlot adSlot = this.slot;
        androidx.datastore.preferences.protobuf.i soundState = this.sessionState.getState();
        AdEnvironment environment = adManager.environment;
        // One timestamp serves both the eligibility checks here and the selection, so every
        // candidate is judged against the same instant.
        long now = System.currentTimeMillis();
        AdError2 configHolder = (AdError2) environment.configHolder;
        ConfigSnapshot snapshot;
        // The config snapshot is read under the holder's lock; all later reads use this local
        // copy.
        synchronized (configHolder.first) {
            snapshot = (ConfigSnapshot) configHolder.second;
        }
        AdPool pool = snapshot.pool;
        ChannelConfig channelConfig = (ChannelConfig) environment.channelConfig;
        ArrayList result = new ArrayList<>();
        // Builds one candidate per pool item from its availability, its last-shown time (0 if none
        // is recorded), its weight for this slot and a creative flag.
        for (AdItem unit : (ArrayList<AdItem>) pool.ads) {
            Long lastShownTime = (Long) ((Map) pool.lastShown).get(unit.id);
            long lastShown = lastShownTime != null ? lastShownTime.longValue() : 0L;
            String slotId = (String) adSlot.slotId;
            AdId adId = unit.id;
            Map targetings = (Map) pool.targetings;
            int weight;
            // Weight is 1 when the slot has no targeting list. With a list, it is the first
            // matching entry's weight, or 0 if the item is absent, which the local pick later
            // rejects.
            if (targetings != null && targetings.get(slotId) != null) {
                weight = 0;
                Iterator iterator = ((List) ((Map) pool.targetings).get(slotId)).iterator();
                while (iterator.hasNext()) {
                    AdTargeting targeting = (AdTargeting) iterator.next();
                    if (targeting.adId.equals(adId)) {
                        weight = targeting.weight;
                        break;
                    }
                }
            } else {
                weight = 1;
            }

            AdAvailability availability = AdPool.evaluate(unit, channelConfig);
            String targetSlotId = (String) adSlot.slotId;
            int slotType = adSlot.type;
            int status = availability.status;
            boolean hasCreative;
            // Slot types 1 and 2 need a layout and types 3 and 4 need a video; any other type
            // yields false. A MOVIE item with show mode 1 also needs availability status 4.
            if (!AdSelector.isEligible(unit, now)) {
                hasCreative = false;
            } else if ((unit.contentType != ContentType.MOVIE || unit.showMode != 1 || status == 4)
                    && AdItem.findCreative(unit, targetSlotId) != null) {
                CreativeSet creatives = AdItem.findCreative(unit, targetSlotId);
                if (creatives != null) {
                    int format = slotType - 1;
                    hasCreative = format == 0 || format == 1
                            ? creatives.layout != null
                            : (format == 2 || format == 3) && creatives.video != null;
                } else {
                    hasCreative = false;
                }
            } else {
                hasCreative = false;
            }
            result.add(new AdCandidate(availability, lastShown, weight, hasCreative));
        }

        MediaConfig mediaConfig = snapshot.mediaConfig;
        Result selectionResult;
        if (mediaConfig == null) {
            selectionResult = Result.failure(new AdError2(ErrorCode.EMPTY_MEDIA_CONFIG, "media config is empty", null, null));
        } else {
            // The last group matching both the slot id and the format wins, because the loop does
            // not stop at a match. Types 1–2 map to CUSTOM_LAYOUT and 3–4 to VIDEO_REWARD; any
            // other type throws as soon as one group is checked.
            Iterator iterator = mediaConfig.slots.iterator();
            SlotConfig slotConfig = null;
            while (iterator.hasNext()) {
                SlotConfig group = (SlotConfig) iterator.next();
                List formats = group.formats;
                int format = adSlot.type - 1;
                AdFormat adFormat;
                if (format != 0 && format != 1) {
                    if (format != 2 && format != 3) {
                        throw new RuntimeException();
                    }
                    adFormat = AdFormat.VIDEO_REWARD;
                } else {
                    adFormat = AdFormat.CUSTOM_LAYOUT;
                }
                if (formats.contains(adFormat) && group.slotId.equals((String) adSlot.slotId)) {
                    slotConfig = group;
                }
            }

            if (slotConfig == null) {
                selectionResult = Result.failure(new AdError2(ErrorCode.BAD_SLOT_ID,
                        TextFormat.appendAll(TextBuilders.start("config for slot id "), (String) adSlot.slotId, " is not found"), null, null));
            } else if (adSlot.type != 2 || slotConfig.formatAllowed) {
                selectionResult = Result.success(new AdSelection(adSlot, snapshot.mediaConfig, slotConfig, result, soundState, now));
            } else {
                selectionResult = Result.failure(new AdError2(ErrorCode.SLOT_FORMAT_NOT_ALLOWED, null, null, null));
            }
        }

        if (selectionResult.isSuccess) {
            AdSelection selection = (AdSelection) selectionResult.value;
            MediaConfig selectedConfig = selection.mediaConfig;
            String selectedSlotId = (String) selection.slot.slotId;
            // Finds the slot config again by id alone, taking the first match; its loadRemotely
            // flag chooses between a local pick and a remote load.
            Iterator iterator = selectedConfig.slots.iterator();
            SlotConfig item;
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }
                item = (SlotConfig) iterator.next();
            } while (!item.slotId.equals(selectedSlotId));

            if (item == null) {
                adManager.fail(new AdError2(ErrorCode.AD_CHECK_ERROR_SLOT_CONFIG_NOT_FOUND, null, null, null), this);
                return;
            }

            if (!item.loadRemotely) {
                AdError2 picker = adManager.picker;
                AdSlot selectionSlot = selection.slot;
                Result picked;
                pick: {
                    // Suppression: a random draw below suppressionRate fails with SUPPRESSED, e.g.
                    // a rate of 0.25 suppresses about one request in four.
                    if (!(((Random) picker.third).nextDouble() < selection.slotConfig.suppressionRate)) {
                        ArrayList eligible = new ArrayList<>();
                        // A candidate stays only if it has a creative for the slot's format, is
                        // not expired at selection time, the slot is not excluded, the slot is on
                        // the allow-list when one exists, its weight is above 0, its status is 3
                        // or 4, and it was last shown no later than selection time.
                        for (AdCandidate candidate : (ArrayList<AdCandidate>) selection.candidates) {
                            String candidateSlotId = (String) selectionSlot.slotId;
                            int slotType = selectionSlot.type;
                            long selectedAt = selection.createdAtMs;
                            AdItem ad = candidate.availability.item;
                            if (AdItem.findCreative(ad, candidateSlotId) == null) {
                                continue;
                            }
                            CreativeSet creatives = AdItem.findCreative(ad, candidateSlotId);
                            if (creatives == null) {
                                continue;
                            }
                            int format = slotType - 1;
                            boolean missingCreative = format == 0 || format == 1
                                    ? creatives.layout == null
                                    : format != 2 && format != 3 || creatives.video == null;
                            if (missingCreative || ad.expiresAtMs < selectedAt) {
                                continue;
                            }
                            List excluded = ad.excludedSlots;
                            if (excluded != null && excluded.contains(candidateSlotId)) {
                                continue;
                            }
                            List allowed = ad.allowedSlots;
                            if (allowed != null && !allowed.contains(candidateSlotId) || candidate.weight <= 0) {
                                continue;
                            }
                            int status = candidate.availability.status;
                            if (status != 4 && status != 3 || candidate.lastShownMs > selectedAt) {
                                continue;
                            }
                            eligible.add(candidate);
                        }

                        // Weighted random pick; candidates without a cached ad are dropped and the pick repeats.
                        while (!eligible.isEmpty()) {
                            // bounds holds running weight totals: weights 2, 3, 5 give bounds 0,
                            // 2, 5 and total 10. A point of 6.0 fails the first two ranges and
                            // lands on the last index, while 3.0 falls in [2, 5) and picks index
                            // 1.
                            double[] bounds = new double[eligible.size()];
                            double total = 0.0;
                            int count = 0;
                            for (AdCandidate candidate : (ArrayList<AdCandidate>) eligible) {
                                bounds[count] = total;
                                total += (double) candidate.weight;
                                count++;
                            }
                            double point = ((Random) picker.third).nextDouble() * total;
                            int index = 0;
                            while (true) {
                                int last = count - 1;
                                // The last index takes any point not matched earlier, so the scan
                                // never reads past the array.
                                if (index >= last) {
                                    index = last;
                                    break;
                                }
                                if (bounds[index] <= point && point < bounds[index + 1]) {
                                    break;
                                }
                                index++;
                            }
                            // The chosen candidate is removed before the cache lookup, so a miss
                            // repeats the draw among the rest until the list is empty.
                            AdCandidate chosen = (AdCandidate) eligible.remove(index);
                            CachedAd cachedAd = ((AdCache) picker.second).find(chosen.availability.item);
                            if (cachedAd != null) {
                                picked = Result.success(cachedAd);
                                break pick;
                            }
                        }

                        // With no cached ad, the shared task's last error is taken and cleared
                        // under its lock; if none was stored, NO_CACHED_AD is used.
                        SharedTask task = (SharedTask) picker.fourth;
                        AdError2 lastError;
                        synchronized (task.lock) {
                            lastError = (AdError2) task.lastError;
                            task.lastError = null;
                        }
                        picked = Result.failure(lastError == null ? new AdError2(ErrorCode.NO_CACHED_AD, null, null, null) : lastError);
                    } else {
                        picked = Result.failure(new AdError2(ErrorCode.SUPPRESSED, null, null, null));
                    }
                }

                if (picked.isSuccess) {
                    CachedAd cachedAd = (CachedAd) picked.value;
                    // A successful pick is posted to the manager's handler for showing; any
                    // failure goes to adManager.fail.
                    adManager.handler.post(new ShowRunnable(adManager, cachedAd, selection, this, 1));
                    return;
                }
                adManager.fail((AdError2) picked.error, this);
                return;
            }

            // Remote path: config loading runs on a new thread, with a callback bound to the
            // manager, this session and the selection.
            ComponentProvider provider = adManager.componentProvider;
            SharedTask callback = new SharedTask(adManager, this, selection, 10);
            new Thread(new ConfigLoadRunnable(provider, selection, callback, 12)).start();
            return;
        }
        adManager.fail((AdError2) selectionResult.error, this);
    }

    /**
     * Captures position and revenue on the calling thread, posts a prepare step to the reporter,
     * then starts a FetchRunnable thread with those values. With no loaded ad or no reporter it
     * reports SHOW_DATA_MISSING, which sets ERROR.
     */
    public final void showFullscreen() {
        int positionMs = getPositionMs();
        double currentRevenue = revenue;
        LoadedAd loadedAd = (LoadedAd) request.get();
        EventReporter reporter = this.reporter;
        if (loadedAd != null && reporter != null) {
            reporter.handler.post(new PrepareRunnable(reporter, 1));
            new Thread(new FetchRunnable(this, reporter, loadedAd, positionMs, currentRevenue)).start();
            return;
        }
        this.reportError(positionMs, new AdError2(ErrorCode.SHOW_DATA_MISSING, null, null, null));
    }

    /**
     * Only a LOADED session posts the show step to the main thread; any other state reports
     * SHOW_WRONG_STATE at position 0.
     */
    public final void show() {
        if (getState() != AdState.LOADED) {
            reportError(0, new AdError2(ErrorCode.SHOW_WRONG_STATE, null, null, null));
            return;
        }
        this.mainHandler.post(new AdSessionRunnable(this, 0));
    }

    /**
     * Replaces the session state: the negated result read from the current state picks mode 2 or
     * 3, and the other fields are kept. The new state then goes to the player of each live session
     * in the source's list.
     */
    public final void onConnectivityChanged() {
        ConfigSource source = this.sessionState;
        boolean nextMuted = !source.getState().a();
        androidx.datastore.preferences.protobuf.i updated;
        ArrayList sessions;
        synchronized (source.lock) {
            androidx.datastore.preferences.protobuf.i current = (androidx.datastore.preferences.protobuf.i) source.primary;
            int mode = nextMuted ? 2 : 3;
            updated = new androidx.datastore.preferences.protobuf.i(mode, current.b, current.c, (DeviceInfo) current.d);
            source.primary = updated;
            sessions = ((WeakReferenceList) source.secondary).getLiveObjects();
        }

        // Players are updated after the lock is released; sessions without a player are skipped.
        for (AdSession2 session : (ArrayList<AdSession2>) sessions) {
            boolean muted = updated.a();
            CreativeView sessionPlayer = session.player;
            if (sessionPlayer != null) {
                sessionPlayer.setMuted(muted);
            }
        }
    }
}
