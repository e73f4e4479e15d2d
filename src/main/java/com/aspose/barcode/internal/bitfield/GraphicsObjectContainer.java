/*
 * Pairs a masked flag at bit 13 of the inherited word with a TransformMatrix image field stored by
 * reference.
 */
package com.aspose.barcode.internal.bitfield;

public class GraphicsObjectContainer extends AbstractSegment {
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix image;

    public GraphicsObjectContainer(BitWord stream) {
        super(stream);
    }

    public final boolean isMasked() {
        // No setter for this bit exists in this class; it only reflects the word as written
        // elsewhere.
        return readBit(13);
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix getImage() {
        return image;
    }

    public final void setImage(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix value) {
        image = value;
    }
}
