package com.aspose.barcode.internal.ssl;

import com.aspose.barcode.internal.path.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Utilities for wrapping a {@link PathSink} into a transforming decorator.
 */
public class Transforms {
    /**
     * Returns the sink itself for a null or identity transform, avoiding a needless decorator.
     */
    public static PathSink wrap(AffineTransform transform, PathSink sink) {
        if (transform == null || transform.isIdentity()) {
            return sink;
        }
        return new TransformedSink(sink, transform);
    }
}
