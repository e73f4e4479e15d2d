/*
 * Compresses rows of bytes with a byte-oriented run-length scheme. A tag of 0..127 is followed by
 * tag+1 literal bytes; a negative tag is followed by one byte repeated 1-tag times. Encoded bytes
 * gather in dataCache and go to dataBufferProcessor every rowsPerBlock rows, after the last row,
 * or when the cache runs out of room. Each row's encoded size goes into rleTable as a 16-bit
 * value, sent on when the table fills or after the last row. A row may arrive over several
 * compress calls; open bytes are encoded at the end of each call and merged into the previous
 * packet where possible.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.arrays.MathUtil;

public class RleCompressor {
    /**
     * Shared by all instances. When set, the constructor allocates arrays of exactly the requested
     * sizes and skips the minimum-size checks.
     */
    private static boolean fixedBuffers = false;

    private final int rowWidth;

    private final com.aspose.barcode.internal.rendercallbacks.ByteWriter dataBufferProcessor;

    private final com.aspose.barcode.internal.rendercallbacks.ByteWriter rleBufferProcessor;

    private final int rowsPerBlock;

    private final byte[] dataCache;

    /**
     * Bytes before this index are encoded but not yet handed to dataBufferProcessor.
     */
    private int dataCachePos;

    /**
     * Start of the most recent packet in dataCache, or -1 when there is none to extend. It is
     * reset at each row end and after each flush.
     */
    private int lastRunPos = -1;

    private byte currentByte;

    private int repeatCount;

    private boolean hasCurrent;

    private boolean inRun;

    /**
     * 0 before any packet kind is decided, 1 while collecting literal bytes, 2 once three equal
     * bytes make a run.
     */
    private int state;

    /**
     * Bytes of the current row consumed so far, counted across compress calls.
     */
    private int rowPixels;

    private int rowCounter;

    /**
     * Index in the caller's data where the segment not yet encoded begins.
     */
    private int runStart;

    private final byte[] rleTable;

    /**
     * Encoded bytes produced for the current row, tags included. It is stored in rleTable when the
     * row ends.
     */
    private int encodedCount;

    private int rleTablePos;

    private int remainingRows;

    private final int rleTableSize;

    public static boolean isFixedBuffers() {
        return fixedBuffers;
    }

    public static void setFixedBuffers(boolean value) {
        fixedBuffers = value;
    }

    public com.aspose.barcode.internal.rendercallbacks.ByteWriter getDataBufferProcessor() {
        return this.dataBufferProcessor;
    }

    public com.aspose.barcode.internal.rendercallbacks.ByteWriter getRleBufferProcessor() {
        return this.rleBufferProcessor;
    }

    public static int getBufferSize(int rowWidth, int rowsPerBlock) {
        // Example: a width of 100 and 4 rows per block give 800 bytes.
        return rowWidth * 2 * rowsPerBlock;
    }

    public RleCompressor(long dataCacheSize, int rowWidth, int rowCount, int totalRows, com.aspose.barcode.internal.rendercallbacks.ByteWriter dataBufferProcessor, com.aspose.barcode.internal.rendercallbacks.ByteWriter rleBufferProcessor) {
        this.state = 0;
        this.lastRunPos = -1;
        if (rowWidth <= 0)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("rowWidth", "Incorrect row width specified. Expected positive number.");
        if (dataBufferProcessor == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("dataBufferProcessor");
        if (rleBufferProcessor == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("rleBufferProcessor");
        this.rowsPerBlock = rowCount;
        this.dataBufferProcessor = dataBufferProcessor;
        this.rleBufferProcessor = rleBufferProcessor;
        this.rowWidth = rowWidth;
        this.remainingRows = totalRows;
        if (fixedBuffers) {
            this.dataCache = new byte[(int)dataCacheSize];
            // One 16-bit entry per row.
            this.rleTable = new byte[totalRows * 2];
            this.rleTableSize = this.rleTable.length;
            return;
        }
        this.dataCache = MemoryUtils.allocateBytes(dataCacheSize);
        // 129 is one tag plus the longest literal of 128 bytes. A narrower row needs only its
        // width plus one tag.
        int minCacheSize = MathUtil.min(129, rowWidth + 1);
        if (this.dataCache.length < minCacheSize)
            throw new InvalidOperationException("RleCompressorException: Cannot continue execution. The buffer allocated for data cache is too small to continue.");
        this.rleTable = MemoryUtils.allocateBytes((long)(totalRows * 2));
        // Rounded down to an even size so only whole 16-bit entries fit. Example: 7 bytes give 6.
        this.rleTableSize = this.rleTable.length / 2 * 2;
        if (this.rleTableSize == 0)
            throw new InvalidOperationException("RleCompressorException: Cannot continue execution. The buffer allocated for rle table cache is too small to continue.");
    }

    public void compress(byte[] data, int startIndex, int endIndex) {
        if (data == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("data");
        // Empty or reversed ranges, starts outside data and ends past its length are rejected.
        if (endIndex - startIndex <= 0)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("data", "Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
        if (startIndex >= data.length || startIndex < 0)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
        if (endIndex > data.length)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("dataEnd", "Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length.");
        int currentOffset = startIndex;
        // len counts this call's bytes that are not yet encoded. The end-of-call flush runs only
        // while it is positive.
        int len = endIndex - currentOffset;
        while (endIndex - currentOffset > 0) {
            if (!this.inRun) {
                this.runStart = currentOffset;
                this.inRun = true;
            }
            if (!this.hasCurrent) {
                this.currentByte = data[currentOffset++];
                this.hasCurrent = true;
                this.rowPixels++;
            }
            // Compares each byte with the one before it, stopping at whichever comes first: the
            // end of the row or the end of this call.
            int rowPart2Length = MathUtil.min(endIndex - currentOffset, this.rowWidth - this.rowPixels);
            for (int offset = 0; offset < rowPart2Length; offset++) {
                byte nextByte = data[currentOffset++];
                if ((this.currentByte & 0xFF) == (nextByte & 0xFF)) {
                    this.repeatCount++;
                    // repeatCount 2 means three equal bytes in a row. From literal mode, the
                    // literal is closed at currentOffset - 3 and the run restarts at currentOffset
                    // - 2. Example: for A B C C C, the literal is A B C and the run starts at the
                    // fourth byte.
                    if (this.repeatCount >= 2) {
                        if (this.state == 1) {
                            int run = writeLiteral(data, this.runStart, currentOffset - 3);
                            this.encodedCount += run;
                            len -= currentOffset - this.runStart - 2;
                            this.runStart = currentOffset - 2;
                        }
                        this.state = 2;
                    }
                } else {
                    this.repeatCount = 0;
                    if (this.state == 2) {
                        // The run ends just before nextByte. Example: A A A B with the run
                        // starting at index 0 writes a run of 3 A and restarts at B.
                        int run = writeRun(data[currentOffset - 2], currentOffset - this.runStart - 1);
                        this.encodedCount += run;
                        len -= currentOffset - this.runStart - 1;
                        this.runStart = currentOffset - 1;
                        this.state = 0;
                    } else {
                        this.state = 1;
                    }
                }
                this.currentByte = nextByte;
            }
            this.rowPixels += rowPart2Length;
            // The open segment is written at the end of a row, and also at the end of a call with
            // bytes left, so the next call starts a fresh segment.
            if (this.rowPixels == this.rowWidth || (currentOffset == endIndex && len > 0)) {
                int run;
                // State 0 here means no run was found yet, so the tail is written as a literal.
                if (this.state == 0 || this.state == 1) {
                    run = writeLiteral(data, this.runStart, currentOffset - 1);
                } else {
                    run = writeRun(data[currentOffset - 1], currentOffset - this.runStart);
                }
                this.state = 0;
                len -= currentOffset - this.runStart;
                this.encodedCount += run;
                this.inRun = false;
                if (this.rowPixels == this.rowWidth) {
                    this.repeatCount = 0;
                    // No packet carries over into the next row, so runs and literals never merge
                    // across rows.
                    this.lastRunPos = -1;
                    this.hasCurrent = false;
                    this.rowPixels = 0;
                    // The row size is written as a 16-bit value into the next free slot of
                    // rleTable.
                    ByteConverter.writeShort((short)this.encodedCount, this.rleTable, this.rleTablePos);
                    this.rleTablePos += 2;
                    this.remainingRows--;
                    this.encodedCount = 0;
                    if (this.rleTablePos == this.rleTableSize || this.remainingRows == 0) {
                        this.rleBufferProcessor.write(this.rleTable, this.rleTablePos);
                        this.rleTablePos = 0;
                    }
                    this.rowCounter++;
                    // The data cache is written out every rowsPerBlock rows and after the last row.
                    if (this.rowCounter == this.rowsPerBlock || this.remainingRows == 0) {
                        this.rowCounter = 0;
                        this.dataBufferProcessor.write(this.dataCache, this.dataCachePos);
                        this.dataCachePos = 0;
                    }
                }
            }
        }
    }

    private int writeRun(byte value, int length) {
        // Extend the previous run when it repeats the same byte.
        if (this.lastRunPos >= 0 && this.dataCache[this.lastRunPos + 1] == value) {
            // The run tag is stored as 1-count, so ~tag gives count-2 in the low byte. This merges
            // with the preceding run only while the run stays under 128.
            byte currentRunLen = (byte)(this.dataCache[this.lastRunPos] ^ 0xFFFFFFFF);
            if ((currentRunLen & 0xFF) < 126) {
                // Example: a previous run of 5 (stored as ~3) plus 4 more gives 7, written back as
                // ~7. That is a run of 9, and nothing new is written.
                int combinedLen = MathUtil.min((currentRunLen & 0xFF) + length, 126);
                length -= combinedLen - (currentRunLen & 0xFF);
                this.dataCache[this.lastRunPos] = (byte)(combinedLen ^ 0xFFFFFFFF);
            }
        }
        // Each packet covers up to 128 bytes and takes 2 cache bytes. Example: a length of 300
        // needs 6 bytes, as runs of 128, 128 and 44.
        int requiredBufferLength = (length + 127) / 128 * 2;
        int encodedLength = 0;
        int availableLen = MathUtil.min(this.dataCache.length - this.dataCachePos, requiredBufferLength);
        // Only as many pairs as fit in the cache are written per pass. The rest follows a flush,
        // after which no packet is open for extension.
        while (length > 0) {
            int availablePairs = availableLen / 2;
            for (int i = 0; i < availablePairs; i++) {
                int len = MathUtil.min(128, length);
                this.lastRunPos = this.dataCachePos;
                this.dataCache[this.dataCachePos++] = (byte)-(len - 1);
                this.dataCache[this.dataCachePos++] = value;
                length -= len;
            }
            int written = availablePairs * 2;
            encodedLength += written;
            if (length > 0) {
                requiredBufferLength -= written;
                this.dataBufferProcessor.write(this.dataCache, this.dataCachePos);
                this.dataCachePos = 0;
                this.lastRunPos = -1;
                availableLen = MathUtil.min(this.dataCache.length, requiredBufferLength);
            }
        }
        return encodedLength;
    }

    private int writeLiteral(byte[] data, int literalStart, int literalEnd) {
        int encodedLength = 0;
        int literalLength = literalEnd - literalStart + 1;
        // Append to the previous literal block while it has room.
        if (this.lastRunPos >= 0 && (this.dataCache[this.lastRunPos] & 0xFF) < 127) {
            byte currentLiteralLength = this.dataCache[this.lastRunPos];
            int availableBufferLength = this.dataCache.length - this.dataCachePos;
            byte combinedLiteralLength = (byte)MathUtil.min((currentLiteralLength & 0xFF) + literalLength, 127);
            int requiredBuffer = (combinedLiteralLength & 0xFF) - (currentLiteralLength & 0xFF);
            // Without room, everything before the packet is flushed, and the packet (its tag plus
            // tag+1 bytes) moves to the front of the cache so it can still grow.
            if (availableBufferLength < requiredBuffer) {
                this.dataBufferProcessor.write(this.dataCache, this.lastRunPos);
                for (int i = 0; i <= (currentLiteralLength & 0xFF) + 1; i++)
                    this.dataCache[i] = this.dataCache[this.lastRunPos + i];
                this.dataCachePos = (currentLiteralLength & 0xFF) + 2;
                this.lastRunPos = 0;
            }
            for (int i = 0; i < requiredBuffer; i++) {
                this.dataCache[this.dataCachePos++] = data[literalStart++];
            }
            encodedLength += requiredBuffer;
            this.dataCache[this.lastRunPos] = combinedLiteralLength;
            // Whatever exceeds the cap of 128 bytes goes into new packets below.
            literalLength = literalEnd - literalStart + 1;
        }
        while (literalLength > 0) {
            int tagLength = MathUtil.min(128, literalLength);
            // A packet is never split across a flush. If its tag and bytes do not fit, the cache
            // is flushed and the same packet is retried.
            if (tagLength + 1 > this.dataCache.length - this.dataCachePos) {
                this.dataBufferProcessor.write(this.dataCache, this.dataCachePos);
                this.dataCachePos = 0;
                this.lastRunPos = -1;
                continue;
            }
            this.lastRunPos = this.dataCachePos;
            this.dataCache[this.dataCachePos++] = (byte)(tagLength - 1);
            for (int i = 0; i < tagLength; i++) {
                this.dataCache[this.dataCachePos++] = data[literalStart++];
            }
            literalLength -= tagLength;
            encodedLength += tagLength + 1;
        }
        return encodedLength;
    }
}
