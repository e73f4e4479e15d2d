package com.aspose.barcode.internal.composite2;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * A utility class for Base928 conversion.
 */
public class Base928Converter {

    private static int[][] radixTable;
    
    static {
    	// One row per bit position 0 to 68, seven base 928 letters per row, most significant
    	// letter first.
    	radixTable = new int[69][7];
    	initTable();
    }

    /**
     * Fills the table with the powers of two 2^0 to 2^68,
     * each written as seven base 928 letters.
     */
    private static void initTable() {
        int i, j;
        int[] uiPower = new int[7];

        uiPower[6] = 1;

        for (i = 5; i >= 0; i--) {
            uiPower[i] = 0;
        }

        for (i = 0; i < 7; i++) {
            radixTable[0][i] = BitUtil.toInt(uiPower[i], 9);
        }

        for (i = 1; i < 69; i++) {
            int iSum = 0; /* Accumulate two times the old value. */
            for (j = 6; j >= 1; j--) {
                // Doubles each letter and adds the carry from the lower letter; iSum / 928 is that
                // carry.
                iSum = 2 * uiPower[j] + iSum / 928;
                uiPower[j] = iSum % 928;
                radixTable[i][j] = BitUtil.toInt(uiPower[j], 9);
            }

            // The top letter takes the last carry without a modulo, so it holds whatever is left
            // above the lower six.
            uiPower[0] = 2 * uiPower[0] + iSum / 928;
            radixTable[i][0] = BitUtil.toInt(uiPower[0], 9);
        }
    }

    /**
     * Encodes a string of binary digits in base 928.
     *
     * @param code The input string.
     * @return The base 928 letters, seven for each group of up to 69 digits.
     */
    public static int[] encodeDecimal(String code) {
        int j;
        int len = code.length();
        
        // Seven letters for each full group of 69 digits; a final shorter group of d digits needs
        // d / 10 + 1 letters, so 75 digits give 7 + 1 = 8.
        int[] uiOutput = new int[7 * (len / 69)];
        if (len % 69 > 0)
            uiOutput = new int[uiOutput.length + (len % 69 / 10 + 1)];

        int iConsumed = 0; /* Number of source digits consumed */
        int iProduct = 0; /* Number of returned symbol letters */
        int iOffset = 0; /* First output letter of the current group */
        while (iConsumed < len) {
            // Only the last group can be shorter than 69 digits.
            int iDigits = MathUtil.min(len - iConsumed, 69);
            int iLetters = iDigits / 10 + 1;
            iProduct += iLetters;
            for (j = 0; j < iLetters; j++) {
                uiOutput[iOffset + j] = 0;
            }

            for (j = 0; j < iDigits; j++) {
                // Reads the group from its rightmost digit, so j is the power of two of that
                // digit.
                if (code.charAt(iConsumed + iDigits - j - 1) != '0') {
                    for (int k = 0; k < iLetters; k++) {
                        // Takes the low iLetters letters of 2^j, because a shorter group fits in
                        // that many letters.
                        uiOutput[iOffset + k] += BitUtil.toUInt(radixTable[j][k + 7 - iLetters], 8);
                    }
                }
            }

            /* Propagate the carries so every letter stays below 928. */
            for (j = iLetters - 1; j > 0; j--) {
                // Letters may pass 928 after summing, so each carry moves one letter up, starting
                // from the least significant.
                uiOutput[iOffset + j - 1] += BitUtil.toUInt(BitUtil.toInt(uiOutput[iOffset + j] / 928, 9), 8);
                uiOutput[iOffset + j] %= 928;
            }

            // Steps by whole groups; after a short final group iConsumed passes len and the loop
            // ends.
            iConsumed += 69;
            iOffset += 7;
        }

        return uiOutput;
    }

    /**
     * Decodes base 928 letters into a string of binary digits.
     *
     * @param uiCode The input array.
     * @return The binary digits, 69 for each full group of seven letters.
     */
    public static String decodeToDecimal(int[] uiCode) {
        int n = uiCode.length;
        int i, j, l = 0;
        // One int per 16 output bits is enough, since n letters carry fewer than 16 * n bits.
        int[] uiOut = new int[n];
        int[] uiTemp = new int[5];

        int iPos = 0; /* Bit position in Base928 digits. */
        for (i = 0; i < n; i += 7) {
            int pad;
            int m = MathUtil.min(n - i, 7);
            /* m letters carry m * 10 - 1 bits. */
            int bits = m * 10 - 1;
            l += bits;
            uiTemp[4] = uiCode[i];

            for (j = 3; j >= 0; j--) {
                uiTemp[j] = 0;
            }

            // Multiplies the running value by 928 and adds the next letter, keeping it in five
            // 16-bit limbs with uiTemp[4] as the lowest.
            for (j = 1; j < m; j++) {
                for (int k = 4; k > 0; k--) {
                    uiTemp[k] *= 928;
                }

                uiTemp[4] += uiCode[i + j];

                for (int k = 4; k > 0; k--) {
                    uiTemp[k - 1] += uiTemp[k] >> 16;
                    uiTemp[k] &= 0xffff;
                }
            }

            int k = 4;
            // Writes the limbs from the lowest upward, each into the next 16 bits working back
            // from the end of the group.
            for (pad = bits; pad >= 0; pad -= 16) {
                int padCur = MathUtil.min(pad, 16);
                writeBits(uiOut, iPos + pad - padCur, padCur, BitUtil.toInt(uiTemp[k], 9));
                k--;
            }

            // Each group fills 69 bits, even when the last one is shorter.
            iPos += 69;
        }

        /* Generate the output binary string. */
        StringBuilder sbOutput = new StringBuilder();

        int tmp;
        for (int iEle : uiOut) {
            // Fewer than 16 bits remain, so only the top l bits of this element are output.
            if (16 > l) /* Last, partly filled element */ {
                tmp = BitUtil.toInt(iEle, 8);
                tmp >>= 16 - l; /* Drop the unused low bits. */
                tmp = BitUtil.toInt(tmp, 9);

                tmp = BitUtil.toUInt(tmp, 8);
                sbOutput.append(StringUtil.padLeft(ObjectConverter.toBaseString(tmp, 2), l, '0'));
                break;
            }

            // A full element always gives exactly 16 digits, zero-padded on the left.
            tmp = BitUtil.toUInt(iEle, 8);
            sbOutput.append(StringUtil.padLeft(ObjectConverter.toBaseString(tmp, 2), 16, '0'));

            l -= 16;

            if (l <= 0) {
                break;
            }
        }

        return sbOutput.toString();
    }

