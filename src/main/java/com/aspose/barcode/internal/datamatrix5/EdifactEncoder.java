/*
 * Encodes characters in EDIFACT mode. Groups of four characters, taking six bits each, are packed
 * into three codewords. When latching is allowed, selectEncodeMode is asked after each group.
 * Switching writes the EDIFACT unlatch, plus a latch when the new mode is not ASCII. The last zero
 * to three characters are encoded with AsciiEncoder.encodeRange after an unlatch, and the unlatch
 * may be left out when it would not fit the symbol.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.encodemodes.LatchCodes;
import com.aspose.barcode.internal.symbols.SymbolTable;

public class EdifactEncoder extends DataMatrixEncoderBase
{
    /**
     * Only the low six bits matter (31). Shifted left by two it becomes the byte 124, which puts
     * 31 in the top six bits and pads the rest with zeros.
     */
    private byte unlatchCode = 0x5F;

    @Override
    public DataMatrixEncodeMode encodeWith(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords, boolean allowLatch, boolean useSymbolSize) {
        // Packs only while at least four characters remain.
        while ((endIndex[0] < data.length() - 3)) {
            // pack four 6-bit values into three codewords
            byte c1 = (byte) (data.charAt(endIndex[0]) & 0x3F);
            byte c2 = (byte) (data.charAt(endIndex[0] + 1) & 0x3F);
            byte c3 = (byte) (data.charAt(endIndex[0] + 2) & 0x3F);
            byte c4 = (byte) (data.charAt(endIndex[0] + 3) & 0x3F);
            // The 24 bits are spread over three bytes: values 1,2,3,4 give 1<<2|2>>4 = 4, then
            // 2<<4|3>>2 = 32, then 3<<6|4 = 196.
            byte v1 = (byte) ((byte) (c1 & 0xff) << 2 | (byte) (c2 & 0xff) >> 4);
            byte v2 = (byte) ((byte) (c2 & 0xff) << 4 | (byte) (c3 & 0xff) >> 2);
            byte v3 = (byte) ((byte) (c3 & 0xff) << 6 | (byte) (c4 & 0xff));
            codewords.add(v1);
            codewords.add(v2);
            codewords.add(v3);
            endIndex[0] += 4;
            if (allowLatch) {
                DataMatrixEncodeMode switchTo = selectEncodeMode(data, endIndex[0], DataMatrixEncodeMode.EDIFACT);
                // Stops packing, with no unlatch yet, when the input is used up or when ASCII is
                // preferred and fewer than four characters remain.
                if ((endIndex[0] == data.length()) || ((switchTo == DataMatrixEncodeMode.ASCII) && (data.length() - endIndex[0] < 4)))
                    break;

                if ((switchTo != DataMatrixEncodeMode.EDIFACT)) {
                    codewords.add((byte) ((unlatchCode & 0xff) << 2));
                    if ((switchTo != DataMatrixEncodeMode.ASCII))
                        codewords.add(((byte) LatchCodes.getLatch(switchTo)));

                    return switchTo;
                }

            }
        }

        // Zero to three characters remain, and they are written in ASCII.
        int remaining = data.length() - endIndex[0];
        ObjectList<Byte> asciiCodewords = new ObjectList();
        AsciiEncoder ascii = new AsciiEncoder();
        ascii.encodeRange(data, endIndex, remaining, asciiCodewords);
        if (useSymbolSize) {
            int spaceLeft = asciiCodewords.size();
            // More than two ASCII codewords count one extra when the symbol size is picked.
            if (spaceLeft > 2)
                spaceLeft++;
            if (segmentStart[0] == -1)
                segmentStart[0] = findCodewordIndex(codewords.size() + spaceLeft);
            // The unlatch is left out only when there are at most two ASCII codewords and the
            // capacity is no more than the codewords so far plus two.
            if (spaceLeft > 2 || SymbolTable.dataCapacities[segmentStart[0]] > (codewords.size() + 2))
                codewords.add((byte) ((unlatchCode & 0xff) << 2));
        }
        else
            codewords.add((byte) ((unlatchCode & 0xff) << 2));
        codewords.addRange((Iterable<Byte>) asciiCodewords);
        return DataMatrixEncodeMode.ASCII;
    }
}
