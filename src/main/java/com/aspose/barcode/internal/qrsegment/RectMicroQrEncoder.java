/*
 * Builds rectangular Micro QR matrices by overriding the layout hooks of the base QR matrix
 * builder: a three-bit terminator, a constant mask penalty, the fixed patterns, a serpentine data
 * fill and two 18-bit information areas. The steps here test matReserved before writing and skip
 * any module already marked there, except the column alignment patterns, which throw on overlap.
 * embedFixedPatterns sets the order: finder and separators, bottom-right pattern, column alignment
 * patterns, corner fills, then timing lines. Each later step therefore fills only what earlier
 * ones left free. Alignment columns come from a table keyed by symbol width, and any width other
 * than 27, 43, 59, 77, 99 or 139 throws.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.text.ByteArrayUtils;

import java.util.ArrayList;
import java.util.List;

class RectMicroQrEncoder extends QrEncoder2 {
    // data terminate pattern 000 for RMQR barcodes
    @Override
    protected int getTerminatorLength(int maxBits) {
        // maxBits is ignored, so every symbol gets the same terminator length.
        return 3;
    }

    // No mask penalty is computed for RectMicroQR symbols
    @Override
    protected int computePenalty(ByteBitmap2 matrix) {
        // Every matrix scores 0, so the penalty never separates one mask candidate from another.
        int retVal = 0;

        return retVal;
    }

    @Override
    protected void embedFormatInfo(QrTables.QrSpec spec, int maskPattern, ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // format information lines
        int[] mask = {0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 0, 0, 1, 0};
        // The 18 entries (6 data bits, then 12 check bits) are XORed with the first mask and
        // written starting at column 8, row 1, filling columns of five rows.
        List<Byte> codewords = buildCodewords(spec.errorLevel, spec.version, mask);
        placeBitsAt(codewords, matrix, matReserved, 8, 1);

        // version information lines
        mask = new int[]{1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 0, 1, 1};
        // The same bits XORed with the second mask go near the bottom-right corner, starting at x0
        // = width − 8 and y0 = height − 6. For example, a 27-wide, 13-tall symbol starts at column
        // 19, row 7.
        codewords = buildCodewords(spec.errorLevel, spec.version, mask);
        placeBitsAt(codewords, matrix, matReserved, matrix.width - 8, matrix.height - 6);
    }

    @Override
    protected void embedFixedPatterns(QrTables.QrSpec spec, ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // Places the top-left finder pattern and its separators first, so the steps after it see
        // those modules as reserved.
        embedDarkModule(matrix, matReserved);

        // Embed pattern at the bottom-right corner
        embedAlignmentPattern(matrix.width - 5, matrix.height - 5, matrix, matReserved);

        //Embed Alignment patterns
        placeAlignmentPatterns(matrix, matReserved);

        // Embed corner modules
        embedFinderPatterns(matrix, matReserved);

        // Embed timing patterns
        embedTimingPatterns(matrix, matReserved);
    }

    // Fills the free modules in the top-right and bottom-left corners
    private void embedFinderPatterns(ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // Corners
        if (0 == (matReserved.getCell((matrix.width - 3), 0) & 0xFF)) {
            // Top-right corner: dark at row 0 in the last three columns and down the last column
            // to row 2, with row 1, column width − 2 left light. Each module is set only if
            // nothing has claimed it yet.
            setModule(matrix, matReserved, 1, 0, matrix.width - 3);
        }
        if (0 == (matReserved.getCell((matrix.width - 2), 0) & 0xFF)) {
            setModule(matrix, matReserved, 1, 0, matrix.width - 2);
        }
        if (0 == (matReserved.getCell((matrix.width - 1), 0) & 0xFF)) {
            setModule(matrix, matReserved, 1, 0, matrix.width - 1);
        }
        if (0 == (matReserved.getCell(matrix.width - 1, 1) & 0xFF)) {
            setModule(matrix, matReserved, 1, 1, matrix.width - 1);
        }
        if (0 == (matReserved.getCell(matrix.width - 1, 2) & 0xFF)) {
            setModule(matrix, matReserved, 1, 2, matrix.width - 1);
        }

        // Corners
        if (0 == (matReserved.getCell((matrix.width - 2), 1) & 0xFF)) {
            setModule(matrix, matReserved, 0, 1, matrix.width - 2);
        }

        // Corners
        if (0 == (matReserved.getCell(0, matrix.height - 3) & 0xFF)) {
            // Bottom-left mirror: dark in column 0 over the last three rows and along the last row
            // to column 2, light at row height − 2, column 1.
            setModule(matrix, matReserved, 1, matrix.height - 3, 0);
        }
        if (0 == (matReserved.getCell(0, matrix.height - 2) & 0xFF)) {
            setModule(matrix, matReserved, 1, matrix.height - 2, 0);
        }
        if (0 == (matReserved.getCell(0, matrix.height - 1) & 0xFF)) {
            setModule(matrix, matReserved, 1, matrix.height - 1, 0);
        }
        if (0 == (matReserved.getCell(1, matrix.height - 1) & 0xFF)) {
            setModule(matrix, matReserved, 1, matrix.height - 1, 1);
        }
        if (0 == (matReserved.getCell(2, matrix.height - 1) & 0xFF)) {
            setModule(matrix, matReserved, 1, matrix.height - 1, 2);
        }

        // Corners
        if (0 == (matReserved.getCell(1, matrix.height - 2) & 0xFF)) {
            setModule(matrix, matReserved, 0, matrix.height - 2, 1);
        }
    }

    // Places alignment patterns at the top and bottom of each alignment column
    private void placeAlignmentPatterns(ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // Each table value is the middle column of a 3-wide pattern, so subtracting 1 gives its
        // left column. The pattern is placed at rows 0–2 and again at rows height − 3 to height −
        // 1.
        int[] alignmentPositions = this.createZeroPadding(matrix.width);

        for (int i = 0; i < alignmentPositions.length; i++) {
            int alignCol = alignmentPositions[i] - 1;
            placeAlignmentPattern(alignCol, 0, matrix, matReserved);
            placeAlignmentPattern(alignCol, matrix.height - 3, matrix, matReserved);
        }
    }

    /**
     * Picks the row of QrTables.alignmentPositions for this width. The timing step calls this too,
     * so an unsupported width fails there as well.
     */
    private int[] createZeroPadding(int width) {
        switch (width) {
            case 27:
                return QrTables.alignmentPositions[0];
            case 43:
                return QrTables.alignmentPositions[1];
            case 59:
                return QrTables.alignmentPositions[2];
            case 77:
                return QrTables.alignmentPositions[3];
            case 99:
                return QrTables.alignmentPositions[4];
            case 139:
                return QrTables.alignmentPositions[5];
            default:
                throw new BarCodeException("Unsupported number of horizontal modules for RectMicroQR barcode.");
        }
    }

    private void placeAlignmentPattern(int xStart, int yStart, ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // The loops below assume a 3×3 pattern, so the table's shape is checked first.
        if (QrTables.alignmentPattern[0].length != 3 || QrTables.alignmentPattern.length != 3) {
            throw new BarCodeException("Error. AP LEN.");
        }

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                int value = QrTables.alignmentPattern[y][x];
                // An overlap is an error rather than a skip, which is why these patterns must be
                // placed before the corner fills and timing lines that fill around them.
                if (0 != (matReserved.getCell((xStart + x), (yStart + y)) & 0xFF)) {
                    throw new BarCodeException();
                }

                this.setModule(matrix, matReserved, value, yStart + y, xStart + x);
            }
        }
    }

    protected void embedDarkModule(ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        int maxSize = matrix.width;
        int add = QrTables.FINDER_PATTERN[0].length;

        // Embed position detection finder to Left_Top
        this.embedFinderPattern(0, 0, matrix, matReserved);

        // Embed horizontal separator (if height allows)
        if (matrix.height > 7) {
            // A symbol only 7 rows tall has no row below the finder, so the horizontal separator
            // is left out.
            this.embedHorizontalSeparator(0, (QrTables.HORIZONTAL_SEPARATOR[0].length) - 1, matrix, matReserved);
        }

        // Embed vertical separator
        this.embedVerticalSeparator((QrTables.VERTICAL_SEPARATOR.length), 0, matrix, matReserved);
    }

    @Override
    protected void embedTimingPatterns(ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // -- Horizontal
        for (int i = 0; i < matrix.width; i++) {
            // Alternates starting dark: i = 0 gives 1 and i = 1 gives 0, along rows 0 and height −
            // 1. Reserved finder and alignment modules keep their values.
            int value = ((i + 1) % 2);

            if (0 == (matReserved.getCell(i, 0) & 0xFF)) {
                setModule(matrix, matReserved, value, 0, i);
            }
            if (0 == (matReserved.getCell(i, matrix.height - 1) & 0xFF)) {
                setModule(matrix, matReserved, value, matrix.height - 1, i);
            }
        }

        // Vertical timing also runs down each alignment middle column, between its top and bottom
        // patterns.
        int[] alignmentPositions = this.createZeroPadding(matrix.width);

        // -- Vertical
        for (int i = 0; i < matrix.height; i++) {
            // Same row parity (row 0 dark, row 1 light), applied to column 0, the last column and
            // each alignment middle column.
            int value = ((i + 1) % 2);

            if (0 == (matReserved.getCell(0, i) & 0xFF)) {
                setModule(matrix, matReserved, value, i, 0);
            }
            if (0 == (matReserved.getCell(matrix.width - 1, i) & 0xFF)) {
                setModule(matrix, matReserved, value, i, matrix.width - 1);
            }
            for (int j = 0; j < alignmentPositions.length; j++) {
                int alignCol = alignmentPositions[j];
                if (0 == (matReserved.getCell(alignCol, i) & 0xFF)) {
                    setModule(matrix, matReserved, value, i, alignCol);
                }
            }
        }
    }

    @Override
    protected void placeDataBits(List<Byte> rsBlocks, int maskPattern, ByteBitmap2 matrix, ByteBitmap2 matReserved) {
        // index walks the list one bit per entry. Once it runs out, the remaining free modules get
        // 0 before masking.
        int index = 0;
        int direction = -1;
        // Starts inside the bottom and right timing lines and moves upward first, filling column
        // pairs x and x − 1 from right to left.
        int x = matrix.width - 2;
        int y = matrix.height - 2;

        // Do the 2x1 data module pair-wise
        while (x > 0) {
            // Stay between the top and bottom timing patterns
            while ((y >= 1) && (y < matrix.height - 1)) {
                // The right column of the pair is filled first. Reserved modules are skipped
                // without using a bit.
                for (int i = 0; i < 2; i++) {
                    int xx = x - i;

                    if (0 == (matReserved.getCell(xx, y) & 0xFF)) {
                        int bit = 0;
                        if (index < rsBlocks.size()) {
                            bit = (rsBlocks.get(index).byteValue() & 0xFF);
                            index++;
                        }

                        // The mask is applied by position, including to the padding zeros.
                        bit = applyMaskBit(maskPattern, bit, xx, y);
                        setModule(matrix, matReserved, bit, y, xx);
                    }
                }

                y += direction;
            }

            // y leaves the loop one step past the range. Reversing and stepping back puts it at
            // row 1 or height − 2 for the pair two columns left. For height 13, the upward pass
            // exits at y = 0, y becomes 1, and the next pass runs down to 11.
            direction = -direction;
            y += direction;
            x -= 2;
        }
    }

    /**
     * Place bits for Version Number or Format Information on an area of a matrix.<br/>
     * Bits are taken from the last one and placed in columns of 5 modules, skipping reserved modules.
     * @param rsBlocks
     * @param matrix
     * @param matReserved
     * @param x0 column of the first bit
     * @param y0 row of the first bit
     */
    protected void placeBitsAt(List<Byte> rsBlocks, ByteBitmap2 matrix, ByteBitmap2 matReserved, int x0, int y0) {
        int maxSize = matrix.width;

        // i starts at the last bit and moves only when a free module takes it, so the last entry
        // lands at (x0, y0). Step j maps to column x0 + j / 5 and row y0 + j % 5. For example, j =
        // 7 goes to column x0 + 1, row y0 + 2.
        for (int i = rsBlocks.size() - 1, j = 0; i >= 0; j++) {
            int currentbit = (rsBlocks.get(i).byteValue() & 0xFF);
            int xx = x0 + (j / 5);
            int yy = y0 + (j % 5);
            if (0 == (matReserved.getCell(xx, yy) & 0xFF)) {
                setModule(matrix, matReserved, currentbit, yy, xx);
                i--;
            }
        }
    }

    /**
     * Build sequence of bits to embed it into format information <br/>
     * and version information
     * @return List&lt;Byte&gt; of 6 data bits followed by 12 BCH bits, XORed with the given mask
     */
    protected List<Byte> buildCodewords(QRErrorLevel errorLevel, int version, int[] maskWithPadding) {
        List<Byte> retVal = new ArrayList<Byte>();

        // data bits
        int formatInfo = buildFormatBits(errorLevel, version);

        // get BCH (18, 6) checksum
        int bch18_6 = encodeBch(formatInfo, 7973);

        // construct result object
        byte[] tmp = ByteArrayUtils.toBitArray(formatInfo, 6); //6 bits for format
        // Data bits come first, then check bits, giving 18 entries that line up with the
        // 18-element masks.
        for (byte data : tmp) {
            retVal.add(data);
        }

        byte[] tmp2 = ByteArrayUtils.toBitArray(bch18_6, 12); //12 bits for BCH code
        for (byte data : tmp2) {
            retVal.add(data);
        }

        // apply mask
        return xorWithMask(retVal, maskWithPadding);
    }

    /**
     * Accepts only M (0) and H (1). version must be 1–32 for version − 1 to stay in five bits. For
     * example, H with version 4 gives (1 << 5) | 3 = 35.
     */
    protected int buildFormatBits(QRErrorLevel errorLevel, int version) {
        int eccNumber = 0;
        switch (errorLevel) {
            case LEVEL_M:
                eccNumber = 0;
                break;
            case LEVEL_H:
                eccNumber = 1;
                break;
            default:
                throw new BarCodeException("Incorrect error correction level for RectMicroQR barcode."); // Only M and H levels for RectMicro
        }

        return (eccNumber << 5) | (version - 1);
    }
}
