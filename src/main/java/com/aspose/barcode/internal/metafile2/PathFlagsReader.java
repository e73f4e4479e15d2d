/*
 * Reads the optional parts of a transform in a fixed order, each one switched on by a bit of the
 * flags word given at construction.
 */
package com.aspose.barcode.internal.metafile2;

class PathFlagsReader {
    private final int flags;

    public PathFlagsReader(int flags) {
        this.flags = flags;
    }

    public final com.aspose.barcode.internal.drawing6.Transform readPath(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Transform bitmapMatrix = new com.aspose.barcode.internal.drawing6.Transform();
        // The value 2 adds a color matrix.
        if ((flags & 2) == 2) {
            bitmapMatrix.setFace(com.aspose.barcode.internal.metafile2.ColorMatrixReader.readColorMatrix(contextReader));
        }

        com.aspose.barcode.internal.drawing6.Series gradient = null;
        // Exactly one of the values 4 and 8 must be set: 4 alone reads a gradient and 8 alone a
        // transform, while both or neither leave the series null and read nothing.
        if ((flags & 4) != 0 && (flags & 8) == 0) {
            gradient = com.aspose.barcode.internal.metafile2.GradientReader.readGradient(contextReader);
        } else if ((flags & 4) == 0 && (flags & 8) != 0) {
            gradient = com.aspose.barcode.internal.metafile2.TransformReader.readTransform(contextReader);
        }
        bitmapMatrix.setSeries(gradient);
        // The value 64 adds an offset, which is read last.
        if ((flags & 64) == 64) {
            bitmapMatrix.setOffset(com.aspose.barcode.internal.metafile2.OffsetReader.readOffset(contextReader));
        }
        return bitmapMatrix;
    }
}
