/*
 * Turns a square module matrix into text in two stages. extractBits reads a 12-bit header from two
 * redundant copies, removes the mask pattern, de-interleaves the codewords and Reed-Solomon
 * corrects each block; decodeBits then walks the resulting bit list segment by segment. Each
 * segment starts with a four- or eight-bit prefix, compared against the static pattern lists, and
 * the matching helper returns its text, a success flag and the bit position after the segment.
 * Text collects in a buffer that flushSegment moves into the result whenever the character-set
 * value changes, and once at the end. A failed step makes the public methods return null instead
 * of a partial result.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitstream.CharacterTable;
import com.aspose.barcode.internal.bitstream.PackedStreamCodec;
import com.aspose.barcode.internal.bitstream.QrCodeBuilder;
import com.aspose.barcode.internal.bitstream.ReferenceGridBuilder;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.patterns.DataBarExpandedEncoder;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.gs1.ElementDefinition;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state and static methods; the prefix lists are filled once in the static
 * initializer and only read afterwards.
 */
public class AztecDecoder {
    /**
     * Four-bit prefixes that decodeBits compares at the start of each segment. Which helper a
     * prefix selects is set in decodeBits, not by these names; for example modeUpper leads to
     * decodeDigitRun and modeDigit to decodeBinaryShift.
     */
    private static final List<Byte> modeUpper = new ArrayList<Byte>();
    private static final List<Byte> modeLower;
    private static final List<Byte> modeDigit;
    private static final List<Byte> modeMixed;
    private static final List<Byte> modePunct;
    private static final List<Byte> modeBinaryShift;
    private static final List<Byte> modeEci;
    private static final List<Byte> modeAlphaLatch;
    private static final List<Byte> modeNumericLatch;
    /**
     * modeFlg and modeDigitLatch are eight bits long and both start with 1110, which matches none
     * of the four-bit prefixes, so the order of the tests in decodeBits does not change which
     * branch is taken.
     */
    private static final List<Byte> modeFlg;
    private static final List<Byte> modeDigitLatch;
    private static final int DEFAULT_ECI = Integer.valueOf(3);

    public AztecDecoder() {
    }

    /**
     * Returns null when the matrix is rejected or error correction fails, otherwise the decoded
     * text. With skipExtraction set, inputBits replaces the header read from the matrix and must
     * hold at least the 12 header bits; the data cells are still read from the matrix.
     */
    public static DetectionResult readMatrix(ByteBitmap2 matrix, boolean skipExtraction, List<Byte> inputBits) {
        List<Byte> bits = extractBits(matrix, skipExtraction, inputBits);
        return bits == null ? null : decodeBits(bits);
    }

