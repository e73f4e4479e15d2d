/*
 * Reads optional pen-style parts chosen by a flag word. Bit 0x2 adds a color matrix, and bits 0x4,
 * 0x8 and 0x10 decide what fills a two-slot layer array.
 */
package com.aspose.barcode.internal.metafile2;

class PenStyleReader {
    private final int flags;

    public PenStyleReader(int flags) {
        this.flags = flags;
    }

    public final com.aspose.barcode.internal.drawing6.LayerSet readPenStyle(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.LayerSet res = new com.aspose.barcode.internal.drawing6.LayerSet();
        if ((this.flags & 0x2) > 0) {
            res.setSource(ColorMatrixReader.readColorMatrix(contextReader));
        }
        // The 0x4, 0x8 and 0x10 flags select which optional layers follow
        com.aspose.barcode.internal.drawing6.Series[] layers = new com.aspose.barcode.internal.drawing6.Series[2];
        if ((this.flags & 0x4) == 0) {
            if ((this.flags & 0x8) == 0) {
                // With neither 0x4 nor 0x8 set, no layer is read, whatever 0x10 is. With 0x8
                // alone, a transform goes into slot 1. With 0x8 and 0x10, transforms go into both
                // slots.
                if ((this.flags & 0x10) == 0) {
                }
            } else {
                if ((this.flags & 0x10) == 0) {
                    layers[1] = TransformReader.readTransform(contextReader);
                } else {
                    layers[0] = TransformReader.readTransform(contextReader);
                    layers[1] = TransformReader.readTransform(contextReader);
                }
            }
        } else {
            // With 0x4 set: if 0x8 is also set, nothing is read. Otherwise 0x10 picks a transform
            // over a gradient for slot 0.
            if ((this.flags & 0x8) == 0) {
                if ((this.flags & 0x10) == 0) {
                    layers[0] = GradientReader.readGradient(contextReader);
                } else {
                    layers[0] = TransformReader.readTransform(contextReader);
                }
            }
        }
        res.setLayers(layers);
        return res;
    }
}
