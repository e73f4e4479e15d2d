/*
 * Prepares a detected symbol for decoding by providing an image in which its modules are large
 * enough. When the pattern's averaged size is above 5 pixels, the source image and pattern are
 * returned with a null transform. Otherwise a box around the symbol is resampled so a module is
 * about 8 pixels wide, then binarized and searched again, and the candidate closest to the warped
 * image's center is kept with the original decode settings. getSearchBounds sizes the box from the
 * grid size and the pattern's two size values along its two direction angles. A null result means
 * the modules were too small for the caller's demand or no pattern was found after resampling.
 */
package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.detection4.CandidateFinder;
import com.aspose.barcode.internal.detection4.DetectionResult;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.settings.DecodeSettings;
import com.aspose.barcode.internal.settings.RecognitionOptions;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.List;

/**
 * Holds an image, its binarized form and the pattern found in it. transform is the transform built for
 * resampling and is null when the source image is used as is.
 */
class AztecSymbolImage {
    public ByteBitmap2 image;
    public ByteBitmap2 binaryImage;
    public DetectionResult pattern;
    public Warper.Matrix transform;

    public AztecSymbolImage(ByteBitmap2 image, ByteBitmap2 binaryImage,
            DetectionResult pattern, Warper.Matrix transform) {
        this.image = image;
        this.binaryImage = binaryImage;
        this.pattern = pattern;
        this.transform = transform;
    }

    /**
     * requireLargeModules is false here, so the result is null only when resampling finds no
     * pattern.
     */
    public static AztecSymbolImage create(ByteBitmap2 image, ByteBitmap2 binaryImage,
            int gridSize, DetectionResult pattern, RecognitionOptions settings) {
        return create(image, binaryImage, gridSize, pattern, settings, false);
    }

    public static AztecSymbolImage create(ByteBitmap2 image, ByteBitmap2 binaryImage,
            int gridSize, DetectionResult pattern, RecognitionOptions settings, boolean requireLargeModules) {
        // Size and confidence are averaged and used as the module size in pixels: 6 and 5 give
        // 5.5, which keeps the source image.
        double finePatternSize = (pattern.getConfidence() + pattern.getSize()) / 2.0f;
        if (finePatternSize > 5.0d) {
            return new AztecSymbolImage(image, binaryImage, pattern, null);
        }
        // With large modules required, an average below 3.5 is rejected before any resampling; 3
        // and 3.5 give 3.25 and return null.
        if (requireLargeModules && (pattern.getConfidence() + pattern.getSize()) / 2.0f < 3.5d) {
            return null;
        }
        // The box is axis-aligned and may reach beyond the source image.
        Bounds box = getSearchBounds(pattern, gridSize).copy();
        int targetModuleSize = 8;
        // scale the symbol so that a module becomes about 8 pixels wide
        double scale = 8 / ((pattern.getSize() + pattern.getConfidence()) / 2.0f);
        Dimension2 size = new Dimension2(
                BitUtil.toInt(Double.valueOf(MathUtil.round(box.getWidth() * scale)), 14),
                BitUtil.toInt(Double.valueOf(MathUtil.round(box.getHeight() * scale)), 14));
        IntPoint outTopLeft = new IntPoint(0, 0);
        IntPoint outTopRight = new IntPoint(
                BitUtil.toInt(Double.valueOf(MathUtil.round(box.getWidth() * scale)), 14), 0);
        IntPoint outBottomRight = new IntPoint(
                BitUtil.toInt(Double.valueOf(MathUtil.round(box.getWidth() * scale)), 14),
                BitUtil.toInt(Double.valueOf(MathUtil.round(box.getHeight() * scale)), 14));
        Quadrangle quadOut = new Quadrangle(outTopLeft, outTopRight, outBottomRight,
                new IntPoint(0,
                        BitUtil.toInt(Double.valueOf(MathUtil.round(box.getHeight() * scale)), 14)));
        IntPoint inTopLeft = new IntPoint(box.getLeft(), box.getTop());
        IntPoint inTopRight = new IntPoint(box.getRight(), box.getTop());
        IntPoint inBottomRight = new IntPoint(box.getRight(), box.getBottom());
        Quadrangle quadIn = new Quadrangle(inTopLeft, inTopRight, inBottomRight,
                new IntPoint(box.getLeft(), box.getBottom()));
        // Built from the output rectangle and the source box and stored with the result next to
        // the warped image.
        Warper.Matrix transform = new Warper.Matrix(quadOut, quadIn);
        settings.cancelable.isCancelled(true);
        ByteBitmap2 warped = Warper.warp(image, size.copy(), quadIn, ByteBitmap2.WHITE);
        ByteBitmap2 binarized = Binarizer.binarizeSauvolaDefaultWith(warped, settings.cancelable);
        settings.cancelable.isCancelled(true);
        // The search runs on a copy of the settings, so the forced scan and black color mode do
        // not leave this method.
        RecognitionOptions patternSettings = new RecognitionOptions(settings);
        patternSettings.forceScan = true;
        patternSettings.colorMode = ColorMode.Black;
        // The expected detection describes the module size of the resampled image and its center
        // point, to guide the new search.
        DetectionResult expected = new DetectionResult();
        expected.setSize(6.0F);
        expected.setConfidence(6.0F);
        expected.setCenter(new IntPoint(warped.width / 2, warped.height / 2));
        DetectionResult found = findNearestToCenter(warped,
                CandidateFinder.locateSymbols(warped, binarized, patternSettings, expected));
        if (found == null) {
            return null;
        }
        // The new detection gets decode settings built from the original pattern's, so later
        // reading still has its layer count, type and data word count.
        found.decodeSettings = new DecodeSettings(pattern.decodeSettings);
        return new AztecSymbolImage(warped, binarized, found, transform);
    }

