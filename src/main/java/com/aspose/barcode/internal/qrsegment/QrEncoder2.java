/*
 * Turns a QR data bit stream into a module matrix. prepareData pads the bits to the spec's
 * capacity and replaces them with interleaved data and Reed-Solomon codewords. selectBestMask then
 * builds one matrix per candidate mask and keeps the one with the lowest penalty score. Each build
 * works on two bitmaps of the same size, the module values and a reserved-flag map, and setModule
 * writes both at once. Fixed patterns and format and version information go in first, so the
 * zigzag data placement skips every cell they reserved. QrConfig carries the spec and the bit list
 * between the two public calls, so prepareData must run before selectBestMask.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;

import java.util.ArrayList;
import java.util.List;

public class QrEncoder2 {
    /**
     * Prepare data: termination and padding of the data bits, then interleaving of the blocks.
     *
     * @param config The QR configuration.
     */
    public void prepareData(QrConfig config) {
        // Padding comes first because interleaveBlocks rejects bit counts that are not a multiple
        // of 8 and reads every block's data bytes from the padded stream; config.dataBits must
        // already hold the encoded bits and is replaced by each step's result.
        config.dataBits = terminateMessage(config.spec, config.dataBits);
        config.dataBits = interleaveBlocks(config.spec, config.dataBits);
    }

    /*
     * Builds a matrix for each mask and returns the one with the lowest penalty.
     */
    public ByteBitmap2 selectBestMask(QrConfig config, int[] maskNumbers) {
        int minPenalty = Integer.MAX_VALUE;
        ByteBitmap2 bestMatrix = null;
        // Each candidate gets a full matrix built from scratch; a later mask replaces the best
        // only with a strictly lower penalty, so ties keep the earlier mask and an empty array
        // returns null.
        for (int i = 0; i < maskNumbers.length; i++) {
            int maskNumber = maskNumbers[i];
            ByteBitmap2 matrix = buildMatrix(config.spec, maskNumber, config.dataBits);
            int penalty = computePenalty(matrix);
            if (penalty < minPenalty) {
                minPenalty = penalty;
                bestMatrix = matrix;
            }
        }
        return bestMatrix;
    }

    /**
     * Sum of four independent scores: long same-colour runs, 2x2 same-colour blocks, finder-like
     * sequences and the dark/light balance; a lower total means a better mask.
     */
    protected int computePenalty(ByteBitmap2 matrix) {
        int penalty = 0;
        penalty += runPenalty(matrix);
        penalty += blockPenalty(matrix);
        penalty += finderLikePenalty(matrix);
        penalty += balancePenalty(matrix);
        return penalty;
    }

    /**
     * Fills the data bits up to spec.getDataCapacity(). If the input is already longer than that, it
     * throws. If it fits exactly, it returns an unpadded copy.
     */
    protected List<Byte> terminateMessage(QrTables.QrSpec spec, List<Byte> dataBits) {
        // Works on a copy, so the caller's list is left unchanged.
        List<Byte> terminateMsg = new ArrayList<Byte>(dataBits);
        int bitsRemaining = spec.getDataCapacity() - terminateMsg.size();

        if (bitsRemaining < 0) {
            throw new BarCodeException("Message cannot be terminated.");
        } else if (bitsRemaining == 0) {
            return terminateMsg;
        }

        // Terminate the bits properly.
        int padding = MathUtil.min(getTerminatorLength(spec.version), bitsRemaining);
        terminateMsg.addAll(createZeroPadding(padding));

        bitsRemaining = spec.getDataCapacity() - terminateMsg.size();
        // Padding Bits to align byte boundary.
        padding = bitsRemaining % 8;
        if (padding != 0) {
            terminateMsg.addAll(createZeroPadding(padding));
            bitsRemaining = spec.getDataCapacity() - terminateMsg.size();
        }

        // Padding Bytes to fill the capacity.
        if (bitsRemaining != 0) {
            // Rounded down to whole bytes but expressed in bits, since createPadBytes counts bits,
            // not bytes.
            padding = bitsRemaining / 8;
            padding = padding * 8;
            terminateMsg.addAll(createPadBytes(padding));
            bitsRemaining = spec.getDataCapacity() - terminateMsg.size();
        }

        // If we have more bits remaining, create zero padding to fill outstanding capacity.
        if (bitsRemaining != 0) {
            terminateMsg.addAll(createZeroPadding(bitsRemaining));
            bitsRemaining = spec.getDataCapacity() - terminateMsg.size();
        }

        return terminateMsg;
    }

    /**
     * Fixed at 4 for every version here; a subclass can override it to change how many terminator
     * zeros are written.
     */
    protected int getTerminatorLength(int version) {
        return 4;
    }

    /**
     * Returns bitsNumber zero bits; a count of 0 gives an empty list.
     */
    private List<Byte> createZeroPadding(int bitsNumber) {
        List<Byte> zeroPadding = new ArrayList<Byte>(bitsNumber);
        for (int i = 0; i < bitsNumber; i++) {
            zeroPadding.add((byte) 0);
        }
        return zeroPadding;
    }

    private List<Byte> createPadBytes(int count) {
        // The count is in bits: the 16-entry table is repeated from its start, so a count that is
        // not a multiple of 16 ends partway through it.
        byte[] repeatedPadBytes = new byte[]{1, 1, 1, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1};
        List<Byte> bytes = new ArrayList<Byte>(count);
        int idx = 0;
        for (int pos = 0; pos < count; pos++) {
            if (repeatedPadBytes.length <= idx) {
                idx = 0;
            }
            bytes.add(repeatedPadBytes[idx]);
            idx++;
        }
        return bytes;
    }

    protected List<Byte> interleaveBlocks(QrTables.QrSpec spec, List<Byte> dataBits) {
        List<Byte> result = new ArrayList<Byte>();
        // Input must be whole bytes, which terminateMessage produces when run first.
        if ((dataBits.size() % 8) != 0) {
            throw new BarCodeException("QREncodeRSModules data is not alignment to byte");
        }

        // Size of EC code for single block.
        int ecCodeSize = spec.ecCodeSize;

        // Get the amount of blocks.
        int blockNum1 = spec.blockNum1;

        // Number of data codewords in the block1.
        int dataCodeWordNum1 = spec.dataCodeWordNum1;

        // Amount of blocks.
        int blockNum2 = spec.blockNum2;

        // Number of data codewords in the block2.
        int dataCodeWordNum2 = spec.dataCodeWordNum2;

        // Groups the bit list into bytes of 8 bits each; the block loops below index into this
        // list, and List.get throws if it holds fewer than blockNum1 * dataCodeWordNum1 +
        // blockNum2 * dataCodeWordNum2 bytes.
        List<Byte> dataBytes = ByteArrayUtils.toGroupBytes(dataBits.toArray(new Byte[0]), 8);

        List<QrBlock> blocks = new ArrayList<QrBlock>();

        // Compute full data bytes for each block.
        for (int blockNumber = 0; blockNumber < blockNum1; blockNumber++) {
            Byte[] dataBuffer = new Byte[dataCodeWordNum1];
            for (int i = 0; i < dataCodeWordNum1; i++) {
                dataBuffer[i] = dataBytes.get(blockNumber * dataCodeWordNum1 + i);
            }
            byte[] ecBytes = computeEcBytes(dataBuffer, ecCodeSize);
            QrBlock buffer = new QrBlock(dataBuffer, ecBytes);
            blocks.add(buffer);
        }

        for (int blockNumber = 0; blockNumber < blockNum2; blockNumber++) {
            Byte[] dataBuffer = new Byte[dataCodeWordNum2];
            for (int i = 0; i < dataCodeWordNum2; i++) {
                // Group-2 blocks start right after all group-1 bytes. Example: 2 blocks of 15 then
                // 2 of 16 put the first group-2 block at offsets 30 to 45 and the second at 46 to
                // 61.
                dataBuffer[i] = dataBytes.get(blockNumber * dataCodeWordNum2 + dataCodeWordNum1 * blockNum1 + i);
            }
            byte[] ecBytes = computeEcBytes(dataBuffer, ecCodeSize);
            QrBlock buffer = new QrBlock(dataBuffer, ecBytes);
            blocks.add(buffer);
        }

        // Interleaved data and ecc bits.
        int maxDataCount = MathUtil.max(dataCodeWordNum1, dataCodeWordNum2);
        for (int i = 0; i < maxDataCount; i++) {
            for (int j = 0; j < blocks.size(); j++) {
                QrBlock dataBuffer = blocks.get(j);
                if (i < dataBuffer.data.length) {
                    // Masking with 0xff keeps negative Byte values in the 0-255 range before each
                    // byte is split back into 8 bit entries.
                    byte[] dataArray = ByteArrayUtils.toBits((dataBuffer.data[i] & 0xff), 8);
                    for (byte b : dataArray) {
                        result.add(b);
                    }
                }
            }
        }

        // All error-correction bytes follow the data, interleaved the same way; every block has
        // exactly ecCodeSize of them, so no length check is needed.
        for (int i = 0; i < ecCodeSize; i++) {
            for (int j = 0; j < blocks.size(); j++) {
                QrBlock dataBuffer = blocks.get(j);
                byte[] dataArray = ByteArrayUtils.toBits((dataBuffer.ecBytes[i] & 0xff), 8);
                for (byte b : dataArray) {
                    result.add(b);
                }
            }
        }

        return result;
    }

    protected byte[] computeEcBytes(Byte[] block, int ecCount) {
        int dataLen = block.length;
        // Sized for data plus check symbols; after encode the code reads the check symbols from
        // the last ecCount slots, computed in the 256-element Galois field.
        int[] data = new int[dataLen + ecCount];
        for (int w = 0; w < dataLen; w++) {
            // Unsigned conversion, so byte values above 127 enter the field as 128-255 rather than
            // as negatives.
            data[w] = block[w] & 0xff;
        }
        ReedSolomonEncoder reedSolomonEncoder = new ReedSolomonEncoder(GaloisField.getField256());
        reedSolomonEncoder.encode(data, ecCount);
        byte[] dataBytes = new byte[ecCount];
        for (int i = 0; i < dataBytes.length; i++) {
            dataBytes[i] = (byte) data[dataLen + i];
        }
        return dataBytes;
    }

    private int runPenalty(ByteBitmap2 matrix) {
        // Columns and rows are scored separately with the same rules and the two scores added.
        int penalty = linePenalty(matrix, true);
        penalty += linePenalty(matrix, false);
        return penalty;
    }

    /**
     * Scans each line and counts same-colour runs: reaching 5 adds 3 and each further module adds
     * 1, so a run of 7 costs 3 + 1 + 1 = 5. Any nonzero cell counts as dark.
     */
    private int linePenalty(ByteBitmap2 matrix, boolean rowOrColumn) {
        int penalty = 0;
        int counter = 0;
        int color = -1;
        // With rowOrColumn true the outer index is x and cells are read as getCell(j, i), walking
        // down columns; false walks along rows.
        for (int i = 0; i < (rowOrColumn ? matrix.width : matrix.height); i++) {
            for (int j = 0; j < (rowOrColumn ? matrix.height : matrix.width); j++) {
                int value = (rowOrColumn
                        ? 0 < (matrix.getCell(j, i) & 0xff)
                        : 0 < (matrix.getCell(i, j) & 0xff)) ? 1 : 0;
                if (value == color) {
                    counter++;
                    if (counter == 5) {
                        penalty += 3;
                    } else if (counter > 5) {
                        penalty += 1;
                    }
                } else {
                    counter = 1;
                    color = value;
                }
            }
            // counter is reset per line so a run never carries across lines; color keeps the last
            // value, so the next line's first cell either starts a new run or raises counter from
            // 0 to 1, which counts the same.
            counter = 0;
        }
        return penalty;
    }

    private int blockPenalty(ByteBitmap2 matrix) {
        int penalty = 0;
        int boundary = matrix.width;
        // Every 2x2 square whose four modules match adds 3; squares overlap, so a 3x3 block of one
        // colour counts four squares for 12. width is used for both axes.
        for (int i = 0; i < boundary - 1; i++) {
            for (int j = 0; j < boundary - 1; j++) {
                int value = matrix.getCell(j, i);
                if ((value & 0xff) == (matrix.getCell(j + 1, i) & 0xff)) {
                    if ((value & 0xff) == (matrix.getCell(j, i + 1) & 0xff)) {
                        if ((value & 0xff) == (matrix.getCell(j + 1, i + 1) & 0xff)) {
                            penalty += 3;
                        }
                    }
                }
            }
        }
        return penalty;
    }

    private int finderLikePenalty(ByteBitmap2 matrix) {
        int penalty = 0;
        int boundary = matrix.width;
        // p1 is the 1,0,1 run checked on each side of a dark centre, giving 1,0,1,1,1,0,1 across
        // seven modules; p2 is the four light modules required beside it.
        byte[] p1 = new byte[]{1, 0, 1};
        byte[] p2 = new byte[]{0, 0, 0, 0};
        for (int i = 0; i < boundary; i++) {
            for (int j = 0; j < boundary; j++) {
                if ((matrix.getCell(j, i) & 0xff) != 0) {
                    // The light margin may lie on either side, or be replaced by the matrix edge
                    // when the centre sits at index 3 or boundary - 4, where the seven-module run
                    // touches the border.
                    boolean column1_1 = (j == 3) | (j == (boundary - 4)) | matchRowPattern(matrix, p2, i, j - 7, j - 4) | matchRowPattern(matrix, p2, i, j + 4, j + 7);

                    if (column1_1) {
                        boolean column1_2 = matchRowPattern(matrix, p1, i, j - 3, j - 1) & matchRowPattern(matrix, p1, i, j + 1, j + 3);

                        if (column1_2) {
                            // Each horizontal and each vertical match adds 40, so one centre can
                            // add 80.
                            penalty += 40;
                        }
                    }

                    boolean row1_1 = (i == 3) | (i == (boundary - 4)) | matchColumnPattern(matrix, p2, j, i - 7, i - 4) | matchColumnPattern(matrix, p2, j, i + 4, i + 7);
                    if (row1_1) {
                        boolean rowb_2 = matchColumnPattern(matrix, p1, j, i - 3, i - 1) & matchColumnPattern(matrix, p1, j, i + 1, i + 3);
                        if (rowb_2) {
                            penalty += 40;
                        }
                    }
                }
            }
        }
        return penalty;
    }

    private boolean matchRowPattern(ByteBitmap2 matrix, byte[] pattern, int i, int j1, int j2) {
        // Ranges that run off the matrix fail the match instead of reading outside it; pattern
        // needs at least j2 - j1 + 1 entries.
        if ((j1 < 0) | (matrix.width <= j2)) {
            return false;
        }
        int itPattern = 0;
        for (int ii = j1; ii <= j2; ii++) {
            if ((pattern[itPattern] & 0xff) != (matrix.getCell(ii, i) & 0xff)) {
                return false;
            }
            itPattern++;
        }
        return true;
    }

    /**
     * Column counterpart of matchRowPattern: compares cells (j, i1) to (j, i2) against the
     * pattern.
     */
    private boolean matchColumnPattern(ByteBitmap2 matrix, byte[] pattern, int j, int i1, int i2) {
        if ((i1 < 0) | (matrix.height <= i2)) {
            return false;
        }
        int itPattern = 0;
        for (int ii = i1; ii <= i2; ii++) {
            if ((pattern[itPattern] & 0xff) != (matrix.getCell(j, ii) & 0xff)) {
                return false;
            }
            itPattern++;
        }
        return true;
    }

    private int balancePenalty(ByteBitmap2 matrix) {
        int b = 0;
        // Counts dark modules over a square of width by width modules.
        int fullPixels = matrix.width * matrix.width;
        for (int i = 0; i < matrix.width; ++i) {
            for (int j = 0; j < matrix.width; ++j) {
                byte value = matrix.getCell(j, i);
                if (0 < (value & 0xff)) {
                    ++b;
                }
            }
        }
        // Percent dark minus 50 is truncated to an int, made positive, cut to whole steps of 5 and
        // scored 10 per step. Example: 250 dark of 441 gives 56.69 - 50 = 6.69, truncated to 6, so
        // 6 / 5 * 10 = 10.
        return MathUtil.abs((int) ((double) b / fullPixels * 100.0 - 50.0)) / 5 * 10;
    }

    protected ByteBitmap2 buildMatrix(QrTables.QrSpec spec, int maskNumber, List<Byte> dataBits) {
        int dimension = spec.dimension;
        int versionNumber = spec.height;

        // matrix holds module colours and reservedModules flags cells already used, so data
        // placement can skip function patterns.
        ByteBitmap2 matrix = new ByteBitmap2(dimension, versionNumber);
        ByteBitmap2 reservedModules = new ByteBitmap2(dimension, versionNumber);

        // Fixed patterns and format/version info must be placed before the data, since
        // placeDataBits writes only to cells still unreserved.
        embedFixedPatterns(spec, matrix, reservedModules);
        embedFormatInfo(spec, maskNumber, matrix, reservedModules);
        placeDataBits(dataBits, maskNumber, matrix, reservedModules);

        return matrix;
    }


    protected void embedFormatInfo(QrTables.QrSpec spec, int maskNumber, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
       List<Byte> formatInfoBits = buildFormatBits(spec.errorLevel, maskNumber);
        embedFormatBits(formatInfoBits, matrix, reservedModules);

        // Version information is written only from version 7 upward; lower versions leave those
        // cells for data.
        if (spec.version >= 7) {
            List<Byte> versionBits = buildVersionBits(spec.version);
            embedVersionBits(versionBits, matrix, reservedModules);
        }
    }

    /*
     * Embed fixed patterns.
     */
    protected void embedFixedPatterns(QrTables.QrSpec spec, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        // Order matters: alignment centres already reserved by finder areas are skipped, and
        // timing modules are written only where the earlier patterns left cells free.
        embedFinderPatterns(matrix, reservedModules);
        embedDarkModule(matrix, reservedModules);
        embedAlignmentPatterns(spec.version, matrix, reservedModules);
        embedTimingPatterns(matrix, reservedModules);
    }

    protected void placeDataBits(List<Byte> dataBits, int mask, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        // width serves for both axes, so the matrix is treated as square.
        int dimension = matrix.width;

        int bitIndex = 0;
        int yMovement = -1;
        int y = dimension - 1;
        int k;
        int x;

        // Walks two-column strips from the right edge, starting upward from the bottom row and
        // alternating direction; column 6 is stepped over. For width 21 the strips are 20/19 down
        // to 8/7, then 5/4, 3/2 and 1/0.
        for (x = dimension - 1; x > 0; x -= 2) {
            if (x == 6) {
                --x;
            }

            for (; y >= 0 && y < dimension; y += yMovement) {
                for (k = 0; k < 2; ++k) {
                    // Within a row the strip's right column comes before its left one; reserved
                    // cells are passed over without using up a bit.
                    if (0 == (reservedModules.getCell(x - k, y) & 0xff)) {
                        int bit = 0;
                        // Once the data runs out the remaining free cells get bit 0, which the
                        // mask may still flip.
                        if (bitIndex < dataBits.size()) {
                            bit = dataBits.get(bitIndex) & 0xff;
                            ++bitIndex;
                        }

                        // setModule also marks the cell reserved, so each free cell receives
                        // exactly one bit.
                        setModule(matrix, reservedModules, applyMaskBit(mask, bit, x - k, y), y, x - k);
                    }
                }
            }

            yMovement = -yMovement;
            // The inner loop leaves y one step outside the matrix (-1 or dimension); stepping back
            // in the new direction puts it on the edge row for the next strip.
            y += yMovement;
        }
    }

    /**
     * x is the column and y the row. Each case flips the bit where its condition holds, and (~bit)
     * & 1 turns 0 into 1 and 1 into 0. Example: mask 0 at x = 3, y = 5 has an even sum, so bit 1
     * becomes 0. Mask numbers outside 0-7 leave the bit unchanged.
     */
    protected int applyMaskBit(int mask, int bit, int x, int y) {
        int resultedBit = bit;
        switch (mask) {
            case 0:
                if ((y + x) % 2 == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 1:
                if ((y) % 2 == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 2:
                if ((x) % 3 == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 3:
                if ((y + x) % 3 == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 4:
                if ((y / 2 + x / 3) % 2 == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 5:
                if (((x * y) % 2 + ((x * y) % 3)) == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 6:
                if ((((x * y) % 2 + (x * y) % 3) % 2) == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            case 7:
                if (((((x + y) % 2) + (x * y) % 3) % 2) == 0) {
                    resultedBit = (~bit) & 1;
                }
                break;
            default:
                break;
        }
        return resultedBit;
    }

    private void embedVersionBits(List<Byte> versionBits, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        int dimension = matrix.width;
        // The 18 version bits are read last to first and written twice: with x = 0..5 and y =
        // dimension-11..dimension-9 near the bottom-left corner, and transposed near the top-right
        // corner.
        int index = 17;
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 3; ++j) {
                int bit = versionBits.get(index) & 0xff;
                --index;
                setModule(matrix, reservedModules, bit, dimension - 11 + j, i);
                setModule(matrix, reservedModules, bit, i, dimension - 11 + j);
            }
        }
    }

    private void embedFormatBits(List<Byte> formatBits, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        int dimension = matrix.width;
        // Bits are taken last to first. The first copy goes where FORMAT_INFO_POSITIONS says,
        // entries read as (x, y); the second runs leftward along row 8 from the right edge for 8
        // bits, then down column 8 from row dimension - 7 for the other 7. For width 21, i = 0
        // lands at x = 20, y = 8 and i = 8 at x = 8, y = 14.
        int index = formatBits.size() - 1;
        for (int i = 0; i < formatBits.size(); ++i) {
            int bit = formatBits.get(index) & 0xff;
            --index;
            int i2 = QrTables.FORMAT_INFO_POSITIONS[i][0];
            int j2 = QrTables.FORMAT_INFO_POSITIONS[i][1];
            setModule(matrix, reservedModules, bit, j2, i2);
            if (i < 8) {
                setModule(matrix, reservedModules, bit, 8, dimension - i - 1);
            } else {
                setModule(matrix, reservedModules, bit, dimension - 7 + (i - 8), 8);
            }
        }
    }

    private List<Byte> buildVersionBits(int version) {
        List<Byte> values = new ArrayList<Byte>();
        final int VERSION_FORMAT_INFO_POLYNOMIAL = 0x1f25; // 1 1111 0010 0101
        // Result is 6 version bits followed by the 12-bit BCH remainder, 18 bits in total, as
        // embedVersionBits reads them.
        int bchBits = encodeBch(version, VERSION_FORMAT_INFO_POLYNOMIAL);
        byte[] data1 = ByteArrayUtils.toBits(version, 6);
        for (byte b : data1) {
            values.add(b);
        }
        data1 = ByteArrayUtils.toBits(bchBits, 12);
        for (byte b : data1) {
            values.add(b);
        }
        return values;
    }

    /*
     * Build bit sequence of the EC type and mask number according to calculated polynomial.
     */
    private List<Byte> buildFormatBits(QRErrorLevel ecc, int maskNumber) {
        List<Byte> values = new ArrayList<Byte>();
        final int FORMAT_INFO_POLYNOMIAL = 0x537; // 101 0011 0111
        // 5 data bits (2 error-level bits, mask number in the low 3) plus a 10-bit BCH remainder
        // give 15 bits, which are then XORed with the fixed 15-entry mask.
        int data = errorLevelBits(ecc, maskNumber);
        int bchBits = encodeBch(data, FORMAT_INFO_POLYNOMIAL);
        byte[] data1 = ByteArrayUtils.toBits(data, 5);
        for (byte b : data1) {
            values.add(b);
        }
        data1 = ByteArrayUtils.toBits(bchBits, 10);
        for (byte b : data1) {
            values.add(b);
        }
        return xorWithMask(values, new int[]{1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0});
    }

    private int errorLevelBits(QRErrorLevel errorLevel, int maskNumber) {
        int result = 0;
        // Puts the two error-level bits in bits 4-3: L gives 01, M 00, Q 11 and any other level
        // 10. Example: LEVEL_L with mask 5 gives 8 | 5 = 13, binary 01101.
        switch (errorLevel) {
            case LEVEL_L:
                result = 1 << 3;
                break;
            case LEVEL_M:
                result = 0;
                break;
            case LEVEL_Q:
                result = 0b11 << 3;
                break;
            default:
                result = 1 << 4;
                break;
        }
        result |= maskNumber;
        return result;
    }

    /**
     * Works on a copy; each entry keeps only bit 0 of value XOR mask, so mask must be at least as
     * long as values.
     */
    protected List<Byte> xorWithMask(List<Byte> values, int[] mask) {
        List<Byte> xorResult = new ArrayList<Byte>();
        xorResult.addAll(values);
        for (int i = 0; i < xorResult.size(); i++) {
            xorResult.set(i, (byte) ((xorResult.get(i) & 0xff ^ mask[i]) & 1));
        }
        return xorResult;
    }

    /**
     * Polynomial remainder over GF(2): the data is shifted left by the degree of poly, then poly,
     * aligned to the current top bit, is XORed in until fewer than polyLength bits remain. Example
     * with 0x537 (11 bits) and data 1: 0x400 XOR 0x537 = 0x137, 9 bits long, so 0x137 is returned;
     * data 0 returns 0.
     */
    protected int encodeBch(int data, int poly) {
        int polyLength = bitLength(poly);
        int dataInProgress = data << (polyLength - 1);
        while (bitLength(dataInProgress) >= polyLength) {
            int dataLen = bitLength(dataInProgress);
            int msbAligned = dataLen - polyLength;
            dataInProgress ^= poly << msbAligned;
        }
        return dataInProgress;
    }

    /**
     * Returns the position of the highest set bit, so 0 gives 0 and 0x537 gives 11.
     */
    private int bitLength(int value) {
        int resultLen = 0;
        int dataInProgress = value;
        while (dataInProgress != 0) {
            dataInProgress >>= 1;

            ++resultLen;
        }
        return resultLen;
    }

    /*
     * Embed timing patterns.
     */
    protected void embedTimingPatterns(ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        int dimension = matrix.width;

        // Timing modules run between the finder areas on row 6 and column 6; (i + 1) % 2 makes
        // even indices dark, so index 8 is dark and 9 light. Cells already reserved, such as
        // alignment patterns, keep their content.
        for (int i = 8; i < dimension - 8; ++i) {
            int bit = (i + 1) % 2;

            if (0 == (reservedModules.getCell(i, 6) & 0xff)) {
                setModule(matrix, reservedModules, bit, 6, i);
            }
            if (0 == (reservedModules.getCell(6, i) & 0xff)) {
                setModule(matrix, reservedModules, bit, i, 6);
            }
        }
    }

    /*
     * Embed alignment patterns.
     */
    private void embedAlignmentPatterns(int versionNumber, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        // Version 1 has no alignment patterns. Table rows are indexed by version - 1, and every
        // pairing of two listed coordinates is a candidate centre.
        if (versionNumber < 2) {
            return;
        }

        int[] positions = QrTables.ALIGNMENT_POSITIONS[versionNumber - 1];
        int num = QrTables.ALIGNMENT_POSITIONS[versionNumber - 1].length;
        for (int i = 0; i < num; i++) {
            for (int j = 0; j < num; j++) {
                int x = positions[j];
                int y = positions[i];

                // -1 entries are skipped, as are centres already reserved by earlier patterns.
                if ((x != -1) && (y != -1)) {
                    if (0 == (reservedModules.getCell(x, y) & 0xff)) {
                        // The pattern's top-left corner lies two modules up and left of the
                        // centre.
                        embedAlignmentPattern(x - 2, y - 2, matrix, reservedModules);
                    }
                }
            }
        }
    }

    /*
     * Embed 5*5 alignment pattern at the specified position.
     */
    protected void embedAlignmentPattern(int x, int y, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        // Checks the table shape, then refuses to overwrite: any already reserved cell in the 5x5
        // area throws.
        if ((QrTables.ALIGNMENT_PATTERN[0].length != 5) | (QrTables.ALIGNMENT_PATTERN.length != 5)) {
            throw new BarCodeException("Error. PAP LEN.");
        }

        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 5; ++j) {
                if (0 != (reservedModules.getCell(x + j, y + i) & 0xff)) {
                    throw new BarCodeException();
                }

                setModule(matrix, reservedModules, QrTables.ALIGNMENT_PATTERN[i][j], y + i, x + j);
            }
        }
    }

    /*
     * Dark module.
     */
    private void embedDarkModule(ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        // Single module forced dark at x = 8, y = width - 8, for example (8, 13) for width 21.
        setModule(matrix, reservedModules, 1, matrix.width - 8, 8);
    }

    private void embedFinderPatterns(ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        int frameWidth = matrix.width;

        int fpLen = QrTables.FINDER_PATTERN[0].length;

        // Finders go in the top-left, top-right and bottom-left corners; their offset comes from
        // the table width.
        embedFinderPattern(0, 0, matrix, reservedModules);
        embedFinderPattern(frameWidth - fpLen, 0, matrix, reservedModules);
        embedFinderPattern(0, frameWidth - fpLen, matrix, reservedModules);

        // Embed separator.
        int hspLen = QrTables.HORIZONTAL_SEPARATOR[0].length;

        // For width 21 the 8-wide horizontal separators cover row 7 at x 0-7 and 13-20 and row 13
        // at x 0-7, and the 7-tall vertical ones cover columns 7 and 13 at y 0-6 and column 7 at y
        // 14-20, lining each finder's inner sides.
        embedHorizontalSeparator(0, hspLen - 1, matrix, reservedModules);
        embedHorizontalSeparator(frameWidth - hspLen, hspLen - 1, matrix, reservedModules);
        embedHorizontalSeparator(0, frameWidth - hspLen, matrix, reservedModules);

        int vspLen = QrTables.VERTICAL_SEPARATOR.length;

        embedVerticalSeparator(vspLen, 0, matrix, reservedModules);
        embedVerticalSeparator(frameWidth - vspLen - 1, 0, matrix, reservedModules);
        embedVerticalSeparator(vspLen, frameWidth - vspLen, matrix, reservedModules);
    }

    protected void embedFinderPattern(int x, int y, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        final int PATTERN_SIZE = 7;

        // The table must be 7x7; it is copied with its top-left corner at (x, y).
        if ((QrTables.FINDER_PATTERN[0].length != PATTERN_SIZE) | (QrTables.FINDER_PATTERN.length != PATTERN_SIZE)) {
            throw new BarCodeException("Error. PDP LEN.");
        }

        for (int i = 0; i < PATTERN_SIZE; ++i) {
            for (int j = 0; j < PATTERN_SIZE; ++j) {
                setModule(matrix, reservedModules, QrTables.FINDER_PATTERN[i][j], y + i, x + j);
            }
        }
    }

    /*
     * Embed vertical separator.
     */
    protected void embedVerticalSeparator(int x, int y, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        if ((QrTables.VERTICAL_SEPARATOR[0].length != 1) | (QrTables.VERTICAL_SEPARATOR.length != 7)) {
            throw new BarCodeException("Error. VSP LEN.");
        }
        for (int i = 0; i < 7; ++i) {
            setModule(matrix, reservedModules, QrTables.VERTICAL_SEPARATOR[i][0], y + i, x);
        }
    }

    /*
     * Embed horizontal separator.
     */
    protected void embedHorizontalSeparator(int x, int y, ByteBitmap2 matrix, ByteBitmap2 reservedModules) {
        if ((QrTables.HORIZONTAL_SEPARATOR[0].length != 8) | (QrTables.HORIZONTAL_SEPARATOR.length != 1)) {
            throw new BarCodeException("Error. HSP LEN.");
        }
        for (int i = 0; i < 8; i++) {
            setModule(matrix, reservedModules, QrTables.HORIZONTAL_SEPARATOR[0][i], y, x + i);
        }
    }

    /**
     * Set the value of module in the specified position, and set reserved flag.
     */
    protected void setModule(ByteBitmap2 matrix, ByteBitmap2 reservedModules, int val, int y, int x) {
        // Any nonzero value is stored as 1, and the cell is flagged reserved whatever its value.
        // Parameters come as (y, x) while ByteBitmap2 cells are addressed (x, y).
        if (0 != val) {
            val = 1;
        }

        matrix.setCell(x, y, (byte) val);
        reservedModules.setCell(x, y, (byte) 1);
    }

    /**
     * Holds the state shared by prepareData and selectBestMask: the spec looked up once at
     * construction and the bit list, which stays null until the caller fills it.
     */
    public static class QrConfig {
        public int version = 1;
        public QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;
        public QrTables.QrSpec spec = null;
        public List<Byte> dataBits = null;

        public QrConfig(BaseEncodeType type, int version, QRErrorLevel errorLevel) {
            this.version = version;
            this.errorLevel = errorLevel;
            this.spec = QrTables.QrSpecFactory.getInstance().getSpec(type, this.version, this.errorLevel);
        }
    }

    /**
     * One block's data codewords and its error-correction bytes, kept together until interleaving.
     */
    private static class QrBlock {
        public Byte[] data = null;
        public byte[] ecBytes  = null;

        public QrBlock() {
        }

        public QrBlock(Byte[] dataBuffer, byte[] ecBytes) {
            data = dataBuffer;
            this.ecBytes = ecBytes;
        }
    }
}
