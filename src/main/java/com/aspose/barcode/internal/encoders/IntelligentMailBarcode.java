package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.UInt64Parser;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.IOException2;

import java.math.BigInteger;

/// <summary>
/// Encode string for  USPS_IMB (Intelligent Mail Barcode) code type
/// </summary>
public class IntelligentMailBarcode extends BarcodeEncoder {
    /// <summary>
    /// Error message for invalid codetext
    /// </summary>
    public static String invalidCodetextMessage =
            "Invalid codetext was specified. "
                    + "Expected codetext is 20, 25, 29 or 31 digits.";

    /// <summary>
    /// Codeword index for the top part of each bar
    /// </summary>
    private static final int[] topBarIndices = {4, 0, 2, 6, 3, 5, 1, 9, 8, 7, 1, 2,
            0, 6, 4, 8, 2, 9, 5, 3, 0, 1, 3, 7, 4, 6, 8, 9, 2, 0, 5, 1, 9, 4, 3, 8,
            6, 7, 1, 2, 4, 3, 9, 5, 7, 8, 3, 0, 2, 1, 4, 0, 9, 1, 7, 0, 2, 4, 6, 3,
            7, 1, 9, 5, 8};

    /// <summary>
    /// Codeword bit position for the top part of each bar
    /// </summary>
    private static final int[] topBarShifts = {3, 0, 8, 11, 1, 12, 8, 11, 10, 6,
            4, 12, 2, 7, 9, 6, 7, 9, 2, 8, 4, 0, 12, 7, 10, 9, 0, 7, 10, 5, 7, 9,
            6, 8, 2, 12, 1, 4, 2, 0, 1, 5, 4, 6, 12, 1, 0, 9, 4, 7, 5, 10, 2, 6,
            9, 11, 2, 12, 6, 7, 5, 11, 0, 3, 2};

    /// <summary>
    /// Codeword index for the bottom part of each bar
    /// </summary>
    private static final int[] bottomBarIndices = {7, 1, 9, 5, 8, 0, 2, 4, 6, 3,
            5, 8, 9, 7, 3, 0, 6, 1, 7, 4, 6, 8, 9, 2, 5, 1, 7, 5, 4, 3, 8, 7, 6,
            0, 2, 5, 4, 9, 3, 0, 1, 6, 8, 2, 0, 4, 5, 9, 6, 7, 5, 2, 6, 3, 8, 5,
            1, 9, 8, 7, 4, 0, 2, 6, 3};

    /// <summary>
    /// Codeword bit position for the bottom part of each bar
    /// </summary>
    private static final int[] bottomBarShifts = {2, 10, 12, 5, 9, 1, 5, 4, 3, 9,
            11, 5, 10, 1, 6, 3, 4, 1, 10, 0, 2, 11, 8, 6, 1, 12, 3, 8, 6, 4, 4,
            11, 0, 6, 1, 9, 11, 5, 3, 7, 3, 10, 7, 11, 8, 2, 10, 3, 5, 8, 0, 3,
            12, 11, 8, 4, 5, 1, 3, 0, 7, 12, 9, 8, 10};

    /// <summary>
    /// Create USPS_IMB Encoder
    /// </summary>
    public IntelligentMailBarcode(final BarcodeParameters2 barcodeParameters) {
        super(barcodeParameters);
    }

    /// <summary>
    /// Encoding an input string to the Tracker format
    /// </summary>
    @Override
    public String encode(String codeText) {
        return encodeCodetext(codeText);
    }