    /**
     * halfSize plus 4 modules, scaled by each size value and by 1.1, sets the segment lengths:
     * gridSize 15 and size 4 give 4 × 1.1 × 11 = 48.4. Lines through the segment ends at the
     * opposite angle bound a quadrangle, and the box is that quadrangle's extent.
     */
    private static Bounds getSearchBounds(DetectionResult pattern, int gridSize) {
        int halfSize = gridSize / 2;
        Segment segment1 = GeometryUtils.pointsOnLine((pattern.getSize() * 1.1d) * (halfSize + 4), pattern.getPosX(),
                IntPoint.toPointF(pattern.getCenter()));
        Segment segment2 = GeometryUtils.pointsOnLine((pattern.getConfidence() * 1.1d) * (halfSize + 4), pattern.getPosY(),
                IntPoint.toPointF(pattern.getCenter()));
        LineFit innerLine1 = GeometryUtils.lineFromAngleSafe(pattern.getPosY(), segment1.start);
        LineFit innerLine2 = GeometryUtils.lineFromAngleSafe(pattern.getPosY(), segment1.end);
        LineFit outerLine1 = GeometryUtils.lineFromAngleSafe(pattern.getPosX(), segment2.start);
        LineFit outerLine2 = GeometryUtils.lineFromAngleSafe(pattern.getPosX(), segment2.end);
        Quadrangle quad = GeometryUtils.buildQuad(outerLine1, innerLine1, outerLine2, innerLine2);
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        for (int i = 0; i < 4; i++) {
            minY = MathUtil.min(minY, quad.getPoint(i).getY());
            maxY = MathUtil.max(maxY, quad.getPoint(i).getY());
            minX = MathUtil.min(minX, quad.getPoint(i).getX());
            maxX = MathUtil.max(maxX, quad.getPoint(i).getX());
        }
        return Bounds.fromLTRB(minX, minY, maxX, maxY).copy();
    }

    /**
     * Returns null for an empty list; otherwise the candidate whose center is nearest the image
     * center, with ties going to the earlier one because the comparison is strict.
     */
    private static DetectionResult findNearestToCenter(ByteBitmap2 image,
            List<DetectionResult> centers) {
        PointF center = new PointF(image.width / 2.0F, image.height / 2.0F);
        double bestDistance = 2.147483647E9d;
        if (centers.size() == 0) {
            return null;
        }
        DetectionResult best = centers.get(0);
        for (int i = 0; i < centers.size(); i++) {
            double newDistance = GeometryUtils.distance(center, IntPoint.toPointF(centers.get(i).getCenter()));
            if (newDistance < bestDistance) {
                bestDistance = newDistance;
                best = centers.get(i);
            }
        }
        return best;
    }
}
