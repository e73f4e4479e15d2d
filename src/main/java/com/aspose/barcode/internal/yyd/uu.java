package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.internal.drawing3.ccd;
import com.aspose.barcode.internal.drawing3.mmd;
import com.aspose.barcode.internal.drawing3.uuq;
import com.aspose.barcode.internal.binarization.bb;
import com.aspose.barcode.internal.binarization.dd;
import com.aspose.barcode.internal.binarization.ddd;
import com.aspose.barcode.internal.binarization.ee;
import com.aspose.barcode.internal.binarization.lld;
import com.aspose.barcode.internal.binarization.vvd;
import com.aspose.barcode.internal.arrays.xxt;

import java.util.List;

/**
 * Holds an image, its binarized form and the pattern found in it. d is the transform built for
 * resampling and is null when the source image is used as is.
 */
class uu {
    public com.aspose.barcode.internal.qqe.tt a;
    public com.aspose.barcode.internal.qqe.tt b;
    public com.aspose.barcode.internal.uud.rr c;
    public lld.qq d;

    public uu(com.aspose.barcode.internal.qqe.tt image, com.aspose.barcode.internal.qqe.tt binaryImage,
            com.aspose.barcode.internal.uud.rr pattern, lld.qq transform) {
        this.a = image;
        this.b = binaryImage;
        this.c = pattern;
        this.d = transform;
    }

    public static uu a(com.aspose.barcode.internal.qqe.tt image, com.aspose.barcode.internal.qqe.tt binaryImage,
            int gridSize, com.aspose.barcode.internal.uud.rr pattern, ss settings) {
        return a(image, binaryImage, gridSize, pattern, settings, false);
    }

