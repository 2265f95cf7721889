/*
 * Runs on the download manager after a ResourceDownload ends: it updates each waiting
 * PendingRequest and then lets the manager refill the freed slot. Kind 0 follows a committed
 * download, and the resource just leaves each waiter's inFlight list. Any other kind follows a
 * cancelled or incomplete download. The resource then goes back to the end of each waiter's
 * pendingHosts, and a waiter that had already left its queue is put back at the front of the queue
 * for its priority.
 */
package app.download;

import app.queue.RetryQueue;

import app.model.VideoAd;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class QueueUpdate implements Runnable {
    public final int kind;
    public final DownloadManager manager;
    public final ResourceDownload download;

    public QueueUpdate(DownloadManager downloadManager, ResourceDownload resourceDownload, int i) {
        this.kind = i;
        this.manager = downloadManager;
        this.download = resourceDownload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ResourceDownload download = this.download;
                Iterator it = download.waiters.iterator();
                while (it.hasNext()) {
                    ArrayList arrayList = ((PendingRequest) it.next()).inFlight;
                    VideoAd videoAd = download.resourceKey;
                    arrayList.remove(videoAd);
                }
                // Passing the download makes startNextDownloads remove it from activeDownloads
                // before choosing the next one.
                this.manager.startNextDownloads(download);
                return;
            default:
                ResourceDownload download2 = this.download;
                DownloadManager manager = this.manager;
                Iterator it2 = download2.waiters.iterator();
                RetryQueue requesterPriority = null;
                while (it2.hasNext()) {
                    PendingRequest pendingRequest = (PendingRequest) it2.next();
                    // A request without pending hosts has left its queue, so it goes back to the front
                    if (pendingRequest.pendingHosts.isEmpty()) {
                        int priorityHandle = pendingRequest.request.priority;
                        // Code 1 (DEFAULT) selects the low queue, 2 (LOADED) the normal queue and
                        // 3 (PLAYING) the high queue; 0 or any other value ends in a thrown
                        // exception.
                        if (priorityHandle == 0) {
                            throw null;
                        }
                        int i = priorityHandle - 1;
                        if (i != 0) {
                            if (i != 1) {
                                if (i != 2) {
                                    String priorityName;
                                    switch (priorityHandle) {
                                        case 1:
                                            priorityName = "DEFAULT";
                                            break;
                                        case 2:
                                            priorityName = "LOADED";
                                            break;
                                        case 3:
                                            priorityName = "PLAYING";
                                            break;
                                        default:
                                            throw null;
                                    }
                                    throw new RuntimeException("Unknown DownloadRequesterPriority: ".concat(priorityName));
                                }
                                requesterPriority = manager.highPriorityQueue;
                            } else {
                                requesterPriority = manager.normalQueue;
                            }
                        } else {
                            requesterPriority = manager.lowPriorityQueue;
                        }
                        ((ArrayDeque) requesterPriority.queue).addFirst(pendingRequest);
                    }
                    ArrayList arrayList2 = pendingRequest.inFlight;
                    VideoAd videoAd2 = download2.resourceKey;
                    arrayList2.remove(videoAd2);
                    // The resource is appended at the end, so the request tries its other pending
                    // resources first; for example, pendingHosts [c] and resource a give [c, a].
                    pendingRequest.pendingHosts.addLast(videoAd2);
                }
                manager.startNextDownloads(download2);
                return;
        }
    }
}
