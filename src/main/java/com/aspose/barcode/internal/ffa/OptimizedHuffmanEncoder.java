/*
 * Sequential JPEG scan encoder with Huffman tables built from the image's own symbol counts. A
 * counting pass (encodeGathering or countBlocks, after resetStats allocates the count arrays)
 * tallies DC size categories and AC run/size symbols per table id. buildTables then turns those
 * counts into one DC and one AC table per id used in the scan. prepareScan binds each component's
 * tables from the state, clears the DC predictors and starts the restart countdown. encodeBlocks
 * writes each block with its DC difference and inserts restart markers, and finish flushes the
 * remaining bits.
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
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.Iterator;

public class OptimizedHuffmanEncoder extends EncoderBase
{
    /**
     * Previous DC coefficient for DC differences, cleared by prepareScan and at each restart
     * marker.
     */
    private final int[] lastDcValues = new int[Constants.threshold];
    private final long[][] acFrequencies = new long[Constants.stepB][];
    private final HuffmanTable[] acTables = new HuffmanTable[Constants.stepB];
    private final long[][] dcFrequencies = new long[Constants.stepB][];
    private final HuffmanTable[] dcTables = new HuffmanTable[Constants.stepB];
    /**
     * Number 0–7 of the next restart marker.
     */
    private int restartIndex;
    /**
     * Calls left before the next restart marker, counting down from getComponentCount().
     */
    private int restartCounter;

    public OptimizedHuffmanEncoder(DecodeState state)
    {
        super(state);
    }

    @Override
    public HuffmanTable[] buildTables()
    {
        ObjectList tables = new ObjectList();
        boolean[] dcDone = new boolean[Constants.stepB];
        boolean[] acDone = new boolean[Constants.stepB];
        ScanInfo scan = this.getState().getCurrentScan();

        for (int index = 0; index < scan.componentIds.length; ++index)
        {
            // Components that share a table id produce that table once.
            byte dcTableId = (byte) this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getDcTableId();
            byte acTableId = (byte) this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getAcTableId();
            if (!dcDone[dcTableId & 255])
            {
                HuffmanTable dcTable = this.buildTable(this.dcFrequencies[dcTableId & 255]);
                dcTable.setClassType((byte) 0);
                dcTable.setDestinationId(dcTableId);
                tables.addItem(dcTable);
                dcDone[dcTableId & 255] = true;
            }

            if (!acDone[acTableId & 255])
            {
                HuffmanTable acTable = this.buildTable(this.acFrequencies[acTableId & 255]);
                acTable.setDestinationId(acTableId);
                acTable.setClassType((byte) 1);
                tables.addItem(acTable);
                acDone[acTableId & 255] = true;
            }
        }

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(Block[] blocks)
    {
        // With a nonzero getComponentCount(), a restart marker precedes the call that finds the
        // countdown at 0. For a count of 2: calls 1 and 2 write none, call 3 writes RST0, call 5
        // writes RST1.
        if (this.getState().getComponentCount() != 0 && this.restartCounter == 0)
        {
            this.emitRestart(this.restartIndex);
        }

        for (int index = 0; index < this.getState().getPrecision(); ++index)
        {
            int componentIndex = this.getState().getCurrentScan().getComponentIndices()[index];
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[componentIndex];
            // The DC difference is taken against the previous coefficient of the same component,
            // and the raw coefficient is stored afterwards for the next block.
            this.encodeBlock(blocks[index].getCoefficients(), this.lastDcValues[component.getComponentId() & 255], this.dcTables[component.getDcTableId() & 255], this.acTables[component.getAcTableId() & 255]);
            this.lastDcValues[component.getComponentId() & 255] = blocks[index].getCoefficients()[0];
        }

        if (this.getState().getComponentCount() != 0 && this.restartCounter == 0)
        {
            this.restartCounter = this.getState().getComponentCount();
            ++this.restartIndex;
            // Masking keeps the marker number in 0–7: 7 + 1 becomes 0.
            this.restartIndex &= 7;
        }

        if (this.getState().getComponentCount() != 0)
        {
            --this.restartCounter;
        }

    }

    @Override
    public void finish()
    {
        this.getState().getScanHeader().flushBits();
    }

    @Override
    public void encodeGathering(Block[] blocks)
    {
        // Counts symbols for every block passed in, updating the DC predictors as the writing pass
        // does.
        for (int index = 0; index < blocks.length; ++index)
        {
            int componentIndex = this.getState().getCurrentScan().getComponentIndices()[index];
            this.countSymbols(blocks[index].getCoefficients(), this.lastDcValues[componentIndex], this.dcFrequencies[this.getState().getFrameHeader().getComponents()[componentIndex].getDcTableId() & 255], this.acFrequencies[this.getState().getFrameHeader().getComponents()[componentIndex].getAcTableId() & 255]);
            this.lastDcValues[componentIndex] = blocks[index].getCoefficients()[0];
        }

    }

    /**
     * Same counting as encodeGathering, limited to the first getPrecision() blocks.
     */
    public void countBlocks(Block[] blocks)
    {
        for (int index = 0; index < this.getState().getPrecision(); ++index)
        {
            int componentIndex = this.getState().getCurrentScan().getComponentIndices()[index];
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[componentIndex];
            this.countSymbols(blocks[index].getCoefficients(), this.lastDcValues[componentIndex], this.dcFrequencies[component.getDcTableId() & 255], this.acFrequencies[component.getAcTableId() & 255]);
            this.lastDcValues[componentIndex] = blocks[index].getCoefficients()[0];
        }

    }

    @Override
    public void prepareScan()
    {
        for (int index = 0; index < this.getState().getPrecision(); ++index)
        {
            int componentIndex = this.getState().getCurrentScan().getComponentIndices()[index];
            ComponentInfo component = this.getState().getFrameHeader().getComponents()[componentIndex];
            // Every table in the state is checked; class 1 tables match the AC id and all others
            // the DC id, and a later match replaces an earlier one.
            Iterator iterator = this.getState().getHuffmanTables().getValues().iterator();

            while (iterator.hasNext())
            {
                HuffmanTable table = (HuffmanTable) iterator.next();
                if ((table.getClassType() & 255) == 1)
                {
                    if ((table.getDestinationId() & 255) == (component.getAcTableId() & 255))
                    {
                        this.acTables[component.getAcTableId() & 255] = table;
                    }
                }
                else if ((table.getDestinationId() & 255) == (component.getDcTableId() & 255))
                {
                    this.dcTables[component.getDcTableId() & 255] = table;
                }
            }
        }

        // Prediction starts from zero at the start of each scan.
        SystemArray.clear(this.lastDcValues, 0, this.lastDcValues.length);
        if (this.getState().getComponentCount() > 0)
        {
            this.restartCounter = this.getState().getComponentCount();
        }

    }

    @Override
    public void resetStats()
    {
        ScanInfo scan = this.getState().getCurrentScan();

        for (int index = 0; index < scan.componentIds.length; ++index)
        {
            // Count arrays have 257 entries indexed by symbol value and are created only once per
            // table id.
            if (this.dcFrequencies[this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getDcTableId() & 255] == null)
            {
                this.dcFrequencies[this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getDcTableId() & 255] = new long[257];
            }

            if (this.acFrequencies[this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getAcTableId() & 255] == null)
            {
                this.acFrequencies[this.getState().getFrameHeader().getComponents()[scan.componentIds[index]].getAcTableId() & 255] = new long[257];
            }

            this.lastDcValues[scan.componentIds[index]] = 0;
        }

    }

    /**
     * Mirrors encodeBlock without writing: adds one to the DC size category and to each AC
     * run/size symbol the block would produce.
     */
    public void countSymbols(short[] coefficients, int lastDc, long[] dcCounts, long[] acCounts)
    {
        int magnitude = coefficients[0] - lastDc;
        if (magnitude < 0)
        {
            magnitude = -magnitude;
        }

        // first the DC size category, then reused as the zero run length
        int count;
        // Size category is the bit length of the absolute difference: -6 gives 3, 0 gives 0.
        for (count = 0; magnitude != 0; ++count)
        {
            magnitude >>= 1;
        }

        ++dcCounts[count];
        count = 0;

        for (int k = 1; k < Constants.maxDepth; ++k)
        {
            int coefficient = coefficients[ZigZagOrder.ORDER[k]];
            if (coefficient == 0)
            {
                ++count;
            }
            else
            {
                // Runs over 15 are split into ZRL symbols 240, one per 16 zeros.
                while (count > 15)
                {
                    ++acCounts[240];
                    count -= 16;
                }

                if (coefficient < 0)
                {
                    coefficient = -coefficient;
                }

                int size;
                for (size = 1; (coefficient >>= 1) != 0; ++size)
                {
                }

                ++acCounts[(count << 4) + size];
                count = 0;
            }
        }

        // Trailing zeros are counted as one end-of-block symbol 0.
        if (count > 0)
        {
            ++acCounts[0];
        }

    }

    private void emitRestart(int restartNumber)
    {
        // Pending bits are flushed first so the marker starts on a byte boundary; DC predictors
        // are reset because prediction restarts after the marker.
        this.getState().getScanHeader().flushBits();
        // RST0..RST7 marker codes start at 0xD0
        this.getState().getScanHeader().writeByte((byte) (208 + restartNumber));
        SystemArray.clear(this.lastDcValues, 0, this.lastDcValues.length);
    }

    /**
     * Writes one block: the DC size code and difference bits, then each nonzero AC coefficient as
     * a run/size code plus magnitude bits, then an end-of-block code if zeros remain.
     */
    private void encodeBlock(short[] coefficients, int lastDc, HuffmanTable dcTable, HuffmanTable acTable)
    {
        int magnitude = coefficients[0] - lastDc;
        int bits = magnitude;
        if (magnitude < 0)
        {
            magnitude = -magnitude;
            // Negative values are sent as value - 1, so the low bits hold the one's complement: -3
            // gives magnitude 3, size 2 and bits -4 with low bits 00.
            --bits;
        }

        int dcSize;
        for (dcSize = 0; magnitude != 0; ++dcSize)
        {
            magnitude >>= 1;
        }

        // DC differences are allowed one more bit than AC coefficients.
        if (dcSize > maxCoefficientBits + 1)
        {
            throw new RuntimeSystemException("Bad DCT coef");
        }
        else
        {
            this.getState().getScanHeader().writeBits(dcTable.getCodeByValue()[dcSize], dcTable.getLengthByValue()[dcSize]);
            if (dcSize != 0)
            {
                this.getState().getScanHeader().writeBits(bits, dcSize);
            }

            int run = 0;

            for (int k = 1; k < Constants.maxDepth; ++k)
            {
                int coefficient = coefficients[ZigZagOrder.ORDER[k]];
                if (coefficient == 0)
                {
                    ++run;
                }
                else
                {
                    // Each 16 zeros before a nonzero coefficient become one ZRL code 240.
                    while (run > 15)
                    {
                        this.getState().getScanHeader().writeBits(acTable.getCodeByValue()[240], acTable.getLengthByValue()[240]);
                        run -= 16;
                    }

                    bits = coefficient;
                    magnitude = coefficient;
                    if (coefficient < 0)
                    {
                        magnitude = -coefficient;
                        --bits;
                    }

                    int size;
                    for (size = 1; (magnitude >>= 1) != 0; ++size)
                    {
                    }

                    if (size > maxCoefficientBits)
                    {
                        throw new RuntimeSystemException("Bad dct coef");
                    }

                    // Run goes in the high nibble and size in the low: 3 zeros before a
                    // coefficient of size 2 give symbol 50.
                    int symbol = (run << 4) + size;
                    this.getState().getScanHeader().writeBits(acTable.getCodeByValue()[symbol], acTable.getLengthByValue()[symbol]);
                    this.getState().getScanHeader().writeBits(bits, size);
                    run = 0;
                }
            }

            // Trailing zeros are closed by the end-of-block code at symbol 0.
            if (run > 0)
            {
                this.getState().getScanHeader().writeBits(acTable.getCodeByValue()[0], acTable.getLengthByValue()[0]);
            }

        }
    }
}
