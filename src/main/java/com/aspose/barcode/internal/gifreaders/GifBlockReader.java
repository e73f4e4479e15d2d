/*
 * Common base for the GIF block readers, each of which pairs a canOpen header test with an open
 * that parses the block into a BlockWriter.
 */
package com.aspose.barcode.internal.gifreaders;

import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.ImageOpener;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public abstract class GifBlockReader implements ImageOpener {

    @Override
    public abstract boolean canOpen(OffsetStream streamContainer);

    @Override
    public abstract BlockWriter open(OffsetStream streamContainer, GeometryInfo globalColorTable);
}
