/*
 * Encodes characters as raw Base 256 bytes. It collects bytes until the input ends or
 * selectEncodeMode prefers another mode, then puts a length field in front of them. When the bytes
 * exactly fill the chosen symbol, a zero byte is used as the length field instead. Every byte is
 * then scrambled by its codeword position, and a latch is appended only when input remains and the
 * next mode is not ASCII.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.encodemodes.LatchCodes;
import com.aspose.barcode.internal.symbols.SymbolTable;

public class Base256Encoder extends DataMatrixEncoderBase
{
    @Override
    public DataMatrixEncodeMode encodeWith(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords, boolean allowLatch, boolean useSymbolSize) {
        int dataSize = data.length();
        ObjectList<Byte> dataCodewords = new ObjectList();
        DataMatrixEncodeMode switchTo = DataMatrixEncodeMode.ASCII;
        while (endIndex[0] < data.length()) {
            // Only the low eight bits of each character are kept.
            dataCodewords.add(((byte) data.charAt(endIndex[0])));
            endIndex[0]++;
            if (allowLatch) {
                switchTo = selectEncodeMode(data, endIndex[0], DataMatrixEncodeMode.BASE_256);
                if ((switchTo != DataMatrixEncodeMode.BASE_256))
                    break;

            }
        }

        if (useSymbolSize) {
            if (endIndex[0] == data.length() && segmentStart[0] == -1)
                segmentStart[0] = findCodewordIndex(codewords.size() + dataCodewords.size() + 1);
            // When the earlier codewords plus these bytes plus one length byte equal the symbol's
            // capacity, a 0 length byte is used, marking data that runs to the end of the symbol.
            if (segmentStart[0] >= 0 && SymbolTable.dataCapacities[segmentStart[0]] == codewords.size() + dataCodewords.size() + 1)
                dataCodewords.insert(0, ((byte) 0));
        }

        // A real length field is added when no symbol size is fixed yet (-1) or when there is room
        // beyond the data plus one byte.
        if ((segmentStart[0] == -1 || segmentStart[0] >= 0 && SymbolTable.dataCapacities[segmentStart[0]] > (codewords.size() + dataCodewords.size() + 1))) {
            int sizeCodewords = dataCodewords.size();
            if ((sizeCodewords < 250))
                dataCodewords.insert(0, ((byte) sizeCodewords));
            else {
                // Lengths of 250 and up take two bytes: 300 gives 249+300/250 = 250 and 300%250 =
                // 50.
                dataCodewords.insert(0, ((byte) (249 + (sizeCodewords / 250))));
                dataCodewords.insert(1, ((byte) (sizeCodewords % 250)));
            }

        }

        // Positions count from one, so the first scrambled byte takes the position right after the
        // codewords already written.
        codewords.addRange(scramble(dataCodewords, codewords.size() + 1));
        if ((endIndex[0] != data.length()) && (switchTo != DataMatrixEncodeMode.ASCII))
            codewords.add(((byte) LatchCodes.getLatch(switchTo)));

        return switchTo;
    }

    // Applies the 255-state randomizing to each codeword by its position.
    private ObjectList<Byte> scramble(ObjectList<Byte> data, int startPosition) {
        ObjectList<Byte> result = new ObjectList();
        for (int i = 0; i < data.size(); i++) {
            // At position 5: 149*5 = 745, 745%255 = 235, plus one is 236. Byte 10 becomes 246, and
            // byte 30 gives 266, which wraps to 10.
            int tmp = 149 * (startPosition + i) % 255 + 1;
            int t = (data.get(i) & 0xff) + tmp;
            result.add(((byte) (t <= 255 ? t : t - 256)));
        }
        return result;
    }
}
