/*
 * Entropy-codes 8x8 DCT coefficient blocks with Huffman tables in two passes. initStatistics
 * allocates per-table counters, encodeBlocks runs countBlock on each MCU block to tally DC
 * difference categories and AC run/size symbols, and buildHuffmanTables turns those counts into
 * one DC and one AC table per distinct table number of the scan. loadHuffmanTables then picks the
 * matching tables from the encoder state, clears DC predictions and arms the restart counter.
 * encodeBlocksWithRestart then writes each block and inserts restart markers, with a component's
 * high nibble selecting its DC table and its low nibble its AC table.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg5.JpegException;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class JpegDctEncoder extends EntropyEncoder {
    /**
     * Previous DC value per slot, used as the prediction for the next block; loadHuffmanTables and
     * each restart marker clear it, so the first block after either is coded against 0.
     */
    private final int[] lastDcValues = new int[10];
    /**
     * AC counters indexed by a component's low nibble; each allocated array has 257 entries, which
     * covers run/size symbols 0 to 255.
     */
    private final long[][] acFrequencies = new long[4][];
    private final HuffmanTable[] acTables = new HuffmanTable[4];
    private final long[][] dcFrequencies = new long[4][];
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    /**
     * Number of the next RST marker, cycling 0 to 7.
     */
    private int restartMarkerIndex = 0;
    /**
     * MCUs left until the next restart marker; 0 means one is due before the next MCU when
     * restarts are enabled.
     */
    private int restartInterval = 0;
    /**
     * Bit-count limits chosen by the constructor from the sample precision; values above them
     * throw JpegException.
     */
    private int maxDcBits;
    private int maxAcBits;

    public JpegDctEncoder(EncoderState encoderState, RawDataWriter rawDataWriter) {
        super(encoderState, rawDataWriter);

        int bitsPerSample = 8;

        // Without a header the 8-bit limits are used.
        if (encoderState.getHeader() != null)
            bitsPerSample = encoderState.getHeader().getPrecision() & 0xff;

        // Only 8 or 12 bits per sample are supported for DCT.
        if (bitsPerSample == 8) {
            maxDcBits = maxDcBits8;
            maxAcBits = maxAcBits8;
        } else if (bitsPerSample == 12) {
            maxDcBits = maxDcBits12;
            maxAcBits = maxAcBits12;
        } else {
            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
        }
    }

    @Override
    public HuffmanTable[] buildHuffmanTables() {
        ObjectList<HuffmanTable> huffmanTables = new ObjectList<HuffmanTable>();
        boolean[] assignedDc = new boolean[4];
        // Kept apart from assignedDc because DC and AC tables have separate number spaces: a
        // component with DC table 0 and AC table 0 needs both tables.
        boolean[] assignedAc = new boolean[4];
        ScanHeader scan = this.getEncoderState().getCurrentScan();
        for (int i = 0; i < scan.componentIndices.length; i++) {
            byte tableDcNumber = this.getEncoderState().getHeader().getComponents()[scan.componentIndices[i]].getHighNibble();
            byte tableAcNumber = this.getEncoderState().getHeader().getComponents()[scan.componentIndices[i]].getLowNibble();

            // DC Table
            if (!assignedDc[tableDcNumber & 0xff]) {
                HuffmanTable table = buildHuffmanTable(dcFrequencies[tableDcNumber & 0xff]);
                table.setTableClass((byte) 0);
                table.setTableId(tableDcNumber);
                huffmanTables.addItem(table);
                assignedDc[tableDcNumber & 0xff] = true;
            }

            // AC Table
            if (!assignedAc[tableAcNumber & 0xff]) {
                HuffmanTable table = buildHuffmanTable(acFrequencies[tableAcNumber & 0xff]);
                table.setTableId(tableAcNumber);
                // Class 1 marks the table as AC.
                table.setTableClass((byte) 1);
                huffmanTables.addItem(table);
                assignedAc[tableAcNumber & 0xff] = true;
            }
        }

        return huffmanTables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocksWithRestart(short[][] blocks) {
        EncoderState encoderState = this.getEncoderState();

        int blocksPerMcu = encoderState.getMcuSize();
        int[] components = encoderState.getCurrentScan().getQuantValues();
        ComponentInfo[] info = encoderState.getHeader().getComponents();

        // Is it time to write a restart marker?
        if (encoderState.getRestartInterval() != 0 && restartInterval == 0) {
            writeRestartMarker(restartMarkerIndex);
        }

        for (int i = 0; i < blocksPerMcu; i++) {
            ComponentInfo ci = info[components[i]];
            writeBlock(blocks[i], lastDcValues[ci.getPrecision() & 0xff], dcTables[ci.getHighNibble() & 0xff], acTables[ci.getLowNibble() & 0xff]);
            // The block's own DC value becomes the prediction for the next block written into the
            // same slot.
            lastDcValues[ci.getPrecision() & 0xff] = blocks[i][0];
        }

        if (encoderState.getRestartInterval() != 0 && restartInterval == 0) {
            restartInterval = encoderState.getRestartInterval();
            restartMarkerIndex++;
            // Masking keeps the index in 0..7, so RST7 is followed by RST0.
            restartMarkerIndex &= 7;
        }

        if (encoderState.getRestartInterval() != 0) {
            restartInterval--;
        }
    }

    @Override
    public void flush() {
        this.writer.flush();
    }

    @Override
    public void encodeBlocks(short[][] blocks) {
        EncoderState encoderState = this.getEncoderState();

        int blocksPerMcu = encoderState.getMcuSize();
        int[] components = encoderState.getCurrentScan().getQuantValues();
        ComponentInfo[] info = encoderState.getHeader().getComponents();

        for (int i = 0; i < blocksPerMcu; i++) {
            // Counting pass only: nothing is written, and the DC prediction is kept per component
            // index.
            int component = components[i];
            countBlock(blocks[i], lastDcValues[component], dcFrequencies[info[component].getHighNibble() & 0xff], acFrequencies[info[component].getLowNibble() & 0xff]);
            lastDcValues[component] = blocks[i][0];
        }
    }

    @Override
    public void loadHuffmanTables() {
        for (int i = 0; i < this.getEncoderState().getMcuSize(); i++) {
            int index = this.getEncoderState().getCurrentScan().getQuantValues()[i];
            ComponentInfo info = this.getEncoderState().getHeader().getComponents()[index];
            Iterator iterator = this.getEncoderState().getHuffmanTables().getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    // With no break, a later table of the same class and id replaces one found
                    // earlier.
                    if ((table.getTableClass() & 0xff) == 1) {
                        // AC
                        if (table.getTableId() == info.getLowNibble()) {
                            acTables[info.getLowNibble() & 0xff] = table;
                        }
                    } else {
                        // DC
                        if (table.getTableId() == info.getHighNibble()) {
                            dcTables[info.getHighNibble() & 0xff] = table;
                        }
                    }
                }
            } finally {
                if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }

        // Reset the DC predictions and pick up the restart interval
        SystemArray.clear(lastDcValues, 0, lastDcValues.length);

        // A zero or negative interval leaves the counter as it was.
        if (this.getEncoderState().getRestartInterval() > 0) {
            restartInterval = this.getEncoderState().getRestartInterval();
        }
    }

    @Override
    public void initStatistics() {
        ScanHeader scanHeader = this.getEncoderState().getCurrentScan();

        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            // Allocate symbol counters for the tables used by this scan
            if (this.dcFrequencies[this.getEncoderState().getHeader().getComponents()[scanHeader.componentIndices[i]].getHighNibble() & 0xff] == null)
                this.dcFrequencies[this.getEncoderState().getHeader().getComponents()[scanHeader.componentIndices[i]].getHighNibble() & 0xff] = new long[257];

            if (this.acFrequencies[this.getEncoderState().getHeader().getComponents()[scanHeader.componentIndices[i]].getLowNibble() & 0xff] == null)
                this.acFrequencies[this.getEncoderState().getHeader().getComponents()[scanHeader.componentIndices[i]].getLowNibble() & 0xff] = new long[257];

            // Restarts this component's DC prediction at 0 for the counting pass.
            this.lastDcValues[scanHeader.componentIndices[i]] = 0;
        }

        setStatisticsMode(true);
    }

    public final void countBlock(short[] block, int last, long[] dc, long[] ac) {
        // DC coefficient difference between current and last
        int diff = block[0] - last;

        if (diff < 0) diff = -diff;

        // Precompute the number of bits necessary to encode the coefficient
        int bitCount = 0;

        while (diff != 0) {
            bitCount++;
            diff >>= 1;
        }

        if (bitCount > maxDcBits)
            throw new JpegException(StringUtil.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", Int32Utils.formatInt(maxDcBits)}));

        // Count the result
        dc[bitCount] += 1;

        int runLength = 0;
        // Walks the 63 AC coefficients in zig-zag order, skipping index 0, which holds DC.
        for (int i = 1; i < 64; i++) {
            int k = (block[ZigZagOrder.getOrder()[i]]);

            if (k == 0) {
                runLength++;
            } else {
                // ZRL
                while (runLength > 15) {
                    ac[240]++;
                    runLength -= 16;
                }

                // Precompute the number of bits necessary to encode the coefficient
                if (k < 0) k = -k;

                // Starts at 1 because k is nonzero here; k = -6 gives 110 binary, so nbits is 3.
                int nbits = 1;

                while ((k >>= 1) != 0) {
                    nbits++;
                }

                if (nbits > maxAcBits)
                    throw new JpegException(StringUtil.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", Int32Utils.formatInt(maxAcBits)}));

                // Count the symbol
                ac[(runLength << 4) + nbits]++;
                runLength = 0;
            }
        }

        // EOB
        if (runLength > 0) {
            ac[0]++;
        }
    }

    private void writeRestartMarker(int index) {
        // Pending bits are flushed first so that the marker bytes, 0xFF and then 0xD0 plus the
        // index, follow them directly.
        this.writer.flush();
        this.writer.writeByte((byte) 0xFF);
        this.writer.writeByte((byte) (0xD0 + index));
        // After a restart, DC differences start again from 0.
        SystemArray.clear(lastDcValues, 0, lastDcValues.length);
    }

    private void writeBlock(short[] block, int last, HuffmanTable dc, HuffmanTable ac) {
        // DC coefficient difference between current and last
        int diff = block[0] - last;
        // temp keeps the signed difference; for diff -3 it becomes -4, whose low two bits 00 are
        // written after the code for category 2.
        int temp = diff;

        if (diff < 0) {
            diff = -diff;

            // Negative values are written as value - 1 in the low bits.
            temp--;
        }

        // Precompute the number of bits necessary to encode the coefficient
        int bitCount = 0;

        while (diff != 0) {
            bitCount++;
            diff >>= 1;
        }

        // Checked before any bit of this block is written, so an out-of-range DC difference writes
        // nothing for the block.
        if (bitCount > maxDcBits)
            throw new JpegException(StringUtil.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", Int32Utils.formatInt(maxDcBits)}));

        // Write the bit count
        this.writer.writeBits(dc.getCodeByValue()[bitCount], dc.getLengthByValue()[bitCount]);

        if (bitCount != 0) {
            // Write the lower bits of the coefficient
            this.writer.writeBits(temp, bitCount);
        }

        int runLength = 0;

        // Code and length arrays are indexed by the same run/size symbols that countBlock counted,
        // so each symbol written has a code built from those counts.
        int[] codingTable = ac.getCodeByValue();
        int[] huffTable = ac.getLengthByValue();

        for (int i = 1; i < 64; i++) {
            int k = (block[ZigZagOrder.getOrder()[i]]);

            if (k == 0) {
                runLength++;
            } else {
                // ZRL
                while (runLength > 15) {
                    this.writer.writeBits(codingTable[240], huffTable[240]);
                    runLength -= 16;
                }

                temp = k;

                if (k < 0) {
                    k = -k;

                    // Negative values are written as value - 1 in the low bits.
                    temp--;
                }

                // Precompute the number of bits necessary to encode the coefficient
                int nbits = 1;

                while ((k >>= 1) != 0) {
                    nbits++;
                }

                if (nbits > maxAcBits)
                    throw new JpegException(StringUtil.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", Int32Utils.formatInt(maxAcBits)}));

                int tableIndex = (runLength << 4) + nbits;

                // Write the bit count
                this.writer.writeBits(codingTable[tableIndex], huffTable[tableIndex]);

                // Write the lower bits of the coefficient
                this.writer.writeBits(temp, nbits);
                runLength = 0;
            }
        }

        if (runLength > 0) {
            // EOB
            this.writer.writeBits(codingTable[0], huffTable[0]);
        }
    }
}
