/*
 * Feeds the bytes of a 3-byte BGR image to a tile processor as RGB for PNG encoding. The
 * constructor stores the info's transform and an rgb24 encoder as the settings that getState
 * returns. begin swaps the colour bytes in place, runs the processor over the whole buffer, then
 * swaps them back so the image is left as it was. Row-wise submission is not supported.
 */
package com.aspose.barcode.internal.pngimage;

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

class BgrPixelSource implements RowSubmitter
{
    public BgrPixelSource( BufferedImage image, PngImageInfo info)
    {
        this.image = image;
        header = new ImageSettings();
        header.setPixelFormat(info.getTransform());
        header.setEncoder(PixelFormat.rgb24Bpp());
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
        // The array is the image's live storage, so the swap below edits the image itself and has
        // to be undone afterwards.
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        // Swap Bgr to Rgb in place
        for ( int i = 0 ; i < data.length ; i += 3 )
        {
            // Only the first and third bytes of each triple trade places, so 5,6,7 becomes 7,6,5.
            // The buffer length must be a multiple of three.
            byte
                c1 = data[i],
                c2 = data[i + 1];

            data[i] = data[i + 2];
            data[i + 1] = c2;
            data[i + 2] = c1;
        }

        try
        {
            // The finally block runs even if processing throws, so the image is never left in RGB
            // order.
            processor.process(rect, data, new Point2(), new Point2());
        }
        finally
        {
            // Restore the original Bgr order
            for ( int i = 0 ; i < data.length ; i += 3 )
            {
                byte
                    c1 = data[i],
                    c2 = data[i + 1];

                data[i] = data[i + 2];
                data[i + 1] = c2;
                data[i + 2] = c1;
            }
        }
    }


    private final BufferedImage image;

    private final ImageSettings header;
}
