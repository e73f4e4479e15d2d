/*
 * Samples a located QR symbol into a square bitmap with one side per module count, and keeps it
 * with its format record and margin. create looks up the module count in ModuleTables.sizes using
 * formatInfo.type as a 1-based index. It warps the quadrilateral of the detection's points, in A,
 * B, D, C order, with a margin of 5, and passes PatternLocator.isValidTripleLength's result to
 * warpBitmap. getScaledMatrix binarises matrix with default Sauvola settings on first call and
 * caches the result, so later changes to matrix are not reflected.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.ModuleTables;

class SymbolLayout {
    public ByteBitmap2 matrix;
    public ByteBitmap2 scaledMatrix;
    public DetectionResult.FormatInfo info;
    public int margin;

    public ByteBitmap2 getScaledMatrix() {
        if (scaledMatrix == null) {
            scaledMatrix = Binarizer.binarizeSauvolaDefault(matrix);
        }
        return scaledMatrix;
    }


    public SymbolLayout(ByteBitmap2 matrix, DetectionResult.FormatInfo info, int margin) {
        this.matrix = matrix;
        this.info = info;
        this.margin = margin;
    }

    /*
     * Returns matrix with information about QR-code
     */
    public static SymbolLayout create(DetectionResult detectionResult,
                                      DetectionResult.FormatInfo formatInfo,
                                      ByteBitmap2 image) {
        int margin = 5;
        int modules = ModuleTables.sizes[formatInfo.type - 1];

        Quadrilateral corners = new Quadrilateral(detectionResult.pointA, detectionResult.pointB, detectionResult.pointD, detectionResult.pointC);

        boolean tripleLengthEnabled = PatternLocator.isValidTripleLength(detectionResult);
        ByteBitmap2 matrix = BitmapOps.warpBitmap(corners, image, modules, modules, margin, tripleLengthEnabled);

        return new SymbolLayout(matrix, formatInfo, margin);
    }
}
