/*
 * Hands out bytes from an OffsetStream in requested amounts, taking them from chunks held by an
 * OutputBuffer and refilling across chunk boundaries. readInto serves what the current chunk
 * holds, then loops over refill until the request is met or a refill yields nothing. write and the
 * reserve methods pass straight to the buffer, and disposal closes the source once and drops it.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.imaging.OffsetStream;

class ChunkedInputStream extends DisposableBase {
    /**
     * 8 MiB; reserve never asks the buffer for more than this at once.
     */
    private static final int CHUNK_SIZE = 8388608;

    private OffsetStream source;
    private final OutputBuffer chunks;
    private int readPos, chunkEnd;

    public ChunkedInputStream(OffsetStream source) {
        this.source = source;
        chunks = new OutputBuffer(source);
    }

    final boolean hasChunk() {
        return chunks.isFinished();
    }

    @Override
    protected void onDispose() {
        if (source != null) {
            source.close();
            source = null;
        }

        super.onDispose();
    }

    final void reserve(long capacity) {
        // Caps the request at one chunk, e.g. 1000 allocates 1000 while 20,000,000 allocates
        // 8388608.
        long headroom = capacity < (long)CHUNK_SIZE ? capacity : (long)CHUNK_SIZE;
        chunks.allocate(headroom);
    }

    final void reserveChunk() {
        chunks.allocate((long)CHUNK_SIZE);
    }

    final byte[] readBytes(int byteCount) {
        byte[] bytes = new byte[byteCount];
        readInto(bytes, 0, byteCount);
        return bytes;
    }

    final void readInto(byte[] target, int startIndex, int byteCount) {
        if (byteCount == 0)
            return;

        // Bytes left in the current chunk are chunkEnd minus those already consumed past the carry
        // offset; when that covers the request it is served with one copy.
        if (chunkEnd - (readPos - chunks.getCarry()) >= byteCount) {

            System.arraycopy(chunks.getData(), readPos, target, startIndex, byteCount);
            readPos += byteCount;
        } else {

            int readCnt = chunkEnd - (readPos - chunks.getCarry());
            System.arraycopy(chunks.getData(), readPos, target, startIndex, readCnt);
            readPos = chunkEnd;
            while (readCnt < byteCount) {

                int size = chunks.refill();
                // A refill of zero ends the read early, leaving the rest of target untouched and
                // raising no error.
                if (size == 0)
                    return;

                // After a refill the chunk's data starts at the carry offset and holds size minus
                // carry bytes.
                readPos = chunks.getCarry();
                chunkEnd = size - chunks.getCarry();

                if (chunkEnd + readCnt >= byteCount) {

                    System.arraycopy(chunks.getData(), readPos, target, startIndex + readCnt, byteCount - readCnt);
                    readPos += byteCount - readCnt;
                    return;
                }
                // The new chunk alone is still too small, so all of it is taken and the loop
                // refills again.
                System.arraycopy(chunks.getData(), readPos, target, startIndex + readCnt, chunkEnd);
                readPos += chunkEnd;
                readCnt += chunkEnd;
            }
        }
    }

    public final void write(byte[] buffer, int startIndex, int byteCount) {
        chunks.writeBytes(buffer, startIndex, byteCount);
    }
}
