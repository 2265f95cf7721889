/*
 * Tracks one download of a single resource into its cache entry and listens to the network range
 * task, the file writer and the cache entry. A response callback opens a writer, received chunks
 * are passed to it, and on completion the download is either committed through the cache entry or
 * handed to the manager for a retry. Every error path goes through finish, which reports at most
 * once. Several requests can share one download through waiters, which QueueUpdate settles when it
 * ends.
 */
package app.download;

import app.error.AdError2;

import app.storage.ErrorCode;

import app.model.VideoAd;

import app.file.ErrorCallback;
import app.file.FileStreamWriter;

import app.media.MediaUtils;

import app.dispatch.ConfigLoadRunnable;

import app.env.AdEnvironment;

import app.analytics.AnalyticsTracker;

import app.cache.CacheEntry;
import app.cache.CacheEntryListener;

import app.io.ChunkWriteTask;

import app.net.RangeDownloadListener;

import app.task.DispatchRunnable;

import java.util.ArrayList;

public final class ResourceDownload implements RangeDownloadListener, ErrorCallback, CacheEntryListener {
    public final VideoAd resourceKey;
    public final CacheEntry sourceInfo;
    public final DownloadManager manager;
    public final ArrayList waiters;
    public final MediaUtils fileStore;
    /**
     * Guards downloadCall, writer, expectedLength, lastChunk, finishing and closed, which several
     * callbacks touch. Calls on the writer or the download call are made only after the lock is
     * released.
     */
    public final Object lock;
    public boolean closed;
    public AdEnvironment downloadCall;
    public FileStreamWriter writer;
    public int expectedLength;
    /**
     * True once the data being written ends the resource: the last range chunk, a full response,
     * or a size report equal to expectedLength. onDownloadCompleted commits only then.
     */
    public boolean lastChunk;
    public boolean finishing;

    public ResourceDownload(VideoAd resourceKey, CacheEntry sourceInfo, PendingRequest pendingRequest, MediaUtils mediaUtils, DownloadManager manager) {
        this.resourceKey = resourceKey;
        this.sourceInfo = sourceInfo;
        this.waiters = new ArrayList();
        this.waiters.add(pendingRequest);
        this.fileStore = mediaUtils;
        this.manager = manager;
        this.lock = new Object();
        this.downloadCall = null;
        this.writer = null;
        this.expectedLength = 0;
        this.lastChunk = false;
        this.finishing = false;
        this.closed = false;
    }

    @Override
    public final void onFileSizeReported(int i) {
        synchronized (this.lock) {
            // A reported size equal to expectedLength marks the data as complete; any other size
            // fails the download.
            if (this.expectedLength == i) {
                this.lastChunk = true;
                return;
            }
        }
        finish(new AdError2(ErrorCode.AUXILIARY_RESOURCE_CACHE_RANGE_RESPONSE_ERROR_MISMATCH_DOWNLOADED_FILE_SIZE, null, null, null));
    }

    @Override
    public final void onDataReceived(byte[] data, int i) {
        FileStreamWriter fileStreamWriter;
        synchronized (this.lock) {
            fileStreamWriter = this.writer;
        }
        // writer is set only by onRangeResponse or onFullResponse and is cleared by the ending
        // callbacks. Data arriving without a writer therefore fails the download and cancels the
        // network call.
        if (fileStreamWriter == null) {
            AdError2 adError2 = new AdError2(ErrorCode.AUXILIARY_RESOURCE_CACHE_RECEIVE_DATA_UNEXPECTED_WRITER_CLOSE, null, null, null);
            AdEnvironment call;
            synchronized (this.lock) {
                call = this.downloadCall;
            }
            finish(adError2);
            if (call != null) {
                call.cancel();
                return;
            }
            return;
        }
        // Chunks are written by a task posted to the writer's own handler, so this callback does
        // no file IO itself.
        fileStreamWriter.handler.post(new ChunkWriteTask(fileStreamWriter, data, 0, i));
    }

    @Override
    public final void onDownloadFailed(AdError2 adError2) {
        FileStreamWriter fileStreamWriter;
        synchronized (this.lock) {
            // downloadCall and writer are cleared under the lock, so later paths find no call to
            // cancel and no writer to use.
            this.downloadCall = null;
            fileStreamWriter = this.writer;
            this.writer = null;
        }
        if (fileStreamWriter != null) {
            fileStreamWriter.scheduleClose();
        }
        finish(adError2);
    }

    @Override
    public final void onCacheError(AdError2 adError2) {
        AdEnvironment call;
        synchronized (this.lock) {
            call = this.downloadCall;
        }
        finish(adError2);
        if (call != null) {
            call.cancel();
        }
    }

