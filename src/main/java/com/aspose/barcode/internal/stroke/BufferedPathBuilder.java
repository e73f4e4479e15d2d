/*
 * Adds nothing to AbstractPathBuilder, so every segment stays buffered in figures until
 * flushFigures writes it.
 */
package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.render.PathTarget;

public class BufferedPathBuilder extends AbstractPathBuilder {

    public BufferedPathBuilder(float width, PathTarget sink, int leftJoinType, int rightJoinType, int miterLimit) {
        super(width, sink, leftJoinType, rightJoinType, miterLimit);
    }
}
