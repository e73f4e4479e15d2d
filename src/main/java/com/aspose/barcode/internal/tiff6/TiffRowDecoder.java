/*
 * Abstract base for the row encoders that TiffDecoderFactory returns. It passes options and size
 * to TiffRasterConverter and leaves subclasses to write int pixels, or raw bytes with settings,
 * for given bounds into a BlockSink.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.tiff8.DataOptions;

public abstract class TiffRowDecoder extends TiffRasterConverter
    {
    protected TiffRowDecoder(DataOptions dataOptions, int width, int height)
        {
        super(dataOptions, width, height);
        }

    public abstract void encodePixels(int[] imagePixels, Bounds availableBounds, BlockSink dest);

    public abstract void encodeRaw(byte[] imagePixels, Bounds availableBounds, BlockSink dest, RawDataSettings settings);
    }