    // Reports the result once; later calls are ignored
    public final void finish(AdError2 adError2) {
        // closed also keeps onCommitted, onDownloadCompleted and onDownloadCancelled from posting
        // a QueueUpdate, so a failed download is settled only by the runnable posted here.
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        DownloadManager manager = this.manager;
        manager.handler.post(new ConfigLoadRunnable(manager, this, adError2, 17));
    }

    @Override
    public final void onCommitted() {
        boolean wasClosed;
        synchronized (this.lock) {
            wasClosed = this.closed;
        }
        // Skipped when the download has already failed, since finish has posted its own runnable.
        if (!wasClosed) {
            DownloadManager manager = this.manager;
            manager.handler.post(new QueueUpdate(manager, this, 0));
        }
    }

    @Override
    public final void onDownloadCompleted() {
        FileStreamWriter fileStreamWriter;
        boolean complete;
        synchronized (this.lock) {
            this.downloadCall = null;
            fileStreamWriter = this.writer;
            this.writer = null;
            complete = this.lastChunk;
        }
        if (fileStreamWriter != null) {
            fileStreamWriter.scheduleClose();
        }
        // Only a download that received its final bytes is committed, through a task posted to the
        // cache entry's handler. Otherwise, unless already finished, the waiters are requeued by
        // QueueUpdate kind 1.
        if (complete) {
            CacheEntry entry = this.sourceInfo;
            entry.handler.post(new DispatchRunnable(25, entry, this));
            return;
        }
        boolean wasClosed;
        synchronized (this.lock) {
            wasClosed = this.closed;
        }
        if (!wasClosed) {
            DownloadManager manager = this.manager;
            manager.handler.post(new QueueUpdate(manager, this, 1));
        }
    }

    @Override
    public final void onRangeResponse(int i, int chunkIndex, int chunkCount) {
        boolean continuous;
        synchronized (this.lock) {
            // The range offset must not exceed expectedLength, or a gap would be left. For
            // example, an expectedLength of 1000 accepts offset 800 or 1000 but rejects 1200.
            continuous = this.expectedLength >= i;
        }
        if (!continuous) {
            AdError2 adError2 = new AdError2(ErrorCode.AUXILIARY_RESOURCE_CACHE_DISCONTINUOUS_RESPONSE_DATA, null, null, null);
            AdEnvironment call;
            synchronized (this.lock) {
                call = this.downloadCall;
            }
            finish(adError2);
            if (call != null) {
                call.cancel();
                return;
            }
            return;
        }
        AnalyticsTracker writerResult = this.sourceInfo.openWriter(i, this);
        if (!writerResult.active) {
            finish((AdError2) writerResult.holder);
            return;
        }
        FileStreamWriter fileStreamWriter = (FileStreamWriter) writerResult.owner;
        synchronized (this.lock) {
            this.writer = fileStreamWriter;
            // Only the final chunk counts as last; chunkIndex 2 of chunkCount 3 gives true, and
            // chunkIndex 1 gives false.
            this.lastChunk = chunkIndex + 1 == chunkCount;
        }
    }

    @Override
    public final void onFullResponse() {
        // A full response is written from offset 0 and carries the whole resource, so it always
        // counts as the last chunk.
        AnalyticsTracker writerResult = this.sourceInfo.openWriter(0, this);
        if (!writerResult.active) {
            finish((AdError2) writerResult.holder);
            return;
        }
        FileStreamWriter fileStreamWriter = (FileStreamWriter) writerResult.owner;
        synchronized (this.lock) {
            this.writer = fileStreamWriter;
            this.lastChunk = true;
        }
    }

    @Override
    public final void onDownloadCancelled() {
        FileStreamWriter fileStreamWriter;
        boolean wasClosed;
        synchronized (this.lock) {
            this.downloadCall = null;
            fileStreamWriter = this.writer;
            this.writer = null;
        }
        if (fileStreamWriter != null) {
            fileStreamWriter.scheduleClose();
        }
        synchronized (this.lock) {
            wasClosed = this.closed;
        }
        // A cancel after finish does nothing more; otherwise the waiters are requeued for a retry,
        // as after an incomplete download.
        if (!wasClosed) {
            DownloadManager manager = this.manager;
            manager.handler.post(new QueueUpdate(manager, this, 1));
        }
    }

    @Override
    public final void onWriterError(AdError2 adError2) {
        AdEnvironment call;
        synchronized (this.lock) {
            call = this.downloadCall;
        }
        // finish runs before cancel, so a later cancel notification finds closed set and posts no
        // requeue.
        finish(adError2);
        if (call != null) {
            call.cancel();
        }
    }
}