    /**
     * When the average module size is above 5 px, the inputs are returned as they are. With
     * requireLargeModules set, an average below 3.5 px gives null. Otherwise the area around the
     * pattern is resampled and searched again, giving null if no pattern is found there.
     */
    public static uu a(com.aspose.barcode.internal.qqe.tt image, com.aspose.barcode.internal.qqe.tt binaryImage,
            int gridSize, com.aspose.barcode.internal.uud.rr pattern, ss settings, boolean requireLargeModules) {
        // The float division keeps fractions, so module sizes 4 and 5 average to 4.5.
        double finePatternSize = (pattern.e() + pattern.d()) / 2.0f;
        if (finePatternSize > 5.0d) {
            return new uu(image, binaryImage, pattern, null);
        }
        if (requireLargeModules && (pattern.e() + pattern.d()) / 2.0f < 3.5d) {
            return null;
        }
        ccd box = a(pattern, gridSize).m();
        int targetModuleSize = 8;
        // scale the symbol so that a module becomes about 8 pixels wide
        double scale = 8 / ((pattern.d() + pattern.e()) / 2.0f);
        // A 4 px module gives a scale of 2, so a 100 by 80 box becomes about 200 by 160.
        uuq size = new uuq(
                com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.j() * scale)), 14),
                com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.c() * scale)), 14));
        com.aspose.barcode.internal.fft.lld outTopLeft = new com.aspose.barcode.internal.fft.lld(0, 0);
        com.aspose.barcode.internal.fft.lld outTopRight = new com.aspose.barcode.internal.fft.lld(
                com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.j() * scale)), 14), 0);
        com.aspose.barcode.internal.fft.lld outBottomRight = new com.aspose.barcode.internal.fft.lld(
                com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.j() * scale)), 14),
                com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.c() * scale)), 14));
        // Corners run top-left, top-right, bottom-right, bottom-left, in the same order as the box
        // corners in quadIn.
        vvd quadOut = new vvd(outTopLeft, outTopRight, outBottomRight,
                new com.aspose.barcode.internal.fft.lld(0,
                        com.aspose.barcode.internal.wwx.tt.e(Double.valueOf(xxt.d(box.c() * scale)), 14)));
        com.aspose.barcode.internal.fft.lld inTopLeft = new com.aspose.barcode.internal.fft.lld(box.e(), box.i());
        com.aspose.barcode.internal.fft.lld inTopRight = new com.aspose.barcode.internal.fft.lld(box.g(), box.i());
        com.aspose.barcode.internal.fft.lld inBottomRight = new com.aspose.barcode.internal.fft.lld(box.g(), box.b());
        vvd quadIn = new vvd(inTopLeft, inTopRight, inBottomRight,
                new com.aspose.barcode.internal.fft.lld(box.e(), box.b()));
        lld.qq transform = new lld.qq(quadOut, quadIn);
        settings.e.a(true);
        com.aspose.barcode.internal.qqe.tt warped = lld.a(image, box.m(), size.d());
        com.aspose.barcode.internal.qqe.tt binarized = ee.a(warped, settings.e);
        settings.e.a(true);
        ss patternSettings = new ss(settings);
        patternSettings.c = true;
        patternSettings.i = com.aspose.barcode.internal.mm.qq.Black;
        com.aspose.barcode.internal.uud.rr expected = new com.aspose.barcode.internal.uud.rr();
        expected.a(6.0F);
        expected.b(6.0F);
        // The warped image is cut from a box built around the pattern, so the search expects it
        // near the middle.
        expected.a(new com.aspose.barcode.internal.fft.lld(warped.e / 2, warped.f / 2));
        com.aspose.barcode.internal.uud.rr found = a(warped,
                com.aspose.barcode.internal.uud.yy.a(warped, binarized, patternSettings, expected));
        if (found == null) {
            return null;
        }
        // The found pattern keeps the descriptor of the original one.
        found.a = new ii(pattern.a);
        return new uu(warped, binarized, found, transform);
    }

    /**
     * Each direction spans module size × 1.1 × (gridSize / 2 + 4). For gridSize 15 and a 4 px
     * module that is 4 × 1.1 × 11 = 48.4. The result is the axis-aligned bounding box of the four
     * line intersections.
     */
    private static ccd a(com.aspose.barcode.internal.uud.rr pattern, int gridSize) {
        int halfSize = gridSize / 2;
        dd segment1 = bb.a((pattern.d() * 1.1d) * (halfSize + 4), pattern.a(),
                com.aspose.barcode.internal.fft.lld.b(pattern.c()).d());
        dd segment2 = bb.a((pattern.e() * 1.1d) * (halfSize + 4), pattern.b(),
                com.aspose.barcode.internal.fft.lld.b(pattern.c()).d());
        ddd innerLine1 = bb.b(pattern.b(), segment1.a.d());
        ddd innerLine2 = bb.b(pattern.b(), segment1.b.d());
        ddd outerLine1 = bb.b(pattern.a(), segment2.a.d());
        ddd outerLine2 = bb.b(pattern.a(), segment2.b.d());
        vvd quad = bb.a(outerLine1, innerLine1, outerLine2, innerLine2);
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        for (int i = 0; i < 4; i++) {
            minY = xxt.d(minY, quad.a(i).c());
            maxY = xxt.b(maxY, quad.a(i).c());
            minX = xxt.d(minX, quad.a(i).b());
            maxX = xxt.b(maxX, quad.a(i).b());
        }
        return ccd.a(minX, minY, maxX, maxY).m();
    }

    /**
     * Returns the candidate nearest the image center, or null for an empty list. On a tie the
     * earlier candidate is kept.
     */
    private static com.aspose.barcode.internal.uud.rr a(com.aspose.barcode.internal.qqe.tt image,
            List<com.aspose.barcode.internal.uud.rr> centers) {
        mmd center = new mmd(image.e / 2.0F, image.f / 2.0F);
        double bestDistance = 2.147483647E9d;
        if (centers.size() == 0) {
            return null;
        }
        com.aspose.barcode.internal.uud.rr best = centers.get(0);
        for (int i = 0; i < centers.size(); i++) {
            double newDistance = bb.a(center.d(), com.aspose.barcode.internal.fft.lld.b(centers.get(i).c()).d());
            if (newDistance < bestDistance) {
                bestDistance = newDistance;
                best = centers.get(i);
            }
        }
        return best;
    }
}
