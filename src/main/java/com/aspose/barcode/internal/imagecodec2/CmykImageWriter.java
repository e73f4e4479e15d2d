/*
 * Implements an ImageIO ImageWriter that encodes an image as JPEG into a ByteStream, which must be
 * passed to setOutput before write is called. write builds a JpegImage from the image's pixels,
 * reusing a JpegImage carried in ImageMetadata when one is present. It fills JFIF density from the
 * dpiX and dpiY properties, takes quality from an encoderParameters property, and hands everything
 * to JpegImagePipeline.encode. The stream-metadata and conversion methods return null, and the
 * default image metadata is an ImageMetadata built with null.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.colorspace2.YcckColorSpace;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

@Deprecated
public class CmykImageWriter extends ImageWriter {
    /**
     * Name that applyEncoderParameters looks for; an entry with this name supplies the JPEG
     * quality.
     */
    private final String encoderParamGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
    /**
     * Destination for write. It stays null until a ByteStream is given, and write throws while it
     * is null.
     */
    private ByteStream output;

    public CmykImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object object) {
        // A non-ByteStream argument, null included, is ignored while no output is set and rejected
        // once one is; a ByteStream always replaces the current output.
        if (!(object instanceof ByteStream)) {
            if (output != null) {
                throw new IllegalArgumentException("Illegal output type!");
            }
        } else {
            this.output = (ByteStream) object;
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new ImageMetadata(null);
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
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }

        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // Pixels are converted before the ByteWriter is started, so a conversion failure throws
        // without starting or releasing it.
        JpegImage jpegImage = createImageData(image);
        ByteWriter byteWriter = new ByteWriter(output);
        try {
            byteWriter.start();
            EncoderOptions encoderSettings;
            // With no settings on the JpegImage, defaults are used and no profiles are set;
            // otherwise the image's settings are used and the target and ICC profiles are copied
            // onto them.
            if (jpegImage.getImageSettings() == null) {
                encoderSettings = new EncoderOptions();
            } else {
                encoderSettings = jpegImage.getImageSettings();
                encoderSettings.setCmykProfile(jpegImage.getTargetProfile());
                encoderSettings.setRgbProfile(jpegImage.getIccProfile());
            }
            // Quality is applied last, so a matching encoderParameters entry overrides whatever
            // quality the settings held.
            applyEncoderParameters(image.getRenderedImage(), encoderSettings);
            JpegImagePipeline.encode(jpegImage, byteWriter.getOutput(), jpegImage.getJfifData(), jpegImage.getExifData(), encoderSettings);
        } finally {
            // release runs even when encoding throws.
            byteWriter.release();
        }
    }

    /**
     * Reuses the JpegImage held in ImageMetadata, replacing its pixels over the full width x
     * height rectangle through readPixels, or else builds a new JpegImage from ARGB pixels; either
     * way the JFIF header is then refreshed with DPI. The rendered image must be a BufferedImage,
     * or the cast throws ClassCastException.
     */
    private JpegImage createImageData(IIOImage image) {
        RenderedImage renderedImage = image.getRenderedImage();
        IIOMetadata metaData = image.getMetadata();
        int width = renderedImage.getWidth();
        int height = renderedImage.getHeight();
        JpegImage jpegImage = null;
        if (metaData instanceof ImageMetadata && ((ImageMetadata) metaData).getImage() != null) {
            jpegImage = ((ImageMetadata) metaData).getImage();
            int[] argbPixels = readPixels((BufferedImage) renderedImage, jpegImage);
            jpegImage.setPixels(new Rectangle2(0, 0, width, height), argbPixels);
        } else {
            int[] argbPixels = PixelConverter.toArgb((BufferedImage) renderedImage);
            jpegImage = new JpegImage(width, height, argbPixels);
        }
        jpegImage.setJfifData(applyDpi(jpegImage, renderedImage));
        return jpegImage;
    }

    /**
     * The property is expected to be an array of two-element name and value arrays. Each entry
     * whose name matches sets the quality from its Integer value, so when there are duplicates the
     * last one wins.
     */
    private void applyEncoderParameters(RenderedImage renderedImage, EncoderOptions encoderSettings) {
        Object encoderPropperty = renderedImage.getProperty("encoderParameters");
        // An undefined property leaves the settings' quality unchanged.
        if (encoderPropperty.equals(BufferedImage.UndefinedProperty)) {
            return;
        }
        Object[] encoderParams = (Object[]) encoderPropperty;
        for (Object param : encoderParams) {
            Object[] encoderNameValue = (Object[]) param;
            String encoderName = encoderNameValue[0].toString();
            if (encoderName.equals(encoderParamGuid)) {
                encoderSettings.setQuality(((Integer) encoderNameValue[1]).intValue());
            }
        }
    }

    /**
     * Starts from the image's existing JFIF header, or a new one. Each defined DPI property, a
     * Float, is truncated to a short density, so 96.7f becomes 96. Units are set to 1, which JFIF
     * defines as dots per inch, when either axis is given; an axis that is not given keeps its
     * previous density.
     */
    private JfifHeader applyDpi(JpegImage jpegImage, RenderedImage renderedImage) {
        JfifHeader jfifHeader = jpegImage.getJfifData();
        if (jfifHeader == null) {
            jfifHeader = new JfifHeader();
        }
        Object xObj = renderedImage.getProperty("dpiX");
        Object yObj = renderedImage.getProperty("dpiY");
        if (xObj != BufferedImage.UndefinedProperty) {
            jfifHeader.setXDensity(((Float) xObj).shortValue());
        }
        if (yObj != BufferedImage.UndefinedProperty) {
            jfifHeader.setYDensity(((Float) yObj).shortValue());
        }
        if (xObj != BufferedImage.UndefinedProperty || yObj != BufferedImage.UndefinedProperty) {
            jfifHeader.setDensityUnits((byte) 1);
        }
        return jfifHeader;
    }

    /**
     * Returns one int per pixel for the whole image. With pure CMYK supported, color type 2
     * repacks the inverted raster bytes, and color type 3 converts them from YCCK through
     * YcckColorSpace. Any other case falls back to ARGB conversion. Both CMYK paths assume a
     * DataBufferByte with exactly four bytes per pixel and no row padding, because l simply runs
     * on from one row into the next.
     */
    private int[] readPixels(BufferedImage bufferedImage, JpegImage image) {
        int argbPixel;
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();

        if (isCmykPacked(image)) {
            int[] cmykPixels = new int[width * height];
            Raster raster = bufferedImage.getRaster();
            DataBufferByte dataBufferByte = (DataBufferByte) raster.getDataBuffer();
            byte[] bytes = dataBufferByte.getData();
            int k = 0;
            int l = 0;
            for (int rows = 0; rows < height; rows++) {
                for (int cols = 0; cols < width; cols++) {
                    // raster bytes are stored inverted
                    int cyanByte = 255 - (bytes[l++] & 0xff);
                    int magentaByte = 255 - (bytes[l++] & 0xff);
                    int yellowByte = 255 - (bytes[l++] & 0xff);
                    int blackByte = 255 - (bytes[l++] & 0xff);
                    // Packs the four values from the high byte to the low byte; for example, raw
                    // bytes 0x00, 0xFF, 0x80, 0xF0 give 0xFF007F0F.
                    argbPixel = ((cyanByte << 24)
                            | (magentaByte << 16)
                            | (yellowByte << 8)
                            | blackByte);
                    cmykPixels[k++] = argbPixel;
                }
            }
            return cmykPixels;
        } else if (isCmykPlanar(image)) {
            YcckColorSpace colorSpace = new YcckColorSpace();
            int[] cmykPixels = new int[width * height];
            Raster raster = bufferedImage.getRaster();
            DataBufferByte dataBufferByte = (DataBufferByte) raster.getDataBuffer();
            byte[] bytes = dataBufferByte.getData();
            int k = 0;
            int l = 0;
            byte[] inRgba = new byte[4];
            byte[] outRgba = new byte[4];
            for (int rows = 0; rows < height; rows++) {
                for (int cols = 0; cols < width; cols++) {
                    // The four inverted bytes form one YCCK sample, and the four output bytes are
                    // packed from high to low in the same way as the packed case.
                    inRgba[0] = (byte) (255 - (bytes[l++] & 0xff));
                    inRgba[1] = (byte) (255 - (bytes[l++] & 0xff));
                    inRgba[2] = (byte) (255 - (bytes[l++] & 0xff));
                    inRgba[3] = (byte) (255 - (bytes[l++] & 0xff));
                    colorSpace.ycckToRgbPixel(inRgba, 0, outRgba, 0);
                    argbPixel = ((outRgba[0] & 0xff) << 24)
                            | ((outRgba[1] & 0xff) << 16)
                            | ((outRgba[2] & 0xff) << 8)
                            | (outRgba[3] & 0xff);
                    cmykPixels[k++] = argbPixel;
                    // After this change to color type 2, a later isCmykPacked check on this
                    // JpegImage takes the packed path instead.
                    image.getImageSettings().setColorType(2);
                }
            }
            return cmykPixels;
        }
        return PixelConverter.toArgb(bufferedImage);
    }

    /**
     * Because && short-circuits, the settings are read only when pure CMYK is supported, and at
     * that point they must be non-null.
     */
    protected static boolean isCmykPacked(JpegImage jpegImage) {
        return JavaImageHelper.isEnvSupportPureCmyk() && jpegImage.getImageSettings().getColorType() == 2;
    }

    /**
     * Color type 3 selects the YCCK conversion path in readPixels.
     */
    protected static boolean isCmykPlanar(JpegImage jpegImage) {
        return JavaImageHelper.isEnvSupportPureCmyk() && jpegImage.getImageSettings().getColorType() == 3;
    }
}
