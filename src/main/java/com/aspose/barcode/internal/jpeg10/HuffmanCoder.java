/*
 * Gathers magnitude-category counts for single values and writes those values with DC-class
 * Huffman tables. allocateFrequencies must run first so that each DC table used by the current
 * scan has its 257-entry counter array. countBlock or countDcValue then fill those counters, and
 * buildHuffmanTables turns them into one table per distinct DC table number. loadHuffmanTables
 * fetches the encoder state's tables into dcTables before writeDcValue emits each value as a
 * category code followed by its low bits, and a component's high nibble selects which counters and
 * table it uses.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class HuffmanCoder {
    /**
     * Indexed by a component's high nibble (0 to 3); an entry stays null until allocateFrequencies
     * sees a scan component using that table.
     */
    private final long[][] dcFrequencies = new long[4][];
    /**
     * Filled by loadHuffmanTables; writing with a table number that was never loaded reaches a
     * null entry.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    private EncoderState encoderState;
    private RawDataWriter rawDataWriter;

    public HuffmanCoder(EncoderState encoderState, RawDataWriter rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }

        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }

        this.encoderState = encoderState;
        this.rawDataWriter = rawDataWriter;
    }

    public final void allocateFrequencies() {
        ScanHeader scanHeader = encoderState.getCurrentScan();
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            // The & 0xff reads the byte as unsigned before it is used as an index.
            int number = encoderState.getHeader().getComponents()[scanHeader.componentIndices[i]].getHighNibble() & 0xff;
            // Components sharing a table number share one array, and counts already in it are
            // kept.
            if (dcFrequencies[number] == null)
                dcFrequencies[number] = new long[257];
        }
    }

    public final void countBlock(short[] block) {
        ScanHeader scanHeader = encoderState.getCurrentScan();
        // One entry of block per block of the MCU; entry i belongs to the component named by the
        // i-th getQuantValues entry.
        for (int i = 0; i < encoderState.getMcuSize(); i++) {
            int index = scanHeader.getQuantValues()[i];
            ComponentInfo info = encoderState.getHeader().getComponents()[index];
            countMagnitude(block[i], dcFrequencies[info.getHighNibble() & 0xff]);
        }
    }

    public final void countDcValue(short value) {
        // Always counted against the first component's DC table.
        ComponentInfo info = encoderState.getHeader().getComponents()[0];
        countMagnitude(value, dcFrequencies[info.getHighNibble() & 0xff]);
    }

    public final HuffmanTable[] buildHuffmanTables() {
        ObjectList<HuffmanTable> huffmanTables = new ObjectList<HuffmanTable>();
        // Two components sharing a DC table number produce one table, not two.
        boolean[] assignedDc = new boolean[4];

        ScanHeader scanHeader = encoderState.getCurrentScan();

        for (int i = 0; i < scanHeader.componentIndices.length; i++) {

            int index = scanHeader.componentIndices[i];

            ComponentInfo info = encoderState.getHeader().getComponents()[index];

            byte tableDcNumber = info.getHighNibble();

            // DC Table
            if (!assignedDc[tableDcNumber & 0xff]) {
                HuffmanTable table = EntropyEncoder.buildHuffmanTable(dcFrequencies[tableDcNumber & 0xff]);
                table.setTableClass((byte) 0);
                table.setTableId(tableDcNumber);
                huffmanTables.addItem(table);
                assignedDc[tableDcNumber & 0xff] = true;
            }
        }

        return huffmanTables.toArray(new HuffmanTable[0]);
    }

    public final void loadHuffmanTables() {
        for (int i = 0; i < encoderState.getMcuSize(); i++) {
            int index = encoderState.getCurrentScan().getQuantValues()[i];
            ComponentInfo info = encoderState.getHeader().getComponents()[index];

            // The whole table collection is scanned again for each block of the MCU.
            Iterator iterator = encoderState.getHuffmanTables().getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    if (table != null && table.getTableId() == info.getHighNibble()) {
                        // DC: the first matching table is used
                        dcTables[info.getHighNibble() & 0xff] = table;
                        break;
                    }
                }
            } finally {
                if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
    }

    public final void flush() {
        rawDataWriter.flush();
    }

    public final void writeDcValue(short[] block) {
        ScanHeader scanHeader = encoderState.getCurrentScan();
        for (int i = 0; i < block.length; i++) {
            int index = scanHeader.getQuantValues()[i];
            ComponentInfo info = encoderState.getHeader().getComponents()[index];
            writeMagnitude(block[i], dcTables[info.getHighNibble() & 0xff]);
        }
    }

    public final void writeDcValue(short value) {
        ComponentInfo info = encoderState.getHeader().getComponents()[0];
        writeMagnitude(value, dcTables[info.getHighNibble() & 0xff]);
    }

    private static void countMagnitude(short value, long[] frequencies) {
        // Widened to int so that negating -32768 does not overflow a short.
        int temp = value;
        if (temp < 0)
            temp = -temp;

        int magnitude = 0;
        // Counts the bits of the absolute value: -5 gives 5 = 101 binary, magnitude 3; zero gives
        // magnitude 0.
        while (temp != 0) {
            magnitude++;
            temp >>= 1;
        }

        // Count the result
        frequencies[magnitude] += 1;
    }

    private void writeMagnitude(short value, HuffmanTable table) {
        int value1 = value;
        int temp = value1;

        // For -5, value1 becomes 5 and temp becomes -6, whose low three bits 010 are written after
        // the code for category 3.
        if (value1 < 0) {
            value1 = -value1;

            // Negative values are written as value - 1 in the low bits.
            temp--;
        }

        int bitCount = 0;
        while (value1 != 0) {
            bitCount++;
            value1 >>= 1;
        }

        rawDataWriter.writeBits(table.getCodeByValue()[bitCount], table.getLengthByValue()[bitCount]);

        // Category 0 has no extra bits, so only its code is written.
        if (bitCount != 0) {
            rawDataWriter.writeBits(temp, bitCount);
        }
    }
}
