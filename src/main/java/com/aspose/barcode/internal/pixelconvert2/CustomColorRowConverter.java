/*
 * Hands a block of rows to a caller-supplied BlockTransformer, together with the inherited source
 * and destination formats. This lets conversions not covered by the fixed converters be plugged
 * into the same pipeline. The transformer is required. A null argument raises
 * ArgumentNullException, but only after the superclass constructor has already run with a copy of
 * the rectangle.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.BlockTransformer;

public class CustomColorRowConverter extends PixelConverter
{
    private final BlockTransformer colorConverter;

    public CustomColorRowConverter(int scanLineSize, int sourceOffset, int sourceLineSizeInBytes, PixelFormat sourceColorFormat, Rectangle2 rectangle, PixelFormat targetColorFormat, int targetLineSizeInBytes, BlockTransformer colorConverter)
    {
        super(scanLineSize, sourceOffset, sourceLineSizeInBytes, sourceColorFormat, rectangle.copy(), targetColorFormat, targetLineSizeInBytes);
        if (colorConverter == null)
            throw new ArgumentNullException("colorConverter");
        this.colorConverter = colorConverter;
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int x, int columns, int rows, byte[] destination, int destinationOffset, int width)
    {
        this.colorConverter.transform(this.sourceFormat, source, sourceOffset, x, columns, rows, this.destFormat, destination, destinationOffset);
    }
}
