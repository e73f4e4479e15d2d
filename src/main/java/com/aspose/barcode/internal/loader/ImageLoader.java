/*
 * Reads a TIFF image from a byte stream by wrapping it in an OffsetStream and letting TiffReader
 * build the image, then attaches the same stream to that image.
 */
package com.aspose.barcode.internal.loader;

import com.aspose.barcode.internal.imageformats.TiffReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.tiff7.TiffImage;

public class ImageLoader
{
    public static TiffImage decode(final ByteStream byteStream) {
        final OffsetStream offsetStream = new OffsetStream(byteStream);
        final Image2 image = new TiffReader().createSurface(offsetStream, null);
        image.setStream(offsetStream);
        // Throws ClassCastException if the reader returns an Image2 that is not a TiffImage.
        return (TiffImage)image;
    }
}
