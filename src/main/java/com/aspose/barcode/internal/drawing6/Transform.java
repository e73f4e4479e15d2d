/*
 * Record combining a TransformMatrix face, a Series of samples and an Offset. All three start null
 * and are stored and returned by reference, so the Series and Offset it holds can also be shared
 * with other records.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

public class Transform extends Record {
    private TransformMatrix face;
    private Series series;
    private Offset offset;

    public final TransformMatrix getFace() {
        return this.face;
    }

    public final void setFace(TransformMatrix value) {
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
