/*
 * Runnable posted by FileChunkReader to repeat readChunk with the same reader and length after a
 * file-not-found delay.
 */
package app.file;

public final class ReadRetryTask implements Runnable {
    private final FileChunkReader reader;
    private final int length;

    ReadRetryTask(FileChunkReader reader, int length) {
        this.reader = reader;
        this.length = length;
    }

    @Override
    public final void run() {
        FileChunkReader.readChunk(this.reader, this.length);
    }
}
