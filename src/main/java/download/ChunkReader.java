/*
 * Holds mutable read state (state code starting at 1, a position, a byte total, and fixed 16-byte
 * and 4-byte buffers) together with a cipher and a clock.
 */
package download;

import crypto.StreamCipher;
import timesource.TimeSource;

public final class ChunkReader {

    public final TimeSource clock;
    public final StreamCipher cipher;

    public int state = 1;
    public long position = 0L;
    public final byte[] payloadBuffer = new byte[16];
    public final byte[] headerBuffer = new byte[4];
    public long totalBytes = 0L;

    public ChunkReader(StreamCipher cipher, TimeSource clock) {
        this.cipher = cipher;
        this.clock = clock;
    }
}