    /// <summary>
    /// Codifies a codetext.
    /// </summary>
    /// <param name="codetext">The codetext to be codified. </param>
    /// <returns> The bar string, or an empty string on failure. </returns>
    private String encodeCodetext(String codetext) {
        try {
            codetext =
                    EanSupplementEncoder.keepChars(codetext, EanSupplementEncoder.DIGITS);

            // Only digits survive keepChars, so the length test counts digits alone; the first 20
            // are the fixed tracking part and the rest (0, 5, 9 or 11 digits) the routing part.
            if (codetext.length() < 20) {
                throw new BarCodeException(invalidCodetextMessage);
            }

            String digPart = StringUtil.substring(codetext, 0, 20);
            String addPart = StringUtil.substringFrom(codetext, 20);

            // the second digit must not exceed 4
            if (Int32Utils.parse(StringUtil.substring(digPart, 1, 1)) > 4) {
                // The second digit is later added after a multiply by 5, so it must stay in 0..4
                // for the mixed-radix value to be unique.
                throw new BarCodeException(invalidCodetextMessage);
            }

            // zip32
            long zip32val;
            zip32val = 0;
            // Each routing length gets its own offset so that different lengths never map to the
            // same value: 5 digits give 1..100000, 9 digits start above 100000, 11 digits start
            // above 1000100000. No routing digits leave the value at 0.
            if (addPart.length() == 5) {
                zip32val = UInt64Parser.parse(addPart) + 1;
            } else if (addPart.length() == 9) {
                zip32val =
                        UInt64Parser.parse(addPart) + 100000 + 1;
            } else if (addPart.length() == 11) {
                zip32val =
                        UInt64Parser.parse(addPart) + 1000000000
                                + 100000 + 1;
            } else if (addPart.length() > 0) {
                throw new BarCodeException(invalidCodetextMessage);
            }

            // Barcode ID + Service Type ID + mailer id
            BigInteger hval =
                    BigInteger.ZERO
                            .add(BigInteger.valueOf(zip32val)).multiply(BigInteger
                            .valueOf(10)).add(BigInteger.valueOf(Int32Utils
                            .parse(StringUtil.substring(digPart, 0, 1))))
                    .multiply(BigInteger.valueOf(5)).add(BigInteger.valueOf(Int32Utils
                            .parse(StringUtil.substring(digPart, 1, 1))));

            // remaining digits of digPart
            for (int element = 2; element < 20; element++) {
                // Each remaining tracking digit is appended in base 10, so with a zero routing
                // part and digits "01" followed by eighteen zeros the value is 1 * 10^18.
                hval =
                        hval.multiply(BigInteger.valueOf(10)).add(BigInteger
                                .valueOf(Int32Utils.parse(StringUtil
                                        .substring(digPart, element, 1))));
            }

            // build the bar string
            String barstring = buildBarString(hval);

            // codification and concatenating
            setDisplayText(digPart);

            // The routing digits are appended only when present; spaces are then inserted from the
            // rightmost split point leftwards so earlier offsets still point at the unshifted
            // text.
            if (addPart.length() > 1) {
                setDisplayText(getDisplayText() + addPart);
            }

            // insert separating spaces into the display text
            if (addPart.length() == 11) {
                // With 11 routing digits the text is 31 digits long; a split at 29 sets the last
                // two apart before the splits at 25 and 20 shift it.
                setDisplayText(StringUtil.concatAll(new String[]{
                        StringUtil.substring(getDisplayText(), 0, 29), " ",
                        StringUtil.substringFrom(getDisplayText(), 29)}));
            }

            if (addPart.length() >= 9) {
                setDisplayText(StringUtil.concatAll(new String[]{
                        StringUtil.substring(getDisplayText(), 0, 25), " ",
                        StringUtil.substringFrom(getDisplayText(), 25)}));
            }

            if (addPart.length() >= 5) {
                setDisplayText(StringUtil.concatAll(new String[]{
                        StringUtil.substring(getDisplayText(), 0, 20), " ",
                        StringUtil.substringFrom(getDisplayText(), 20)}));
            }

            // These three splits always apply and group the tracking part as 2, 3, 6 and 9 digits.
            setDisplayText(StringUtil.concatAll(new String[]{
                    StringUtil.substring(getDisplayText(), 0, 11), " ",
                    StringUtil.substringFrom(getDisplayText(), 11)}));

            setDisplayText(StringUtil.concatAll(new String[]{
                    StringUtil.substring(getDisplayText(), 0, 5), " ",
                    StringUtil.substringFrom(getDisplayText(), 5)}));

            setDisplayText(StringUtil.concatAll(new String[]{
                    StringUtil.substring(getDisplayText(), 0, 2), " ",
                    StringUtil.substringFrom(getDisplayText(), 2)}));

            return barstring;

        } catch (IOException2 e) {
        }

        // Only IOException2 is caught; BarCodeException from the checks above propagates to the
        // caller instead of producing the empty string.
        return StringUtil.EMPTY;
    }

