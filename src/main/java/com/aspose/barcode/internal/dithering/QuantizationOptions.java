/*
 * Holds quantization settings: an image width, a bit depth and an optional palette, which is null
 * until set.
 */
package com.aspose.barcode.internal.dithering;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public class QuantizationOptions {
    private int width;
    private int bitDepth = 1;
    private GeometryInfo palette;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public int getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(int i) {
        // Only 1, 4 and 8 are accepted, the same depths for which Ditherer has a default palette.
        // Any other value throws and leaves the old depth in place.
        if (i != 1 && i != 4 && i != 8) {
            throw new NotSupportedException();
        }
        this.bitDepth = i;
    }

    public GeometryInfo getPalette() {
        return this.palette;
    }

    public void setPalette(GeometryInfo geometryInfo) {
        this.palette = geometryInfo;
    }
}
