/*
 * Runnable that closes a FileStreamWriter's output stream once, guarded by the writer's closed
 * flag.
 */
package app.file;

import app.log.Logger;

import java.io.IOException;

public final class CloseWriterTask implements Runnable {
    private final FileStreamWriter writer;

    CloseWriterTask(FileStreamWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        if (!this.writer.closed) {
            // Set first, so WriterTask, which checks this flag, no longer flushes.
            this.writer.closed = true;
            if (this.writer.outputStream != null) {
                try {
                    this.writer.outputStream.close();
                } catch (IOException error) {
                    Logger.logError(error);
                }
                // Cleared even if close fails, so later tasks find no stream.
                this.writer.outputStream = null;
            }
        }
    }
}
