/*
 * Lets a reader test whether a stream holds a block it understands, then read it into a
 * BlockWriter with a palette.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public interface ImageOpener
{
    boolean canOpen(OffsetStream streamContainer);
    BlockWriter open(OffsetStream streamContainer, GeometryInfo pixelsPalette);
}
