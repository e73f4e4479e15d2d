/*
 * Feeds the bytes of an image in A,B,G,R byte order to a tile processor as R,G,B,A for PNG
 * encoding; the PNG writer uses it for TYPE_4BYTE_ABGR images. The constructor records the info's
 * transform and an rgba32 encoder in the settings that getState returns. begin reorders the raster
 * bytes in place, hands the whole buffer to the processor, then reorders them back. Row-wise
 * submission is not supported, so begin is the path that delivers pixels.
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

class AbgrPixelSource implements RowSubmitter
{
    public AbgrPixelSource(BufferedImage image, PngImageInfo info)
    {
        this.image = image;
        header = new ImageSettings();
        header.setPixelFormat(info.getTransform());
        header.setEncoder(PixelFormat.rgba32Bpp());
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
        // The cast requires a byte-backed raster, and the returned array is the image's own
        // storage, so the edits below change the image itself.
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
/*--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##
Reverse byte order of each pixel: Abgr to Rgba
--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##*/
        for ( int i = 0 ; i < data.length ; i += 4 )
        {
            // Reversing each 4-byte group turns A,B,G,R into R,G,B,A; for example, bytes
            // 10,20,30,40 become 40,30,20,10. Each step reads four bytes, so the buffer length
            // must be a multiple of four.
            byte
                c1 = data[i],
                c2 = data[i + 1],
                c3 = data[i + 2];

            data[i] = data[i + 3];
            data[i + 1] = c3;
            data[i + 2] = c2;
            data[i + 3] = c1;
        }

        // The processor sees R,G,B,A bytes, and the finally block puts the original order back
        // even if processing throws.
        try
        {
            processor.process(rect, data, new Point2(), new Point2());
        }
        finally
        {
/*--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##
Return to Abgr
--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##--##*/
            for ( int i = 0 ; i < data.length ; i += 4 )
            {
                // The reversal is its own inverse, so applying it a second time restores A,B,G,R.
                byte
                    c1 = data[i],
                    c2 = data[i + 1],
                    c3 = data[i + 2];

                data[i] = data[i + 3];
                data[i + 1] = c3;
                data[i + 2] = c2;
                data[i + 3] = c1;
            }
        }
    }


    private final BufferedImage image;

    private final ImageSettings header;
}
