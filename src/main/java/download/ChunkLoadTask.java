/*
 * Reads a resource from disk in blocks of at most 8 KiB while its download may still be growing.
 * start sets loading, opens a reader at currentOffset through the loader, and calls loadNext if
 * data is pending. loadNext posts a ReadRetryTask to that reader's handler. onDataRead receives
 * each block, posts it to the dispatcher's handler tagged with its start offset, and calls
 * loadNext again, which keeps the loop going. Offsets, lengths and flags change only under lock,
 * and inconsistencies become AdError2 values passed to eventDispatcher.a instead of being thrown.
 */
package download;

import android.os.Handler;
import app.errors.AdError2;
import app.file.FileChunkReader;
import app.file.ReadRetryTask;
import app.moviecache.DownloadManager;
import app.playback.CallbackRunnable;
import app.playback.PlaybackCallbacks;
import app.playback.PlaybackController;
import app.moviecache.ResourceDownload;
import app.result.LoadResult;
import app.storage.ErrorCode;
import app.support.TaggedWrapper;

public final class ChunkLoadTask {
    public final Object lock = new Object();
    public final DownloadManager loader;
    public final ResourceDownload diskCache;
    public final com.google.android.material.datepicker.c_2 eventDispatcher;

    /**
     * The reader opened by start. Reads reported by any other reader are dropped.
     */
    public FileChunkReader currentChunk;
    public boolean loading;
    public boolean finished;
    public int currentOffset;
    /**
     * Bytes known to be on disk. Each read size is capped at downloadedLength minus currentOffset.
     */
    public int downloadedLength;
    public boolean waitingForData;
    /**
     * Once set, start and loadNext return at once. onDataRead sets it when a finished file is read
     * at its end.
     */
    public boolean cancelled;
    public boolean released;
    public TaggedWrapper requestCallback;

    public ChunkLoadTask(DownloadManager loader, ResourceDownload diskCache,
            com.google.android.material.datepicker.c_2 eventDispatcher) {
        this.loader = loader;
        this.diskCache = diskCache;
        this.eventDispatcher = eventDispatcher;
        currentChunk = null;
        loading = false;
        finished = false;
        currentOffset = 0;
        downloadedLength = 0;
        waitingForData = true;
        cancelled = false;
        released = false;
        requestCallback = null;
    }

