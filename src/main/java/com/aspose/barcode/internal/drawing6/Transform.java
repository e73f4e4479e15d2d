package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.drawing3.FontInfo;

/**
 * Joins a face, a series and an offset. All three are held by reference.
 */
public class Transform extends Record {
    private FontInfo face;
    private Series series;
    private Offset offset;

    public final FontInfo getFace() {
        return this.face;
    }

    public final void setFace(FontInfo value) {
        this.face = value;
    }

    public final Series getSeries() {
        return this.series;
    }

    public final void setSeries(Series value) {
        this.series = value;
    }

    public final Offset getOffset() {
        return this.offset;
    }

    public final void setOffset(Offset value) {
        this.offset = value;
    }
}
