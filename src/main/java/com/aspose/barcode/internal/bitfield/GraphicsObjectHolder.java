/*
 * Holds one TransformMatrix in its image field, stored and returned by reference without a null
 * check, and adds nothing to the inherited word.
 */
package com.aspose.barcode.internal.bitfield;

public class GraphicsObjectHolder extends AbstractSegment {
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix image;

    public GraphicsObjectHolder(BitWord stream) {
        super(stream);
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix getImage() {
        return image;
    }

    public final void setImage(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix value) {
        image = value;
    }
}
