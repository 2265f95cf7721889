/*
 * Runnable that pushes a FileStreamWriter's written data to storage while the writer is open and
 * has a stream.
 */
package app.file;

import app.log.Logger;

import java.io.IOException;

public final class WriterTask implements Runnable {
    private final FileStreamWriter writer;

    WriterTask(FileStreamWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        if (!this.writer.closed && this.writer.outputStream != null) {
            try {
                this.writer.outputStream.flush();
                // After flush, sync forces the data onto the device; failures are only logged.
                this.writer.outputStream.getFD().sync();
            } catch (IOException error) {
                Logger.logError(error);
            }
        }
    }
}
