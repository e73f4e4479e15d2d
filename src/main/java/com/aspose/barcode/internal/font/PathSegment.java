package com.aspose.barcode.internal.font;

/**
 * One outline point of a glyph: its offset from the point before, the position it reaches,
 * whether it lies on the curve and whether it closes a contour.
 */
public class PathSegment {
    public final int offsetX;
    public final int offsetY;
    public final int x;
    public final int y;
    public final boolean onCurve;
    private final boolean contourEnd;

    /**
     * x and y are the previous point's position plus offsetX and offsetY. contourEnd marks the
     * last point of a contour.
     */
    public PathSegment(int offsetX, int offsetY, int x, int y, boolean onCurve, boolean contourEnd) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.contourEnd = contourEnd;
    }

    public final boolean isContourEnd() {
        return contourEnd;
    }
}
