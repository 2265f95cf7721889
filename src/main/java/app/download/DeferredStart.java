/*
 * Turns an ad config into a queued auxiliary resource request for the download manager. Kind 0
 * wraps the config as a priority 2 requester in the normal queue, and any other kind wraps it as
 * priority 3 in the high priority queue. When createTask returns null, because there is no target
 * item or no auxiliary resource, nothing is queued.
 */
package app.download;

import app.request.AdContentHolder;

import app.config.AdConfig;

import java.util.ArrayDeque;

public final class DeferredStart implements Runnable {
    public final int kind;
    public final DownloadManager manager;
    public final AdConfig request;

    public DeferredStart(DownloadManager downloadManager, AdConfig adConfig, int i) {
        this.kind = i;
        this.manager = downloadManager;
        this.request = adConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AdContentHolder normalRequester = new AdContentHolder(null, this.request, 2);
                DownloadManager manager = this.manager;
                PendingRequest createTask = DownloadManager.createTask(manager, normalRequester);
                if (createTask != null) {
                    ((ArrayDeque) manager.normalQueue.queue).addLast(createTask);
                    DownloadManager.drainQueue(manager);
                    return;
                }
                return;
            default:
                AdContentHolder playingRequester = new AdContentHolder(null, this.request, 3);
                DownloadManager manager2 = this.manager;
                PendingRequest createTask2 = DownloadManager.createTask(manager2, playingRequester);
                if (createTask2 != null) {
                    ((ArrayDeque) manager2.highPriorityQueue.queue).addLast(createTask2);
                    DownloadManager.drainQueue(manager2);
                    return;
                }
                return;
        }
    }
}
