/*
 * Tracks one resource's download and passes its data on to every interested callback. State 1
 * waits to be started, 2 runs with a worker, 3 is paused because no callback can read at the
 * offset, 4 is finished and 5 is failed. scheduleDownloads moves 1 to 2; the event methods here
 * move it on and post back to the manager's handler. Incoming bytes are appended to the cache
 * entry through a writer that is opened on first need. Mutable fields are accessed under lock,
 * while closing writers and calling callbacks happen outside it.
 */
package app.moviecache;

import error.AdError2;

import app.storage.ErrorCode;

import ad.VideoAd;

import android.os.Handler;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

import release.ReleaseTask;

import cache.AbortListener;
import cache.CacheEntry;

import write.WriteTask;

import app.media.MediaUtils;

import app.support.TaggedWrapper;
import app.download.CallbackTask;

import environment.AdEnvironment;

import loader.DownloadEvents;
import loader.DownloadTask;

import app.file.ErrorCallback;
import app.file.FileStreamWriter;

public final class ResourceDownload implements DownloadEvents, ErrorCallback, AbortListener {
    /**
     * Position of the next incoming byte within the current response; onRangeResponse resets it to
     * the range start.
     */
    public int bytesWritten;
    public ArrayList callbacks;
    public final int downloadPriority;
    /**
     * Set when the current response is the last range or the preload limit is already met; resume
     * then finishes instead of fetching more.
     */
    public boolean finishing;
    public final VideoAd key;
    /**
     * When true, DownloadTask gets limit 0 instead of downloadPriority; attachCallback sets it and
     * nothing here clears it.
     */
    public boolean keepAlive;
    public final Object lock = new Object();
    public final DownloadManager manager;
    /**
     * Number of bytes already stored in the cache entry; each new fetch starts here.
     */
    public int offset;
    /**
     * True once the entry is complete; passed to each callback's prepare.
     */
    public boolean resumable;
    public int retryCount;
    public final CacheEntry request;
    /**
     * Opened on the first new bytes and dropped whenever the download finishes, pauses, fails or
     * is cancelled.
     */
    public FileStreamWriter sink = null;
    public final MediaUtils source;
    public int state;
    public final TaggedWrapper wrapper;
    /**
     * The in-flight request, non-null only while fetching; the failure paths cancel it.
     */
    public AdEnvironment worker = null;

    public ResourceDownload(VideoAd videoAd, CacheEntry request2, int startOffset, MediaUtils source2, DownloadManager download, int downloadPriority2) {
        this.key = videoAd;
        this.request = request2;
        this.source = source2;
        this.manager = download;
        this.downloadPriority = downloadPriority2;
        this.callbacks = new ArrayList();
        this.finishing = false;
        this.retryCount = 0;
        this.keepAlive = false;
        this.offset = startOffset;
        // An already complete entry starts in state 4, which hasActiveCallbacks treats as having
        // none, so scheduleDownloads drops it.
        boolean isComplete = request2.isComplete();
        this.resumable = isComplete;
        this.state = isComplete ? 4 : 1;
        this.wrapper = new TaggedWrapper(this, 10);
    }

    /**
     * Returns a running download to idle so the scheduler can restart it from offset. Any other
     * state, such as a failure set before the cancel, is kept.
     */
    @Override
    public final void onCancelled() {
        FileStreamWriter writer;
        synchronized (this.lock) {
            this.worker = null;
            writer = this.sink;
            this.sink = null;
            if (this.state == 2) {
                this.state = 1;
            }
        }
        if (writer != null) {
            writer.scheduleClose();
        }
        DownloadManager download = this.manager;
        download.handler.post(new CallbackTask(3, download, this));
    }

