/*
 * Holds one float thickness, stored as given with no checks.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class Thickness {
    public final float getThickness() {
        return thickness;
    }

    public final void setThickness(float value) {
        thickness = value;
    }

    private float thickness;
}
