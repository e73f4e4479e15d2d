/*
 * Encodes characters in ANSI X12 mode. Each group of three characters becomes two codewords, using
 * the same packing formula as C40. When latching is allowed, selectEncodeMode is asked after each
 * group, and switching writes the unlatch 254 plus a latch when the new mode is not ASCII. The
 * last zero to two characters are written in ASCII after an unlatch that may be left out when it
 * would not fit the symbol.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.encodemodes.LatchCodes;
import com.aspose.barcode.internal.symbols.SymbolTable;

public class X12Encoder extends DataMatrixEncoderBase
{
    /**
     * Latch to X12
     */
    protected char latch = (char) 238;

    /**
     * Unlatch from X12
     */
    protected char unlatch = (char) 254;

    /**
     * A character's index is its X12 value: CR is 0, '*' 1, '>' 2, space 3, digits 4 to 13, and
     * 'A' to 'Z' 14 to 39.
     */
    private static final String x12Set = StringUtil.concat(new String[]{"\r", "*", ">", " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});

    @Override
    public DataMatrixEncodeMode encodeWith(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords, boolean allowLatch, boolean useSymbolSize) {
        // Packs while at least three characters remain.
        while ((endIndex[0] < (data.length() - 2))) {
            // Each character is cut to eight bits before lookup. "ABC" gives 14,15,16, so s =
            // 23017, which becomes codewords 89 and 233.
            int s = 1600 * (x12Value((byte) (data.charAt(endIndex[0])) & 0xff) & 0xff) + 40 * (x12Value((byte) (data.charAt(endIndex[0] + 1)) & 0xff) & 0xff) + (x12Value((byte) (data.charAt(endIndex[0] + 2)) & 0xff) & 0xff) + 1;
            byte firstOctet = (byte) (s / 256);
            byte secondOctet = (byte) (s % 256);
            codewords.add(firstOctet);
            codewords.add(secondOctet);
            endIndex[0] += 3;
            if (allowLatch) {
                // Input that ends on a full group needs no unlatch.
                if ((endIndex[0] == data.length()))
                    break;

                DataMatrixEncodeMode switchTo = selectEncodeMode(data, endIndex[0], DataMatrixEncodeMode.ANSIX12);
                if ((switchTo != DataMatrixEncodeMode.ANSIX12)) {
                    // -2 is codeword 254, the unlatch back to ASCII.
                    codewords.add(((byte) -2));
                    if ((switchTo != DataMatrixEncodeMode.ASCII))
                        codewords.add(((byte) LatchCodes.getLatch(switchTo)));

                    return switchTo;
                }

            }
        }

        int remaining = data.length() - endIndex[0];
        if (useSymbolSize) {
            int spaceLeft = remaining;
            // Two leftover characters are counted as three codewords when the symbol size is
            // picked.
            if (spaceLeft == 2)
                spaceLeft++;
            if (segmentStart[0] == -1)
                segmentStart[0] = findCodewordIndex(codewords.size() + spaceLeft);
            // The unlatch is left out only when at most one character remains and the codewords
            // would exactly fill the capacity.
            if ((remaining > 1) || (SymbolTable.dataCapacities[segmentStart[0]] > (codewords.size() + remaining)))
                codewords.add(((byte) -2));
        }
        else
            codewords.add(((byte) -2));

        AsciiEncoder ascii = new AsciiEncoder();
        ascii.encodeRange(data, endIndex, remaining, codewords);
        return DataMatrixEncodeMode.ASCII;
    }

    // maps a character to its X12 value
    private byte x12Value(int c) {
        // CR is handled before the loop, and the loop starts at 1.
        if ((c == 13))
            return 0;

        for (int j = 1; (j < x12Set.length()); j++) {
            if ((c == x12Set.charAt(j)))
                return (byte) (j);

        }
        // Any character outside the X12 set stops encoding with this exception.
        throw new BarCodeException(StringUtil.format("Symbol {0} is not valid for selected encoding.", new Object[]{BitUtil.charToString((char) c)}));
    }
}
