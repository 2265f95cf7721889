/*
 * Reads a file in chunks on request. readChunk lazily opens the file named by path, skips
 * skipBytes into it, and hands each read's bytes to the ChunkLoadTask callback through
 * onDataReceived. The open stream is kept in inputStream across calls, so each later call
 * continues where the previous read stopped. Errors go to callback.eventDispatcher.reportError,
 * after which the reader marks itself closed and closes its stream. A missing file is retried
 * through a ReadRetryTask posted on the handler.
 */
package app.file;

import app.analytics.AnalyticsTracker;
import app.error.AdError;
import app.storage.ErrorCode;
import app.util.NumberUtils;
import app.util2.TaggedHolder;
import download.ChunkLoadTask;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileChunkReader {
    /**
     * Shared zero-length buffer passed with a count of 0 when a read yields no bytes.
     */
    public static final byte[] EMPTY = new byte[0];

    /**
     * Number of file-not-found retries already scheduled; readChunk never resets it, so the limit
     * of 3 spans all calls on this reader.
     */
    public int retryCount;
    public final int skipBytes;
    public final TaggedHolder fileProvider;
    public final Handler handler;
    public final ChunkLoadTask callback;
    /**
     * Set once the reader gives up; with no open stream, a later readChunk reports
     * FILE_READER_ALREADY_CLOSED.
     */
    public boolean closed;
    public final String path;
    public InputStream inputStream;

    public FileChunkReader(
            int skipBytes,
            String path,
            TaggedHolder provider,
            Handler handler,
            ChunkLoadTask eventDispatcher) {
        this.skipBytes = skipBytes;
        this.path = path;
        this.fileProvider = provider;
        this.handler = handler;
        this.callback = eventDispatcher;
        this.closed = false;
        this.retryCount = 0;
        this.inputStream = null;
    }

    /**
     * Precondition: length must be zero or more. Each call performs at most one read of up to
     * length bytes.
     */
    public static void readChunk(
            final FileChunkReader reader,
            final int length) {
        if (length >= 0) {
            InputStream inputStream = reader.inputStream;
            AnalyticsTracker result;
            // Reuse the stream from an earlier call so reading continues from its current
            // position.
            if (inputStream != null) {
                result = AnalyticsTracker.ofValue(inputStream);
            } else if (reader.closed) {
                result = AnalyticsTracker.forCallback(new AdError(ErrorCode.FILE_READER_ALREADY_CLOSED, null, null, null));
            } else {
                try {
                    result = AnalyticsTracker.ofValue(new FileInputStream(reader.fileProvider.getFile(reader.path)));
                } catch (FileNotFoundException e) {
                    result = AnalyticsTracker.forCallback(new AdError(ErrorCode.FIVE_DIRECTORY_OPEN_INPUT_STREAM_FILE_NOT_FOUND, null, e, null));
                }
                if (result.active) {
                    InputStream openedStream = (InputStream) result.value;
                    // Stored before skipping so that a skip failure below still closes this stream
                    // on the error path.
                    reader.inputStream = openedStream;
                    long skipSum = 0;
                    int skipTimes;
                    IOException skipError = null;
                    // skip may move fewer bytes than asked, so it is called again with the
                    // remainder, at most 16 times; e.g. skipBytes 1000 with skips of 600 and 400
                    // ends after two calls.
                    for (skipTimes = 0; skipSum < reader.skipBytes && skipTimes < 16; skipTimes++) {
                        try {
                            skipSum += openedStream.skip(reader.skipBytes - skipSum);
                        } catch (IOException error) {
                            skipError = error;
                            break;
                        }
                    }
                    if (skipError != null) {
                        result = AnalyticsTracker.forCallback(new AdError(ErrorCode.FILE_READER_FILE_INPUT_STREAM_SKIP_ERROR, null, skipError, null));
                    } else if (skipSum < reader.skipBytes) {// skip failed
                        // Reached when 16 skip calls together moved fewer than skipBytes bytes.
                        result = AnalyticsTracker.forCallback(new AdError(ErrorCode.FILE_READER_FILE_INPUT_STREAM_SKIP_EXCEED_THRESHOLD, null, null, null));
                    } else {
                        result = AnalyticsTracker.ofValue(reader.inputStream);
                    }
                } else {
                    result = AnalyticsTracker.forCallback((AdError) result.error);
                }
            }
            if (result.active) {
                InputStream source = (InputStream) result.value;
                byte[] buffer = new byte[length];
                try {
                    // A single read may fill less than length; bytesCopied tells the callback how
                    // many bytes of buffer are valid.
                    int bytesCopied = source.read(buffer);
                    if (bytesCopied > 0) {
                        reader.callback.onDataReceived(reader, buffer, bytesCopied);
                    } else {
                        // Zero bytes, or -1 at end of file, are reported as EMPTY with count 0;
                        // the stream stays open.
                        reader.callback.onDataReceived(reader, FileChunkReader.EMPTY, 0);
                    }
                    return;
                } catch (IOException error) {
                    // A read failure ends the reader: report it, then mark it closed and close the
                    // stream once, reporting any close failure too.
                    reader.callback.eventDispatcher.reportError(new AdError(ErrorCode.FILE_READER_FILE_INPUT_STREAM_READ_ERROR, null, null, null));
                    if (reader.closed) {
                        return;
                    }
                    reader.closed = true;
                    if (reader.inputStream == null) {
                        return;
                    }
                    try {
                        reader.inputStream.close();
                    } catch (IOException closeError) {
                        AdError closeFailure = new AdError(ErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR, "fail to close file input stream", closeError, null);
                        reader.callback.eventDispatcher.reportError(closeFailure);
                    }
                }
            } else {
                AdError error = (AdError) result.error;
                // file not found: retry up to 3 times with a doubling delay
                if (error.code == ErrorCode.FIVE_DIRECTORY_OPEN_INPUT_STREAM_FILE_NOT_FOUND && reader.retryCount < 3) {
                    reader.retryCount += 1;
                    // Delay in ms is 50 shifted by retryCount - 1: 50, 100 and 200 for retries 1
                    // to 3; inputStream is still null, so the retried call reopens the file.
                    reader.handler.postDelayed(new ReadRetryTask(reader, length), 50 << (reader.retryCount - 1));
                    return;
                }
                // The fourth missing-file failure, or any other error, is reported and closes the
                // reader.
                reader.callback.eventDispatcher.reportError(error);
                if (reader.closed) {
                    return;
                }
                reader.closed = true;
                if (reader.inputStream == null) {
                    return;
                }
                try {
                    reader.inputStream.close();
                } catch (IOException closeError) {
                    AdError closeFailure = new AdError(ErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR, "fail to close file input stream", closeError, null);
                    reader.callback.eventDispatcher.reportError(closeFailure);
                }
            }
            // Reached only after an error closed the stream; nulling it makes later calls hit the
            // already-closed case.
            reader.inputStream = null;
        } else {
            // Rejected before new byte[length], which would throw NegativeArraySizeException.
            AdError error = new AdError(ErrorCode.FILE_READER_READ_NEGATIVE_LENGTH, NumberUtils.concat(length, "Request length: "), null, null);
            reader.callback.eventDispatcher.reportError(error);
            if (!reader.closed) {
                reader.closed = true;
                if (reader.inputStream != null) {
                    try {
                        reader.inputStream.close();
                    } catch (IOException closeError) {
                        AdError error2 = new AdError(ErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR, "fail to close file input stream", closeError, null);
                        reader.callback.eventDispatcher.reportError(error2);
                    }
                    reader.inputStream = null;
                }
            }
        }
    }
}
