/*
 * Holds the parsing state for one element of a length-prefixed binary stream: an element id and
 * size, a stack of pending elements, a varint reader and an 8-byte scratch buffer.
 * readBigEndianValue reads a fixed-width unsigned integer through the shared scratch buffer, so
 * calls on one instance must not overlap.
 */
package ebml;

import extractor.InputReader;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;

import datasource.AssetReadException;
import datasource.ContentReadException;
import datasource.FileReadException;
import datasource.HttpReadException;
import datasource.SocketReadException;
import datasource.SourceReadException;

import app.playback.PlaybackIOException;

import processing.ElementProcessor;

public final class EbmlElementState {
    public ElementProcessor processor;
    public int state;
    public int elementId;
    public long elementSize;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque pendingElements = new ArrayDeque<>();
    public final VarintReader varintReader = new VarintReader();

    /**
     * byteCount can be at most 8, the size of scratch, and the input is read without allowing end
     * of input. The bytes are folded most significant first: bytes 0x01 0x02 give (1 << 8) | 2 =
     * 258. A count of 0 reads nothing and returns 0.
     */
    public final long readBigEndianValue(InputReader input, int byteCount) throws EOFException, InterruptedIOException, SourceReadException,
            AssetReadException, ContentReadException, HttpReadException, FileReadException, SocketReadException, PlaybackIOException {
        byte[] buffer = this.scratch;
        input.readFully(buffer, 0, byteCount, false);
        long value = 0;
        for (int index = 0; index < byteCount; index++) {
            // Masking with 255 stops a negative byte from sign-extending and setting high bits of
            // the result.
            value = (value << 8) | (buffer[index] & 255);
        }
        return value;
    }
}