    /**
     * Decodes base 928 letters into a string of binary digits.
     *
     * @param uiCode The input array.
     * @return The binary digits, 69 for each full group of seven letters.
     */
    public static String decodeToDecimal(Integer[] uiCode) {
        int n = uiCode.length;
        int i, j, l = 0;
        int[] uiOut = new int[n];
        int[] uiTemp = new int[5];

        int iPos = 0; /* Bit position in Base928 digits. */
        for (i = 0; i < n; i += 7) {
            int pad;
            int m = MathUtil.min(n - i, 7);
            /* m letters carry m * 10 - 1 bits. */
            int bits = m * 10 - 1;
            l += bits;
            uiTemp[4] = uiCode[i];

            for (j = 3; j >= 0; j--) {
                uiTemp[j] = 0;
            }

            for (j = 1; j < m; j++) {
                for (int k = 4; k > 0; k--) {
                    uiTemp[k] *= 928;
                }

                uiTemp[4] += uiCode[i + j];

                for (int k = 4; k > 0; k--) {
                    uiTemp[k - 1] += uiTemp[k] >> 16;
                    uiTemp[k] &= 0xffff;
                }
            }

            int k = 4;
            for (pad = bits; pad >= 0; pad -= 16) {
                int padCur = MathUtil.min(pad, 16);
                writeBits(uiOut, iPos + pad - padCur, padCur, BitUtil.toInt(uiTemp[k], 9));
                k--;
            }

            iPos += 69;
        }

        /* Generate the output binary string. */
        StringBuilder sbOutput = new StringBuilder();

        int tmp;
        for (int iEle : uiOut) {
            if (16 > l) /* Last, partly filled element */ {
                tmp = BitUtil.toInt(iEle, 8);
                tmp >>= 16 - l; /* Drop the unused low bits. */
                tmp = BitUtil.toInt(tmp, 9);

                tmp = BitUtil.toUInt(tmp, 8);
                sbOutput.append(StringUtil.padLeft(ObjectConverter.toBaseString(tmp, 2), l, '0'));
                break;
            }

            tmp = BitUtil.toUInt(iEle, 8);
            sbOutput.append(StringUtil.padLeft(ObjectConverter.toBaseString(tmp, 2), 16, '0'));

            l -= 16;

            if (l <= 0) {
                break;
            }
        }

        return sbOutput.toString();
    }

    /**
     * Stores the low {@code length} bits of {@code data} at bit {@code offset} of {@code output},
     * most significant first, 16 bits per element.
     */
    private static void writeBits(int[] output, int offset, int length, int data)
    {
        // Rejects offsets past 1600 bits or writes wider than one element.
        if (offset > 1600 || length > 16)
        {
            throw new BarCodeException("Internal error in Base928RadixConversion.");
        }
        // Goes from the last bit back to the first, so the low bit of data lands at the highest
        // position.
        for (int i = length - 1; i >= 0; i--)
        {
            if ((BitUtil.toUInt(data, 8) & 1) != 0)
            {
                // Bit 0 of each element is its most significant bit, so position p maps to mask
                // 0x8000 >> p.
                output[(offset + i) / 16] = BitUtil.toInt(BitUtil.toUInt(output[(offset + i) / 16], 8)
                        | BitUtil.toUInt(BitUtil.toInt(0x8000 >> (offset + i) % 16, 9), 8), 9);
            }
            else
            {
                // Clears the bit, so a rewrite never leaves a stale 1.
                output[(offset + i) / 16] = BitUtil.toInt(BitUtil.toUInt(output[(offset + i) / 16], 8)
                        & BitUtil.toUInt(BitUtil.toInt(~(0x8000 >> (offset + i) % 16), 9), 8), 9);
            }
            data = BitUtil.toInt(BitUtil.toInt(data, 8) >> 1, 9);
        }
    }
}