    /**
     * Stores only the part of each chunk beyond what is already stored. Example: offset 1000,
     * bytesWritten 800 and size 500 give end 1300, so bytes 200 to 499 of data (300 bytes) are
     * written at position 1000 and offset becomes 1300.
     */
    @Override
    public final void onData(byte[] data, int size) {
        int downloaded;
        int offset2;
        FileStreamWriter streamWriter;
        ArrayList callbacks2;
        synchronized (this.lock) {
            downloaded = this.bytesWritten;
            offset2 = this.offset;
            int end = downloaded + size;
            this.bytesWritten = end;
            // nothing new beyond what is already stored
            if (end <= offset2) {
                return;
            }
            streamWriter = this.sink;
            this.offset = end;
            callbacks2 = this.callbacks;
        }
        if (streamWriter == null) {
            // The writer opens at offset2, the first byte not yet stored; if opening fails,
            // onError2 marks the download failed.
            AnalyticsTracker writer = this.request.openAt(offset2, this);
            if (!writer.active) {
                onError2((AdError2) writer.holder);
                return;
            }
            streamWriter = (FileStreamWriter) writer.owner;
            synchronized (this.lock) {
                this.sink = streamWriter;
            }
        }
        // writeStart is never negative, because onRangeResponse rejects responses that start past
        // offset, and after the first chunk bytesWritten equals offset.
        int writeStart = offset2 - downloaded;
        int writeLen = size - writeStart;
        streamWriter.handler.post(new WriteTask(streamWriter, data, writeStart, writeLen));
        for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks2) {
            // Callbacks receive the array, the start and length within it, and the resource
            // position of that start.
            callback.onDataReceived(writeStart, writeLen, offset2, data);
        }
    }

    /**
     * onData also calls this when opening the writer fails. It drops the worker and the writer,
     * marks the download failed and posts to the manager.
     */
    @Override
    public final void onError2(AdError2 ccInternalError) {
        FileStreamWriter writer;
        synchronized (this.lock) {
            this.worker = null;
            writer = this.sink;
            this.sink = null;
        }
        if (writer != null) {
            writer.scheduleClose();
        }
        synchronized (this.lock) {
            this.state = 5;
        }
        DownloadManager download = this.manager;
        download.handler.post(new CallbackTask(3, download, this));
    }

    /**
     * Acts only while running (state 2). If finishing is set, the download becomes finished.
     * Otherwise it continues from offset as soon as one active callback can read there. If none
     * can, it pauses in state 3 and detaches the callbacks.
     */
    @Override
    public final void resume() {
        FileStreamWriter writer;
        int resumeOffset;
        boolean resumeFinishing;
        boolean resumeKeepAlive;
        ArrayList callbacks2;
        synchronized (this.lock) {
            if (this.state != 2) {
                return;
            }
            writer = this.sink;
            resumeOffset = this.offset;
            resumeFinishing = this.finishing;
            resumeKeepAlive = this.keepAlive;
            callbacks2 = this.callbacks;
            if (resumeFinishing) {
                this.state = 4;
                this.resumable = true;
                this.worker = null;
                this.sink = null;
            }
        }
        // Finished: every callback is told to cancel, and the entry is handed to a ReleaseTask on
        // the entry's handler.
        if (resumeFinishing) {
            if (writer != null) {
                writer.scheduleClose();
            }
            for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks2) {
                callback.cancel();
            }
            CacheEntry request2 = this.request;
            request2.handler.post(new ReleaseTask(25, request2, this));
            return;
        }
        for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks2) {
            // Inactive callbacks are skipped; a single readable callback is enough to keep running
            // in state 2 with a new worker.
            if (!callback.isActive() || !callback.canReadAt(resumeOffset)) {
                continue;
            }
            AdEnvironment nextInfo = new AdEnvironment(this.key, this, this.source);
            synchronized (this.lock) {
                this.worker = nextInfo;
            }
            int limit = resumeKeepAlive ? 0 : this.downloadPriority;
            ((Handler) nextInfo.handler).post(new DownloadTask(nextInfo, resumeOffset, limit));
            return;
        }
        // State 3 lets attachCallback restart the download when a callback that can read at offset
        // arrives.
        synchronized (this.lock) {
            this.state = 3;
            this.worker = null;
            this.sink = null;
        }
        if (writer != null) {
            writer.scheduleClose();
        }
        for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks2) {
            callback.detach();
        }
        DownloadManager download2 = this.manager;
        download2.handler.post(new CallbackTask(3, download2, this));
    }

    /**
     * Makes the next resume finish the download, and resets the response position.
     */
    @Override
    public final void requestStop() {
        synchronized (this.lock) {
            this.finishing = true;
            this.bytesWritten = 0;
        }
    }

    /**
     * False for a finished download (state 4) even if callbacks remain, which lets
     * scheduleDownloads drop it.
     */
    public final boolean hasActiveCallbacks() {
        ArrayList callbacks2;
        synchronized (this.lock) {
            if (this.state == 4) {
                return false;
            }
            callbacks2 = this.callbacks;
        }
        for (DownloadCallback callback : (ArrayList<DownloadCallback>) callbacks2) {
            if (callback.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only in state 5, the value every failure path sets; scheduleDownloads uses it to find
     * downloads to retry.
     */
    public final boolean isComplete() {
        boolean z = false;
        synchronized (this.lock) {
            if (this.state == 5) {
                z = true;
            }
        }
        return z;
    }

    public final boolean isIdle() {
        boolean z = false;
        synchronized (this.lock) {
            if (this.state == 1) {
                z = true;
            }
        }
        return z;
    }

    /**
     * If the stored bytes already reach the limit, the download just finishes at the next resume;
     * otherwise it is marked failed and the running request is cancelled. With limit 500000,
     * offset 520000 finishes and offset 300000 fails.
     */
    @Override
    public final void onLimitReached(int maxPreloadedBytes) {
        synchronized (this.lock) {
            if (this.offset >= maxPreloadedBytes) {
                this.finishing = true;
                return;
            }
        }
        synchronized (this.lock) {
            this.state = 5;
        }
        AdEnvironment download;
        synchronized (this.lock) {
            download = this.worker;
        }
        if (download != null) {
            download.cancel();
        }
    }

    @Override
    public final void notifyManager() {
        DownloadManager download = this.manager;
        download.handler.post(new CallbackTask(3, download, this));
    }

    /**
     * Aligns bytesWritten with the start of a new response; a start beyond offset would leave a
     * gap, so it fails the download. With offset 1000, a range starting at 800 is accepted and
     * onData skips its first 200 bytes, while one starting at 1200 is rejected. finishing is set
     * on the last of responseCount ranges, for example count 2 of 3.
     */
    @Override
    public final void onRangeResponse(int startOffset, int count, int responseCount) {
        AdError2 error = null;
        synchronized (this.lock) {
            if (this.offset < startOffset) {
                error = new AdError2(ErrorCode.MOVIE_CACHE_PROGRESSIVE_DOWNLOADER_DISCONTINUOUS_RESPONSE_DATA, null, null, null);
            }
            this.finishing = count + 1 == responseCount;
            this.bytesWritten = startOffset;
        }
        if (error == null) {
            return;
        }
        synchronized (this.lock) {
            this.state = 5;
        }
        AdEnvironment download;
        synchronized (this.lock) {
            download = this.worker;
        }
        // onCancelled only turns state 2 back to 1, so the 5 set above is not undone by it.
        if (download != null) {
            download.cancel();
        }
    }

    @Override
    public final void onError(AdError2 ccInternalError) {
        synchronized (this.lock) {
            this.state = 5;
        }
        AdEnvironment download;
        synchronized (this.lock) {
            download = this.worker;
        }
        if (download != null) {
            download.cancel();
        }
    }

    /**
     * Marks the download failed and posts to the manager without touching the worker or the
     * writer.
     */
    @Override
    public final void onAbort(AdError2 error) {
        synchronized (this.lock) {
            this.state = 5;
        }
        DownloadManager download = this.manager;
        download.handler.post(new CallbackTask(3, download, this));
    }
}
