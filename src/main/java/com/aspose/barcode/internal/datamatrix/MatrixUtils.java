/*
 * Converts between byte bitmaps and BitMatrix, and screens sampled module grids before decoding.
 * isValidMatrix and isValidMatrixRaw differ only in the size table they consult. Both then require
 * a balanced share of set cells, a mostly set left column and bottom row, and an alternating top
 * row and right column. Throughout, any cell with a nonzero byte counts as set.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.datamatrix3.SymbolSize;
import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.qrversion.QrVersion;
import com.aspose.barcode.internal.tuples.Pair;

public class MatrixUtils {
    /**
     * Output is strictly 0 or 1: zero cells become 1 and every nonzero value becomes 0, so the
     * result is normalized as well as inverted.
     */
    public static ByteBitmap2 invert(ByteBitmap2 image) {
        ByteBitmap2 invertedImage = new ByteBitmap2(image.width, image.height);
        for (int y = 0; y < invertedImage.height; y++) {
            for (int x = 0; x < invertedImage.width; x++) {
                if (0 ==
                        (image.getCell(x, y) & 0xff)) {
                    invertedImage.setCell(x, y, (byte) 1);

                }
                else {
                    invertedImage.setCell(x, y, (byte) 0);
                }
            }
        }
        return invertedImage;
    }
    /**
     * set and unset take y first, the same order in which fromBitMatrix reads with get(y, x), so
     * the two conversions round-trip a 0/1 bitmap.
     */
    public static BitMatrix toBitMatrix(ByteBitmap2 image) {
        BitMatrix matrix = new BitMatrix(image.width, image.height);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                if (0 !=
                        (image.getCell(x, y) & 0xff)) {
                    matrix.set(y, x);
                }
                else {
                    matrix.unset(y, x);
                }
            }
        }
        return matrix;
    }
    public static ByteBitmap2 fromBitMatrix(BitMatrix image) {
        ByteBitmap2 matrix = new ByteBitmap2(image.getWidth(), image.getHeight());
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Each cell is cleared before the conditional set, giving exactly 0 or 1.
                matrix.setCell(x, y, (byte) 0);
                if (image.get(y, x)) {
                    matrix.setCell(x, y, (byte) 1);
                }
            }
        }
        return matrix;
    }
    public static boolean isValidBitMatrix(BitMatrix image) {
        return MatrixUtils.isValidMatrix(MatrixUtils.fromBitMatrix(image));
    }
    public static boolean isValidMatrix(ByteBitmap2 input) {
        if (!hasValidSizePair(input)) {
            return false;
        }
        return hasBalancedBits(input) && hasValidFinderEdge(input) && hasValidTimingRatio(input);
    }
    public static boolean isValidBitMatrixRaw(BitMatrix image) {
        return MatrixUtils.isValidMatrixRaw(MatrixUtils.fromBitMatrix(image));
    }
    public static boolean isValidMatrixRaw(ByteBitmap2 input) {
        if (!hasValidSize(input)) {
            return false;
        }
        return hasBalancedBits(input) && hasValidFinderEdge(input) && hasValidTimingRatio(input);
    }
    protected static boolean hasValidSize(ByteBitmap2 image) {
        SymbolSize symbolSizes = SymbolSize.ofSize(image.height, image.width);
        return null != symbolSizes;
    }
    /**
     * Accepts the size when QrVersion finds it as height by width or as width by height.
     * hasValidSize, by contrast, tries only height then width.
     */
    protected static boolean hasValidSizePair(ByteBitmap2 image) {
        QrVersion version = QrVersion.findByDimensions(image.height, image.width);
        if (version == null) {
            version = QrVersion.findByDimensions(image.width, image.height);
        }
        return null != version;
    }
    /**
     * Passes when 30% to 80% of cells are set, with both ends inclusive; for example, 45 of 100
     * gives 0.45 and passes. A zero-cell image gives 0/0, which is NaN and fails both comparisons.
     */
    protected static boolean hasBalancedBits(ByteBitmap2 image) {
        Pair<Integer, Integer> bitCount = countAllBits(image);
        double rate = (1.0 * (int) bitCount.first) / (((int) bitCount.first) + ((int) bitCount.second));
        return 0.3 <= rate && rate <= 0.8;
    }
    protected static Pair<Integer, Integer> countAllBits(ByteBitmap2 image) {
        int bitCountPositive = 0;
        int bitCountNegative = 0;
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                if (0 !=
                        (image.getCell(x, y) & 0xff)) {
                    bitCountPositive++;
                }
                else {
                    bitCountNegative++;
                }
            }
        }
        return new Pair<Integer, Integer>(bitCountPositive, bitCountNegative);
    }
    protected static boolean hasValidFinderEdge(ByteBitmap2 image) {
        Pair<Integer, Integer> bitCount = countFinderEdgeBits(image);
        double ratio = (1.0 * (int) bitCount.first) / (((int) bitCount.first) + ((int) bitCount.second));
        return 0.7 <= ratio;
    }
    /**
     * Counts the whole left column, then the bottom row from x = 1, so the shared corner is
     * counted once. A 10x10 grid yields 19 cells and needs 14 set, since 13/19 is about 0.68.
     */
    protected static Pair<Integer, Integer> countFinderEdgeBits(ByteBitmap2 image) {
        int bitCountPositive = 0;
        int bitCountNegative = 0;
        for (int y = 0; y < image.height; y++) {
            if (0 !=
                    (image.getCell(0, y) & 0xff)) {
                bitCountPositive++;
            }
            else {
                bitCountNegative++;
            }
        }
        for (int x = 1; x < image.width; x++) {
            if (0 !=
                    (image.getCell(x, image.height - 1) & 0xff)) {
                bitCountPositive++;
            }
            else {
                bitCountNegative++;
            }
        }
        return new Pair<Integer, Integer>(bitCountPositive, bitCountNegative);
    }
    protected static boolean hasValidTimingRatio(ByteBitmap2 image) {
        Pair<Integer, Integer> bitCount = countTimingBits(image);
        // A zero total means an empty grid, so the method returns false instead of dividing.
        if (0 == (int) bitCount.second) {
            return false;
        }
        double ratio = (1.0 * (int) bitCount.first) / (int) bitCount.second;
        return 0.7 <= ratio;
    }
    /**
     * Along the top row, even x must be set and odd x clear. Up the right column, counted from the
     * bottom with y as the offset, even offsets must be set, and the loop stops before the
     * top-right cell already read. For 10x10 that is 10 plus 9 cells, and at least 14 matches are
     * needed to reach 0.7.
     */
    protected static Pair<Integer, Integer> countTimingBits(ByteBitmap2 image) {
        int bitCountPositive = 0;
        int bitCountTotal = 0;
        for (int x = 0; x < image.width; x++) {
            bitCountTotal++;
            byte pixel = image.getCell(x, 0);
            if (0 == x % 2 && 0 !=
                    (pixel & 0xff)) {
                bitCountPositive++;
            }
            if (0 != x % 2 && 0 ==
                    (pixel & 0xff)) {
                bitCountPositive++;
            }
        }
        for (int y = 0; y < image.height - 1; y++) {
            bitCountTotal++;
            byte pixel = image.getCell(image.width - 1, image.height - 1 - y);
            if (0 == y % 2 && 0 !=
                    (pixel & 0xff)) {
                bitCountPositive++;
            }
            if (0 != y % 2 && 0 ==
                    (pixel & 0xff)) {
                bitCountPositive++;
            }
        }
        return new Pair<Integer, Integer>(bitCountPositive, bitCountTotal);
    }
}
