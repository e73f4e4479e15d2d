/*
 * Extends the orientation field with primary and secondary float bitmaps, both allocated in the
 * constructor at the field's width and height.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.bitmap3.FloatBitmap;

class DetectionContext extends OrientationField {
    private FloatBitmap primary;
    private FloatBitmap secondary;

    public DetectionContext(int w, int h, int unit) {
        super(w, h, unit);
        this.primary = new FloatBitmap(w, h);
        this.secondary = new FloatBitmap(w, h);
    }

    public FloatBitmap getPrimary() {
        return this.primary;
    }

    /**
     * Stores the given bitmap as is; nothing here checks that its size matches the context's width
     * and height.
     */
    public void setPrimary(FloatBitmap value) {
        this.primary = value;
    }

    public FloatBitmap getSecondary() {
        return this.secondary;
    }

    public void setSecondary(FloatBitmap value) {
        this.secondary = value;
    }
}