    /// <summary>
    /// Generates the bar string of 65 bars ('T', 'A', 'D' or '1', separated by '0')
    /// </summary>
    /// <param name="hval">The encoded value. </param>
    /// <returns>The bar string. </returns>
    private static String buildBarString(BigInteger hval) {
        // CRC-11
        int deliveryPoint[] = integerToBytes(hval, 13);
        // The CRC is taken over the value as 13 big-endian bytes; its low 10 bits later select
        // which codewords are inverted and bit 10 changes the first codeword.
        int crc = computeCrc11(deliveryPoint);

        double[][] decompositionResult = new double[10][];

        for (int i = 0; i < 10; i++) {
            decompositionResult[i] = new double[2];
        }

        // decomposition
        // base
        for (int i = 0; i < 10; i++) {
            decompositionResult[i][0] = 1365;
            decompositionResult[i][1] = 0;
        }

        // The outermost positions use radix 659 and 636, all others 1365, so decomposeValue yields
        // ten digits, leftmost first.
        decompositionResult[0][0] = 659;
        decompositionResult[9][0] = 636;
        // result
        if (!decomposeValue(hval, decompositionResult)) {
            // shoult not reach here
            throw new BarCodeException(invalidCodetextMessage);
        }

        // range check
        if (decompositionResult[0][1] >= 659) {
            // shoult not reach here
            throw new BarCodeException(invalidCodetextMessage);
        }

        if (decompositionResult[9][1] >= 636) {
            // shoult not reach here
            throw new BarCodeException(invalidCodetextMessage);
        }

        // modifying
        decompositionResult[9][1] *= 2;
        if ((crc & 0x0400) != 0) {
            // Adding 659 to a digit below 659 stores the CRC's top bit while staying under 1318,
            // within the checked range.
            decompositionResult[0][1] += 659;
        }

        double[][] fcsString = new double[10][];
        for (int i = 0; i < 10; i++) {
            fcsString[i] = new double[2];
        }
        // 2-of-13 and 5-of-13 codeword tables
        int[] b13codewords2of13 = new int[78];
        int[] b13codewords5of13 = new int[1287];

        // 1287 codewords have five set bits and 78 have two; digits 0..1286 index the first table
        // and 1287..1364 index the second after subtracting 1287.
        buildCodewordTable(b13codewords5of13, 5, 1287);
        buildCodewordTable(b13codewords2of13, 2, 78);

        for (int i = 0; i < 10; i++) {
            // range check
            if (decompositionResult[i][1] >= 1365) {
                // shoult not reach here
                throw new BarCodeException(invalidCodetextMessage);
            }

            if (decompositionResult[i][1] >= 1287) {
                fcsString[i][0] = 8192.0;
                fcsString[i][1] =
                        b13codewords2of13[BitUtil.toInt32(
                                decompositionResult[i][1] - 1287, 14)];
            } else {
                fcsString[i][0] = 8192.0;
                fcsString[i][1] =
                        b13codewords5of13[BitUtil.toInt32(decompositionResult[i][1],
                                14)];
            }
        }

        int[] topPart = new int[65];
        int[] bottomPart = new int[65];

        // inversions
        for (int i = 0; i < 10; i++) {
            // A set CRC bit i replaces codeword i with its 13-bit complement.
            if ((crc & (1 << i)) != 0) {
                fcsString[i][1] =
                        ~(BitUtil.toInt32(fcsString[i][1], 14)) & 0x1FFF;
            }
        }

        // 65
        for (int i = 0; i < 65; i++) {
            // Each of the 65 bars takes one bit for its upper half and one for its lower half from
            // the codeword and bit position listed in the tables.
            topPart[i] =
                    (BitUtil.toInt32(fcsString[topBarIndices[i]][1], 14) >> topBarShifts[i]) & 1;
            bottomPart[i] =
                    (BitUtil.toInt32(fcsString[bottomBarIndices[i]][1], 14) >> bottomBarShifts[i]) & 1;
        }

        // sum
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 65; i++) {
            // Bit pairs map as: neither set gives 'T', only bottom gives 'D', only top gives 'A',
            // both give '1'; a '0' separates bars, so the string has 129 characters.
            if (topPart[i] == 0) {
                sb.append(bottomPart[i] == 0 ? 'T' : 'D');
            } else {
                if (bottomPart[i] == 0) {
                    sb.append('A');
                } else {
                    sb.append('1');
                }
            }

            if (i < 64) {
                sb.append('0');
            }
        }

