/*
 * Coordinates movie resource downloads. Each VideoAd maps to one ResourceDownload that any number
 * of callbacks join through attachCallback. scheduleDownloads runs at most maxConcurrent of them
 * at once, choosing idle ones by the top priority of their active callbacks. Downloads report back
 * by posting tasks to this manager's handler. When nothing is running, failed downloads get one
 * delayed retry with per-priority exponential backoff, and retryAndPreempt resets failed downloads
 * and cancels lower-priority running work for a waiting priority-3 download.
 */
package app.moviecache;

import util.Logger;

import app.analytics.AnalyticsTracker;

import holder.AdContentHolder;

import error.AdError2;

import ads.CreativeType;

import app.storage.AdTypeResolver;

import ad.AdItem;
import ad.AdLimit;
import ad.VideoAd;

import cache.AdBundle;
import cache.CacheEntry;
import cache.LoadListener;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.MediaUtils;

import app.download.CallbackTask;

import environment.AdEnvironment;

import loader.DownloadTask;

import channel.ChannelConfig;

public final class DownloadManager implements LoadListener {
    /**
     * Downloads started by scheduleDownloads; once it holds maxConcurrent entries, no more are
     * started.
     */
    public final ArrayList activeDownloads;
    /**
     * Every known download, one per VideoAd key; scheduleDownloads replaces it with a copy that
     * drops downloads lacking active callbacks.
     */
    public ArrayList allDownloads;
    public final ChannelConfig cacheStore;
    /**
     * Token of the newest delayed retry posted by scheduleDownloads; both CacheRunnable paths and
     * retryAndPreempt reset it to null.
     */
    public Object delayToken = null;
    public final MediaUtils dataSource;
    /**
     * Given to each new ResourceDownload as its downloadPriority and from there used as the
     * DownloadTask limit; applyConfig changes it only for downloads created afterwards.
     */
    public int downloadRateLimit;
    public final HandlerThread downloadThread = new HandlerThread("MovieResourceCacheDownloadManager");
    /**
     * Must be non-null before attachCallback restarts a paused download or scheduleDownloads posts
     * a delayed retry.
     */
    public Handler handler;
    public final int maxConcurrent;

    public DownloadManager(ChannelConfig cacheStore2, MediaUtils dataSource2) {
        this.cacheStore = cacheStore2;
        this.dataSource = dataSource2;
        this.maxConcurrent = 2;
        this.allDownloads = new ArrayList();
        this.activeDownloads = new ArrayList();
        this.downloadRateLimit = 250000;
    }

    /**
     * Starts or joins a download for a movie item in mode 1. It returns FALSE for an invalid
     * holder, another type or mode, variant 3, or a complete cache entry, and returns the error
     * when opening fails. A limited variant 2 item is attached only while the stored byte count is
     * below the limit; for example, maxCount 500000 with 600000 bytes stored returns FALSE.
     */
    public static AnalyticsTracker startDownloadIfNeeded(DownloadManager download, AdContentHolder adContentHolder) {
        AdItem adItem = adContentHolder.getItem();
        if (adItem == null || !adContentHolder.isValid()) {
            return AnalyticsTracker.ofValue(Boolean.FALSE);
        }
        if (adItem.type != CreativeType.MOVIE || adItem.mode != 1) {
            return AnalyticsTracker.ofValue(Boolean.FALSE);
        }
        int variant = adItem.variant;
        if (variant == 3) {
            return AnalyticsTracker.ofValue(Boolean.FALSE);
        }
        VideoAd videoAd = adItem.videoAd;
        CacheEntry request = download.cacheStore.entryFor(videoAd);
        if (request.isComplete()) {
            return AnalyticsTracker.ofValue(Boolean.FALSE);
        }
        // When active, the result carries the stored byte count as owner; otherwise it carries an
        // AdError2 as holder.
        AnalyticsTracker lastWrittenOffset = request.open();
        if (!lastWrittenOffset.active) {
            return AnalyticsTracker.forCallback((AdError2) lastWrittenOffset.holder);
        }
        AdLimit adLimit;
        if (adItem.type != CreativeType.MOVIE || variant != 2 || (adLimit = adItem.limit) == null
                || ((Integer) lastWrittenOffset.owner).intValue() < adLimit.maxCount) {
            DirectCallback directCallback = new DirectCallback();
            directCallback.item = adContentHolder;
            return download.attachCallback(videoAd, request, directCallback);
        }
        return AnalyticsTracker.ofValue(Boolean.FALSE);
    }

