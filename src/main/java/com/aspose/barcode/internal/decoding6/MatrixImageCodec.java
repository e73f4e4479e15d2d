/*
 * Converts between BitmapImage objects and TIFF bytes in a ByteStream. read has tryDecode run
 * ReaderChain on the stream. When the result is a TIFF whose active frame has photometric value 5
 * and no ink names, toBitmap copies its pixels into a new BitmapImage. Otherwise read rewinds the
 * stream and lets BitmapImage parse it. write turns each pixel into CMYK components, loads them
 * into a TiffImage, encodes it, runs ImageFilter over the encoded stream and appends the bytes to
 * the caller's stream.
 */
package com.aspose.barcode.internal.decoding6;

import com.aspose.barcode.internal.imaging.ImageFilter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing5.CmykColor;
import com.aspose.barcode.internal.exceptions3.InvalidDataException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Color2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.TiffFrame;
import com.aspose.barcode.internal.tiff7.TiffImage;

import java.io.IOException;
import java.util.Arrays;

public class MatrixImageCodec
{
    public static BitmapImage read(ByteStream memoryStream)
        throws IOException
    {
        // One-element array serves as an out parameter, so tryDecode can hand back the image
        // alongside its boolean result.
        Image2[] image = new Image2[1];
        if (tryDecode(memoryStream, image))
            return toBitmap(image[0]);

        // The decoding attempt may have consumed bytes, so the position returns to 0 before
        // BitmapImage reads the same data.
        memoryStream.setPosition(0L);

        return new BitmapImage(memoryStream);
    }

    public static void write(BitmapImage bitmap, ByteStream memoryStream)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        TiffOptions tiffOptions = new TiffOptions(12);
        TiffFrame tiffFrame = new TiffFrame(tiffOptions, width, height);
        AbstractRasterImage tiffImage = new TiffImage(tiffFrame);
        // Row-major layout: pixel (x, y) goes to y * width + x, so in a 4-pixel-wide bitmap (1, 2)
        // lands at index 9; toBitmap reads the same layout.
        Color2[] colorImageColorArr = new Color2[width * height];
        for (int num1 = 0; num1 < height; num1++)
        {
            for (int num2 = 0; num2 < width; num2++)
            {
                CmykColor cmykColor = new CmykColor(bitmap.getPixel(num2, num1));
                // & 255 keeps only the low 8 bits, so a component returned as the byte -1 becomes
                // 255.
                colorImageColorArr[num1 * width + num2] = Color2.fromCmyk(cmykColor.getCyan() & 255,
                    cmykColor.getMagenta() & 255,
                    cmykColor.getYellow() & 255,
                    cmykColor.getBlack() & 255);
            }
        }

        tiffImage.setColors(tiffImage.getBounds(), colorImageColorArr);
        Arrays.fill(colorImageColorArr, null);

        Object temp = null;
        ByteStream writer1 = new ByteBuffer2();
        // The first encode only measures the output length; the second writes into an array of
        // exactly that size, and that array is what reaches memoryStream.
        tiffImage.writeTo(writer1);

        byte[] buffer = new byte[(int)writer1.getLength()];
        ByteStream writer2 = new ByteBuffer2(buffer);
        tiffImage.writeTo(writer2);

        writer2.flush();

        ImageFilter imageFilter = new ImageFilter(writer2);
        imageFilter.apply();

        memoryStream.write2(buffer, 0, buffer.length);
    }

    private static BitmapImage toBitmap(Image2 image)
    {
        if (!(image instanceof TiffImage))
            throw new InvalidDataException();

        TiffImage converted = (TiffImage) image;

        final int imageWidth = converted.getWidth();
        final int imageHeight = converted.getHeight();

        BitmapImage output = new BitmapImage(imageWidth, imageHeight);

        final int[] pixels = converted.getPixels(converted.getBounds());
        for (int x = 0; x < imageWidth; x++)
        {
            for (int y = 0; y < imageHeight; y++)
                output.setPixel(x, y, ArgbColor.fromArgb(pixels[x + imageWidth * y]));
        }

        return output;
    }

    private static boolean tryDecode(ByteStream stream, Image2[] image)
    {
        try
        {
            image[0] = new ReaderChain().read(stream);
            if (image[0] instanceof TiffImage)
            {
                TiffImage tiffImage = (TiffImage) image[0];
                TiffOptions options = tiffImage.getActiveFrame().getOptions();

                return options.getPhotometric() == 5 && options.getInkNames() == null;
            }

            // A non-TIFF result, a null from ReaderChain or any exception thrown while reading all
            // yield false, which sends read to its fallback.
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
