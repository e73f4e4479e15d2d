/*
 * Codes each scan in two passes. initStatistics allocates count arrays for the scan's table ids
 * and resets the scan state. encodeBlocks then runs the coding path with counting set, so each
 * Huffman symbol only increments a count and no bits are written, and buildHuffmanTables turns the
 * counts into tables. loadHuffmanTables picks the scan's tables from the encoder state and resets
 * the scan state again. encodeBlocksWithRestart then writes codes, raw bits and restart markers
 * through writer, and flush emits the last end-of-band run. Both passes share the DC predictors,
 * the end-of-band run with its buffered correction bits, and the restart counters.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Huffman coder of progressive scans: DC first and refinement scans over the scan's components,
 * and AC first and refinement scans of one component with end-of-band runs. encodeBlocks only
 * counts symbols for the table building, encodeBlocksWithRestart writes them.
 */
public class JpegProgressiveEncoder extends EntropyEncoder {
    private static final int maxCorrectionBits = 1000;
    /**
     * Previous DC value for each component index, used as the predictor in DC first scans. It is
     * cleared at scan start and at every restart.
     */
    private final int[] lastDcValues = new int[10];
    /**
     * One 257-entry count array per table id 0..3, fed to buildHuffmanTable. initStatistics
     * allocates them.
     */
    private final long[][] dcFrequencies = new long[4][];
    private final long[][] acFrequencies = new long[4][];
    /**
     * Tables for the writing pass, indexed by table id and filled by loadHuffmanTables. emitSymbol
     * reads them only when counting is false.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    private final HuffmanTable[] acTables = new HuffmanTable[4];
    /** Correction bits of the refinement scan waiting for the pending end-of-band run. */
    private final byte[] correctionBits = new byte[maxCorrectionBits];
    /**
     * How many correction bits at the start of correctionBits belong to blocks already counted in
     * eobRun.
     */
    private int pendingBits;
    /**
     * Number of blocks in the current end-of-band run that are not yet emitted. It is kept below
     * 0x8000.
     */
    private int eobRun;
    /**
     * True while symbols are only counted. Each entry point sets it, so the same coding path
     * serves both passes.
     */
    private boolean counting;
    /**
     * Number of MCUs left in the current restart interval.
     */
    private int restartsToGo;
    /**
     * -1 until the first restart interval begins; after that it cycles through 0..7 and selects
     * the marker byte.
     */
    private int restartMarkerIndex;

    public JpegProgressiveEncoder(EncoderState encoderState, RawDataWriter rawDataWriter) {
        super(encoderState, rawDataWriter);
    }

