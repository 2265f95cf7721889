/*
 * Schedules downloads of auxiliary ad resources from three RetryQueues of different priority,
 * keeping at most maxConcurrent downloads active. createTask turns a requester into a
 * PendingRequest that callers add to a queue. drainQueue and startNextDownloads then take the next
 * uncached resource from the highest non-empty queue and either attach the request to a running
 * download of that resource or start a new ResourceDownload. When nothing is active and every
 * queue is empty, scheduling stops and a delayed CallbackTask is posted to retry deferred
 * requests. State is shared with CallbackTask, DeferredStart, QueueUpdate and ResourceDownload
 * through public fields.
 */
package app.download;

import app.error.AdError2;

import app.storage.ErrorCode;

import app.queue.RetryQueue;

import app.model.AdItem;
import app.model.VideoAd;

import app.request.AdContentHolder;

import ads.CreativeType;

import app.time.Clock;

import app.channel.ChannelConfig;

import app.media.MediaUtils;

import app.analytics.AnalyticsTracker;

import app.cache.CacheEntry;

import app.env.AdEnvironment;

import app.net.RangeDownloadTask;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DownloadManager {
    public final ArrayList activeDownloads;
    public final ChannelConfig cacheFactory;
    public final Clock client;
    /**
     * Not set by the constructor, yet startNextDownloads and ResourceDownload post to it, so it
     * must be assigned before any download is scheduled.
     */
    public Handler handler;
    /**
     * True while scheduling rounds run. startNextDownloads sets it false when no download is
     * active and every queue is empty; drainQueue or a kind 0 CallbackTask sets it true again and
     * restarts scheduling.
     */
    public boolean idle;
    public final RetryQueue lowPriorityQueue;
    public final RetryQueue normalQueue;
    public final RetryQueue highPriorityQueue;
    public final int maxConcurrent;
    public final MediaUtils reporter;
    /**
     * Identity token of the latest delayed wake-up. A kind 0 CallbackTask acts only while its
     * token is still this object, so clearing or replacing it cancels older wake-ups.
     */
    public Object pendingToken;
    public final HandlerThread thread = new HandlerThread("AuxiliaryResourceCacheDownloadManager");

    public DownloadManager(Clock clock, ChannelConfig channelConfig, MediaUtils reporter) {
        this.client = clock;
        this.cacheFactory = channelConfig;
        this.reporter = reporter;
        this.maxConcurrent = 3;
        this.pendingToken = null;
        this.idle = false;
        this.activeDownloads = new ArrayList();
        // Each queue gets its own long constant, falling with priority: 30000 for low, 3000 for
        // normal, 500 for high. When scheduling stops, the chosen queue's nextDelay supplies the
        // postDelayed delay.
        this.lowPriorityQueue = new RetryQueue(30000L);
        this.normalQueue = new RetryQueue(3000L);
        this.highPriorityQueue = new RetryQueue(500L);
    }

    /**
     * Returns null when the holder has no target item or when filtering leaves no resource, so
     * callers must skip queuing on null. For example, a MOVIE item with resources [movie, image],
     * where movie is primary, yields a task for [image] only; a non-MOVIE item keeps all its
     * resources.
     */
    public static PendingRequest createTask(DownloadManager manager, AdContentHolder adContentHolder) {
        AdItem targetItem = adContentHolder.targetItem();
        if (targetItem == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) targetItem.resources).iterator();
        while (it.hasNext()) {
            VideoAd videoAd = (VideoAd) it.next();
            // The movie of a movie ad is not an auxiliary resource
            if (!videoAd.equals(targetItem.primaryResource) || targetItem.creativeType != CreativeType.MOVIE) {
                arrayList.add(videoAd);
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new PendingRequest(adContentHolder, manager.cacheFactory, arrayList, manager.client);
    }

    /**
     * Called after a request is queued; it first clears pendingToken so that any scheduled wake-up
     * does nothing. If scheduling is running and the high priority queue has work, every active
     * download without a priority 3 waiter is cancelled to free slots for it. If scheduling has
     * stopped, it restarts as a wake-up would. If scheduling is running with no high priority
     * work, the request waits for the next startNextDownloads call.
     */
    public static void drainQueue(DownloadManager downloadManager) {
        downloadManager.pendingToken = null;
        if (downloadManager.idle && !((ArrayDeque) downloadManager.highPriorityQueue.queue).isEmpty()) {
            // Cancel the downloads that no playing requester waits for
            Iterator it = downloadManager.activeDownloads.iterator();
            while (it.hasNext()) {
                ResourceDownload download = (ResourceDownload) it.next();
                Iterator it2 = download.waiters.iterator();
                boolean neededForPlaying = false;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (((PendingRequest) it2.next()).request.priority == 3) {
                        neededForPlaying = true;
                        break;
                    }
                }
                if (!neededForPlaying) {
                    AdEnvironment call;
                    // finishing marks a download already being torn down, so cancel is requested
                    // at most once per download. The call is taken under the lock but cancelled
                    // outside it.
                    synchronized (download.lock) {
                        if (download.finishing) {
                            call = null;
                        } else {
                            call = download.downloadCall;
                            download.finishing = true;
                        }
                    }
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
        } else if (!downloadManager.idle) {
            downloadManager.idle = true;
            downloadManager.lowPriorityQueue.requeueDeferred();
            downloadManager.normalQueue.requeueDeferred();
            downloadManager.highPriorityQueue.requeueDeferred();
            downloadManager.startNextDownloads(null);
        }
    }

    /**
     * Called with the download that just ended, or null, to fill free slots up to maxConcurrent.
     * Each round peeks at the first request of the highest non-empty queue and takes its next
     * uncached resource. The request stays at the front while it yields resources, so one request
     * can fill several slots in a row; it is removed once it yields none.
     */
    public final void startNextDownloads(ResourceDownload resourceDownload) {
        RetryQueue invalidate;
        if (resourceDownload != null) {
            this.activeDownloads.remove(resourceDownload);
        }
        nextRequest:
        while (this.activeDownloads.size() < this.maxConcurrent) {
            AdError2 preparationError = null;
            if (!((ArrayDeque) this.highPriorityQueue.queue).isEmpty()) {
                invalidate = this.highPriorityQueue;
            } else if (!((ArrayDeque) this.normalQueue.queue).isEmpty()) {
                invalidate = this.normalQueue;
            } else if (!((ArrayDeque) this.lowPriorityQueue.queue).isEmpty()) {
                invalidate = this.lowPriorityQueue;
            } else {
                invalidate = null;
            }
            if (invalidate != null) {
                PendingRequest pendingRequest = (PendingRequest) ((ArrayDeque) invalidate.queue).peekFirst();
                // Take the next host whose resource is not cached yet
                VideoAd videoAd = null;
                // An inactive request gives up none of its hosts, leaves videoAd null and is
                // dropped from its queue below.
                if (pendingRequest.request.isActive()) {
                    while (!pendingRequest.pendingHosts.isEmpty()) {
                        VideoAd candidate = (VideoAd) pendingRequest.pendingHosts.pollFirst();
                        // Resources whose cache entry is already complete are discarded without a
                        // download. For example, hosts [a, b] with a complete yield b and leave
                        // the deque empty.
                        if (!pendingRequest.cacheFactory.entryFor(candidate).isComplete()) {
                            videoAd = candidate;
                            pendingRequest.inFlight.add(videoAd);
                            break;
                        }
                    }
                }
                if (videoAd != null) {
                    Iterator it = this.activeDownloads.iterator();
                    while (it.hasNext()) {
                        ResourceDownload running = (ResourceDownload) it.next();
                        // Only one download runs per resource. A later request for the same
                        // resource joins the running download's waiters, and the loop goes on
                        // without using a slot.
                        if (running.resourceKey.equals(videoAd)) {
                            running.waiters.add(pendingRequest);
                            continue nextRequest;
                        }
                    }
                    VideoAd key = videoAd;
                    CacheEntry source = this.cacheFactory.entryFor(key);
                    ResourceDownload download = new ResourceDownload(key, source, pendingRequest, this.reporter, this);
                    synchronized (download.lock) {
                        if (download.downloadCall != null) {
                            preparationError = new AdError2(ErrorCode.AUXILIARY_RESOURCE_CACHE_DOWNLOADER_START_TWICE, null, null, null);
                        }
                    }
                    if (preparationError != null) {
                        download.finish(preparationError);
                    } else {
                        // The size reported by the cache entry becomes expectedLength and the
                        // range task's argument. It is stored under the lock before posting, so
                        // listener callbacks can compare server values against it.
                        AnalyticsTracker sizeResult = source.cachedSize();
                        if (!sizeResult.active) {
                            download.finish((AdError2) sizeResult.holder);
                        } else {
                            int expectedLength = (Integer) sizeResult.owner;
                            AdEnvironment downloader = new AdEnvironment(key, download, download.fileStore);
                            synchronized (download.lock) {
                                download.downloadCall = downloader;
                                download.expectedLength = expectedLength;
                            }
                            ((Handler) downloader.handler).post(new RangeDownloadTask(downloader, expectedLength, 0));
                        }
                    }
                    // The download is added even when finish was already called above, so it holds
                    // a slot until removed from activeDownloads.
                    this.activeDownloads.add(download);
                } else {
                    ((ArrayDeque) invalidate.queue).pollFirst();
                }
            } else if (this.activeDownloads.size() == 0) {
                // With nothing active and every queue empty, scheduling stops. Only the highest
                // priority queue that has deferred requests sets the wake-up delay; with none
                // deferred, no wake-up is posted.
                this.idle = false;
                // Wake up again once the deferred requests may be retried
                if (!((HashSet) this.highPriorityQueue.deferred).isEmpty()) {
                    long delay = this.highPriorityQueue.nextDelay();
                    // A new Object per schedule serves as the identity token that kind 0
                    // CallbackTask compares.
                    Object token = new Object();
                    this.pendingToken = token;
                    this.handler.postDelayed(new CallbackTask(0, this, token), delay);
                    return;
                } else if (!((HashSet) this.normalQueue.deferred).isEmpty()) {
                    long delay2 = this.normalQueue.nextDelay();
                    Object token2 = new Object();
                    this.pendingToken = token2;
                    this.handler.postDelayed(new CallbackTask(0, this, token2), delay2);
                    return;
                } else if (!((HashSet) this.lowPriorityQueue.deferred).isEmpty()) {
                    long delay3 = this.lowPriorityQueue.nextDelay();
                    Object token3 = new Object();
                    this.pendingToken = token3;
                    this.handler.postDelayed(new CallbackTask(0, this, token3), delay3);
                    return;
                } else {
                    return;
                }
            } else {
                // Queues are empty but downloads still run; each ending download calls this method
                // again through QueueUpdate.
                return;
            }
        }
    }
}
