/*
 * Connects a download to a ChunkLoadTask that is held only weakly, so every method does nothing
 * once the task is gone. Incoming data and prepare calls are checked against the task's offsets
 * under its lock. The resulting AdError2 or follow-up event is then passed to the task's
 * eventDispatcher outside the lock. Scheduling answers come from an AdContentHolder built here
 * from the config.
 */
package app.moviecache;

import holder.AdContentHolder;

import error.AdError2;

import ads.CreativeType;

import app.storage.ErrorCode;

import ad.AdItem;

import download.BindingInflater;
import download.ChunkLoadTask;
import download.DispatchTask;

import config.AdConfig;

import reminder.ReminderUtils;

import app.support.TaggedWrapper;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class WeakDownloadCallback implements DownloadCallback {
    public final AdContentHolder item;
    /**
     * Weak, so that a download's callback list does not keep the task reachable.
     */
    public final WeakReference<ChunkLoadTask> callbackRef;

    public WeakDownloadCallback(AdConfig config, ChunkLoadTask loadTask) {
        this.item = new AdContentHolder(null, config, 3);
        this.callbackRef = new WeakReference<>(loadTask);
    }

    /**
     * Negative length, or data starting before the recorded downloaded length, is an error. While
     * the task is not loading or is waiting for data, only the new downloaded length is recorded.
     * Otherwise the chunk must start at currentOffset, which then advances: with currentOffset
     * 4096, a chunk at 4096 of length 1024 moves both offsets to 5120.
     */
    @Override
    public final void onDataReceived(int offset, int length, int resourceOffset, byte[] rawData) {
        AdError2 error;
        ChunkLoadTask task = this.callbackRef.get();
        if (task != null) {
            synchronized (task.lock) {
                if (length < 0) {
                    error = new AdError2(ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_NEGATIVE, String.format("CcId: %s, Downloaded file size: %d, offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d", new Object[]{task.chunkStore.loader.source.getId(), Integer.valueOf(task.downloadedLength), Integer.valueOf(offset), Integer.valueOf(length), Integer.valueOf(resourceOffset)}), null, null);
                } else if (task.downloadedLength > resourceOffset) {
                    error = new AdError2(ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_DOWNLOADED_FILE_LENGTH_MISMATCH, String.format("CcId: %s, Downloaded file size: %d, Received data offset: %d", new Object[]{task.chunkStore.loader.source.getId(), Integer.valueOf(task.downloadedLength), Integer.valueOf(resourceOffset)}), null, null);
                } else if (!task.loading) {
                    task.downloadedLength = resourceOffset + length;
                    return;
                } else if (task.waitingForData) {
                    task.downloadedLength = resourceOffset + length;
                    return;
                } else if (task.currentOffset != resourceOffset) {
                    error = new AdError2(ErrorCode.MOVIE_FILE_IO_MEDIATOR_ON_DOWNLOAD_DATA_CURRENT_OFFSET_MISMATCH, String.format("CcId: %s, Current offset: %d, Received data offset: %d", new Object[]{task.chunkStore.loader.source.getId(), Integer.valueOf(task.currentOffset), Integer.valueOf(resourceOffset)}), null, null);
                } else {
                    ChunkLoadTask chunkLoadTask = task;
                    int newOffset = resourceOffset + length;
                    chunkLoadTask.currentOffset = newOffset;
                    chunkLoadTask.downloadedLength = newOffset;
                    error = null;
                }
            }
            if (error != null) {
                task.eventDispatcher.a(error);
            } else {
                // On success the chunk is posted through the dispatcher's Handler; with no
                // handler, nothing is posted.
                com.google.android.material.datepicker.c_2 dispatcher = task.eventDispatcher;
                BindingInflater dataTask = new BindingInflater(dispatcher, task, length, offset, resourceOffset, rawData);
                Handler dispatchHandler = (Handler) dispatcher.g;
                if (dispatchHandler != null) {
                    // An IllegalStateException while posting is swallowed, so the event is lost
                    // instead of propagating to the caller.
                    try {
                        dispatchHandler.post(new DispatchTask(dispatcher, dataTask, 0));
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Records the download's progress on the task. It then signals ready unless more loading is
     * needed and the task's read position lies past the available length. Example: currentOffset
     * 4000, length 3000 and needAdditionalLoading true is an error, while false reports ready.
     * attachCallback passes the download's resumable flag as needAdditionalLoading.
     */
    @Override
    public final void prepare(int requestableFileLength, boolean needAdditionalLoading, TaggedWrapper requestCallback, boolean released) {
        ChunkLoadTask task = this.callbackRef.get();
        if (task != null) {
            int requestedOffset;
            synchronized (task.lock) {
                requestedOffset = task.currentOffset;
                task.finished = needAdditionalLoading;
                task.downloadedLength = requestableFileLength;
                task.released = released;
                task.requestCallback = requestCallback;
            }
            if (!needAdditionalLoading || requestedOffset <= requestableFileLength) {
                com.google.android.material.datepicker.c_2 dispatcher = task.eventDispatcher;
                // The ready event is posted the same way as chunks, with the same drop on a
                // missing handler or IllegalStateException.
                ReminderUtils readyTask = new ReminderUtils();
                Handler dispatchHandler = (Handler) dispatcher.g;
                if (dispatchHandler != null) {
                    try {
                        dispatchHandler.post(new DispatchTask(dispatcher, readyTask, 0));
                    } catch (IllegalStateException ignored) {
                    }
                }
            } else {
                task.eventDispatcher.a(new AdError2(ErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_NOT_FULL_CACHED, String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d", new Object[]{task.chunkStore.loader.source.getId(), Integer.valueOf(requestedOffset), Integer.valueOf(requestableFileLength)}), null, null));
            }
        }
    }

    /**
     * Same rule as DirectCallback: invalid items and limited movie items (variant 2 with a limit)
     * return false.
     */
    @Override
    public final boolean needsRetry() {
        AdContentHolder ccLifecycleHolder = this.item;
        AdItem adItem = ccLifecycleHolder.getItem();
        if (adItem == null || !ccLifecycleHolder.isValid()) {
            return false;
        }
        return !(adItem.type == CreativeType.MOVIE && adItem.variant == 2 && adItem.limit != null);
    }

    @Override
    public final boolean isActive() {
        return this.item.isValid();
    }

    /**
     * The offset is ignored; reading is possible only while the task is loading, so resume pauses
     * the download when no such task remains.
     */
    @Override
    public final boolean canReadAt(int offset) {
        ChunkLoadTask task = this.callbackRef.get();
        if (task != null) {
            synchronized (task.lock) {
                if (task.loading) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int getPriority() {
        return this.item.priority;
    }

    /**
     * Marks the task released; resume calls this when it pauses the download in state 3.
     */
    @Override
    public final void detach() {
        ChunkLoadTask task = this.callbackRef.get();
        if (task != null) {
            synchronized (task.lock) {
                task.released = true;
            }
        }
    }

    /**
     * Marks the task finished, and cancelled too when it has consumed everything downloaded, for
     * example currentOffset 5120 equal to downloadedLength 5120.
     */
    @Override
    public final void cancel() {
        ChunkLoadTask task = this.callbackRef.get();
        if (task != null) {
            synchronized (task.lock) {
                task.finished = true;
                if (task.currentOffset == task.downloadedLength) {
                    task.cancelled = true;
                }
            }
        }
    }
}
