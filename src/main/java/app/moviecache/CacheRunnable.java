/*
 * Runs deferred manager work: type 0 calls retryAndPreempt, and any other type clears the pending
 * backoff token and reruns scheduleDownloads, which is what attachCallback posts as type 1.
 */
package app.moviecache;

public final class CacheRunnable implements Runnable {
    public final int type;
    public final DownloadManager manager;

    public CacheRunnable(DownloadManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DownloadManager.retryAndPreempt(this.manager);
                return;
            default: {
                DownloadManager manager = this.manager;
                manager.delayToken = null;
                manager.scheduleDownloads();
                return;
            }
        }
    }
}
