/*
 * Progressive JPEG scan encoder that builds Huffman tables from symbol counts taken on the same
 * blocks it later writes. prepareScan or resetStats pick one of four modes from the spectral start
 * (DC or AC) and the high bits (first or refinement pass) and clear the counts of the tables in
 * use. While gatheringStats is set, emitSymbol only counts and every bit writer does nothing;
 * buildTables then counts the last end-of-band run, builds the tables and switches to writing. The
 * end-of-band run and buffered correction bits carry over from block to block until flushed, and
 * finish flushes them with the remaining bits.
 */
package com.aspose.barcode.internal.ffa;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.DecodeState;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.ScanInfo;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.SystemArray;

public class OptimizedEntropyEncoder extends EncoderBase
{
    /**
     * Capacity of correctionBits; encodeAcRefine flushes early so another block's corrections
     * still fit.
     */
    private static final int BUFFER_LIMIT = 1000;
    /**
     * Symbol counts per table id, 257 entries indexed by symbol value.
     */
    private final long[][] symbolFrequencies = new long[4][];
    /**
     * Correction bits held at the start of correctionBits for blocks inside the pending
     * end-of-band run; flushEobRun writes them out.
     */
    private int pendingCorrections;
    /**
     * Number of consecutive blocks whose remaining coefficients are all zero, to be coded as one
     * EOBRUN symbol.
     */
    private int eobRun;
    private int[] correctionBits;
    /**
     * Table id for AC symbols and end-of-band runs; it holds the id from the last component looped
     * over in prepareScan or resetStats.
     */
    private byte currentComponent;
    private int scanMode;
    private boolean gatheringStats;
    /**
     * Last point-transformed DC value per component index, used for DC differences; prepareScan
     * resizes it to the frame's component count.
     */
    private int[] lastDc = new int[Constants.stepA + 1];

    public OptimizedEntropyEncoder(DecodeState state)
    {
        super(state);
    }

