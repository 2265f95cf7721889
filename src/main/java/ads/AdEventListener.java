/*
 * Connects an ad overlay and its playback events to an AdController. Most callbacks forward to the
 * controller; several read the playback position first and post a report task to the reporter's
 * handler, skipping the report when there is no reporter. The kind passed at construction decides
 * how onTrackingEvent behaves. Kind 1 treats the event as an impression: it checks that the
 * controller is LOADED, evicts the shown ad from the cache and starts the ad loader at most once.
 * Any other kind fires the tracking URL and the beacons whose type matches the event.
 */
package ads;

import adevents.AdEventCallback;
import adview.AdOverlayCallbacks;
import app.ad.view.CreativeView;
import app.storage.AdLoader;
import app.storage.CacheFileStore;
import app.storage.ErrorCode;
import app.storage.EventReporter;
import app.storage.EventRunnable;
import app.storage.LoaderTask;
import app.storage.PlaybackTask;
import cache.AdCache;
import cache.AdCacheSnapshot;
import cache.CacheListener;
import common.AdError;
import config.AdConfig;
import data.Group;
import dispatch.TaskDispatcher;
import meta.CacheMetadata;
import model.AdId;
import model.AdItem;
import navigation.FragmentNavigator;
import observe.Registry;
import queue.TaskQueue;
import support.Logger;
import tracking.Beacon;
import tracking.EventType;
import tracking.TrackingEvent;
import worker.QueuedTask;
import worker.Worker;
import worker.WorkerRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdEventListener implements AdOverlayCallbacks, AdEventCallback {
    public final int kind;
    public final AdController controller;

    /**
     * The kind is fixed for the listener's lifetime, so one instance always handles tracking
     * events in the same mode.
     */
    public AdEventListener(AdController adController, int i) {
        this.kind = i;
        this.controller = adController;
    }

    @Override
    public final void close() {
        AdController adController = this.controller;
        // The position is read before close so the posted report carries the position at the
        // moment of closing, together with the current revenue and code 4.
        int position = adController.getPositionMs();
        adController.close(position);
        EventReporter eventReporter = adController.reporter;
        if (eventReporter != null) {
            eventReporter.handler.post(new EventRunnable(eventReporter, position, adController.revenue, 4));
        }
    }

    @Override
    public final void destroy() {
        CreativeView creativeView = this.controller.player;
        if (creativeView != null) {
            creativeView.release();
        }
    }

    @Override
    public final void dismiss() {
        this.controller.onConnectivityChanged();
    }

    @Override
    public final void enterFullscreen() {
        AdController adController = this.controller;
        // Calling getClass() throws NullPointerException when settings is null, so a missing
        // configuration fails here before the warning is logged; the warning is logged on every
        // call.
        adController.config.settings.getClass();
        Logger.warn("PLAY_IN_FULLSCREEN feature is currently not supported (AdController).");
        adController.showFullscreen();
    }

    @Override
    public final void load(String url) {
        this.controller.openUrl(url);
    }

    @Override
    public final void pause() {
        AdController adController = this.controller;
        // The position is captured before the player is touched, and the PlaybackTask is posted
        // with flag true, that position and the current revenue.
        int position = adController.getPositionMs();
        CreativeView creativeView = adController.player;
        if (creativeView != null) {
            creativeView.resume();
        }
        EventReporter eventReporter = adController.reporter;
        if (eventReporter != null) {
            eventReporter.handler.post(new PlaybackTask(eventReporter, true, position, adController.revenue));
        }
    }

    @Override
    public final void resume() {
        this.controller.showFullscreen();
    }

    @Override
    public final void sendEvent(AdError adError) {
        AdController adController = this.controller;
        // Errors from the overlay are reported at the current playback position, unlike the
        // impression errors below, which are reported at 0.
        adController.reportError(adController.getPositionMs(), adError);
    }

    @Override
    public final void onTrackingEvent(long positionMs, EventType eventType) {
        switch (this.kind) {
            case 1: {
                AdController adController = this.controller;
                AdState state;
                // The state is copied under stateLock so the check below uses one consistent
                // value, even if another thread changes the state right after.
                synchronized (adController.stateLock) {
                    state = adController.state;
                }
                AdError adError = null;
                if (state != AdState.LOADED) {
                    adError = new AdError(ErrorCode.INVALID_STATE, FragmentNavigator.newBuilder("CurrentState: ").append(state.name()).toString(), null, null);
                } else {
                    AdConfig adConfig = (AdConfig) adController.request.get();
                    if (adConfig != null) {
                        EventReporter eventReporter = adController.reporter;
                        if (eventReporter != null) {
                            // The impression report, with code 6, is posted before the cache is
                            // changed, so it is sent even if the eviction below throws.
                            eventReporter.handler.post(new EventRunnable(eventReporter, positionMs, adController.revenue, 6));
                        }
                        // drop the shown ad from the cache
                        AdCache adCache = adController.config.adCache;
                        AdItem adItem = adConfig.item;
                        adCache.getClass();
                        Collection collection = Collections.singletonList(adItem.id);
                        ArrayList removed = new ArrayList<>();
                        AdError store = adCache.store;
                        AdCacheSnapshot previous;
                        CacheMetadata metadata;
                        AdCacheSnapshot updated;
                        ArrayList listeners;
                        // The whole swap runs under store.lock: the item list and index are
                        // copied, the matching items are removed from the copies, and a new
                        // snapshot replaces the old one, so readers holding the previous snapshot
                        // never see it change.
                        synchronized (store.lock) {
                            previous = (AdCacheSnapshot) store.value;
                            ArrayList items = (ArrayList) previous.entries.items;
                            ArrayList remaining = new ArrayList<>(items);
                            Map index = (Map) previous.entries.index;
                            HashMap map = new HashMap<>(index);
                            removed.clear();
                            // Every cached item whose id equals the shown ad's id is collected, so
                            // duplicate entries with that id are all removed; with no match the
                            // snapshot is still rebuilt with a fresh timestamp.
                            for (AdItem cached : (ArrayList<AdItem>) remaining) {
                                if (collection.contains(cached.id)) {
                                    removed.add(cached);
                                }
                            }
                            remaining.removeAll(removed);
                            for (AdId adId : (Collection<AdId>) collection) {
                                map.remove(adId);
                            }
                            Map extras = (Map) previous.entries.extras;
                            // The extras map is passed on from the previous snapshot rather than
                            // copied, so both snapshots share it.
                            Group entries = new Group(remaining, map, extras, 5);
                            metadata = previous.metadata;
                            adCache.clock.getClass();
                            long currentTimeMillis = System.currentTimeMillis();
                            updated = new AdCacheSnapshot(entries, metadata, currentTimeMillis);
                            store.value = updated;
                            ((Registry) store.publisher).publish(updated);
                            listeners = ((Registry) store.listeners).snapshot();
                        }
                        if (previous.metadata != metadata && metadata != null) {
                            for (CacheListener listener : (ArrayList<CacheListener>) listeners) {
                                listener.onCacheUpdated(updated);
                            }
                        }
                        // The response files are deleted after the lock is released, one per
                        // removed item, named after the item with ".response.json" appended.
                        for (AdItem removedItem : (ArrayList<AdItem>) removed) {
                            CacheFileStore fileStore = adCache.fileStore;
                            fileStore.getClass();
                            fileStore.delete(removedItem.name + ".response.json");
                        }
                        // start the loader once
                        AdLoader adLoader = adController.config.loader;
                        Object lock = adLoader.lock;
                        // Checking and setting started under the loader's lock lets only the first
                        // impression enqueue a loader task; later calls return here, which also
                        // skips the error report, as adError is still null on this path.
                        synchronized (lock) {
                            if (adLoader.started) {
                                return;
                            }
                            adLoader.started = true;
                        }
                        TaskDispatcher dispatcher = adLoader.dispatcher;
                        LoaderTask loaderTask = new LoaderTask(adLoader.client, adLoader.requestBuilder, adLoader.parser, adLoader.adCache, adLoader.scheduler, adLoader.taskQueue, adLoader.logger, 3, adLoader);
                        TaskQueue taskQueue = (TaskQueue) dispatcher.queue;
                        taskQueue.getClass();
                        Logger logger = (Logger) taskQueue.logger;
                        QueuedTask queuedTask = new QueuedTask(loaderTask, logger);
                        // The task is added to the pending list under the queue's lock, and only
                        // afterwards is each worker woken, so a woken worker can find the new
                        // task.
                        synchronized (taskQueue.lock) {
                            ((ArrayList) taskQueue.pending).add(queuedTask);
                        }
                        // Each worker gets a WorkerRunnable posted on its own handler, so the
                        // workers pick up the queue on their own threads.
                        for (Worker worker : (ArrayList<Worker>) dispatcher.workers) {
                            worker.handler.post(new WorkerRunnable(worker, 0));
                        }
                    } else {
                        adError = new AdError(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION, null, null, null);
                    }
                }
                if (adError != null) {
                    // Impression errors are reported with position 0, not the event's position.
                    adController.reportError(0, adError);
                }
                break;
            }
            default: {
                AdController adController = this.controller;
                EventReporter eventReporter = adController.reporter;
                if (eventReporter != null) {
                    double revenue = adController.revenue;
                    AdConfig adConfig = eventReporter.adConfig;
                    List trackingEvents = adConfig.item.trackingEvents;
                    // Only the first tracking event whose type equals the event type is used; a
                    // null list means no tracking URL is fired.
                    TrackingEvent matchingEvent = null;
                    if (trackingEvents != null) {
                        for (TrackingEvent trackingEvent : (List<TrackingEvent>) trackingEvents) {
                            if (eventType.equals(trackingEvent.type)) {
                                matchingEvent = trackingEvent;
                                break;
                            }
                        }
                    }
                    if (matchingEvent != null) {
                        eventReporter.track(matchingEvent.url, positionMs, revenue, eventType, null);
                    }
                    AdItem adItem = adConfig.item;
                    List beacons;
                    // Unlike tracking events, every beacon with a matching type is sent, and a
                    // null beacon list is treated as empty.
                    if (adItem.beacons == null) {
                        beacons = Collections.emptyList();
                    } else {
                        ArrayList matching = new ArrayList<>();
                        for (Beacon beacon : (List<Beacon>) adItem.beacons) {
                            if (eventType.equals(beacon.type)) {
                                matching.add(beacon);
                            }
                        }
                        beacons = matching;
                    }
                    for (Beacon beacon : (List<Beacon>) beacons) {
                        eventReporter.beaconSender.send(beacon.url);
                    }
                }
                break;
            }
        }
    }
}