    @Override
    public HuffmanTable[] buildHuffmanTables() {
        // counting is set first so that the pending end-of-band run is counted, not written,
        // before the tables are built.
        counting = true;
        emitEobRun();
        ObjectList<HuffmanTable> tables = new ObjectList<HuffmanTable>();
        ScanHeader scan = getEncoderState().getCurrentScan();
        boolean[] assigned = new boolean[4];
        for (int i = 0; i < scan.componentIndices.length; i++) {
            ComponentInfo info = getEncoderState().getHeader().getComponents()[scan.componentIndices[i]];
            // A spectral start of 0 means a DC scan. DC refinement scans are skipped because
            // encodeMcu writes their bits raw, with no Huffman symbols.
            boolean dc = scan.spectralStart == 0;
            if (dc && scan.getHiNibble() != 0) {
                continue;
            }
            // DC tables are keyed by the component's high nibble and AC tables by its low nibble.
            // assigned stops components that share an id from producing a duplicate table.
            // buildHuffmanTable consumes the counts it is given.
            int id = (dc ? info.getHighNibble() : info.getLowNibble()) & 0xff;
            if (!assigned[id]) {
                HuffmanTable table = buildHuffmanTable(dc ? dcFrequencies[id] : acFrequencies[id]);
                table.setTableClass((byte) (dc ? 0 : 1));
                table.setTableId((byte) id);
                tables.addItem(table);
                assigned[id] = true;
            }
        }
        return tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void initStatistics() {
        ScanHeader scan = getEncoderState().getCurrentScan();
        for (int i = 0; i < scan.componentIndices.length; i++) {
            ComponentInfo info = getEncoderState().getHeader().getComponents()[scan.componentIndices[i]];
            // An array is created only when none exists for that id, so components that share a
            // table id share one count array.
            if (dcFrequencies[info.getHighNibble() & 0xff] == null) {
                dcFrequencies[info.getHighNibble() & 0xff] = new long[257];
            }
            if (acFrequencies[info.getLowNibble() & 0xff] == null) {
                acFrequencies[info.getLowNibble() & 0xff] = new long[257];
            }
        }
        startScan();
        setStatisticsMode(true);
    }

    @Override
    public void loadHuffmanTables() {
        ScanHeader scan = getEncoderState().getCurrentScan();
        for (int i = 0; i < scan.componentIndices.length; i++) {
            ComponentInfo info = getEncoderState().getHeader().getComponents()[scan.componentIndices[i]];
            Iterator iterator = getEncoderState().getHuffmanTables().getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    // Class 1 is treated as AC and matched against the low nibble; any other class
                    // is matched against the high nibble as DC. A later table with the same id
                    // replaces an earlier one.
                    if ((table.getTableClass() & 0xff) == 1) {
                        if (table.getTableId() == info.getLowNibble()) {
                            acTables[info.getLowNibble() & 0xff] = table;
                        }
                    } else if (table.getTableId() == info.getHighNibble()) {
                        dcTables[info.getHighNibble() & 0xff] = table;
                    }
                }
            } finally {
                // The iterator is disposed in finally, so this also happens when the loop ends by
                // an exception.
                if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        // The reset comes after the tables are loaded, so the writing pass starts with fresh DC
        // predictors, end-of-band state and restart counters.
        startScan();
    }

    @Override
    public void encodeBlocks(short[][] blocks) {
        counting = true;
        int interval = getEncoderState().getRestartInterval();
        // This mirrors encodeBlocksWithRestart but writes no marker. The end-of-band run is
        // therefore cut at the same MCUs in both passes, and the counts match the symbols written
        // later.
        if (interval != 0) {
            if (restartsToGo == 0) {
                // On the first MCU restartMarkerIndex is -1, so nothing is flushed. Example with
                // interval 2: MCUs 1 and 2 start the first interval, MCU 3 starts the interval
                // with marker index 0, and MCU 5 the one with index 1.
                if (restartMarkerIndex >= 0) {
                    emitEobRun();
                    for (int i = 0; i < lastDcValues.length; i++) {
                        lastDcValues[i] = 0;
                    }
                }
                // The & 7 wraps index 7 back to 0.
                restartMarkerIndex = (restartMarkerIndex + 1) & 7;
                restartsToGo = interval;
            }
            restartsToGo--;
        }
        encodeMcu(blocks);
    }

    @Override
    public void encodeBlocksWithRestart(short[][] blocks) {
        counting = false;
        int interval = getEncoderState().getRestartInterval();
        if (interval != 0) {
            if (restartsToGo == 0) {
                if (restartMarkerIndex >= 0) {
                    emitEobRun();
                    // The pending run is emitted and the writer flushed before the 0xFF, 0xD0+n
                    // marker bytes, so the marker follows all of the interval's coded bits.
                    writer.flush();
                    writer.writeByte((byte) 0xFF);
                    writer.writeByte((byte) (0xD0 + restartMarkerIndex));
                    // DC predictors restart from 0 after every marker.
                    for (int i = 0; i < lastDcValues.length; i++) {
                        lastDcValues[i] = 0;
                    }
                }
                restartMarkerIndex = (restartMarkerIndex + 1) & 7;
                restartsToGo = interval;
            }
            restartsToGo--;
        }
        encodeMcu(blocks);
    }

    @Override
    public void flush() {
        // counting is cleared so that the final end-of-band run is written rather than counted.
        counting = false;
        emitEobRun();
        writer.flush();
    }

    private void startScan() {
        for (int i = 0; i < lastDcValues.length; i++) {
            lastDcValues[i] = 0;
        }
        eobRun = 0;
        pendingBits = 0;
        restartsToGo = 0;
        // -1 records that no restart interval has begun, so the first interval is not preceded by
        // a marker.
        restartMarkerIndex = -1;
    }

    private void encodeMcu(short[][] blocks) {
        ScanHeader scan = getEncoderState().getCurrentScan();
        // A spectral start of 0 selects a DC scan, and a zero high nibble selects a first scan
        // over a refinement scan. AC scans code only blocks[0].
        if (scan.spectralStart == 0) {
            if (scan.getHiNibble() == 0) {
                encodeDcFirst(blocks, scan);
            } else {
                for (int i = 0; i < getEncoderState().getMcuSize(); i++) {
                    // DC refinement writes one raw bit per block of the MCU, taken from the DC
                    // value shifted right by the low nibble.
                    emitBits(blocks[i][0] >> scan.getLoNibble(), 1);
                }
            }
        } else if (scan.getHiNibble() == 0) {
            encodeAcFirst(blocks[0], scan);
        } else {
            encodeAcRefine(blocks[0], scan);
        }
    }

    private void encodeDcFirst(short[][] blocks, ScanHeader scan) {
        // getQuantValues gives the component index of each block in the MCU. That index picks both
        // the predictor and the component whose high nibble selects the DC table.
        int[] components = scan.getQuantValues();
        for (int i = 0; i < getEncoderState().getMcuSize(); i++) {
            int component = components[i];
            ComponentInfo info = getEncoderState().getHeader().getComponents()[component];
            int value = blocks[i][0] >> scan.getLoNibble();
            int diff = value - lastDcValues[component];
            lastDcValues[component] = value;
            // A negative difference is written as diff-1, whose low bits hold the complement of
            // |diff|. Example: diff -3 gives count 2 and bits ...11100, so 00 is written. Diff 5
            // gives count 3 and bits 101. Diff 0 gives count 0, so only the symbol is written.
            int bits = diff < 0 ? diff - 1 : diff;
            int count = bitLength(diff < 0 ? -diff : diff);
            int id = info.getHighNibble() & 0xff;
            emitSymbol(dcTables[id], dcFrequencies[id], count);
            emitBits(bits, count);
        }
    }

    private void encodeAcFirst(short[] block, ScanHeader scan) {
        int al = scan.getLoNibble();
        int run = 0;
        for (int k = scan.spectralStart & 0xff; k <= (scan.spectralEnd & 0xff); k++) {
            int value = block[ZigZagOrder.ORDER[k]];
            int bits;
            // The magnitude is shifted by al before the sign is applied. Example: -6 with al 1
            // gives value 3, count 2 and ~3, whose low two bits 00 are written. 6 gives bits 11.
            if (value < 0) {
                value = -value >> al;
                bits = ~value;
            } else {
                value >>= al;
                bits = value;
            }
            // A coefficient that becomes 0 after the shift only lengthens the zero run.
            if (value == 0) {
                run++;
                continue;
            }
            // Any pending end-of-band run from earlier blocks must be emitted before this block's
            // first symbol.
            emitEobRun();
            // A run above 15 is coded as 0xF0 symbols of 16 zeros each. Example: 20 zeros before a
            // size-2 value give 0xF0, then 0x42.
            while (run > 15) {
                emitAcSymbol(0xF0);
                run -= 16;
            }
            int count = bitLength(value);
            emitAcSymbol((run << 4) + count);
            emitBits(bits, count);
            run = 0;
        }
        // Trailing zeros are not coded; the block joins the end-of-band run instead. 0x7FFF is the
        // largest run that emitEobRun can code, using symbol 0xE0 and 14 extra bits.
        if (run > 0) {
            eobRun++;
            if (eobRun == 0x7FFF) {
                emitEobRun();
            }
        }
    }

    /**
     * Coefficients that were already nonzero get one correction bit each; they are kept in the
     * buffer until the next coded symbol, or the end-of-band run, is emitted.
     */
    private void encodeAcRefine(short[] block, ScanHeader scan) {
        int al = scan.getLoNibble();
        int start = scan.spectralStart & 0xff;
        int end = scan.spectralEnd & 0xff;
        // After the shift, a magnitude of 1 marks a coefficient that becomes nonzero at this bit,
        // and a magnitude above 1 marks one that was already nonzero.
        int[] absolute = new int[64];
        // Zeros after the last newly nonzero coefficient need no 0xF0 symbols, because they fall
        // into the end-of-band run.
        int lastNewOne = 0;
        for (int k = start; k <= end; k++) {
            int value = block[ZigZagOrder.ORDER[k]];
            absolute[k] = (value < 0 ? -value : value) >> al;
            if (absolute[k] == 1) {
                lastNewOne = k;
            }
        }
        int run = 0;
        // This block's correction bits are appended after those still pending for the end-of-band
        // run. bufferStart drops to 0 once those pending bits have been emitted.
        int bufferStart = pendingBits;
        int buffered = 0;
        for (int k = start; k <= end; k++) {
            int value = absolute[k];
            if (value == 0) {
                run++;
                continue;
            }
            // 0xF0 symbols are emitted only while a newly nonzero coefficient still follows, and
            // each one releases the correction bits buffered before it.
            while (run > 15 && k <= lastNewOne) {
                emitEobRun();
                emitAcSymbol(0xF0);
                run -= 16;
                emitCorrectionBits(bufferStart, buffered);
                bufferStart = 0;
                buffered = 0;
            }
            // An already nonzero coefficient does not end the zero run; its next bit is only
            // buffered.
            if (value > 1) {
                correctionBits[bufferStart + buffered++] = (byte) (value & 1);
                continue;
            }
            emitEobRun();
            // A newly nonzero coefficient gets the symbol (run << 4) + 1, then a sign bit (1 for
            // positive, 0 for negative), then the correction bits buffered since the last symbol.
            emitAcSymbol((run << 4) + 1);
            emitBits(block[ZigZagOrder.ORDER[k]] < 0 ? 0 : 1, 1);
            emitCorrectionBits(bufferStart, buffered);
            bufferStart = 0;
            buffered = 0;
            run = 0;
        }
        // A block with trailing zeros or unsent correction bits joins the end-of-band run, and its
        // bits stay buffered as pending. The run is flushed once more than 937 bits are pending,
        // which keeps room in the 1000-entry buffer for a further block's bits.
        if (run > 0 || buffered > 0) {
            eobRun++;
            pendingBits = bufferStart + buffered;
            if (eobRun == 0x7FFF || pendingBits > maxCorrectionBits - 64 + 1) {
                emitEobRun();
            }
        }
    }

    /**
     * Emits the pending end-of-band run as symbol (n << 4) with the n low bits of the run, then
     * the correction bits that waited for it.
     */
    private void emitEobRun() {
        if (eobRun > 0) {
            // The symbol carries the number of extra bits. Example: a run of 5 gives count 2,
            // symbol 0x20 and the low bits 01. A run of 1 gives symbol 0x00 and no extra bits.
            int count = bitLength(eobRun) - 1;
            emitAcSymbol(count << 4);
            emitBits(eobRun, count);
            eobRun = 0;
            // The correction bits of all blocks in the run are written after the run's symbol.
            emitCorrectionBits(0, pendingBits);
            pendingBits = 0;
        }
    }

    private void emitCorrectionBits(int start, int count) {
        for (int i = 0; i < count; i++) {
            emitBits(correctionBits[start + i], 1);
        }
    }

    private void emitAcSymbol(int symbol) {
        // AC symbols always use the table of the scan's first component.
        int id = getEncoderState().getHeader().getComponents()[getEncoderState().getCurrentScan().componentIndices[0]]
            .getLowNibble() & 0xff;
        emitSymbol(acTables[id], acFrequencies[id], symbol);
    }

    private void emitSymbol(HuffmanTable table, long[] frequencies, int symbol) {
        // While counting, frequencies must exist for that table id; initStatistics guarantees this
        // for the scan's components.
        if (counting) {
            frequencies[symbol]++;
        } else {
            writer.writeBits(table.getCodeByValue()[symbol], table.getLengthByValue()[symbol]);
        }
    }

    private void emitBits(int bits, int count) {
        // A count of 0 writes nothing, and in the counting pass nothing is written at all.
        if (!counting && count > 0) {
            writer.writeBits(bits, count);
        }
    }

    private static int bitLength(int value) {
        // Number of bits needed for a non-negative value: 0 gives 0, 1 gives 1, 5 gives 3 and
        // 0x7FFF gives 15.
        return 32 - Integer.numberOfLeadingZeros(value);
    }
}