    @Override
    public HuffmanTable[] buildTables()
    {
        ObjectList tables = new ObjectList();
        // Counts the final end-of-band run so its symbol gets a code in the built table.
        this.flushEobRun();
        boolean[] done = new boolean[Constants.stepB];
        ScanInfo scan = this.getState().getCurrentScan();
        boolean isDcScan = (scan.spectralStart & 255) == 0;

        for (int index = 0; index < scan.componentIds.length; ++index)
        {
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[scan.componentIds[index]];
            byte tableId = (byte) component.getAcTableId();
            if (!done[tableId & 255])
            {
                HuffmanTable table;
                if (isDcScan)
                {
                    // DC refinement scans send raw bits only, so they need no table.
                    if (scan.getHighBits() != 0)
                    {
                        continue;
                    }

                    // DC scans build from the DC table id instead of the AC id checked above; a
                    // component sharing an already-built id is skipped.
                    tableId = (byte) component.getDcTableId();
                    if (done[tableId & 255])
                    {
                        continue;
                    }

                    table = this.buildTable(this.symbolFrequencies[tableId & 255]);
                    table.setClassType((byte) 0);
                    table.setDestinationId(tableId);
                }
                else
                {
                    table = this.buildTable(this.symbolFrequencies[tableId]);
                    table.setClassType((byte) 1);
                    table.setDestinationId(tableId);
                }

                tables.addItem(table);
                done[tableId & 255] = true;
            }
        }

        // From here on encodeBlocks writes output instead of counting.
        this.gatheringStats = false;
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(Block[] blocks)
    {
        switch (this.scanMode)
        {
            case 0:
                this.encodeDcFirst(blocks);
                break;
            case 1:
                this.encodeAcFirst(blocks);
                break;
            case 2:
                this.encodeDcRefine(blocks);
                break;
            case 3:
                this.encodeAcRefine(blocks);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

    }

    @Override
    public void finish()
    {
        this.flushEobRun();
        this.flushBits();
    }

    @Override
    public void encodeGathering(Block[] blocks)
    {
        // Runs the exact same encoding path, so the counts match the symbols the writing pass
        // emits.
        this.gatheringStats = true;
        this.encodeBlocks(blocks);
    }

    @Override
    public void prepareScan()
    {
        this.lastDc = new int[this.getState().getFrameHeader().getComponents().length];
        ScanInfo scan = this.getState().getCurrentScan();
        boolean isDcScan = (scan.spectralStart & 255) == 0;

        for (int index = 0; index < scan.componentIds.length; ++index)
        {
            int componentIndex = scan.componentIds[index];
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[componentIndex];
            byte tableId = (byte) (isDcScan ? component.getDcTableId() : component.getAcTableId());
            if (!isDcScan)
            {
                this.currentComponent = tableId;
                if (this.correctionBits == null)
                {
                    this.correctionBits = new int[BUFFER_LIMIT];
                }
            }

            if (this.symbolFrequencies[tableId & 255] == null)
            {
                this.symbolFrequencies[tableId & 255] = new long[257];
            }

            SystemArray.clear(this.symbolFrequencies[tableId & 255], 0, 257);
        }

        // High bits zero means a first pass: spectral start 0 gives mode 0 (DC first), start 1
        // gives mode 1; with nonzero high bits the same scans give modes 2 and 3.
        if (scan.getHighBits() == 0)
        {
            this.scanMode = isDcScan ? 0 : 1;
        }
        else
        {
            this.scanMode = isDcScan ? 2 : 3;
        }

    }

    @Override
    public void resetStats()
    {
        this.gatheringStats = true;
        ScanInfo scan = this.getState().getCurrentScan();
        boolean isDcScan = (scan.spectralStart & 255) == 0;

        for (int index = 0; index < scan.componentIds.length; ++index)
        {
            int componentIndex = scan.componentIds[index];
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[componentIndex];
            byte tableId = (byte) (isDcScan ? component.getDcTableId() : component.getAcTableId());
            this.currentComponent = tableId;
            if (this.symbolFrequencies[tableId & 255] == null)
            {
                this.symbolFrequencies[tableId & 255] = new long[257];
            }

            SystemArray.clear(this.symbolFrequencies[tableId & 255], 0, this.symbolFrequencies[tableId & 255].length);
        }

        if (scan.getHighBits() == 0)
        {
            this.scanMode = isDcScan ? 0 : 1;
        }
        else
        {
            this.scanMode = isDcScan ? 2 : 3;
            if (!isDcScan)
            {
                // AC refinement gets a fresh correction buffer, so no bits from an earlier scan
                // remain.
                this.correctionBits = new int[BUFFER_LIMIT];
            }
        }

    }

    /**
     * Only blocks[0] is used, as a progressive AC scan covers one component. Zeros, and
     * coefficients that become zero after the low-bits shift, lengthen the zero run.
     */
    public void encodeAcFirst(Block[] blocks)
    {
        int run = 0;

        for (int k = this.getState().getCurrentScan().spectralStart & 255; k <= (this.getState().getCurrentScan().spectralEnd & 255); ++k)
        {
            short coefficient = blocks[0].getCoefficients()[ZigZagOrder.ORDER[k]];
            if (coefficient == 0)
            {
                ++run;
            }
            else
            {
                int magnitude;
                int bits;
                if (coefficient < 0)
                {
                    magnitude = -coefficient >> this.getState().getCurrentScan().getLowBits();
                    // For negative values the low size bits of ~magnitude give the
                    // one's-complement code: -5 gives magnitude 5, size 3 and low bits 010.
                    bits = ~magnitude;
                }
                else
                {
                    magnitude = coefficient >> this.getState().getCurrentScan().getLowBits();
                    bits = magnitude;
                }

                if (magnitude == 0)
                {
                    ++run;
                }
                else
                {
                    // A pending end-of-band run must be written before any coefficient symbol of
                    // this block.
                    if (this.eobRun > 0)
                    {
                        this.flushEobRun();
                    }

                    // Each 16 zeros become one ZRL symbol 240 (run 15, size 0).
                    for (; run > 15; run -= 16)
                    {
                        this.emitSymbol(false, this.currentComponent, 240);
                    }

                    int size;
                    // Bit length of the magnitude: 5 (101) gives size 3.
                    for (size = 1; (magnitude >>= 1) != 0; ++size)
                    {
                    }

                    if (size > maxCoefficientBits)
                    {
                        throw new RuntimeSystemException("Bad dct coef");
                    }

                    // Run goes in the high nibble and size in the low nibble: run 2, size 3 gives
                    // 35.
                    this.emitSymbol(false, this.currentComponent, (run << 4) + size);
                    this.emitBits(bits, size);
                    run = 0;
                }
            }
        }

        // Trailing zeros add the block to the end-of-band run; 32767 is the largest run an EOBRUN
        // symbol can carry, since flushEobRun rejects sizes above 14.
        if (run > 0)
        {
            ++this.eobRun;
            if (this.eobRun == 32767)
            {
                this.flushEobRun();
            }
        }

    }

    /**
     * Each DC value is differenced against the previous one of the same component, and a negative
     * difference is sent as diff - 1. For example, -3 gives magnitude 3, size 2 and bits -4, whose
     * low two bits are 00. Size 0 sends the symbol alone.
     */
    public void encodeDcFirst(Block[] blocks)
    {
        for (int index = 0; index < this.getState().getPrecision(); ++index)
        {
            int value = blocks[index].getCoefficients()[0];
            value >>= this.getState().getCurrentScan().getLowBits();
            int diff = value - this.lastDc[this.getState().getCurrentScan().getComponentIndices()[index]];
            this.lastDc[this.getState().getCurrentScan().getComponentIndices()[index]] = value;
            int bits;
            int magnitude = diff;
            bits = diff;
            if (diff < 0)
            {
                magnitude = -diff;
                bits = diff - 1;
            }

            int size;
            for (size = 0; magnitude != 0; ++size)
            {
                magnitude >>= 1;
            }

            if (size > maxCoefficientBits + 1)
            {
                throw new RuntimeSystemException("Bad dct coef");
            }

            int componentIndex = this.getState().getCurrentScan().getComponentIndices()[index];
            this.emitSymbol(true, (byte) this.getState().getFrameHeader().getComponents()[componentIndex].getDcTableId(), size);
            if (size != 0)
            {
                this.emitBits(bits, size);
            }
        }

    }

    /**
     * A first pass records each coefficient's absolute shifted value and the last index whose
     * value is exactly 1, i.e. newly nonzero in this pass.
     */
    public void encodeAcRefine(Block[] blocks)
    {
        int lastNewlyNonzero = 0;
        int[] absValues = new int[Constants.maxDepth];
        ScanInfo scan = this.getState().getCurrentScan();

        for (int k = scan.spectralStart & 255; k <= (scan.spectralEnd & 255); ++k)
        {
            int value = blocks[0].getValue(ZigZagOrder.ORDER[k]);
            if (value < 0)
            {
                value = -value;
            }

            value >>= scan.getLowBits();
            absValues[k] = value;
            if (value == 1)
            {
                lastNewlyNonzero = k;
            }
        }

        int run = 0;
        int correctionCount = 0;
        // This block's correction bits are appended after those already held for the pending run;
        // once that run is flushed they are emitted, and later ones start again at index 0.
        int correctionStart = this.pendingCorrections;

        for (int k = scan.spectralStart & 255; k <= (scan.spectralEnd & 255); ++k)
        {
            int value = absValues[k];
            if (value == 0)
            {
                ++run;
            }
            else
            {
                // ZRL symbols are written only while a newly nonzero coefficient still follows;
                // otherwise the zeros fold into the end-of-band.
                while (run > 15 && k <= lastNewlyNonzero)
                {
                    this.flushEobRun();
                    this.emitSymbol(false, this.currentComponent, 240);
                    run -= 16;
                    this.emitCorrectionBits(correctionStart, correctionCount);
                    correctionCount = 0;
                    correctionStart = 0;
                }

                if (value > 1)
                {
                    // previously nonzero coefficient: buffer its correction bit
                    this.correctionBits[correctionStart + correctionCount] = (char) (value & 1);
                    ++correctionCount;
                }
                else
                {
                    this.flushEobRun();
                    // A newly nonzero coefficient is coded as run/size 1, then its sign bit (1
                    // positive, 0 negative), then the correction bits gathered since the previous
                    // symbol.
                    this.emitSymbol(false, this.currentComponent, (run << 4) + 1);
                    this.emitBits(blocks[0].getCoefficients()[ZigZagOrder.ORDER[k]] < 0 ? 0 : 1, 1);
                    this.emitCorrectionBits(correctionStart, correctionCount);
                    correctionCount = 0;
                    correctionStart = 0;
                    run = 0;
                }
            }
        }

        if (run > 0 || correctionCount > 0)
        {
            ++this.eobRun;
            this.pendingCorrections += correctionCount;
            // Flushes when the run reaches its limit or when the buffer has too little room left
            // for another block's correction bits.
            if (this.eobRun == 32767 || this.pendingCorrections > BUFFER_LIMIT - Constants.maxDepth + 1)
            {
                this.flushEobRun();
            }
        }

    }

    /**
     * DC refinement writes one raw bit per block from the shifted DC value, with no Huffman
     * symbols.
     */
    public void encodeDcRefine(Block[] blocks)
    {
        for (int index = 0; index < this.getState().getPrecision(); ++index)
        {
            int value = blocks[index].getCoefficients()[0];
            value >>= this.getState().getCurrentScan().getLowBits();
            this.emitBits(value, 1);
        }

    }

    private void emitBits(int bits, int count)
    {
        if (!this.gatheringStats)
        {
            this.getState().getScanHeader().writeBits(bits, count);
        }

    }

    private void emitCorrectionBits(int start, int count)
    {
        if (!this.gatheringStats)
        {
            for (int index = 0; index < count; ++index)
            {
                this.emitBits(this.correctionBits[start + index], 1);
            }

        }
    }

    private void flushBits()
    {
        if (!this.gatheringStats)
        {
            this.getState().getScanHeader().flushBits();
        }

    }

    /**
     * Codes the run with size = floor(log2(eobRun)) in the high nibble and the low size bits as
     * extra bits: a run of 5 gives size 2, symbol 32 and bits 01. Held correction bits follow.
     */
    private void flushEobRun()
    {
        if (this.eobRun > 0)
        {
            int remaining = this.eobRun;

            int size;
            for (size = 0; (remaining >>= 1) != 0; ++size)
            {
            }

            if (size > 14)
            {
                throw new RuntimeSystemException("Huff missing code");
            }

            this.emitSymbol(false, this.currentComponent, size << 4);
            if (size != 0)
            {
                this.emitBits(this.eobRun, size);
            }

            this.eobRun = 0;
            this.emitCorrectionBits(0, this.pendingCorrections);
            this.pendingCorrections = 0;
        }

    }

    private void emitSymbol(boolean isDc, byte tableId, int symbol)
    {
        // Gathering counts the symbol against its table; writing looks up its code and length in
        // the state's tables.
        if (this.gatheringStats)
        {
            ++this.symbolFrequencies[tableId & 255][symbol];
        }
        else
        {
            byte key = tableId;
            if (!isDc)
            {
                // AC tables are looked up under their id offset by 16
                key = (byte) (16 + (tableId & 255));
            }

            this.emitBits(this.getState().getHuffmanTables().get(key).getCodeByValue()[symbol], this.getState().getHuffmanTables().get(key).getLengthByValue()[symbol]);
        }

    }

    /**
     * Writes the scan header bits directly, without the gathering check that flushBits applies.
     */
    private void flushRunAndBits()
    {
        this.flushEobRun();
        this.getState().getScanHeader().flushBits();
    }

    /**
     * Names for the four scanMode values dispatched by encodeBlocks.
     */
    private static final class ScanKind extends EnumBase
    {
        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static
        {
            register(new EnumRegistration(OptimizedEntropyEncoder.ScanKind.class, Integer.class)
            {
                {
                    this.addConstant("DCFirstEncoder", 0L);
                    this.addConstant("ACFirstEncoder", 1L);
                    this.addConstant("DCRefineEncoder", 2L);
                    this.addConstant("ACRefineEncoder", 3L);
                }
            });
        }
    }
}
