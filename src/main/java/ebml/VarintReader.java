/*
 * Reads variable-length integers whose byte count is marked by the highest set bit of the first
 * byte. readVarint reads that first byte, works out the length with lengthFromMask, reads the
 * remaining bytes and combines them with decodeVarint. pendingLength records whether the first
 * byte has already been consumed, so a call that fails while reading the rest can be repeated
 * without reading that byte again.
 */
package ebml;

import extractor.InputReader;

import java.io.EOFException;
import java.io.InterruptedIOException;

import datasource.AssetReadException;
import datasource.ContentReadException;
import datasource.FileReadException;
import datasource.HttpReadException;
import datasource.SocketReadException;
import datasource.SourceReadException;

import app.playback.PlaybackIOException;

public final class VarintReader {
    /**
     * Entry i is the marker bit for a length of i + 1 bytes, from 0x80 for 1 byte to 0x01 for 8
     * bytes.
     */
    public static final long[] lengthMasks = {128, 64, 32, 16, 8, 4, 2, 1};
    public int pendingLength;
    public final byte[] scratch = new byte[8];
    public int varintLength;

    // Assembles a big-endian value, optionally clearing the length marker bit of the first byte.
    public static long decodeVarint(byte[] bytes, int length, boolean removeLengthMask) {
        long value = bytes[0] & 0xffL;
        if (removeLengthMask) {
            // For example, bytes 0x40 0x01 with length 2 clear bit 64 to leave 0, then shift in
            // 0x01 to give 1; without removal the result is 0x4001.
            value &= ~lengthMasks[length - 1];
        }
        for (int index = 1; index < length; index++) {
            value = value << 8 | bytes[index] & 0xffL;
        }
        return value;
    }

    // Length in bytes given by the highest set bit of the first byte, or -1 if none is set.
    public static int lengthFromMask(int firstByte) {
        // The scan goes from the top bit down, so 0x40 first matches at index 1 and yields length
        // 2, and 0xFF yields 1.
        int index;
        for (index = 0; index < 8; index++) {
            if ((lengthMasks[index] & firstByte) != 0L) {
                index++;
                return index;
            }
        }
        index = -1;
        return index;
    }

    // Returns -1 at the end of input and -2 when the varint is longer than maximumAllowedLength.
    public final long readVarint(InputReader input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws EOFException,
            InterruptedIOException, SourceReadException, AssetReadException, ContentReadException, HttpReadException, FileReadException,
            SocketReadException, PlaybackIOException {
        int state = this.pendingLength;
        byte[] buffer = this.scratch;
        // State 0 means no first byte is held; with end of input allowed, an empty input returns
        // -1 rather than throwing.
        if (state == 0) {
            if (!input.readFully(buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            this.varintLength = lengthFromMask(buffer[0] & 255);
            if (this.varintLength == -1) {
                // A first byte of zero has no marker bit, and this throws instead of guessing a
                // length.
                throw new IllegalStateException("No valid varint length mask found");
            }
            // Marking the first byte as consumed before reading the rest means an exception in the
            // read below leaves pendingLength at 1, and the next call reuses the stored length.
            this.pendingLength = 1;
        }
        int length = this.varintLength;
        // An oversized length resets the state and returns -2 while leaving the varint's remaining
        // bytes unread in the input.
        if (length > maximumAllowedLength) {
            this.pendingLength = 0;
            return -2L;
        }
        if (length != 1) {
            input.readFully(buffer, 1, length - 1, false);
        }
        this.pendingLength = 0;
        return decodeVarint(buffer, this.varintLength, removeLengthMask);
    }
}
