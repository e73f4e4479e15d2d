package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.margins.SegmentType;

/**
 * Left and right offset curves of a cubic piece; a LINE type holds only the offset end points.
 */
public class CubicOutline {
    public final SegmentType type;
    public final float[] leftCoords;
    public final float[] rightCoords;

    /**
     * The arrays are kept as given, not copied; the fields are final but their contents can still
     * change.
     */
    public CubicOutline(SegmentType type, float[] leftCoords, float[] rightCoords) {
        this.type = type;
        this.leftCoords = leftCoords;
        this.rightCoords = rightCoords;
    }
}
