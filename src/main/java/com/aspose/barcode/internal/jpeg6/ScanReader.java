/*
 * Reads JPEG bytes through a 4096-byte buffer that is refilled from an OffsetStream on demand, and
 * locates markers. Multi-byte values are big-endian, and reads report end of data by returning
 * false or a short count. readMarker and readRestartMarker scan past entropy-coded bytes and 0xFF
 * 0x00 stuffing. They share pendingMarker, where a marker found but not yet handled waits for the
 * next call. readRestartMarker expects restart markers 0xD0 to 0xD7 in a repeating cycle, and
 * resynchronizes through skipToRestart when a different marker appears.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.jpeg12.JpegMarker;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.arrays.EnumBase;

public class ScanReader {
    private final OffsetStream source;
    private static final int bufferSize = 4096;
    private byte previousByte;
    private byte pendingByte;
    private byte[] buffer;
    private byte[] window;
    private boolean endOfData;
    private int position;
    /**
     * A marker code found by findMarker but not yet consumed; 0 means none.
     */
    private int pendingMarker;
    private int available;
    /**
     * Index 0 to 7 of the next expected restart marker, whose code is 208 + restartIndex.
     */
    private int restartIndex;
    private int skipped;

    public ScanReader(OffsetStream source) {
        this.source = source;
        previousByte = 0;
        pendingByte = 0;
        buffer = new byte[bufferSize];
    }

    public boolean getEndOfData() {
        return endOfData;
    }

    public void setEndOfData(boolean value) {
        endOfData = value;
    }

    public int getPendingMarker() {
        return pendingMarker;
    }

    public void setPendingMarker(int value) {
        pendingMarker = value;
    }

    public void resetRestartIndex() {
        restartIndex = 0;
    }

    public void addSkipped(int value) {
        skipped += value;
    }

    public void skipBytes(int bytesToSkip) {
        if (bytesToSkip > 0) {
            // Each refill discards the rest of the window, so only the remaining count is carried
            // over. With 100 bytes left, skipping 4196 uses those 100, refills 4096, then moves
            // past all of them. If a refill fails, the skip stops there.
            while (bytesToSkip > available) {
                bytesToSkip -= available;

                if (!fillBuffer()) {
                    return;
                }
            }
        }
        position += bytesToSkip;
        available -= bytesToSkip;
    }

    public boolean hasData() {
        return (available != 0 || fillBuffer());
    }

    public boolean fillBuffer() {
        int count = source.readInto(buffer, 0, bufferSize);
        if (count <= 0) {
            available = 0;
            return false;
        } else {
            setBuffer(buffer, count);
            return true;
        }
    }

    private void setBuffer(byte[] value, int count) {
        window = value;
        available = count;
        position = 0;
    }

    /**
     * Big-endian: bytes 0x01 then 0x02 give 258. If the second byte is missing, it returns false
     * with only the high byte, shifted, in value.
     */
    public boolean readUint16(int[] value) {
        if (!hasData()) {
            value[0] = 0;
            return false;
        }
        available--;
        int nextByte = window[position] & 0xFF;
        value[0] = nextByte;
        value[0] <<= 8;
        position++;
        if (!hasData()) {
            return false;
        }
        available--;
        nextByte = window[position] & 0xFF;
        value[0] += nextByte;
        position++;
        return true;
    }

    public boolean readUint8(int[] value) {
        if (!hasData()) {
            value[0] = 0;
            return false;
        }
        available--;
        int nextByte = window[position] & 0xFF;
        value[0] = nextByte;
        position++;
        return true;
    }

    /**
     * Copies at most the bytes left in the window and does not refill. Callers that need the full
     * length call hasData and loop on the returned count.
     */
    public int readBytes(byte[] bytesToRead, int length) {
        int result = length;

        if (result > available) {
            result = available;
        }

        System.arraycopy(window, position, bytesToRead, 0, result);

        position += result;
        available -= result;
        return result;
    }

    public byte readMarker() {
        int[] c = {0};

        if (pendingMarker != 0) {
            byte mark1 = (byte) pendingMarker;
            pendingMarker = 0;
            return mark1;
        }

        if (!hasData()) {
            return (byte) 0xD9; // EOI
        }

        // skip to the next 0xFF, then past any fill bytes; 0xFF 0x00 is stuffed data
        do {
            if (!readUint8(c)) {
                return 1;
            }

            while (c[0] != 0xFF) {
                if (!readUint8(c)) {
                    return 1;
                }
            }

            do {
                if (!readUint8(c)) {
                    return 1;
                }
            }
            while (c[0] == 0xFF);
        } while (c[0] == 0);

        // Bytes that are not JpegMarker values return 1, as does running out of data mid-scan.
        if (EnumBase.isDefined(BitUtil.typeOf(JpegMarker.class), BitUtil.box((byte) c[0]))) {
            return (byte) c[0];
        }

        return 1;
    }

    public void reset() {
        source.reset();
        available = 0;
        position = 0;
        setBuffer(null, 0);
    }

    public boolean readRestartMarker() {
        int nextBuffer;

        if (pendingMarker == 0) {
            if (!findMarker()) {
                return false;
            }
        }
        // When the expected marker is found it is consumed. Otherwise skipToRestart decides
        // whether to drop the marker, keep it pending or search further.
        if (pendingMarker == 208 + restartIndex) {
            pendingMarker = 0;
        } else if (!skipToRestart(restartIndex)) {
            return false;
        }
        nextBuffer = restartIndex + 1;
        // Wraps after the eighth marker: index 7 becomes (7 + 1) & 7 = 0.
        restartIndex = nextBuffer & 7;
        return true;
    }

    private boolean findMarker() {
        int nextBuffer = 0;
        for (; ; ) {
            int[] refNextBuffer = {nextBuffer};

            if (!readUint8(refNextBuffer)) {
                return false;
            }

            nextBuffer = refNextBuffer[0];

            while (nextBuffer != 0xFF) {
                skipped++;
                refNextBuffer[0] = nextBuffer;
                if (!readUint8(refNextBuffer)) {
                    return false;
                }
                nextBuffer = refNextBuffer[0];
            }

            do {
                refNextBuffer[0] = nextBuffer;
                if (!readUint8(refNextBuffer)) {
                    return false;
                }
                nextBuffer = refNextBuffer[0];
            } while (nextBuffer == 0xFF);

            // 0xFF followed by 0x00 is stuffed data, so both bytes count as skipped and the search
            // continues. Runs of 0xFF fill bytes before a nonzero byte are passed over.
            if (nextBuffer != 0) {
                break;
            }

            skipped += 2;
        }

        if (skipped != 0) {
            skipped = 0;
        }
        pendingMarker = nextBuffer;
        return true;
    }

    private boolean skipToRestart(int expected) {
        int marker = pendingMarker;
        int flag = 1;
        while (true) {
            int test = 1;
            // Markers below 192 are skipped and the search goes on. A restart marker one or two
            // ahead of the expected one, or any marker from 192 up that is not a restart marker,
            // stays pending and true is returned. A restart marker one or two behind is skipped.
            // Any other restart marker is discarded and accepted as the expected one: with 2
            // expected, 213 matches none of 211, 212, 209 or 208, so it is dropped.
            if (marker < 192)
                test = 2;
            else if (marker >= 208 && marker <= 215) {
                if (marker == 208 + ((expected + 1) & 7) || marker == 208 + ((expected + 2) & 7))
                    test = 3;
                else if (marker == 208 + ((expected - 1) & 7) || marker == 208 + ((expected - 2) & 7))
                    test = 2;
                else
                    test = 1;
            } else
                test = 3;
            switch (test) {
                case 1:
                    pendingMarker = 0;
                    return true;
                case 2:
                    if (!findMarker())
                        return false;
                    marker = pendingMarker;
                    break;
                case 3:
                    return true;
            }
        }
    }
}