    /**
     * Returns the corrected data codewords as a flat bit list, or null. The steps depend on each
     * other in order: the header yields the layer check, rsBits and the mask number; the layer
     * count selects the data-cell grid and the table row; codewords are de-interleaved before the
     * blocks are split and corrected.
     */
    private static List<Byte> extractBits(ByteBitmap2 matrix, boolean skipExtraction, List<Byte> inputBits) {
        int matrixSize = matrix.width;
        // Only square, odd sizes from 23 to 189 are accepted; layers is then (size - 21) / 2, so
        // 25 gives 2 and 189 gives 84.
        if (matrix.width == matrix.height && matrixSize >= 23 && matrixSize <= 189 && matrixSize % 2 == 1) {
            int layers = (matrixSize - 21) / 2;
            List<Byte> bits = new ArrayList();
            // A caller-supplied header skips reading and correcting the two header copies.
            if (skipExtraction) {
                bits = inputBits;
            } else {
                // the function information is stored twice, around opposite corners
                byte[] firstSegment = new byte[28];
                byte[] secondSegment = new byte[28];

                int last;
                // The four loops read 9 + 8 + 9 + 2 = 28 cells per copy. Each cell of the second
                // copy is the point reflection, through the matrix centre, of the same-index cell
                // of the first copy, so the second copy sits at the opposite corner.
                for (last = 0; last < 9; ++last) {
                    firstSegment[last] = matrix.getCell(last, 8);
                    secondSegment[last] = matrix.getCell(matrixSize - 1 - last, matrixSize - 1 - 8);
                }

                for (last = 0; last < 8; ++last) {
                    firstSegment[last + 9] = matrix.getCell(8, 7 - last);
                    secondSegment[last + 9] = matrix.getCell(matrixSize - 1 - 8, matrixSize - 1 - 7 + last);
                }

                for (last = 0; last < 9; ++last) {
                    firstSegment[last + 17] = matrix.getCell(matrixSize - 1 - 8, last);
                    secondSegment[last + 17] = matrix.getCell(8, matrixSize - 1 - last);
                }

                for (last = 0; last < 2; ++last) {
                    firstSegment[last + 26] = matrix.getCell(matrixSize - 1 - 7 + last, 8);
                    secondSegment[last + 26] = matrix.getCell(7 - last, matrixSize - 1 - 8);
                }

                // Each 28-bit copy is packed into seven 4-bit values for correction with
                // GaloisField.getField16(); the & 255 keeps every value non-negative.
                List<Byte> firstBytes = ByteArrayUtils.toGroupBytes(firstSegment, 4);
                List<Byte> secondBytes = ByteArrayUtils.toGroupBytes(secondSegment, 4);
                int[] integerBytes = new int[7];
                int[] secondIntegerBytes = new int[7];

                for (int first = 0; first < 7; ++first) {
                    integerBytes[first] = firstBytes.get(first) & 255;
                    secondIntegerBytes[first] = secondBytes.get(first) & 255;
                }

                ReedSolomonDecoder dec = new ReedSolomonDecoder(GaloisField.getField16());
                int[] firstDecoded = dec.decode(integerBytes, 2, 4);
                int[] secondDecoded = dec.decode(secondIntegerBytes, 2, 4);
                // The first copy is used whenever it corrects, and the second only when the first
                // fails; if both fail, the matrix is rejected. Only the first three corrected
                // values, 12 bits, become the header.
                if (firstDecoded != null) {
                    for (int first = 0; first < 3; ++first) {
                        byte[] nibbleBits = ByteArrayUtils.toBits(firstDecoded[first], 4);
                        for (byte n : nibbleBits) {
                            bits.add(n);
                        }
                    }
                } else {
                    if (secondDecoded == null) {
                        return null;
                    }

                    for (last = 0; last < 3; ++last) {
                        byte[] nibbleBits = ByteArrayUtils.toBits(secondDecoded[last], 4);
                        for (byte n : nibbleBits) {
                            bits.add(n);
                        }
                    }
                }
            }

            // The 8-bit value at the start of the header, minus 20, must equal layers, so a
            // 25-module matrix with 2 layers must read 22. Any other value rejects the matrix.
            if (layers != ByteArrayUtils.fromBits(toByteArray(bits), 8, 0) - 20) {
                return null;
            } else {
                // Bits 8-9 give rsBits (0 to 3), which selects the correction-table row. Bits
                // 10-11 give the mask number (0 to 3) that is passed to
                // QrCodeBuilder.createMaskPattern.
                int rsBits = (bits.get(8) & 255) * 2 + (bits.get(9) & 255);
                int pmNumber = (bits.get(10) & 255) * 2 + (bits.get(11) & 255);
                ByteBitmap2 mask = new ByteBitmap2(matrixSize, matrixSize);
                // drawGrid fills mask for this layer count and can reject it. The cells it marks
                // with 30 are the ones read as data below.
                if (!ReferenceGridBuilder.drawGrid(mask, layers)) {
                    return null;
                }
                ByteBitmap2 pm = QrCodeBuilder.createMaskPattern(matrixSize, pmNumber);
                List<Byte> resultBits = new ArrayList();

                // collect the data modules, undoing the mask pattern
                for (int y = 0; y < matrixSize; ++y) {
                    for (int x = 0; x < matrixSize; ++x) {
                        // Cells are visited row by row, left to right, and this scan fixes the
                        // codeword bit order. A non-zero mask-pattern cell flips the module bit.
                        if ((mask.getCell(x, y) & 255) == 30) {
                            byte bit;
                            if ((pm.getCell(x, y) & 255) == 0) {
                                bit = matrix.getCell(x, y);
                            } else {
                                bit = (byte) ((matrix.getCell(x, y) & 255) == 1 ? 0 : 1);
                            }

                            resultBits.add(bit);
                        }
                    }
                }

                // nine entries per layer count and correction level: three groups of (blocks, data size, ecc size)
                int[] layerParams = DataBarExpandedEncoder.ecBlockTable;
                // The table is indexed by layers - 1 and then by rsBits, with four rows per layer
                // count. For example, layers 2 and rsBits 1 give 9 * (4 + 1) = 45.
                int paramIndex = 9 * ((layers - 1) * 4 + rsBits);
                // Total codewords is the sum over the three groups of blocks * (data + ecc). For
                // example, groups (2, 10, 6), (1, 12, 6) and (0, x, y) give 2 * 16 + 1 * 18 = 50.
                int totalCodewords = layerParams[paramIndex] * (layerParams[paramIndex + 1] + layerParams[paramIndex + 2])
                        + layerParams[paramIndex + 3] * (layerParams[paramIndex + 4] + layerParams[paramIndex + 5])
                        + layerParams[paramIndex + 6] * (layerParams[paramIndex + 7] + layerParams[paramIndex + 8]);
                // Only the first totalCodewords * 8 data bits are used; any data cells after them
                // are ignored.
                List<Byte> bytes = ByteArrayUtils.toGroupBytes(resultBits.subList(0, totalCodewords * 8).toArray(new Byte[0]), 8);
                List<Integer> interleavedOrder = new ArrayList();
                int interleaveStep = 13;

                // interleavedOrder[k] is the codeword stored at stream position k: every index
                // congruent to 0 mod 13 first, then those congruent to 1, and so on. With 30
                // codewords the order starts 0, 13, 26, 1, 14, 27, 2, so codeword 1 sits at
                // position 3.
                for (int s = 0; s < interleaveStep; ++s) {
                    for (int i = s; i < totalCodewords; i += interleaveStep) {
                        interleavedOrder.add(i);
                    }
                }

                List<Byte> deinterleavedBytes = new ArrayList();

                // Inverts that order by looking up each codeword's stream position, which puts the
                // blocks back in their natural sequence.
                for (int i = 0; i < totalCodewords; ++i) {
                    int index = interleavedOrder.indexOf(i);
                    deinterleavedBytes.add(bytes.get(index));
                }

                List<Integer> dataSizes = new ArrayList();
                List<Integer> eccSizes = new ArrayList();

                // Expands the three (count, data, ecc) groups into one entry per block, group by
                // group; a group with count 0 adds nothing.
                for (int group = 0; group < 3; ++group) {
                    for (int j = 0; j < layerParams[paramIndex + 3 * group]; ++j) {
                        dataSizes.add(layerParams[paramIndex + 3 * group + 1]);
                        eccSizes.add(layerParams[paramIndex + 3 * group + 2]);
                    }
                }

                List<Byte> outputBytes = new ArrayList();
                int dataIndex = 0;
                ReedSolomonDecoder dataDecoder = new ReedSolomonDecoder(GaloisField.getField355());

                // After de-interleaving, blocks lie back to back, each as its data codewords
                // followed by its ecc codewords, so dataIndex advances past both.
                for (int i = 0; i < dataSizes.size(); ++i) {
                    List<Byte> dataBytes = deinterleavedBytes.subList(dataIndex, dataIndex + dataSizes.get(i));
                    dataIndex += dataSizes.get(i);
                    List<Byte> eccBytes = deinterleavedBytes.subList(dataIndex, dataIndex + eccSizes.get(i));
                    dataIndex += eccSizes.get(i);
                    int[] tempArray = new int[dataSizes.get(i) + eccSizes.get(i)];

                    for (int n = 0; n < dataSizes.get(i); ++n) {
                        tempArray[n] = dataBytes.get(n) & 255;
                    }

                    for (int n = 0; n < eccSizes.get(i); ++n) {
                        tempArray[n + dataSizes.get(i)] = eccBytes.get(n) & 255;
                    }

                    // The second argument is the ecc count when it exceeds 4 and two less
                    // otherwise, so 6 stays 6 but 4 becomes 2. Any uncorrectable block rejects the
                    // whole matrix.
                    int[] decoded = dataDecoder.decode(tempArray, eccSizes.get(i) > 4 ? eccSizes.get(i) : eccSizes.get(i) - 2, eccSizes.get(i));
                    if (decoded == null) {
                        return null;
                    }

                    List<Byte> data = new ArrayList();

                    // Only the corrected data part of each block is kept, appended in block order.
                    for (int n = 0; n < dataSizes.get(i); ++n) {
                        data.add((byte) decoded[n]);
                    }

                    outputBytes.addAll(data);
                }

                List<Byte> outputBits = new ArrayList();

                // Each data byte becomes eight bits through ByteArrayUtils.toBits, which is the
                // form decodeBits reads.
                for (int i = 0; i < outputBytes.size(); ++i) {
                    byte[] byteBits = ByteArrayUtils.toBits(outputBytes.get(i) & 255, 8);
                    for (byte element : byteBits) {
                        outputBits.add(element);
                    }
                }

                return outputBits;
            }
        } else {
            return null;
        }
    }

