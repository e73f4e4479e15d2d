/*
 * Lays out a Micro QR symbol by overriding the matrix steps of QrEncoder2. The data bits go out as
 * one block, followed by their error correction bits. The fixed patterns are drawn in the top-left
 * corner and along row 0 and column 0, and the data then fills the remaining free modules in a
 * two-column zigzag with the mask applied to each module. The format bits are written at fixed
 * coordinates, and computePenalty scores a masked matrix by counting dark modules on its right and
 * bottom edges.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.text.ByteArrayUtils;

import java.util.ArrayList;
import java.util.List;

class MicroQrMatrixBuilder extends QrEncoder2 {

    @Override
    protected List<Byte> interleaveBlocks(QrTables.QrSpec spec, List<Byte> dataCodewordBits) {
        // MicroQR uses a single block for all data codewords
        List<Byte> dataAndEcc = new ArrayList();
        if (dataCodewordBits.size() % 4 != 0) {
            throw new BarCodeException("MicroQrEncodeRSModules data is not alignment to 4 bits");
        }

        int eccCodeWordsNumber = spec.ecCodeSize;
        int blockCount = spec.blockNum1;
        int dataCodewords = spec.getDataCapacity();
        // Bits are packed eight per byte for computeEcBytes, while the output keeps the original
        // bit list and appends each ECC codeword as 8 bits, so all data bits precede all ECC bits.
        List<Byte> dataBytes = ByteArrayUtils.toGroupBytes(dataCodewordBits.toArray(new Byte[dataCodewordBits.size()]), 8);
        byte[] eccCodewords = computeEcBytes(dataBytes.toArray(new Byte[dataBytes.size()]), eccCodeWordsNumber);
        dataAndEcc.addAll(dataCodewordBits);
        for (int i = 0; i < eccCodeWordsNumber; i++) {
            byte[] value = ByteArrayUtils.toBitArray(eccCodewords[i] & 0xFF, 8);
            for (byte valueSelected : value)
                dataAndEcc.add(valueSelected);
        }
        return dataAndEcc;
    }

    @Override
    protected int getTerminatorLength(int version) {
        return QrTables.terminatorLengths[version];
    }

    @Override
    protected int computePenalty(ByteBitmap2 matrix) {

        int sum = 0;
        int baseScore = 0;
        int w = 0;
        int rxw = 0;

        // Both counts start at index 1, so row 0 and column 0 are left out.
        w = matrix.width - 1;

        // dark modules in the right column
        for (int y = 1; y < matrix.height; y++) {
            if ((matrix.getCell(w, y) & 0xFF) > 0) {
                rxw++;
            }
        }

        w = matrix.height - 1;

        // dark modules in the bottom row
        for (int x = 1; x < matrix.width; x++) {
            if ((matrix.getCell(x, w) & 0xFF) > 0) {
                sum++;
            }
        }

        // The smaller count is weighted by 16 and the larger is added: 3 dark modules on the right
        // and 5 on the bottom give 3*16+5 = 53.
        if (rxw <= sum) {
            baseScore = (rxw * 16) + sum;
        } else {
            baseScore = (sum * 16) + rxw;
        }
        // Subtracting from Integer.MAX_VALUE inverts the score, so 53 returns 2147483594 and more
        // dark edge modules give a smaller result.
        return 0x7fffffff - baseScore;
    }

    @Override
    protected void embedFormatInfo(QrTables.QrSpec spec, int maskPattern, ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        // The 15 format bits are placed by embedVersionBits at the coordinates in
        // QrTables.dataPlacementOrder.
        embedVersionBits(encodeFormatInfo(spec.errorLevel, maskPattern, spec.version), matrix, isFuncModule);
    }

    @Override
    protected void embedFixedPatterns(QrTables.QrSpec spec, ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        // embedDarkModule draws the corner finder pattern and its separators first, so that
        // embedFinderPatterns can skip those modules when it draws the alternating lines.
        embedDarkModule(matrix, isFuncModule);

        embedFinderPatterns(matrix, isFuncModule);
    }

    protected void embedDarkModule(ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        int width = matrix.width;
        int shapeLength = QrTables.FINDER_PATTERN[0].length;
        embedFinderPattern(0, 0, matrix, isFuncModule);

        embedHorizontalSeparator(0, QrTables.HORIZONTAL_SEPARATOR[0].length - 1, matrix, isFuncModule);
        embedVerticalSeparator(QrTables.VERTICAL_SEPARATOR.length, 0, matrix, isFuncModule);
    }

    protected void embedFinderPatterns(ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        int width = matrix.width;

        // From index 8 on, row 0 and column 0 alternate: (i+1)%2 gives 1 at 8, 0 at 9 and 1 at 10,
        // and modules already marked as function modules are left alone. setModule takes the row
        // before the column, the reverse of getCell.
        for (int i = 8; i < width; i++) {
            int moduleValue = (i + 1) % 2;
            if (0 == (isFuncModule.getCell(i, 0) & 0xFF)) {
                setModule(matrix, isFuncModule, moduleValue, 0, i);
            }
            if (0 == (isFuncModule.getCell(0, i) & 0xFF)) {
                setModule(matrix, isFuncModule, moduleValue, i, 0);
            }
        }
    }

    @Override
    protected void placeDataBits(List<Byte> dataCodewordBits, int maskPattern, ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        int bit = 0;
        int width = matrix.width;

        int py = width - 1;
        int px = 0;

        int dir = -1;

        // Column pairs i and i-1 are walked from right to left, down to i = 2, so column 0 never
        // receives data; with width 11 the pairs start at columns 10, 8, 6, 4 and 2.
        for (int i = matrix.width - 1; i > 1; i -= 2) {
            // py runs until it leaves the matrix, and then flipping dir and stepping once brings
            // it back to the edge row, so each pair is traversed in the opposite direction to the
            // one before.
            for (; py >= 0 && py < width; py += dir) {
                for (int j = 0; j < 2; ++j) {
                    int x = i - j;
                    // Each module not marked in isFuncModule takes one bit, so the list must hold
                    // at least that many bits or get throws.
                    if (0 == (isFuncModule.getCell(x, py) & 0xFF)) {
                        bit = dataCodewordBits.get(px).byteValue() & 0xFF;
                        px++;
                        bit = applyMaskBit(maskPattern, bit, x, py);
                        setModule(matrix, isFuncModule, bit, py, x);
                    }
                }
            }

            dir = -dir;
            py += dir;
        }
    }

    protected void embedVersionBits(List<Byte> versionBits, ByteBitmap2 matrix, ByteBitmap2 isFuncModule) {
        int width = matrix.width;
        int bit;

        for (int i = 0; i < versionBits.size(); i++) {
            // Bits are read from the end of the list, so the last bit goes to the first
            // dataPlacementOrder entry, whose pair holds x and then y.
            bit = versionBits.get(versionBits.size() - 1 - i).byteValue() & 0xFF;
            int x = QrTables.dataPlacementOrder[i][0];
            setModule(matrix, isFuncModule, bit, QrTables.dataPlacementOrder[i][1], x);
        }
    }

    protected List<Byte> encodeFormatInfo(QRErrorLevel errorLevel, int maskPattern, int version) {
        List<Byte> result = new ArrayList<>();
        int bits = formatInfoBits(errorLevel, maskPattern, version);
        // encodeBch with 0x537 yields a check value that is written as 10 bits after the 5 format
        // bits, and the fixed 15-element mask is then XORed over the result.
        int checkSum = encodeBch(bits, 0x537);
        byte[] formatBits = ByteArrayUtils.toBitArray(bits, 5);
        for (byte value : formatBits)
            result.add(value);

        byte[] checkSumBits = ByteArrayUtils.toBitArray(checkSum, 10);
        for (byte value : checkSumBits)
            result.add(value);

        int[] mask = new int[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1};

        return xorWithMask(result, mask);
    }

    protected int formatInfoBits(QRErrorLevel errorLevel, int maskPattern, int version) {
        int numErrorCorrectionBits = 0;
        // The symbol number is 0 for version 1 and counts up through each version's allowed
        // levels: 2-L is 1, 2-M 2, 3-L 3, 3-M 4, 4-L 5, 4-M 6 and 4-Q 7.
        switch (version) {
            case 1:
                numErrorCorrectionBits = 0;
                break;
            case 2:
                if (errorLevel == QRErrorLevel.LEVEL_L) {
                    numErrorCorrectionBits = 1;
                }
                if (errorLevel == QRErrorLevel.LEVEL_M) {
                    numErrorCorrectionBits = 2;
                }
                break;
            case 3:
                if (errorLevel == QRErrorLevel.LEVEL_L) {
                    numErrorCorrectionBits = 3;
                }
                if (errorLevel == QRErrorLevel.LEVEL_M) {
                    numErrorCorrectionBits = 4;
                }
                break;
            case 4:
                if (errorLevel == QRErrorLevel.LEVEL_L) {
                    numErrorCorrectionBits = 5;
                }
                if (errorLevel == QRErrorLevel.LEVEL_M) {
                    numErrorCorrectionBits = 6;
                }
                if (errorLevel == QRErrorLevel.LEVEL_Q) {
                    numErrorCorrectionBits = 7;
                }
                break;
            default:
                throw new BarCodeException("Incorrect MicroQR version");
        }
        int numMaskBits = 0;
        // Only mask patterns 1, 4, 6 and 7 are accepted, and they are coded as 0 to 3.
        switch (maskPattern) {
            case 1:
                numMaskBits = 0;
                break;
            case 4:
                numMaskBits = 1;
                break;
            case 6:
                numMaskBits = 2;
                break;
            case 7:
                numMaskBits = 3;
                break;
            default:
                throw new BarCodeException("Incorrect mask pattern for MicroQR");
        }
        // The symbol number sits above the 2-bit mask code, so version 3, LEVEL_M and mask 6 give
        // (4 << 2) | 2 = 18.
        return ((numErrorCorrectionBits << 2) | numMaskBits);
    }
}
