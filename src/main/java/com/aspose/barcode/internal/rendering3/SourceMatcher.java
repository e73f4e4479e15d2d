/*
 * LengthProvider that tests an OffsetStream with a RenderState and supplies an ElementFactory.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RenderState;

public interface SourceMatcher extends LengthProvider {
    boolean matches(OffsetStream stream, RenderState state);
    ElementFactory getSourceFactory();
}
