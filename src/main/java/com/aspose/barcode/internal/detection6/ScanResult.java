/*
 * Carries a located region: its outer and inner quadrangles, a module size and the extracted
 * image.
 */
package com.aspose.barcode.internal.detection6;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

public class ScanResult {
    public Quadrangle outerQuad;
    public Quadrangle innerQuad;
    public float moduleSize = 0f;

    // Region image.
    public ByteBitmap2 image;

    public ScanResult() {
    }

    /**
     * Builds new quadrangle and bitmap objects from the source's instead of sharing them.
     */
    public ScanResult(ScanResult result) {
        outerQuad = new Quadrangle(result.outerQuad);
        innerQuad = new Quadrangle(result.innerQuad);
        moduleSize = result.moduleSize;
        image = new ByteBitmap2(result.image);
    }
}
