/*
 * Turns characters into Data Matrix ASCII codewords. Two adjacent digits share one codeword,
 * characters of 128 and up get an upper-shift prefix, and every other character is stored as its
 * value plus one. encodeWith runs until the input ends or, when latching is allowed, until
 * selectEncodeMode prefers another mode; it then writes that mode's latch and returns the mode.
 * encodeRange encodes a fixed count of characters with no latching, and the C40, Text, X12 and
 * EDIFACT encoders use it to write their leftovers. Both methods move the shared one-element
 * endIndex array forward in place, so the caller can see how far encoding got.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.encodemodes.LatchCodes;

public class AsciiEncoder extends DataMatrixEncoderBase
{
    @Override
    public DataMatrixEncodeMode encodeWith(String data, int[] segmentStart, int[] endIndex, ObjectList<Byte> codewords, boolean allowLatch, boolean useSymbolSize) {
        while ((endIndex[0] < data.length())) {
            int c = data.charAt(endIndex[0]);
            // two digits share one codeword
            if (((data.charAt(endIndex[0]) >= 48) && (data.charAt(endIndex[0]) <= 57)) && (endIndex[0] + 1 < data.length()) && ((data.charAt(endIndex[0] + 1) >= 48) && (data.charAt(endIndex[0] + 1) <= 57))) {
                // The digit pair "47" gives 4*10+7 = 47, plus 130 is 177, so pairs cover codewords
                // 130 to 229. The byte cast keeps the unsigned bit pattern.
                int v = ((data.charAt(endIndex[0]) - 48) * 10) + (data.charAt(endIndex[0] + 1) - 48);
                v += 130;
                codewords.add(((byte) v));
                endIndex[0] += 2;
            }
            else {
                // The mode check runs only when no digit pair starts here, so a digit pair is
                // always taken in ASCII first.
                if (allowLatch) {

                    DataMatrixEncodeMode switchTo = selectEncodeMode(data, endIndex[0], DataMatrixEncodeMode.ASCII);
                    if ((switchTo != DataMatrixEncodeMode.ASCII)) {
                        // The character at endIndex is not consumed here, so the encoder for the
                        // returned mode starts on it.
                        codewords.add(((byte) LatchCodes.getLatch(switchTo)));
                        return switchTo;
                    }
                }

                // Character 256 marks an inline binary run; encodeBinaryRun moves endIndex past
                // the marker and its bytes itself.
                if ((data.charAt(endIndex[0]) == 256))
                    codewords.addRange(encodeBinaryRun(data, endIndex));
                else
                    if (c == 257) {
                        // Character 257 (FNC1, as the C40 encoder names it) becomes the single
                        // codeword 232, written here as the signed byte -24.
                        codewords.add(((byte) -24));
                        endIndex[0]++;
                    }
                    else if (data.charAt(endIndex[0]) >= 128) {
                        // -21 is codeword 235, the upper shift. The value after it is c-128+1, so
                        // character 233 gives 235 followed by 106.
                        codewords.add(((byte) -21));
                        c -= 128;
                        c++;
                        codewords.add(((byte) c));
                        endIndex[0]++;
                    }
                    else {
                        // Plain characters are written as their value plus one, so 'A' (65)
                        // becomes 66.
                        codewords.add(((byte) (data.charAt(endIndex[0]) + 1)));
                        endIndex[0]++;
                    }
            }
        }

        // Once the whole input is written and no symbol size has been picked yet (-1), this
        // records the smallest fitting symbol for the codeword count.
        if ((useSymbolSize && segmentStart[0] == -1))
            segmentStart[0] = findCodewordIndex(codewords.size());

        return DataMatrixEncodeMode.ASCII;
    }

    /**
     * Encodes length characters starting at endIndex[0] with the same digit-pair and upper-shift
     * rules as encodeWith. It never latches and never picks a symbol size.
     */
    public DataMatrixEncodeMode encodeRange(String data, int[] endIndex, int length, ObjectList<Byte> codewords) {
        int chars = endIndex[0];
        while ((endIndex[0] < (chars + length))) {
            int c = data.charAt(endIndex[0]);
            if (((data.charAt(endIndex[0]) >= 48) && (data.charAt(endIndex[0]) <= 57)) && (endIndex[0] + 1 < data.length()) && ((data.charAt(endIndex[0] + 1) >= 48) && (data.charAt(endIndex[0] + 1) <= 57))) {
                int v = ((data.charAt(endIndex[0]) - 48) * 10) + (data.charAt(endIndex[0] + 1) - 48);
                v += 130;
                codewords.add(((byte) v));
                endIndex[0] += 2;
            }
            else if (data.charAt(endIndex[0]) >= 128) {
                codewords.add(((byte) -21));
                c -= 128;
                c++;
                codewords.add(((byte) c));
                endIndex[0]++;
            }
            else if (data.charAt(endIndex[0]) == 232) {
                codewords.add(((byte) data.charAt(endIndex[0])));
                endIndex[0]++;
            }

            else {
                codewords.add(((byte) (data.charAt(endIndex[0]) + 1)));
                endIndex[0]++;
            }
        }
        return DataMatrixEncodeMode.ASCII;
    }

    // Encodes the sequence started by character 256: codeword 241 followed by its value bytes.
    private ObjectList<Byte> encodeBinaryRun(String data, int[] endIndex) {
        ObjectList<Byte> codeWords = new ObjectList();
        codeWords.add(((byte) -15));
        // 1 byte.
        if ((data.charAt(endIndex[0] + 1) < 127)) {
            codeWords.add(((byte) data.charAt(endIndex[0] + 1)));
            endIndex[0] += 2;
        }
        else
            if ((data.charAt(endIndex[0] + 1) < 16383)) {
                codeWords.add(((byte) data.charAt(endIndex[0] + 1)));
                codeWords.add(((byte) data.charAt(endIndex[0] + 2)));
                endIndex[0] += 3;
            }
            else {
                codeWords.add(((byte) data.charAt(endIndex[0] + 1)));
                codeWords.add(((byte) data.charAt(endIndex[0] + 2)));
                codeWords.add(((byte) data.charAt(endIndex[0] + 3)));
                endIndex[0] += 4;
            }

        return codeWords;
    }
}
