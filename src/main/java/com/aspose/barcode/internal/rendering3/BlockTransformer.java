/*
 * One-method contract taking a Bounds, an ArgbColor pixel array, and IntPoint offset and size.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

public interface BlockTransformer {
    void transform(Bounds source, ArgbColor[] pixels, IntPoint offset, IntPoint size);
}