    /**
     * Walks the bit list as a sequence of segments, appending each helper's text to str. A 0000
     * group, or fewer than four remaining bits, ends the walk normally. An unknown prefix or a
     * failed helper aborts it, and the method then returns null.
     */
    public static DetectionResult decodeBits(List<Byte> bits) {
        StringBuilder result = new StringBuilder();
        StringBuilder str = new StringBuilder();
        // eciHead is the character-set value that flushSegment applies to str; 3 means the text
        // passes through without conversion.
        int eciHead = Integer.valueOf(3);
        boolean success = true;
        // Cleared by every segment kind except the modeFlg one, so it stays true only when every
        // segment was of that kind. It then sets inverted, but only when the output is non-empty.
        boolean isLastIdentifier = true;
        List<Byte> endValueBin = new ArrayList();
        endValueBin.add((byte) 0);
        endValueBin.add((byte) 0);
        endValueBin.add((byte) 0);
        endValueBin.add((byte) 0);
        int pos = 0;

        while (pos < bits.size()) {
            String decoder = "";
            // The size check keeps the four-bit subList calls below inside the list.
            if (pos > bits.size() - 4 || matchesPattern(bits.subList(pos, pos + 4), endValueBin)) {
                break;
            }

            if (matchesPattern(bits.subList(pos, pos + 4), modeUpper)) {
                Triple<String, Boolean, Integer> decoded = decodeDigitRun(bits, pos);
                decoder = decoded.first;
                success = decoded.second;
                pos = decoded.third;
                isLastIdentifier = false;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeLower)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> deco = decodeMixedRun(bits, pos);
                decoder = deco.first;
                pos = deco.third;
                success = deco.second;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeAlphaLatch)) {
                isLastIdentifier = false;
                // This segment carries no text. It flushes str under the current eciHead and then
                // switches eciHead to the value readBinaryLength returns, so text before and after
                // it is converted separately.
                Pair<Integer, Integer> pair = readBinaryLength(bits, pos);
                StringBuilder[] params = new StringBuilder[]{str};
                flushSegment(result, params, eciHead);
                // params[0] now holds the empty builder that flushSegment created, so str restarts
                // empty.
                str = params[0];
                eciHead = pair.first;
                pos = pair.second;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeDigit)) {
                Triple<String, Boolean, Integer> deco = decodeBinaryShift(bits, pos);
                decoder = deco.first;
                success = deco.second;
                pos = deco.third;
                isLastIdentifier = false;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeMixed)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> deco = decodeTextRun(bits, pos, true);
                decoder = deco.first;
                success = deco.second;
                pos = deco.third;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modePunct)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> deco = decodeTextRun(bits, pos, false);
                decoder = deco.first;
                success = deco.second;
                pos = deco.third;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeBinaryShift)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> decoded = decodeCompactRun(bits, pos);
                decoder = decoded.first;
                success = decoded.second;
                pos = decoded.third;
            } else if (matchesPattern(bits.subList(pos, pos + 4), modeEci)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> decoded = decodeEci(bits, pos);
                decoder = decoded.first;
                success = decoded.second;
                pos = decoded.third;
            } else if (matchesPattern(bits.subList(pos, Math.min(pos + 8, bits.size())), modeDigitLatch)) {
                isLastIdentifier = false;
                Triple<String, Boolean, Integer> decoded = decodeMultiMode(bits, pos);
                decoder = decoded.first;
                success = decoded.second;
                pos = decoded.third;
            } else if (matchesPattern(bits.subList(pos, Math.min(pos + 8, bits.size())), modeFlg)) {
                Triple<String, Boolean, Integer> deco = decodeMixedSegments(bits, pos);
                decoder = deco.first;
                pos = deco.third;
                success = deco.second;
            } else {
                // A prefix that matches none of the patterns, such as 1010 or 1111, aborts
                // decoding.
                if (!matchesPattern(bits.subList(pos, pos + 4), modeNumericLatch)) {
                    success = false;
                    break;
                }

                isLastIdentifier = false;
                Triple<String, Boolean, Integer> deco = decodeUtf8Segment(bits, pos);
                decoder = deco.first;
                pos = deco.third;
                success = deco.second;
            }

            // On failure this segment's text is dropped; str is still flushed below, but the
            // method returns null.
            if (!success) {
                break;
            }

            str.append(decoder);
        }

        StringBuilder[] tempStrBuilder = new StringBuilder[]{str};
        // Flushes the text left by the last segments under the final eciHead.
        flushSegment(result, tempStrBuilder, eciHead);
        str = tempStrBuilder[0];
        if (!success) {
            return null;
        } else {
            DetectionResult temp = new DetectionResult();
            // inverted keeps its default when the result is empty.
            if (result.length() != 0) {
                temp.inverted = isLastIdentifier;
            }

            temp.value = result.toString();
            return temp;
        }
    }

    /**
     * Moves the pending text into result and resets the caller's buffer through the one-element
     * array, which serves as an out-parameter. Text under any eciHead other than 3 is converted by
     * EciEncoder.convert first; afterwards each pair of consecutive backslashes is collapsed to
     * one.
     */
    private static void flushSegment(StringBuilder result, StringBuilder[] strSegments, int eciHead) {
        String payload;
        if (eciHead != Integer.valueOf(3)) {
            payload = EciEncoder.convert(eciHead, strSegments[0].toString());
        } else {
            payload = strSegments[0].toString();
        }

        result.append(StringUtil.replace(payload, "\\\\", "\\"));
        strSegments[0] = new StringBuilder();
    }

    /**
     * Reads one fixed 21-bit value after the four prefix bits and maps it to a single character
     * through CharacterTable.lookupCodePoint. The segment therefore always spans 25 bits and
     * reports success; subList throws IndexOutOfBoundsException if fewer bits remain.
     */
    private static Triple<String, Boolean, Integer> decodeEci(List<Byte> bits, int pos) {
        String decoder = "";
        boolean success = true;
        int pos0 = pos + 4;
        int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos0, pos0 + 21)), 21, 0);
        decoder = StringUtil.concat(decoder, BitUtil.charToString(CharacterTable.lookupCodePoint(num).first));

        pos = pos0 + 21;
        return new Triple(decoder, success, pos);
    }

    /**
     * Reads 15-bit codes after the prefix until the all-ones code 32767, which is consumed and
     * ends the run with success. A code that lookupCode rejects, or running out of whole codes,
     * leaves success false. With two codes and then 32767 starting at 0, pos ends at 4 + 3 * 15 =
     * 49.
     */
    private static Triple<String, Boolean, Integer> decodeCompactRun(List<Byte> bits, int pos) {
        String decoder = "";
        boolean success = false;
        int pos0 = pos + 4;

        for (pos = pos0; pos <= bits.size() - 15; pos += 15) {
            int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 15)), 15, 0);
            if (num == 32767) {
                success = true;
                pos = Integer.sum(pos, 15);
                break;
            }

            Pair<Character, Boolean> result = CharacterTable.lookupCode(num);
            if (!result.second) {
                break;
            }

            decoder = StringUtil.concat(decoder, BitUtil.charToString(result.first));
        }

        return new Triple(decoder, success, pos);
    }

    /**
     * Same shape with 12-bit codes: 4095 ends the run, 4094 toggles isUpper for every following
     * code, and other codes map through lookupCodePointCase. A modeMixed prefix starts the run
     * with isUpper true, a modePunct prefix with false.
     */
    private static Triple<String, Boolean, Integer> decodeTextRun(List<Byte> bits, int pos, boolean isUpper) {
        String decoder = "";
        boolean success = false;
        int pos0 = pos + 4;

        for (pos = pos0; pos <= bits.size() - 12; pos += 12) {
            int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 12)), 12, 0);
            if (num == 4095) {
                success = true;
                pos = Integer.sum(pos, 12);
                break;
            }

            if (num == 4094) {
                isUpper = !isUpper;
            } else {
                Pair<Character, Boolean> result = CharacterTable.lookupCodePointCase(num, isUpper);
                if (!result.second) {
                    break;
                }

                decoder = StringUtil.concat(decoder, BitUtil.charToString(result.first));
            }
        }

        return new Triple(decoder, success, pos);
    }

    /**
     * Reads 10-bit groups of normally three decimal digits, with output lagging one group behind
     * in prevNum so that the terminator decides how the last group prints. 1023 prints it with
     * three digits (or as <FNC1> for 1000), 1022 with two digits if it is below 100, and 1021 with
     * one digit if it is below 10. A too-large last group, codes 1001 to 1020, or running out of
     * bits leave success false.
     */
    private static Triple<String, Boolean, Integer> decodeDigits(List<Byte> bits, int pos, boolean isAI) {
        String decoder = "";
        boolean success = false;
        int pos0 = pos + 4;
        pos = pos0;

        int prevNum;
        for (prevNum = -1; pos <= bits.size() - 10; ) {
            int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 10)), 10, 0);
            String temp;
            if (num == 1023) {
                if (prevNum == 1000) {
                    temp = "<FNC1>";
                } else {
                    temp = Int32Utils.formatInt(prevNum, "D3");
                }

                decoder = StringUtil.concat(decoder, temp);
                success = true;
                pos = Integer.sum(pos, 10);
                break;
            }

            if (num == 1022) {
                if (prevNum < 100) {
                    temp = Int32Utils.formatInt(prevNum, "D2");
                    decoder = StringUtil.concat(decoder, temp);
                    success = true;
                    pos = Integer.sum(pos, 10);
                }
                break;
            }

            if (num == 1021) {
                if (prevNum < 10) {
                    temp = Int32Utils.formatInt(prevNum);
                    decoder = StringUtil.concat(decoder, temp);
                    success = true;
                    pos = Integer.sum(pos, 10);
                }
                break;
            }

            if (num >= 1001 && num < 1021) {
                break;
            }

            // The first group is only stored; each later group prints the stored one padded to
            // three digits. For example, 123, 45, 1022 prints 123 and then 45 as two digits,
            // giving 12345.
            if (num > 1000 || prevNum == -1) {
                prevNum = num;
                pos += 10;
            } else {
                // After the first group, 1000 is accepted as <FNC1> only when isAI is set;
                // otherwise the run fails.
                if (num == 1000 && !isAI) {
                    break;
                }

                if (prevNum == 1000) {
                    temp = "<FNC1>";
                } else {
                    temp = Int32Utils.formatInt(prevNum, "D3");
                }

                decoder = StringUtil.concat(decoder, temp);
                prevNum = num;
                pos += 10;
            }
        }

        return new Triple(decoder, success, pos);
    }

    /**
     * A 13-bit count after the prefix gives the number of bytes that follow, each turned directly
     * into the char with that value (0 to 255). A count of 3 consumes 4 + 13 + 24 = 41 bits. If
     * the count field or the bytes would run past the list, the run fails before any byte is read.
     */
    private static Triple<String, Boolean, Integer> decodeBinaryShift(List<Byte> bits, int pos) {
        String decoder = "";
        int pos0 = pos + 4;
        if (pos0 > bits.size() - 13) {
            return new Triple(decoder, false, pos0);
        } else {
            int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos0, pos0 + 13)), 13, 0);
            pos = Integer.sum(pos0, 13);
            // num counts bytes, each taking 8 bits
            if (pos > bits.size() - num * 8) {
                return new Triple(decoder, false, pos);
            } else {
                for (int start = pos; pos < start + num * 8; pos += 8) {
                    char c = (char) ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 8)), 8, 0);
                    decoder = StringUtil.concat(decoder, BitUtil.charToString(c));
                }

                return new Triple(decoder, true, pos);
            }
        }
    }

    /**
     * Returns the value and the position after it. After the four prefix bits, the selector takes
     * one, two or three bits and the value 7, 14 or 21 bits, so the segment spans 12, 20 or 28
     * bits; a prefix at 0 with a leading 0 returns position 12.
     */
    private static Pair<Integer, Integer> readBinaryLength(List<Byte> bits, int pos) {
        int pos0 = pos + 4;
        byte rowLength;
        int len;
        // the count of leading one bits selects a 7, 14 or 21 bit value
        if (bits.get(pos0) == 0) {
            pos0 = Integer.sum(pos0, 1);
            rowLength = 7;
            len = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos0, Integer.sum(pos0, 7))), 7, 0);
            pos = Integer.sum(pos0, 7);
        } else if (bits.get(Integer.sum(pos0, 1)) == 0) {
            rowLength = 14;
            pos0 += 2;
            len = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos0, pos0 + rowLength)), rowLength, 0);
            pos = Integer.sum(pos0, rowLength);
        } else {
            rowLength = 21;
            pos0 += 3;
            len = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos0, pos0 + rowLength)), rowLength, 0);
            pos = Integer.sum(pos0, rowLength);
        }

        return new Pair(len, pos);
    }

    /**
     * Reads 6-bit codes starting in upper case: 63 ends the run with success, 62 toggles the case,
     * and any other code maps through lookupCharCase. pos advances before the checks, so the
     * returned position is already past the terminator; running out of whole codes leaves success
     * false.
     */
    private static Triple<String, Boolean, Integer> decodeMixedRun(List<Byte> bits, int pos) {
        String decoder = "";
        boolean success = false;
        pos += 4;
        boolean isUpper = true;

        while (pos <= bits.size() - 6) {
            int num = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 6)), 6, 0);
            pos += 6;
            if (num == 63) {
                success = true;
                break;
            }

            if (num == 62) {
                isUpper = !isUpper;
            } else {
                char temp = CharacterTable.lookupCharCase(num, isUpper);
                decoder = StringUtil.concat(decoder, BitUtil.charToString(temp));
            }
        }

        return new Triple(decoder, success, pos);
    }

    /**
     * Top-level digit runs call decodeDigits with isAI false, while decodeMixedSegments passes
     * true.
     */
    private static Triple<String, Boolean, Integer> decodeDigitRun(List<Byte> bits, int pos) {
        return decodeDigits(bits, pos, false);
    }

    /**
     * Skips the eight-bit prefix and reads a 3-bit mode. Mode 7 ends the segment with success, and
     * modes 0, 5 and 6 fail it. Modes 1 and 2 read 6-bit codes through lookupChar tables 0 and 1,
     * with 62 swapping between them; mode 3 reads 7-bit codes through table 2, with 125 and 126
     * switching to modes 1 and 2. In modes 1 to 3 the all-ones code is followed by a new 3-bit
     * mode.
     */
    private static Triple<String, Boolean, Integer> decodeMultiMode(List<Byte> bits, int pos) {
        String decoder = "";
        pos += 8;
        int mode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 3)), 3, 0);
        pos += 3;

        modeLoop:
        while (pos <= bits.size()) {
            int nextCode;
            int codeChar;
            // Modes 1 to 3 stay in their inner loop until a switching code; each switching code
            // continues modeLoop, so the new mode is dispatched from the top.
            switch (mode) {
                case 1:
                    while (true) {
                        nextCode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 6)), 6, 0);
                        pos += 6;
                        if (nextCode < 62) {
                            decoder = StringUtil.concat(decoder, CharacterTable.lookupChar(nextCode, 0));
                            continue;
                        }

                        if (nextCode == 62) {
                            mode = 2;
                            continue modeLoop;
                        }

                        if (nextCode == 63) {
                            mode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 3)), 3, 0);
                            pos += 3;
                            continue modeLoop;
                        }
                    }
                case 2:
                    while (true) {
                        nextCode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 6)), 6, 0);
                        pos += 6;
                        if (nextCode < 62) {
                            decoder = StringUtil.concat(decoder, CharacterTable.lookupChar(nextCode, 1));
                            continue;
                        }

                        if (nextCode == 62) {
                            mode = 1;
                            continue modeLoop;
                        }

                        if (nextCode == 63) {
                            mode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 3)), 3, 0);
                            pos += 3;
                            continue modeLoop;
                        }
                    }
                case 3:
                    while (true) {
                        nextCode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 7)), 7, 0);
                        pos += 7;
                        if (nextCode < 125) {
                            decoder = StringUtil.concat(decoder, CharacterTable.lookupChar(nextCode, 2));
                            continue;
                        }

                        if (nextCode == 125) {
                            mode = 1;
                            continue modeLoop;
                        }

                        if (nextCode == 126) {
                            mode = 2;
                            continue modeLoop;
                        }

                        if (nextCode == 127) {
                            mode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 3)), 3, 0);
                            pos += 3;
                            continue modeLoop;
                        }
                    }
                case 4:
                    // byte run: a count followed by that many bytes, written as %XX escapes
                    nextCode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 8)), 8, 0);

                    for (pos += 8; nextCode-- > 0; pos += 8) {
                        codeChar = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 8)), 8, 0);
                        // Each byte is written as % followed by two hex digits in the X2 format,
                        // so 10 becomes %0A; this mode yields an escaped byte string, not
                        // characters.
                        decoder = StringUtil.concat(StringUtil.concat(decoder, "%"), Int32Utils.formatInt(codeChar, "X2"));
                    }

                    // After the byte run, a fresh 3-bit mode is read without any end code.
                    mode = ByteArrayUtils.fromBits(toByteArray(bits.subList(pos, pos + 3)), 3, 0);
                    pos += 3;
                    break;
                case 7:
                    return new Triple(decoder, true, pos);
                default:
                    return new Triple(decoder, false, pos);
            }
        }

        // Reached when pos has passed the end of the list between modes, which counts as failure.
        return new Triple(decoder, false, pos);
    }

    /**
     * Copies a bit list into an array for the ByteArrayUtils calls. Callers pass subList views, so
     * only the requested range is copied.
     */
    private static byte[] toByteArray(List<Byte> bits) {
        byte[] bArray = new byte[bits.size()];

        for (int i = 0; i < bArray.length; ++i) {
            bArray[i] = bits.get(i);
        }

        return bArray;
    }

    /**
     * Skips the eight-bit prefix and reads sub-segments until eight one bits appear: a modeUpper
     * prefix starts a digit run with isAI true, a modeLower prefix starts a mixed run, and
     * anything else fails. The joined text is then formatted by decodeAiText, whose flag becomes
     * the result. Running out of bits before the marker keeps success true, so an empty body
     * reaches decodeAiText as an empty string and fails there.
     */
    private static Triple<String, Boolean, Integer> decodeMixedSegments(List<Byte> bits, int pos) {
        pos += 8;
        String decoder = "";
        List<Byte> code8s = new ArrayList();
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        code8s.add((byte) 1);
        boolean success = true;

        while (pos < bits.size() && pos <= bits.size() - 8) {
            String decode;
            if (matchesPattern(bits.subList(pos, pos + 8), code8s)) {
                pos += 8;
                break;
            }

            if (matchesPattern(bits.subList(pos, pos + 4), modeUpper)) {
                Triple<String, Boolean, Integer> decoded = decodeDigits(bits, pos, true);
                decode = decoded.first;
                success = decoded.second;
                pos = decoded.third;
            } else {
                if (!matchesPattern(bits.subList(pos, pos + 4), modeLower)) {
                    success = false;
                    break;
                }

                Triple<String, Boolean, Integer> decoded = decodeMixedRun(bits, pos);
                decode = decoded.first;
                success = decoded.second;
                pos = decoded.third;
            }

            if (!success) {
                break;
            }

            decoder = StringUtil.concat(decoder, decode);
        }

        if (success) {
            Pair<String, Boolean> decoded = decodeAiText(decoder);
            return new Triple(decoded.first, decoded.second, pos);
        } else {
            return new Triple(decoder, false, pos);
        }
    }

    /**
     * Rewrites element strings as (identifier)data, using the identifier length and fixed-length
     * flag that ElementDecoder.findDefinition supplies. An unknown identifier appends the
     * remaining text unparsed and returns false. Any RuntimeException returns the input unchanged
     * with false, and so does empty input.
     */
    private static Pair<String, Boolean> decodeAiText(String aiData) {
        try {
            String rest = aiData;
            if (!StringUtil.isNullOrEmpty(rest) && !StringUtil.containsValue(rest, "<FNC1>")) {
                StringBuilder result = new StringBuilder();

                while (rest.length() > 0) {
                    if (StringUtil.containsValue(rest, "<FNC1>")) {
                        rest = StringUtil.remove(rest, 0, 1);
                        continue;
                    }

                    ElementDefinition definition = ElementDecoder.findDefinition(rest);
                    if (definition == null) {
                        result.append(rest);
                        return new Pair(result.toString(), false);
                    }

                    String identifier = StringUtil.format("({0})", new Object[]{StringUtil.substring(rest, 0, definition.getIdentifierLength())});
                    String dataFragment = StringUtil.remove(rest, 0, definition.getIdentifierLength());
                    result.append(identifier);
                    // A fixed-length field takes minLength characters, or fewer if the text is
                    // shorter. With identifier length 2 and minLength 4, 1712345 becomes (17)1234
                    // and leaves 5 to parse next.
                    if (definition.isFixedLength()) {
                        int parsedDataLength = MathUtil.min(dataFragment.length(), definition.minLength);
                        String data = StringUtil.substring(dataFragment, 0, parsedDataLength);
                        rest = StringUtil.remove(dataFragment, 0, parsedDataLength);
                        result.append(data);
                        continue;
                    }

                    // variable-length fields end at the next FNC1
                    int fieldEnd = StringUtil.indexOf(dataFragment, "<FNC1>");
                    if (fieldEnd == -1) {
                        result.append(dataFragment);
                        return new Pair(result.toString(), true);
                    }

                    String fieldData = StringUtil.substring(dataFragment, 0, fieldEnd);
                    rest = StringUtil.remove(dataFragment, 0, fieldEnd + "<FNC1>".length());
                    result.append(fieldData);
                }

                return new Pair(result.toString(), true);
            } else {
                return new Pair(rest, false);
            }
        } catch (RuntimeException e) {
            return new Pair(aiData, false);
        }
    }

    /**
     * PackedStreamCodec.decode returns the byte list and the position after the segment, or null;
     * the bytes are decoded as UTF-8. On null, the message text is returned with success false,
     * and decodeBits drops it, so it never reaches the result.
     */
    private static Triple<String, Boolean, Integer> decodeUtf8Segment(List<Byte> bits, int pos) {
        Pair<List<Byte>, Integer> result = PackedStreamCodec.decode(bits, pos);
        if (result != null) {
            String decoder = Encoding.getUTF8().getString(toByteArray(result.first));
            int pos2 = result.second;
            return new Triple(decoder, true, pos2);
        } else {
            return new Triple("Unicode decoding error", false, pos);
        }
    }

    /**
     * Compares unsigned byte values and requires equal lengths, which is how a sublist cut short
     * at the end of the list fails an eight-bit pattern.
     */
    private static boolean matchesPattern(List<Byte> input, List<Byte> pattern) {
        if (input.size() != pattern.size()) {
            return false;
        } else {
            for (int i = 0; i < input.size(); ++i) {
                if ((input.get(i) & 0xff) != (pattern.get(i) & 0xff)) {
                    return false;
                }
            }

            return true;
        }
    }

    static {
        // Fills each prefix list bit by bit, in the order the bits are compared against the
        // stream; the eight-bit modeFlg and modeDigitLatch differ only in their last two bits.
        modeUpper.add((byte) 0);
        modeUpper.add((byte) 0);
        modeUpper.add((byte) 0);
        modeUpper.add((byte) 1);
        modeLower = new ArrayList();
        modeLower.add((byte) 0);
        modeLower.add((byte) 0);
        modeLower.add((byte) 1);
        modeLower.add((byte) 0);
        modeDigit = new ArrayList();
        modeDigit.add((byte) 0);
        modeDigit.add((byte) 0);
        modeDigit.add((byte) 1);
        modeDigit.add((byte) 1);
        modeMixed = new ArrayList();
        modeMixed.add((byte) 0);
        modeMixed.add((byte) 1);
        modeMixed.add((byte) 0);
        modeMixed.add((byte) 0);
        modePunct = new ArrayList();
        modePunct.add((byte) 0);
        modePunct.add((byte) 1);
        modePunct.add((byte) 0);
        modePunct.add((byte) 1);
        modeBinaryShift = new ArrayList();
        modeBinaryShift.add((byte) 0);
        modeBinaryShift.add((byte) 1);
        modeBinaryShift.add((byte) 1);
        modeBinaryShift.add((byte) 0);
        modeEci = new ArrayList();
        modeEci.add((byte) 0);
        modeEci.add((byte) 1);
        modeEci.add((byte) 1);
        modeEci.add((byte) 1);
        modeAlphaLatch = new ArrayList();
        modeAlphaLatch.add((byte) 1);
        modeAlphaLatch.add((byte) 0);
        modeAlphaLatch.add((byte) 0);
        modeAlphaLatch.add((byte) 0);
        modeNumericLatch = new ArrayList();
        modeNumericLatch.add((byte) 1);
        modeNumericLatch.add((byte) 0);
        modeNumericLatch.add((byte) 0);
        modeNumericLatch.add((byte) 1);
        modeFlg = new ArrayList();
        modeFlg.add((byte) 1);
        modeFlg.add((byte) 1);
        modeFlg.add((byte) 1);
        modeFlg.add((byte) 0);
        modeFlg.add((byte) 0);
        modeFlg.add((byte) 0);
        modeFlg.add((byte) 0);
        modeFlg.add((byte) 1);
        modeDigitLatch = new ArrayList();
        modeDigitLatch.add((byte) 1);
        modeDigitLatch.add((byte) 1);
        modeDigitLatch.add((byte) 1);
        modeDigitLatch.add((byte) 0);
        modeDigitLatch.add((byte) 0);
        modeDigitLatch.add((byte) 0);
        modeDigitLatch.add((byte) 1);
        modeDigitLatch.add((byte) 0);
    }
}
