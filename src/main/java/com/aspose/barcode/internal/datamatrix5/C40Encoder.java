/*
 * Encodes characters in C40 mode. Each character becomes one to four values from a base set or one
 * of three shift sets, and every three values are packed into two codewords. Leftover values are
 * padded, or their characters are re-encoded with AsciiEncoder.encodeRange after an unlatch
 * codeword. When latching is allowed, selectEncodeMode is asked at triplet boundaries whether to
 * switch modes, and a latch for the new mode is written at the end. The character sets and the
 * mode are protected fields, so TextEncoder reuses this logic with different tables.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.util.ListUtil;
import com.aspose.barcode.internal.encodemodes.LatchCodes;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.symbols.SymbolTable;

public class C40Encoder extends DataMatrixEncoderBase
{
    /**
     * Codeword written to leave C40 and return to ASCII.
     */
    protected char unlatchChar = 254;

    /**
     * Values 0, 1 and 2 pick shift sets 1, 2 and 3 for the next value.
     */
    protected byte shift1 = 0;

    protected byte shift2 = 1;

    protected byte shift3 = 2;

    /**
     * Inside shift set 2, value 30 adds 128 to the character that follows, and value 27 stands for
     * FNC1.
     */
    protected byte upperShift = 30;

    protected byte shiftLatch = 27;

    /**
     * The first three positions are placeholders, so a character's index is its C40 value: space
     * is 3, digits are 4 to 13 and letters are 14 to 39.
     */
    protected String set0 = "*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected String set2 = "!\"#$%&'()*+,-./:;<=>?@[\\]^_";

    protected String set3 = "`abcdefghijklmnopqrstuvwxyz{|}~\u007f";

    /**
     * The mode passed to selectEncodeMode and compared with its answer, so a subclass can report
     * itself instead of C40.
     */
    protected DataMatrixEncodeMode mode = DataMatrixEncodeMode.C40;

    @Override
    public DataMatrixEncodeMode encode(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords) {
        // Default entry point: latching and symbol sizing are both on.
        return encodeWith(data, segmentStart, endIndex, codewords, true, true);
    }

    @Override
    public DataMatrixEncodeMode encodeWith(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords, boolean allowLatch, boolean useSymbolSize) {
        ObjectList<Byte> values = new ObjectList();

        DataMatrixEncodeMode switchTo = DataMatrixEncodeMode.ASCII;
        while (endIndex[0] < data.length()) {
            // add the values of the next character
            ObjectList<Byte> triplets = encodeChar(data.charAt(endIndex[0]));
            ++endIndex[0];
            // Values are kept in one list across characters, so a character's values can span two
            // triplets.
            values.addRange(triplets);

            // encode each triplet
            while (values.size() >= 3) {
                // convert octets to integer
                codewords.addRange(packTriplet(values));
                // Packed values are removed from the front, which leaves zero to two of them
                // waiting.
                ListUtil.removeRange(values, 0, 3);
            }

            // A mode switch is only considered at a triplet boundary, at the end of the input or
            // just before an inline binary marker (256).
            if (allowLatch && (((values.size() % 3) == 0) || (endIndex[0] == data.length()) || data.charAt(endIndex[0]) == '\u0100')) {
                // check whether another mode suits the rest better
                switchTo = selectEncodeMode(data, endIndex[0], mode);
                if (switchTo != mode) {
                    break;
                }
            }
        }

        // Two leftover values are filled with 0 (shift 1) to make one last full triplet.
        if (values.size() == 2) {
            // two values left: pad the last triplet
            values.add(((byte) 0));
            codewords.addRange(packTriplet(values));
            ListUtil.removeRange(values, 0, 3);
        }

        ObjectList<Byte> asciiCodewords = new ObjectList();
        // remaining values are encoded in ASCII
        endIndex[0] -= values.size();
        new AsciiEncoder().encodeRange(data, endIndex, values.size(), asciiCodewords);

        if (useSymbolSize) {
            // Two trailing ASCII codewords are counted as three when the symbol size is picked.
            int spaceLeft = asciiCodewords.size();
            if (spaceLeft == 2) {
                spaceLeft++;
            }
            if (!(endIndex[0] != data.length() || (segmentStart[0] != -1)))
                segmentStart[0] = findCodewordIndex(codewords.size() + spaceLeft);
            // The unlatch is left out only when the input is done, there is at most one ASCII
            // codeword, and the codewords exactly fill the symbol capacity.
            if (endIndex[0] != data.length() || (endIndex[0] == data.length() && asciiCodewords.size() > 1) || (endIndex[0] == data.length() && (codewords.size() + spaceLeft) < SymbolTable.dataCapacities[segmentStart[0]]))
                codewords.add(((byte) unlatchChar));
        } else {
            codewords.add(((byte) unlatchChar));
        }

        codewords.addRange(asciiCodewords);

        if ((switchTo != DataMatrixEncodeMode.ASCII) && endIndex[0] != data.length()) {
            // switch to new encoding mode
            codewords.add(((byte) LatchCodes.getLatch(switchTo)));
        }

        return switchTo;
    }

    // pack three values into two codewords
    private ObjectList<Byte> packTriplet(ObjectList<Byte> data) {
        if (data.size() < 3) {
            return new ObjectList();
        }

        // For 'A','B','C' the values are 14,15,16: 22400+600+16+1 = 23017, which gives codewords
        // 23017/256 = 89 and 23017%256 = 233.
        int v = (1600 * (data.get(0) & 0xff)) + (40 * (data.get(1) & 0xff)) + (data.get(2) & 0xff) + 1;
        int x = v / 256;
        int y = v % 256;

        ObjectList<Byte> result = new ObjectList();
        result.add(((byte) x));
        result.add(((byte) y));

        return result;
    }

    private ObjectList<Byte> encodeChar(int c) {
        ObjectList<Byte> result = new ObjectList();

        if (c == 257) {
            // FNC1 = Shift 2, value 27
            result.add(shift2);
            result.add(shiftLatch);

            return result;
        }

        // Characters from 128 up are written as shift 2, upper shift, and then the values for
        // c-128.
        if (c > 127) {
            // Extended character: Upper Shift
            result.add(shift2);
            result.add(upperShift);
            c -= 128;
        }

        // Characters in the base set need no shift value.
        int charset = shiftFor(c);
        switch (charset) {
            case 0 :
                break;
            case 1:
                result.add(shift1);
                break;
            case 2:
                result.add(shift2);
                break;
            case 3:
                result.add(shift3);
                break;
        }

        int charIndex = indexInSet(c, charset);
        if (charIndex >= 0)
            result.add(((byte) charIndex));
        else
            throw new RuntimeSystemException(StringUtil.format("Incorrect value {0} for C40 Shift {1} set.", new Object[]{BitUtil.intToString(c), BitUtil.intToString(charset)}));

        return result;
    }

    private int indexInSet(int c, int set) {
        switch (set) {
            case 0 :
                // The search starts at 3 to skip the placeholder positions.
                for (int j = 3; j < set0.length(); j++) {
                    if (c == set0.charAt(j))
                        return (byte) (j) & 0xff;
                }
                break;
            case 1:
                if (c >= 0 && c <= 31)
                    return (byte) (c) & 0xff;
                break;
            case 2:
                for (int j = 0; j < set2.length(); j++) {
                    if (c == set2.charAt(j))
                        return (byte) (j) & 0xff;
                }
                break;
            case 3:
                for (int j = 0; j < this.set3.length(); j++) {
                    if (c == set3.charAt(j))
                        return (byte) (j) & 0xff;
                }
                break;
        }

        return -1;
    }

    /**
     * Control codes up to 31 map to set 1, then sets 2 and 3 are searched. Anything else is
     * assumed to be in the base set, and indexInSet rejects it if it is not there.
     */
    private int shiftFor(int c) {
        if (c <= 31)
            return 1;

        // check set 2
        for (int j = 0; j < set2.length(); j++) {
            if (c == set2.charAt(j))
                return 2;
        }

        // check set 3
        for (int j = 0; j < set3.length(); j++) {
            if (c == set3.charAt(j))
                return 3;
        }

        return 0;
    }

}