    /** Handles {@code length} bytes read by {@code reader} and requests the next read. */
    public final void onDataRead(FileChunkReader reader, byte[] data, int length) {
        // The labelled block lets a read from a replaced reader skip straight to loadNext without
        // dispatching anything.
        readBlock: {
            int offset;
            AdError2 error;
            synchronized (lock) {
                // Reads from a replaced reader are ignored.
                if (currentChunk != reader) {
                    break readBlock;
                }
                // The offset before advancing is kept, so the delivered block is tagged with where
                // it starts.
                offset = currentOffset;
                error = null;
                // A negative length is reported as an error and leaves currentOffset unchanged.
                if (length < 0) {
                    ErrorCode code = ErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_NEGATIVE_SIZE;
                    String message = String.format("CcId: %s, Current offset: %d, Downloaded file size: %d, length: %d",
                            diskCache.info.ccId.asString(), Integer.valueOf(currentOffset),
                            Integer.valueOf(downloadedLength), Integer.valueOf(length));
                    error = new AdError2(code, message, null, null);
                } else {
                    currentOffset = offset + length;
                    // Tests the offset before advancing. For example, with finished set,
                    // downloadedLength 5000 and a read starting at 5000, the file is exhausted and
                    // the task is cancelled.
                    if (finished && offset == downloadedLength) {
                        cancelled = true;
                    } else if (offset > downloadedLength) {
                        ErrorCode code = ErrorCode.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH;
                        String message = String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                diskCache.info.ccId.asString(), Integer.valueOf(currentOffset),
                                Integer.valueOf(downloadedLength));
                        error = new AdError2(code, message, null, null);
                    }
                }
            }
            // Dispatching runs after the lock is released, so the lock is not held while calling
            // into the dispatcher.
            if (error != null) {
                eventDispatcher.a(error);
            } else if (length > 0) {
                com.google.android.material.datepicker.c_2 dispatcher = eventDispatcher;
                DataDeliveryTask task = new DataDeliveryTask(dispatcher, this, length, 0, offset, data);
                Handler handler = (Handler) dispatcher.g;
                if (handler != null) {
                    try {
                        handler.post(new DispatchRunnable(dispatcher, task, 0));
                    } catch (IllegalStateException e) {
                        // The handler's thread is gone; the data is dropped.
                    }
                }
            }
        }
        // Runs on every call, even after a stale reader or an error, so the loop stops only
        // through the checks in loadNext.
        loadNext();
    }

    /** Requests the next block from disk if loading and data is available. */
    public final void loadNext() {
        AdError2 error;
        checkBlock: {
            synchronized (lock) {
                if (cancelled) {
                    return;
                }
                if (!loading) {
                    return;
                }
                // While the download is unfinished, an offset equal to downloadedLength means
                // reading has caught up. waitingForData is then cleared and no read is posted, and
                // a larger offset is an error.
                if (!finished) {
                    int offset = currentOffset;
                    int length = downloadedLength;
                    if (offset >= length) {
                        if (offset == length) {
                            waitingForData = false;
                            return;
                        }
                        ErrorCode code = ErrorCode.MOVIE_FILE_IO_MEDIATOR_SHOULD_LOAD_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH;
                        String message = String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                diskCache.info.ccId.asString(), Integer.valueOf(currentOffset),
                                Integer.valueOf(downloadedLength));
                        error = new AdError2(code, message, null, null);
                        break checkBlock;
                    }
                }
                waitingForData = true;
                FileChunkReader reader = currentChunk;
                int size;
                // Java monitors are reentrant, so taking lock again on the same thread does not
                // block.
                synchronized (lock) {
                    // Reads at most 8 KiB at a time.
                    size = Math.min(downloadedLength - currentOffset, 8192);
                }
                // Example: with 20000 bytes on disk and an offset of 16384, the size is 3616; at
                // offset 0 it is 8192. The read runs on the reader's handler, not the caller's
                // thread.
                reader.handler.post(new ReadRetryTask(reader, size, 0));
                return;
            }
        }
        eventDispatcher.a(error);
    }

    /** Opens a reader at the current offset and starts loading. */
    public final void start() {
        AdError2 error;
        boolean shouldLoad;
        boolean resume;
        synchronized (lock) {
            // Repeat calls while loading, or any call after cancellation, do nothing.
            if (loading || cancelled) {
                return;
            }
            loading = true;
            boolean downloadFinished = finished;
            error = null;
            openBlock: {
                // A download that is unfinished and has nothing new at currentOffset opens no
                // reader and clears waitingForData. A finished download always opens one.
                if (!downloadFinished) {
                    int offset = currentOffset;
                    int length = downloadedLength;
                    if (offset >= length) {
                        if (offset == length) {
                            waitingForData = false;
                            break openBlock;
                        }
                        ErrorCode code = ErrorCode.MOVIE_FILE_IO_MEDIATOR_START_LOADING_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH;
                        String message = String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                diskCache.info.ccId.asString(), Integer.valueOf(currentOffset),
                                Integer.valueOf(downloadedLength));
                        error = new AdError2(code, message, null, null);
                        break openBlock;
                    }
                }
                waitingForData = true;
                // On success the returned value becomes currentChunk. Otherwise its error is
                // reported after the lock is released.
                LoadResult result = loader.openReader(currentOffset, this);
                if (result.success) {
                    currentChunk = (FileChunkReader) result.value;
                } else {
                    error = (AdError2) result.error;
                }
            }
            shouldLoad = waitingForData;
            // released is cleared, so the resume notification is sent once.
            resume = released && loading;
            if (resume) {
                released = false;
            }
        }
        if (error != null) {
            eventDispatcher.a(error);
            return;
        }
        resumeBlock: {
            if (resume) {
                // Only a controller in state 3 moves to state 1 and gets a CallbackRunnable posted
                // to its callbacks handler. Any other state skips the notification.
                PlaybackController controller = (PlaybackController) requestCallback.value;
                Object stateLock = controller.stateLock;
                synchronized (stateLock) {
                    if (controller.state != 3) {
                        break resumeBlock;
                    }
                    controller.state = 1;
                }
                PlaybackCallbacks callbacks = controller.callbacks;
                callbacks.handler.post(new CallbackRunnable(callbacks, 1));
            }
        }
        if (shouldLoad) {
            loadNext();
        }
    }
}
