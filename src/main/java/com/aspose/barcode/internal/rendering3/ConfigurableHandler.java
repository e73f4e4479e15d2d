/*
 * StyleableRenderer that can also be configured with Bounds and a BlockTransformer.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface ConfigurableHandler extends StyleableRenderer {
    void configure(Bounds bounds, BlockTransformer transformer);
}
