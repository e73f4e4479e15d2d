package com.aspose.barcode.internal.sinks;

import com.aspose.barcode.internal.graphics.GraphicsPathSink;

/**
 * Receives each stroked segment as it is emitted; the flag marks the last segment of a subpath.
 */
public interface PathEmitter {
    /**
     * last is true on the final segment of each subpath.
     */
    void emit(GraphicsPathSink segment, boolean last);
}
