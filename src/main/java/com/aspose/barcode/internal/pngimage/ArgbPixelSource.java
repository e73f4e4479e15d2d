/*
 * Supplies the raw bytes of an indexed-colour image to a tile processor, without reordering, for
 * PNG encoding. The constructor stores the info's transform, which is the palette, as the pixel
 * format. It also picks an indexed encoder that matches the info's bit depth. getState exposes
 * these settings, and begin passes the raster's byte array straight to the processor. Row-wise
 * submission is not supported.
 */
package com.aspose.barcode.internal.pngimage;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.tiff4.PngImageInfo;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class ArgbPixelSource implements RowSubmitter
{
    ArgbPixelSource(BufferedImage image, PngImageInfo info)
    {
        this.image = image;
        header = new ImageSettings();
        header.setPixelFormat(info.getTransform());

        header.setEncoder(selectColorType(info));
    }

    private PixelFormat selectColorType(PngImageInfo info)
    {
        // The bit depth is masked to an unsigned value before matching. Any depth other than 1, 2,
        // 4 or 8, such as 16, makes the constructor throw, so no instance is created.
        switch (info.getBitDepth() & 0xff)
        {
            case 0x01:
                return PixelFormat.rgbIndexed1Bpp();

            case 0x02:
                return PixelFormat.rgbIndexed2Bpp();

            case 0x04:
                return PixelFormat.rgbIndexed4Bpp();

            case 0x08:
                return PixelFormat.rgbIndexed8Bpp();

            default:
                throw new ArgumentOutOfRangeException("bitDepth", "Must be one of (1, 2, 4, 8)");
        }
    }

    @Override
    public void submit(Rectangle2 rect, RowRendererCallback callback)
    {
        throw new NotImplementedException("Acme PNG load pixels is not supported");
    }


    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public ImageSettings getState()
    {
        return header;
    }

    @Override
    public void begin(Rectangle2 rect, ImageSettings settings, TileProcessor processor)
    {
        // The raster must be backed by a DataBufferByte, and its array is handed over as is, so
        // the packed index bytes reach the processor in their stored layout.
        processor.process(rect, ((DataBufferByte) image.getRaster().getDataBuffer()).getData(), new Point2(), new Point2());
    }


    private final BufferedImage image;

    private final ImageSettings header;
}
