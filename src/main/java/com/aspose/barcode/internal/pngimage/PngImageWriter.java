/*
 * Encodes a BufferedImage as PNG into a ByteStream through the javax.imageio writer interface.
 * write reads bitsPerPixel and pixelFormat from image properties into fields. It then sends 48-
 * and 64-bit images to PngWriter and passes all others through convertIfNeeded, which reads those
 * fields, into writeImage. writeImage builds PNG info from the colour model and DPI properties,
 * attaches a pixel source chosen by the image layout to a BarcodeBitmap, and lets BarcodeBitmap
 * write it. setOutput must be given a ByteStream before write is called.
 */
package com.aspose.barcode.internal.pngimage;

import com.aspose.barcode.internal.bmpwriter.BarcodeBitmap;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PhysicalDimensions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.png2.PngWriter;
import com.aspose.barcode.internal.tiff4.PngImageInfo;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class PngImageWriter extends ImageWriter {
    public PngImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    /**
     * Set only by setOutput; write refuses to run while this is null.
     */
    private ByteStream output = null;
    /**
     * This field and bitsPerPixel are filled at the start of each write call and read later by
     * needsConversion, so they hold values only for the image being written.
     */
    private int pixelFormat;
    private int bitsPerPixel;

    @Override
    public void setOutput(Object output) {
        // Only a ByteStream is stored; any other non-null object is rejected.
        if (output instanceof ByteStream) {
            this.output = (ByteStream) output;
        } else if (output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }

    }

    @Override
    public void dispose() {

    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null) throw new InvalidOperationException("output == null!");
        if (image == null) throw new IllegalArgumentException("image == null!");

        BufferedImage bufferedImage = (BufferedImage) image.getRenderedImage();

        // When the image defines a bitspPixel property, it overrides the colour model's pixel
        // size; for example, a property value of 16 forces conversion even for a 32-bit model.
        bitsPerPixel = bufferedImage.getProperty("bitspPixel").equals(BufferedImage.UndefinedProperty) ?
                bufferedImage.getColorModel().getPixelSize() : (Integer) bufferedImage.getProperty("bitspPixel");

        // Without a pixelFormat property, 139273 is used; needsConversion compares against that
        // value.
        pixelFormat = bufferedImage.getProperty("pixelFormat").equals(BufferedImage.UndefinedProperty) ?
                139273 : (Integer) bufferedImage.getProperty("pixelFormat");

        // 48- and 64-bit images skip the bitmap path and go to PngWriter directly.
        if(bitsPerPixel == 48 || bitsPerPixel == 64) {
            writeStream(streamMetadata, image, param);
            return;
        }

        writeImage(convertIfNeeded(bufferedImage), image.getMetadata());

    }

    private void writeImage(BufferedImage image, IIOMetadata metadata)
    {
        BarcodeBitmap bitmap = null;

        try {
            PngImageInfo info = createImageInfo(image, metadata);

            bitmap = new BarcodeBitmap(info, image.getWidth(), image.getHeight());
            bitmap.setHasAlpha(image.getColorModel().hasAlpha());

            // ABGR and BGR images get sources that reorder their bytes in place. Indexed images of
            // at least 8 bits pass their index bytes through unchanged. Every other image is
            // turned into ARGB values and copied into the bitmap.
            if (image.getType() == BufferedImage.TYPE_4BYTE_ABGR)
                bitmap.setDefaultSource(new AbgrPixelSource(image, info));
            else if (image.getType() == BufferedImage.TYPE_3BYTE_BGR)
                bitmap.setDefaultSource(new BgrPixelSource(image, info));
            else
            {
                if(image.getColorModel() instanceof IndexColorModel && bitsPerPixel >= 8)
                    bitmap.setDefaultSource(new ArgbPixelSource(image, info));
                else
                    bitmap.setPixels(bitmap.getBounds(), PixelConverter.toArgb(image));
            }

            BarcodeBitmap.writeImage(output, bitmap, info);
        }
        finally {
            // Closes the bitmap even when encoding throws.
            if (bitmap != null)
                bitmap.close();
        }
    }

    private PngImageInfo createImageInfo(BufferedImage image, IIOMetadata metadata)
    {
        PngImageInfo info = new PngImageInfo();
        info.setCompressionLevel(1);

        // The PNG colour type follows the colour model: 3 (palette) for indexed, 2 (truecolour)
        // without alpha, and 6 (truecolour with alpha) otherwise. The palette becomes the info's
        // transform, which the pixel sources copy into their settings.
        if (image.getColorModel() instanceof IndexColorModel)
        {
            info.setColorType(3);
            info.setBitDepth((byte) image.getColorModel().getPixelSize());
            IndexColorModel colorModel = (IndexColorModel)image.getColorModel();
            int [] entries  = new int[colorModel.getMapSize()];
            colorModel.getRGBs(entries);
            info.setTransform(new Palette(entries));
        }
        else if (!image.getColorModel().hasAlpha())
        {
            info.setColorType(2);
            // The bit depth is the first component's size, for example 8 for a model with 8 bits
            // per channel.
            info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
        }
        else
        {
            info.setColorType(6);
            info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
        }

        PhysicalDimensions physicalDimensions = new PhysicalDimensions();
        Object dpiX = image.getProperty("dpiX"); //$NON-NLS$
        Object dpiY = image.getProperty("dpiY"); //$NON-NLS$

        if (dpiX != BufferedImage.UndefinedProperty)
            physicalDimensions.setDpiX(((Number)dpiX).doubleValue());

        if (dpiY != BufferedImage.UndefinedProperty)
            physicalDimensions.setDpiY(((Number)dpiY).doubleValue());

        // Physical dimensions are attached only when at least one DPI value reads as nonzero.
        if (physicalDimensions.getDpiX() != 0 || physicalDimensions.getDpiY() != 0)
            info.setFilter(physicalDimensions);

        return info;
    }

    private BufferedImage convertIfNeeded(BufferedImage image)
    {
        if (needsConversion(image))
        {
            return JavaImageHelper.convertTo4ByteAbgr(image);
        }

        return image;
    }

    private boolean needsConversion(BufferedImage image)
    {
        // For example, a 32-bit image with three colour components and no pixelFormat property is
        // converted, while the same image with another pixelFormat value is written as is.
        return (bitsPerPixel == 16) ||
                (bitsPerPixel == 32 && image.getColorModel().getNumColorComponents() == 3 && pixelFormat == 139273) ||
                (pixelFormat == 8207);
    }

    private void writeStream(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {

        // The ByteStream is wrapped as an in-memory ImageOutputStream for PngWriter, and the flush
        // pushes the buffered bytes through to it.
        ImageOutputStream ios = new MemoryCacheImageOutputStream(output.asOutputStream());
        PngWriter writer = new PngWriter(originatingProvider);
        writer.setOutput(ios);
        writer.writeImage(streamMetadata, image, param);
        ios.flush();
    }
}
