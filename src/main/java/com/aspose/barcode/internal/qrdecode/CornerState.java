/*
 * Holds one QR candidate's scan context, four corner points, inversion flag and optional format
 * info; the first constructor takes the inversion flag from the context, which must not be null,
 * and the copy constructor builds a new ScanContext from the source's, passes each source corner
 * to copyTo with this object's own point, and keeps the same QrFormatInfo reference.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.locator.ScanContext;

/**
 * QR Code corner state
 * Stores reading settings and search results
 */
public class CornerState {
    public ScanContext context = null;

    public PointF topLeft = new PointF(0f, 0f);
    public PointF topRight = new PointF(0f, 0f);
    public PointF bottomLeft = new PointF(0f, 0f);
    public PointF bottomRight = new PointF(0f, 0f);

    public boolean inverted = false;

    public QrFormatInfo formatInfo = null;

    public CornerState(ScanContext ctx) {
        this.context = ctx;
        this.inverted = ctx.inverted;
    }

    public CornerState(CornerState state) {
        this.context = new ScanContext(state.context);
        state.topLeft.copyTo(this.topLeft);
        state.topRight.copyTo(this.topRight);
        state.bottomLeft.copyTo(this.bottomLeft);
        state.bottomRight.copyTo(this.bottomRight);
        this.inverted = state.inverted;
        this.formatInfo = state.formatInfo;
    }

    /**
     * The only constructor sets all three fields, so the -1 initial values never show on a built
     * instance.
     */
    public static class QrFormatInfo {
        public int version = -1;
        public int errorLevel = -1;
        public int maskPattern = -1;

        public QrFormatInfo(int version, int errorLevel, int maskPattern) {
            this.version = version;
            this.errorLevel = errorLevel;
            this.maskPattern = maskPattern;
        }
    }
}