    /**
     * CacheRunnable type 0 calls this. It finds the first idle download whose callbacks' top
     * priority value is 3 and cancels running downloads whose top value is not 3, freeing slots.
     * It then moves every failed download (state 5) back to idle with a higher retryCount and
     * reschedules.
     */
    public static void retryAndPreempt(DownloadManager download) {
        download.delayToken = null;
        // Only the first qualifying candidate triggers preemption; the break below ends the scan
        // after it.
        for (ResourceDownload candidate : (ArrayList<ResourceDownload>) download.allDownloads) {
            ArrayList callbacks;
            // The list is read under the lock but iterated outside it; this holds up because
            // attachCallback swaps in a new list instead of changing the old one.
            synchronized (candidate.lock) {
                callbacks = candidate.callbacks;
            }
            // highest priority among the still active callbacks
            int highestPriority = 1;
            for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks) {
                if (!callback.isActive()) {
                    continue;
                }
                int priority = callback.getPriority();
                // A callback replaces the current value when its priority sorts later under
                // Logger.ordinal; the value stays 1 when no callback is active.
                if (Logger.ordinal(highestPriority) - Logger.ordinal(priority) < 0) {
                    highestPriority = callback.getPriority();
                }
            }
            if (highestPriority != 3 || !candidate.hasActiveCallbacks() || !candidate.isIdle()) {
                continue;
            }
            // stop running downloads of lower priority
            for (ResourceDownload running : (ArrayList<ResourceDownload>) download.activeDownloads) {
                ArrayList runningCallbacks;
                synchronized (running.lock) {
                    runningCallbacks = running.callbacks;
                }
                int highestPriority2 = 1;
                for (DownloadCallback callback : (ArrayList<DownloadCallback>) runningCallbacks) {
                    if (!callback.isActive()) {
                        continue;
                    }
                    int priority = callback.getPriority();
                    if (Logger.ordinal(highestPriority2) - Logger.ordinal(priority) < 0) {
                        highestPriority2 = callback.getPriority();
                    }
                }
                if (highestPriority2 != 3) {
                    AdEnvironment worker;
                    synchronized (running.lock) {
                        // Only downloads still running (state 2) are cancelled; ones that already
                        // stopped are skipped.
                        if (running.state != 2) {
                            continue;
                        }
                        worker = running.worker;
                    }
                    worker.cancel();
                }
            }
            break;
        }
        // Each failed download goes back to idle, and the higher retryCount doubles its next
        // backoff in scheduleDownloads.
        for (ResourceDownload failed : (ArrayList<ResourceDownload>) download.allDownloads) {
            synchronized (failed.lock) {
                if (failed.state == 5) {
                    failed.state = 1;
                    failed.retryCount++;
                }
            }
        }
        download.scheduleDownloads();
    }

    @Override
    public final void applyConfig(AdBundle config) {
        // Existing downloads keep the value they were built with.
        this.downloadRateLimit = config.config.rateLimit;
    }

    /**
     * Joins newCb to the single download for videoAd, creating it if needed, and returns FALSE if
     * the callback is inactive or the entry is already complete. The callback is always prepared
     * with the current offset. A paused download (state 3) is restarted only if the new callback
     * can read at that offset; otherwise the callback is prepared as released.
     */
    public final AnalyticsTracker attachCallback(VideoAd videoAd, CacheEntry request, DownloadCallback newCb) {
        if (!newCb.isActive() || request.isComplete()) {
            return AnalyticsTracker.ofValue(Boolean.FALSE);
        }
        ResourceDownload existing = null;
        Iterator it = this.allDownloads.iterator();
        while (it.hasNext()) {
            ResourceDownload candidate = (ResourceDownload) it.next();
            // The lookup is linear and uses equals on the VideoAd, so there is one download per
            // key as long as every addition goes through here.
            if (candidate.key.equals(videoAd)) {
                existing = candidate;
                break;
            }
        }
        if (existing == null) {
            AnalyticsTracker lastWrittenOffset = request.open();
            if (!lastWrittenOffset.active) {
                return AnalyticsTracker.forCallback((AdError2) lastWrittenOffset.holder);
            }
            // Starts from the stored byte count so stored data is not fetched again; the current
            // rate limit becomes its downloadPriority.
            existing = new ResourceDownload(videoAd, request, (Integer) lastWrittenOffset.owner, this.dataSource, this, this.downloadRateLimit);
            this.allDownloads.add(existing);
        }
        boolean needsRetry = newCb.needsRetry();
        boolean alreadyPrepared;
        boolean resumable;
        int prevOffset;
        synchronized (existing.lock) {
            // Builds a fresh list without the inactive callbacks and swaps the reference, so
            // readers holding the old list keep a consistent snapshot.
            ArrayList arrayList = new ArrayList();
            for (DownloadCallback callback : (ArrayList<DownloadCallback>) existing.callbacks) {
                if (callback.isActive()) {
                    arrayList.add(callback);
                }
            }
            arrayList.add(newCb);
            existing.callbacks = arrayList;
            // keepAlive only ever turns on: once any joining callback needs a retry, the download
            // runs with limit 0.
            if (!existing.keepAlive && needsRetry) {
                existing.keepAlive = true;
            }
            // State, flag and offset are copied under the lock so that prepare below runs without
            // holding it.
            alreadyPrepared = existing.state == 3;
            resumable = existing.resumable;
            prevOffset = existing.offset;
        }
        // In any state other than paused, the callback just receives the current progress.
        if (!alreadyPrepared) {
            newCb.prepare(prevOffset, resumable, existing.wrapper, false);
        } else if (newCb.canReadAt(prevOffset)) {
            newCb.prepare(prevOffset, resumable, existing.wrapper, false);
            boolean shouldResume = false;
            synchronized (existing.lock) {
                // The state is rechecked because it may have changed since the snapshot, so only
                // one caller flips 3 to 1 and posts the reschedule.
                if (existing.state == 3) {
                    existing.state = 1;
                    shouldResume = true;
                }
            }
            if (shouldResume) {
                DownloadManager owner = existing.manager;
                owner.handler.post(new CacheRunnable(owner, 1));
            }
        } else {
            // The download stays paused and this callback is told it is released.
            newCb.prepare(prevOffset, resumable, existing.wrapper, true);
        }
        return AnalyticsTracker.ofValue(Boolean.TRUE);
    }

    /**
     * Prunes downloads with no active callbacks and fills free slots with the best idle downloads.
     * When nothing is running, it posts one delayed retry covering the failed downloads.
     */
    public final void scheduleDownloads() {
        ArrayList nextList = new ArrayList();
        for (ResourceDownload candidate : (ArrayList<ResourceDownload>) this.allDownloads) {
            if (candidate.hasActiveCallbacks()) {
                nextList.add(candidate);
            }
        }
        this.allDownloads = nextList;
        // Each pass starts at most one download; with maxConcurrent 2 and one running, exactly one
        // more can start.
        while (this.activeDownloads.size() < this.maxConcurrent) {
            // pick the idle download whose callbacks have the highest priority
            ResourceDownload best = null;
            for (ResourceDownload candidate : (ArrayList<ResourceDownload>) this.allDownloads) {
                if (candidate.isIdle()) {
                    if (best != null) {
                        ArrayList candidateCallbacks;
                        synchronized (candidate.lock) {
                            candidateCallbacks = candidate.callbacks;
                        }
                        int pA = 1;
                        for (DownloadCallback callback : (ArrayList<DownloadCallback>) candidateCallbacks) {
                            if (!callback.isActive()) {
                                continue;
                            }
                            int priority = callback.getPriority();
                            if (Logger.ordinal(pA) - Logger.ordinal(priority) < 0) {
                                pA = callback.getPriority();
                            }
                        }
                        ArrayList bestCallbacks;
                        synchronized (best.lock) {
                            bestCallbacks = best.callbacks;
                        }
                        int pBest = 1;
                        for (DownloadCallback callback : (ArrayList<DownloadCallback>) bestCallbacks) {
                            if (!callback.isActive()) {
                                continue;
                            }
                            int priority = callback.getPriority();
                            if (Logger.ordinal(pBest) - Logger.ordinal(priority) < 0) {
                                pBest = callback.getPriority();
                            }
                        }
                        // Only a strictly higher priority replaces best, so on a tie the earliest
                        // download in list order wins.
                        if (Logger.ordinal(pA) - Logger.ordinal(pBest) <= 0) {
                            continue;
                        }
                    }
                    best = candidate;
                }
            }
            if (best == null) {
                break;
            }
            int startOffset;
            boolean keepAlive;
            synchronized (best.lock) {
                // If the pick is no longer idle, the loop searches again without starting it.
                if (best.state != 1) {
                    continue;
                }
                startOffset = best.offset;
                keepAlive = best.keepAlive;
            }
            AdEnvironment requestInfo = new AdEnvironment(best.key, best, best.source);
            synchronized (best.lock) {
                // State 2 and the worker are set before posting, so isIdle stops offering this
                // download and the failure paths can reach the worker to cancel it.
                best.state = 2;
                best.worker = requestInfo;
            }
            // keepAlive downloads pass 0 as the limit; the others pass their downloadPriority.
            int limit = keepAlive ? 0 : best.downloadPriority;
            ((Handler) requestInfo.handler).post(new DownloadTask(requestInfo, startOffset, limit));
            this.activeDownloads.add(best);
        }
        // Failed downloads are considered for a retry only when no download is running, and only
        // those with active callbacks.
        if (this.activeDownloads.isEmpty()) {
            // schedule a retry of failed downloads with a backoff per priority
            long minDelay = Long.MAX_VALUE;
            for (ResourceDownload candidate : (ArrayList<ResourceDownload>) this.allDownloads) {
                if (candidate.hasActiveCallbacks() && candidate.isComplete()) {
                    ArrayList callbacks;
                    int retryCount;
                    synchronized (candidate.lock) {
                        callbacks = candidate.callbacks;
                        retryCount = candidate.retryCount;
                    }
                    int maxP = 1;
                    for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks) {
                        if (!callback.isActive()) {
                            continue;
                        }
                        int priority = callback.getPriority();
                        if (Logger.ordinal(maxP) - Logger.ordinal(priority) < 0) {
                            maxP = callback.getPriority();
                        }
                    }
                    // The mapped value picks the base delay: 1 gives 1000 ms, 2 gives 200 ms, and
                    // 0 or anything else gives 15000 ms.
                    int baseDelay = AdTypeResolver.resolve(maxP);
                    long delay;
                    if (baseDelay != 0) {
                        if (baseDelay == 1) {
                            delay = 1000L;
                        } else if (baseDelay == 2) {
                            delay = 200L;
                        } else {
                            delay = 15000L;
                        }
                    } else {
                        delay = 15000L;
                    }
                    // The delay doubles per retry, capped at 10 shifts: base 1000 with retryCount
                    // 3 gives 8000 ms, and the largest is 15000 << 10 = 15360000 ms. The shortest
                    // delay among the candidates is used.
                    minDelay = Math.min(minDelay, delay << Math.min(retryCount, 10));
                }
            }
            if (minDelay != Long.MAX_VALUE) {
                Object newToken = new Object();
                // Only one token is kept, so each new post replaces the record of the previous
                // one.
                this.delayToken = newToken;
                this.handler.postDelayed(new CallbackTask(4, this, newToken), minDelay);
            }
        }
    }
}
