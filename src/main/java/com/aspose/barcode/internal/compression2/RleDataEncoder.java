/*
 * Compresses fixed-width rows into byte packets: a header holding one less than the count of
 * literal bytes that follow, or a negative header followed by a single repeated byte. Each packet
 * covers at most 128 bytes. write may receive any slice of the data. It compares each byte with
 * the one before, switches between literal and run state, and emits packets through writeLiteral
 * and writeRun. Those append to dataCache and may grow the packet just before them in place. Each
 * finished row's encoded size goes into rleTable as a 2-byte entry. dataCache is handed to
 * dataBufferProcessor when full, every rowsPerFlush rows and after the last row; rleTable is
 * handed to rleBufferProcessor when full and after the last row.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.errors.ColorProfileException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.imaging.ByteConverter;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.rendering3.ByteSink;

class RleDataEncoder {
    private final byte[] rleTable;
    /**
     * Fill level is dataCachePos; lastHeaderPos marks the packet that may still be extended.
     */
    private final byte[] dataCache;
    /**
     * Shared by every instance and read only in the constructor, so changing it affects only
     * encoders built afterwards.
     */
    private static boolean nativeBufferMode;
    private final ByteSink dataBufferProcessor;
    private final int rowWidth;
    /**
     * When rleTablePos reaches this value, the table is handed off before another entry is
     * written.
     */
    private final int rleTableLimit;
    private final ByteSink rleBufferProcessor;
    private final int rowsPerFlush;
    /**
     * Index in dataCache of the last packet header, or -1 when none may be extended. It is reset
     * at each row end and whenever the whole cache is handed off, so packets never merge across
     * rows.
     */
    private int lastHeaderPos = -1;
    private int rleTablePos;
    private int dataCachePos;
    /**
     * Becomes STATE_RUN once three equal bytes are seen and STATE_LITERAL when a byte differs
     * outside a run. It returns to STATE_INITIAL after a run breaks, a segment is closed or a row
     * ends.
     */
    private int runState = STATE_INITIAL;
    private int rowPos;
    /**
     * Index into the current call's data of the first byte not yet emitted; each call closes its
     * pending segment before returning, so no index outlives the call.
     */
    private int segmentStart;
    /**
     * Bytes added to dataCache for the current row, summed from the return values of writeLiteral
     * and writeRun.
     */
    private int rowByteCount;
    /**
     * Count of consecutive equal comparisons; 2 means three equal bytes in a row.
     */
    private int segmentLength;
    private byte runByte;
    private boolean hasRunByte;
    private boolean hasSegmentStart;
    private int rowsWritten;
    private static final int STATE_INITIAL = 0;
    private static final int STATE_LITERAL = 1;
    private static final int STATE_RUN = 2;

    /**
     * Rows still expected; at 0 both buffers are handed off regardless of how full they are.
     */
    private int remainingRows;

    public RleDataEncoder(long dataCacheSize, int rowWidth, int rowsPerFlush, int rowsCount, ByteSink dataBufferProcessor, ByteSink rleBufferProcessor){
        if (dataCacheSize <= 0) {
            throw( new ArgumentOutOfRangeException( "dataCacheSize", "Incorrect data cache size specified. Expected positive number."));
        }
        if (rowWidth <= 0) {
            throw(new ArgumentOutOfRangeException("rowWidth", "Incorrect row width specified. Expected positive number."));
        }
        if (dataBufferProcessor == null) {
            throw(new ArgumentNullException("dataBufferProcessor"));
        }
        if (rleBufferProcessor == null) {
            throw(new ArgumentNullException("rleBufferProcessor"));
        }

        this.rowsPerFlush = rowsPerFlush;
        this.dataBufferProcessor = dataBufferProcessor;
        this.rleBufferProcessor = rleBufferProcessor;
        this.rowWidth = rowWidth;
        this.remainingRows = rowsCount;
        if (nativeBufferMode) {
            this.dataCache = new byte[(int)dataCacheSize];
            // Native mode allocates exact sizes and skips the minimum-size checks below.
            this.rleTable = new byte[rowsCount * 2];
            this.rleTableLimit = this.rleTable.length;
        } else {
            this.dataCache = AllocatorFactory.cached(0).allocate((int)dataCacheSize);
            // A row of up to 128 bytes needs a header plus the whole row; wider rows need at least
            // 129 bytes so one literal header and its data fit.
            final int minSize = MathUtil.min(129, rowWidth + 1);
            if (this.dataCache.length < minSize) {
                throw(new ColorProfileException("Cannot continue execution. The buffer allocated for data cache is too small to continue."));
            }
            this.rleTable = AllocatorFactory.cached(0).allocate(rowsCount * 2);
            // Rounded down to an even count so a 2-byte entry never straddles the end: a 7-byte
            // table gives a limit of 6, and a 1-byte table gives 0, which is rejected.
            this.rleTableLimit = this.rleTable.length / 2 * 2;
            if (this.rleTableLimit == 0) {
                throw(new ColorProfileException("Cannot continue execution. " + "The buffer allocated for rle table cache is too small to continue."));
            }
        }
    }

    public static boolean isNativeBufferMode() {
        return nativeBufferMode;
    }

    public static void setNativeBufferMode(boolean value) {
        nativeBufferMode = value;
    }

    public final ByteSink getDataBufferProcessor() {
        return this.dataBufferProcessor;
    }

    public final ByteSink getRleBufferProcessor() {
        return this.rleBufferProcessor;
    }

    /**
     * Returns twice height times rowWidth, computed in int; for example, 10 rows of 50 bytes give
     * 1000.
     */
    public static int computeCapacity(int height, int rowWidth) {
        return (height * 2) * rowWidth;
    }

    /**
     * Encodes data[dataOffset..dataEnd), which may start or end mid-row. Row position, the
     * previous byte and the equal-byte count carry over to the next call, while any unemitted
     * segment is written out before returning.
     */
    public final void write(final byte[] data, int dataOffset, final int dataEnd) {
        if (data == null){
            throw(new ArgumentNullException("data"));
        }
        if (dataEnd - dataOffset <= 0){
            throw(new ArgumentOutOfRangeException("data", "Expected nonzero length. The combination of dataEnd and offset gives negative length value."));
        }
        if (dataOffset >= data.length || dataOffset < 0){
            throw(new ArgumentOutOfRangeException("offset", "Expected offset inside the data."));
        }
        if (dataEnd > data.length){
            throw(new ArgumentOutOfRangeException("dataEnd", "Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length."));
        }

        // Bytes of this call not yet emitted; each packet subtracts its length, and a positive
        // value when input runs out forces the tail to be written.
        int remaining = dataEnd - dataOffset;

        while (dataEnd - dataOffset > 0) {
            if (!hasSegmentStart) {
                segmentStart = dataOffset;
                hasSegmentStart = true;
            }

            // The first byte of a row, or of a call that starts a row, becomes runByte without a
            // comparison but still counts toward rowPos.
            if (!hasRunByte) {
                runByte = data[dataOffset++];
                hasRunByte = true;
                rowPos++;
            }

            // Process subsequent bytes
            int chunkSize = MathUtil.min(dataEnd - dataOffset, rowWidth - rowPos);
            for (int i = 0; i < chunkSize; i++){
                final byte readByte = data[dataOffset++];
                if (runByte == readByte) {
                    segmentLength++;
                    // Trace for A B C C C D within one row: the third C reaches this point with
                    // segmentStart 0, so literal [2,A,B,C] is written and segmentStart moves to
                    // the second C. D then emits run [-1,C] below, and at the end D is written as
                    // [0,D].
                    if (segmentLength >= 2) {
                        if (runState == STATE_LITERAL) {
                            int headerWritten = writeLiteral(data, segmentStart, dataOffset - 3);
                            rowByteCount += headerWritten;
                            // The literal covers segmentStart through dataOffset - 3 inclusive,
                            // which is dataOffset - segmentStart - 2 bytes.
                            remaining -= dataOffset - segmentStart - 2;
                            segmentStart = dataOffset - 2;
                        }

                        runState = STATE_RUN;
                    }
                } else {
                    segmentLength = 0;
                    if (runState == STATE_RUN) {
                        // The run covers segmentStart through dataOffset - 2, the byte just before
                        // the one that broke it.
                        int headerWritten = writeRun(data[dataOffset - 2], dataOffset - segmentStart - 1);
                        rowByteCount += headerWritten;
                        remaining -= dataOffset - segmentStart - 1;
                        segmentStart = dataOffset - 1;
                        runState = STATE_INITIAL;
                    } else {
                        runState = STATE_LITERAL;
                    }
                }
                runByte = readByte;
            }
            rowPos += chunkSize;
            if (rowPos == rowWidth || (dataOffset == dataEnd && remaining > 0)) {
                if (runState == STATE_INITIAL || runState == STATE_LITERAL) {
                    int headerWritten = writeLiteral(data, segmentStart, dataOffset - 1);
                    runState = STATE_INITIAL;
                    remaining -= dataOffset - segmentStart;
                    rowByteCount += headerWritten;
                } else {
                    int headerWritten = writeRun(data[dataOffset - 1], dataOffset - segmentStart);
                    runState = STATE_INITIAL;
                    remaining -= dataOffset - segmentStart;
                    rowByteCount += headerWritten;
                }

                hasSegmentStart = false;
                // Only a real row end resets row state and records the row's size; running out of
                // input mid-row keeps rowPos and runByte for the next call.
                if (rowPos == rowWidth) {
                    segmentLength = 0;
                    lastHeaderPos = -1;
                    hasRunByte = false;
                    rowPos = 0;
                    ByteConverter.writeShort((short) rowByteCount, rleTable, rleTablePos);
                    rleTablePos += 2;
                    remainingRows--;
                    rowByteCount = 0;
                    if ((rleTablePos == rleTableLimit) || (remainingRows == 0)) {
                        rleBufferProcessor.write(rleTable, rleTablePos);
                        rleTablePos = 0;
                    }
                    rowsWritten++;
                    // rowsWritten counts rows since the last regular hand-off; hand-offs inside
                    // writeRun and writeLiteral do not reset it.
                    if ((rowsWritten == rowsPerFlush) || (remainingRows == 0)) {
                        rowsWritten = 0;
                        dataBufferProcessor.write(dataCache, dataCachePos);
                        dataCachePos = 0;
                    }
                }
            }
        }
    }

    /**
     * Appends run packets of value for byteCount bytes and returns the bytes added to dataCache; a
     * run packet directly before is extended first. Example: 300 fresh bytes give headers -127,
     * -127 and -43 (128, 128 and 44 bytes) and return 6.
     */
    private int writeRun(final byte value, int byteCount){
        // A run of the same value that directly follows a run header is merged into it, up to 128
        // in total. The header stores one minus the length, so ~header gives length minus two.
        if ((lastHeaderPos >= 0) && (dataCache[lastHeaderPos + 1] == value)) {
            // Literal headers 0..127 complement to 128..255 and fail the test, so only a run
            // header with the same byte is extended. Example: a run of 5 (header -4, control 3)
            // plus 4 more gives blockSize 7, header -8 and byteCount 0, so nothing new is
            // appended.
            final byte control = (byte)(~dataCache[lastHeaderPos] & 255);
            final int maxRunLength = 126;
            if ((control & 255) < maxRunLength) {
                final int blockSize = MathUtil.min((control & 255) + byteCount, maxRunLength);
                byteCount -= blockSize - (control & 255);
                dataCache[lastHeaderPos] = (byte)(~blockSize);
            }
        }

        int streamOffset = 0;
        final int refByteCount = byteCount;
        // Room for all blocks, two bytes each, capped at the free space; bytes left over go out in
        // a further pass after a cache hand-off.
        int numBlocks = (refByteCount + 127) / 128;
        int maxSize = 2 * numBlocks;
        maxSize = MathUtil.min(dataCache.length - dataCachePos, maxSize);
        while (byteCount > 0) {
            final int blockSize = maxSize / 2;
            for (int j = 0; j < blockSize; j++) {
                final int runByteCount = MathUtil.min(128, byteCount);
                lastHeaderPos = dataCachePos;
                dataCache[dataCachePos++] = (byte)-(runByteCount - 1);
                dataCache[dataCachePos++] = value;
                byteCount -= runByteCount;
            }

            streamOffset += blockSize * 2;
            // After the hand-off lastHeaderPos is cleared, so no later call tries to extend a
            // packet that has left the cache.
            if (byteCount > 0) {
                maxSize -= blockSize * 2;
                dataBufferProcessor.write(dataCache, dataCachePos);
                dataCachePos = 0;
                lastHeaderPos = -1;
                maxSize = MathUtil.min(dataCache.length, 2 * ((byteCount + 127) / 128));
            }
        }
        return streamOffset;
    }

    /**
     * Copies data[runStartPos..runEndPos] inclusive as literal packets, first filling a literal
     * directly before it, and returns header plus data bytes added. Example: after a 126-byte
     * literal (header 125), 10 bytes raise the header to 127 with 2 bytes, then add header 7 with
     * 8 bytes, returning 11.
     */
    private int writeLiteral(final byte[] data, int runStartPos, int runEndPos){
        int runByteCount = runEndPos - runStartPos + 1;
        int totalByteCount = 0;
        // Run headers for two or more bytes read as 129..255 unsigned, and a full literal as 127,
        // so only a literal with room left is extended.
        if (lastHeaderPos < 0 || (dataCache[lastHeaderPos] & 255) >= 127) {
            // no literal header to extend
        } else {
            final byte prependControl = dataCache[lastHeaderPos];
            final int dataCacheAvailableBytes = dataCache.length - dataCachePos;
            // check if we can put new stuff into this
            final byte newControl = (byte)MathUtil.min((prependControl & 255) + runByteCount, 127);
            final int appendByteCount = (newControl & 255) - (prependControl & 255);
            // Without room, everything before the open packet is handed off. The packet (header
            // plus prependControl + 1 data bytes) is then moved to the start of the cache so it
            // can still grow.
            if (dataCacheAvailableBytes < appendByteCount) {
                // no space in buffer, flush buffer
                dataBufferProcessor.write(dataCache, lastHeaderPos);
                for (int j = 0; j <= (prependControl & 255) + 1; j++) {
                    dataCache[j] = dataCache[lastHeaderPos + j];
                }
                dataCachePos = (prependControl & 255) + 2;
                lastHeaderPos = 0;
            }

            for (int j = 0; j < appendByteCount; j++) {
                dataCache[dataCachePos++] = data[runStartPos++];
            }

            totalByteCount += appendByteCount;
            dataCache[lastHeaderPos] = newControl;
            runByteCount = runEndPos - runStartPos + 1;
        }

        while (runByteCount > 0) {
            final int copyByteCount = MathUtil.min(128, runByteCount);
            final int outputByteCount = copyByteCount + 1;
            if (outputByteCount <= dataCache.length - dataCachePos) {
                lastHeaderPos = dataCachePos;
                dataCache[dataCachePos++] = (byte)(copyByteCount - 1);
                for (int k = 0; k < copyByteCount; k++) {
                    dataCache[dataCachePos++] = data[runStartPos++];
                }
                runByteCount -= copyByteCount;
                totalByteCount += outputByteCount;
            } else {
                // The whole cache is handed off and the same packet is retried. In non-native mode
                // the minimum cache size lets a packet of one row's bytes fit into the empty
                // cache.
                dataBufferProcessor.write(dataCache, dataCachePos);
                dataCachePos = 0;
                lastHeaderPos = -1;
            }
        }
        return totalByteCount;
    }
}
