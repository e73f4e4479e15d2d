/*
 * Holds one candidate symbol location: copies of three ScanContext corner records, rotation and
 * mirror flags, an inverted flag, and four PointF corners that start at the origin and are filled
 * in by callers. The copy constructor duplicates every field, so the copy can be changed without
 * touching the source's corner records or points.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.locator.ScanContext;

public class DetectionResult {

    /**
     * Every field stays -1 until set. SymbolLayout.create reads type as a 1-based index into
     * ModuleTables.sizes, so type must be at least 1 before that call.
     */
    static class FormatInfo {
        public int type = -1;
        public int subtype = -1;
        public int extra = -1;

        public FormatInfo() {
        }

        public FormatInfo(int t, int s, int e) {
            type = t;
            subtype = s;
            extra = e;
        }

    }


    public ScanContext cornerA, cornerB, cornerC;
    public int rotation = 0;
    public boolean mirrored = false;

    /**
     * Список всех углов
     */
    public PointF pointA = new PointF(0, 0);
    public PointF pointB = new PointF(0, 0);
    public PointF pointC = new PointF(0, 0);
    public PointF pointD = new PointF(0, 0);

    public boolean inverted;

    public DetectionResult(ScanContext uleftEnd, ScanContext urightEnd, ScanContext ldownEnd) {

        this.cornerA = new ScanContext(uleftEnd);
        this.cornerB = new ScanContext(urightEnd);
        this.cornerC = new ScanContext(ldownEnd);
        // Only cornerA's flag is read; the inverted values of the other two corners are ignored.
        inverted = cornerA.inverted;
    }

    public DetectionResult(DetectionResult detectionResult) {

        this.cornerA = new ScanContext(detectionResult.cornerA);
        this.cornerB = new ScanContext(detectionResult.cornerB);
        this.cornerC = new ScanContext(detectionResult.cornerC);
        this.rotation = detectionResult.rotation;
        this.mirrored = detectionResult.mirrored;

        // copyTo writes into this object's own PointF instances instead of sharing the source's
        // references.
        detectionResult.pointA.copyTo(this.pointA);
        detectionResult.pointB.copyTo(this.pointB);
        detectionResult.pointC.copyTo(this.pointC);
        detectionResult.pointD.copyTo(this.pointD);
        this.inverted = detectionResult.inverted;
    }
}
