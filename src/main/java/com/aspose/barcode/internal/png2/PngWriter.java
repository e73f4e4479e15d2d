/*
 * Writes a BufferedImage as PNG through the JDK's PNGImageWriter after preparing its pixels and
 * metadata. Custom image properties decide whether pixels are converted to int ARGB or from CMYK
 * to linear RGB. PNG chunks that would contradict a four-component result are rewritten or
 * dropped, and resolution from the dpiX and dpiY properties is merged in. setOutput must be called
 * first, and its argument must be an ImageOutputStream or the cast fails.
 */
package com.aspose.barcode.internal.png2;

import com.aspose.barcode.internal.colorspace2.CmykColorSpace;
import com.aspose.barcode.internal.imageio.PngMetadataWrapper;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.support.Diagnostics;
import com.sun.imageio.plugins.png.PNGImageWriter;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class PngWriter {
    private PNGImageWriter writer;
    /**
     * Colour type codes from the PNG IHDR chunk: grayscale, truecolour, palette, grey with alpha
     * and truecolour with alpha.
     */
    static final int COLOR_TYPE_GRAYSCALE = 0;
    static final int COLOR_TYPE_RGB = 2;
    static final int COLOR_TYPE_PALETTE = 3;
    static final int COLOR_TYPE_GRAY_ALPHA = 4;
    static final int COLOR_TYPE_RGBA = 6;
    ImageOutputStream output = null;


    public PngWriter(ImageWriterSpi originatingProvider) {
        writer = new PNGImageWriter(originatingProvider);
    }

    public void setOutput(Object output) {
        this.writer.setOutput(output);
        this.output = (ImageOutputStream) output;
    }

    public void writeImage(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IIOException {
        BufferedImage source = (BufferedImage) image.getRenderedImage();

        Object bitsPerPixelObj = source.getProperty("bitspPixel");
        int bitsPerPixel;
        // getProperty returns UndefinedProperty for a name the image lacks, so the colour model's
        // pixel size is the fallback.
        if (bitsPerPixelObj.equals(BufferedImage.UndefinedProperty))
            bitsPerPixel = source.getColorModel().getPixelSize();
        else bitsPerPixel = (int) bitsPerPixelObj;

        Object pixelFormatObj = source.getProperty("pixelFormat");
        int pixelFormat = 0;
        if (pixelFormatObj.equals(BufferedImage.UndefinedProperty)) pixelFormat = 0;
        else pixelFormat = (int) pixelFormatObj;


        IIOMetadata metadata = image.getMetadata();
        if (metadata instanceof PngMetadataWrapper) metadata = ((PngMetadataWrapper) metadata).getWrappedMetadata();

        source = toWritableImage(source, bitsPerPixel);
        // After conversion, a non-indexed four-component image is written as RGBA, so IHDR and
        // sBIT are relabelled to match and the colour chunks tied to the old type are switched
        // off.
        if (metadata != null
                && metadata instanceof PNGMetadata
                && !(source.getColorModel() instanceof IndexColorModel)
                && source.getColorModel().getNumComponents() == 4) {
            PNGMetadata pngMetadata = (PNGMetadata) metadata;

            if (pngMetadata.IHDR_present) pngMetadata.IHDR_colorType = COLOR_TYPE_RGBA;
            if (pngMetadata.bKGD_present) pngMetadata.bKGD_colorType = COLOR_TYPE_RGB;
            if (pngMetadata.sBIT_present) pngMetadata.sBIT_colorType = COLOR_TYPE_RGBA;

            pngMetadata.sRGB_present = false;
            pngMetadata.PLTE_present = false;
            pngMetadata.tRNS_present = false;
            // pHYs is dropped as well, and withDpiMetadata adds resolution back from dpiX and
            // dpiY.
            pngMetadata.pHYs_present = false;
        }

        metadata = withDpiMetadata(source, metadata);

        IIOImage realImage = new IIOImage(source, image.getThumbnails(), metadata);
        this.writer.write(streamMetadata, realImage, param);
    }

    /**
     * Returns bits 8 to 15 of value; for example, 0x1234 gives 0x12.
     */
    public static int extractHighByte(int value) {
        return ((value & 0xFF00) > 0 ? (value >> 8) & 0xFF : 0);
    }

    private IIOMetadata withDpiMetadata(BufferedImage source, IIOMetadata metadata){
        try{
            // A missing property is UndefinedProperty, whose cast to float throws, so an image
            // without DPI properties keeps its metadata unchanged apart from the logged message.
            float dpix = (float) source.getProperty("dpiX");
            float dpiy = (float) source.getProperty("dpiY");

            // the standard metadata format expects the size of one pixel in millimetres
            double millimetersPerInch = 25.4d;
            // At 96 dpi a pixel is 25.4 / 96, about 0.2646 mm.
            double millimetersPerPixelX = millimetersPerInch / dpix;
            double millimetersPerPixelY = millimetersPerInch / dpiy;

            IIOMetadataNode horiz = new IIOMetadataNode("HorizontalPixelSize");
            horiz.setAttribute("value", Double.toString(millimetersPerPixelX));
            IIOMetadataNode vert = new IIOMetadataNode("VerticalPixelSize");
            vert.setAttribute("value", Double.toString(millimetersPerPixelY));
            IIOMetadataNode dim = new IIOMetadataNode("Dimension");
            dim.appendChild(horiz);
            dim.appendChild(vert);

            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
            root.appendChild(dim);
            // Without metadata, a fresh PNGMetadata receives the tree so that the resolution is
            // still written.
            if (metadata == null) metadata = new PNGMetadata();
            metadata.mergeTree("javax_imageio_1.0", root);
        }
        catch (Exception e){
            Diagnostics.writeMessage("PNG dpi metadata was not saved");
        }
        return metadata;
    }

    private BufferedImage toWritableImage(BufferedImage source, int bpp) {
        Object pixelFormatObj = source.getProperty("pixelFormat");
        int pixelFormat;
        // An absent pixelFormat property is treated as 139273, the value the 32-bit check below
        // compares against.
        if (pixelFormatObj.equals(BufferedImage.UndefinedProperty)) pixelFormat = 139273;
        else pixelFormat = (int) source.getProperty("pixelFormat");

        ColorModel cm = source.getColorModel();
        // Converts to int ARGB when bpp is 16, when bpp is 32 with three colour components and
        // pixel format 139273, or when the pixel format is 8207. Other images keep their pixels,
        // except CMYK ones, which are converted to linear RGB.
        if (bpp != 16
                && (bpp != 32 || cm.getNumColorComponents() != 3 || pixelFormat != 139273)
                && pixelFormat != 8207) {
            ColorSpace cs = cm.getColorSpace();
            if (cs instanceof CmykColorSpace)
                source = new ColorConvertOp(cs, ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB), null).filter(source, null);
            return source;
        } else {
            return JavaImageHelper.convertToIntArgb(source);
        }
    }
}
