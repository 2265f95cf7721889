/*
 * Holds one output file's stream and closed flag, which CloseWriterTask and WriterTask read and
 * change on the handler's thread.
 */
package app.file;

import app.time.Clock;
import app.util2.TaggedHolder;

import android.os.Handler;

import java.io.FileOutputStream;

public final class FileStreamWriter {
    public final int code;
    public final String path;
    public final TaggedHolder fileProvider;
    public final Handler handler;
    public final ErrorCallback errorCallback;
    public final Clock ioDispatcher;
    /**
     * Once true, WriterTask skips flushing and CloseWriterTask does nothing.
     */
    public boolean closed;
    public FileOutputStream outputStream;

    public FileStreamWriter(
            int code,
            String path,
            TaggedHolder fileProvider,
            Handler handler,
            ErrorCallback errorCallback,
            Clock ioDispatcher) {
        this.code = code;
        this.path = path;
        this.fileProvider = fileProvider;
        this.handler = handler;
        this.errorCallback = errorCallback;
        this.ioDispatcher = ioDispatcher;
        this.closed = false;
        this.outputStream = null;
    }

    /**
     * Posting, rather than closing here, runs the close on the handler's thread after any tasks
     * already queued there.
     */
    public final void scheduleClose() {
        this.handler.post(new CloseWriterTask(this));
    }
}