        return sb.toString();
    }

    /// <summary>
    /// Decomposition of an input value specified by base.
    /// </summary>
    /// <param name="deliveryPointCode">Value for decomposition. </param>
    /// <param name="decompositionResult">The base to with decomposition occurs.
    /// </param>
    /// <returns> The return value indicates:
    /// - true if success,
    /// - else false  </returns>
    private static boolean decomposeValue(BigInteger deliveryPointCode,
                                          double[][] decompositionResult) {
        final int base = 0;
        final int result = 1;
        BigInteger tmp = deliveryPointCode;

        for (int i = decompositionResult.length - 1; i >= 0; i--) {
            int rem;
            final int digit =
                    BitUtil.toInt32(decompositionResult[i][base], 14);
            // The value is peeled off from the least significant position, so index 9 is filled
            // first and the quotient carries leftwards.
            rem = tmp.mod(BigInteger.valueOf(digit)).intValue();
            tmp = tmp.divide(BigInteger.valueOf(digit));

            // BigInteger.mod never returns a negative result for a positive divisor, so with the
            // bases set here this always succeeds.
            if (rem < 0) {
                return false;
            } else {
                decompositionResult[i][result] = rem;
            }
        }

        return true;
    }

    /// <summary>
    /// Convert integer to byte array
    /// </summary>
    /// <param name="inputNumber">Input Integer </param>
    /// <param name="previousLastIndex">The number of bytes to return </param>
    /// <returns> byte array </returns>
    private static int[] integerToBytes(BigInteger inputNumber,
                                        int previousLastIndex) {
        int[] bytes = new int[previousLastIndex];
        byte[] inputByte = inputNumber.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are right-aligned: the last input byte fills the last slot, and missing high
            // bytes stay 0. A leading sign byte from toByteArray falls outside the 13 slots when
            // the value is long enough.
            int tmp = inputByte.length - i - 1;
            if (0 <= tmp) {
                bytes[bytes.length - i - 1] = inputByte[tmp] & 0xFF;
            }
        }
        return bytes;
    }

    /// <summary>
    /// Fills a table with the 13-bit codewords that have the given number of set bits
    /// </summary>
    /// <param name="codewordTable"></param>
    /// <param name="numOfBits">Number of set bits in each codeword</param>
    /// <param name="numOfCodewords"></param>
    private static void buildCodewordTable(int[] codewordTable, int numOfBits,
                                           int numOfCodewords) {
        int i = 0;
        int tcw = numOfCodewords - 1;

        for (int cw = 0; cw < 8192; cw++) {
            int bitCount = 0;

            for (int bit = 0; bit < 13; bit++) {
                if ((cw & (1 << bit)) != 0) {
                    bitCount++;
                }
            }

            // Codewords are collected as pairs with their 13-bit mirror from the front of the
            // table; palindromic codewords fill it from the back, so the two ends meet exactly
            // when the count matches.
            if (bitCount == numOfBits) {
                // Reversing 16 bits and shifting right 3 yields the mirror of a 13-bit value
                // within 13 bits.
                final int invcw = (reverseBits16(cw)) >> 3;
                final boolean isInv = cw == invcw;

                // Visiting a pair only when the mirror is not smaller stores each pair once.
                if (invcw >= cw) {
                    if (isInv) {
                        codewordTable[tcw] = cw;
                        tcw--;
                    } else {
                        codewordTable[i] = cw;
                        i++;
                        codewordTable[i] = invcw;
                        i++;
                    }
                }
            }
        }
    }

    /// <summary>
    /// 16 bits revert
    /// </summary>
    /// <param name="input">The value to be reverted. </param>
    /// <returns> Reverted value. </returns>
    private static int reverseBits16(int input) {
        int output = 0;

        for (int i = 0; i < 16; i++) {
            output = (output << 1) | (input & 1);
            input >>= 1;
        }

        return output;
    }

    /// <summary>
    /// Calculate the 11 bit CRC for the 13 byte delivery point array.
    /// Only the 6 low bits of the first array element are used.
    /// </summary>
    /// <param name="clspDeliveryPoint">Delivery Point array.
    /// </param>
    /// <returns> CRC </returns>
    public static int computeCrc11(int[] clspDeliveryPoint) {
        final int GPOLY11 = 0x0F35;
        int idx;
        int bit;
        int sum;
        int shiftReg;
        int currentChar;

        sum = 0x0F35;
        shiftReg = 0x07FF;

        idx = 0;
        // The first byte contributes only 6 bits, so it is shifted left 5 instead of 3 to line its
        // bit 5 up with the register's top bit 0x0400, and the loop runs 6 times.
        currentChar = clspDeliveryPoint[idx] << 5;

        for (bit = 2; bit < 8; bit++) {
            if (((shiftReg ^ currentChar) & 0x0400) != 0) {
                shiftReg = (shiftReg << 1) ^ GPOLY11;
            } else {
                shiftReg = shiftReg << 1;
            }

            // The register is kept at 11 bits after every step.
            shiftReg &= 0x07FF;
            currentChar <<= 1;
        }

        for (idx = 1; idx < 13; idx++) {
            currentChar = clspDeliveryPoint[idx];
            currentChar <<= 3;

            for (bit = 0; bit < 8; bit++) {
                if (((shiftReg ^ currentChar) & 0x0400) != 0) {
                    shiftReg = (shiftReg << 1) ^ GPOLY11;
                } else {
                    shiftReg = shiftReg << 1;
                }

                shiftReg &= 0x07FF;
                currentChar <<= 1;
            }
        }

        return shiftReg;
    }
}
