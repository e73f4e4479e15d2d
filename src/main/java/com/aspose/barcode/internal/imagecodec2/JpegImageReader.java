/*
 * ImageIO reader that exposes one JPEG image from a ByteStream or ImageInputStream. setInput
 * stores the stream and clears cached state; each query then calls ensureDecoded, which parses the
 * image once, fixes quality and default profiles, and caches the result. read picks a destination
 * BufferedImage from getImageTypes and replaces the image's default source with a
 * BufferedImageSink aimed at it. It then renders the full bounds and returns the image with
 * resolution properties from ImageResolutionHelper.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.jpeg6.JpegWriter;
import com.aspose.barcode.internal.imageformats.JpegReader;
import com.aspose.barcode.internal.imagecolor.ImageTypeFactory;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageIO reader that decodes JPEG images.
 */
@Deprecated
public class JpegImageReader extends ImageReader {
    /**
     * input comes from setInput; jpegImage and headerLoaded cache the single parse and are cleared
     * whenever input changes.
     */
    private ByteStream input = null;
    private JpegImage jpegImage = null;
    private boolean headerLoaded = false;

    public JpegImageReader(ImageReaderSpi provider) {
        super(provider);
    }

    @Override
    public void setInput(Object input) {
        // The cache is cleared first so a new stream is always parsed again.
        headerLoaded = false;
        jpegImage = null;
        if (input instanceof ByteStream)
            this.input = (ByteStream) input;
        else if (input instanceof ImageInputStream) {
            // An IOException while copying the ImageInputStream into memory leaves input null,
            // which makes the check below throw IllegalArgumentException.
            try {
                this.input = JavaImageHelper.imageInputStreamToMsMemoryStream(
                        (ImageInputStream) input);
            } catch (IOException ignored) {
                this.input = null;
            }
        }

        if (this.input == null)
            throw new IllegalArgumentException("Incorrect input type!");

    }

    /**
     * The header is parsed once, lazily. After that, later calls reuse jpegImage until a new input
     * is set.
     */
    private void ensureDecoded() throws IOException {
        if (!headerLoaded) {
            if (input == null) {
                throw new IllegalArgumentException("input object was not set");
            }

            // JpegReader reads through an OffsetStream over the stored input; a null result
            // becomes an IOException.
            OffsetStream in = new OffsetStream(input);
            jpegImage = new JpegReader().readImage(in, null);
            if (jpegImage == null)
                throw new IOException("Unable to read jpeg Image");

            // The quality setting is forced to 100 on every decoded image, whatever the file
            // holds.
            jpegImage.getImageSettings().setQuality(100);

            // Color type 2 gets default CMYK target and RGB ICC profiles when missing, because
            // getImageTypes reads both streams for that type.
            if (jpegImage.getImageSettings().getColorType() == 2) {
                if (jpegImage.getTargetProfile() == null)
                    jpegImage.setTargetProfile(IccProfileHelper.getDefaultCmykProfile());

                if (jpegImage.getIccProfile() == null)
                    jpegImage.setIccProfile(IccProfileHelper.getDefaultRGBProfile());
            }

            // Color type 3 images are marked to prefer EXIF data.
            if(jpegImage.getImageSettings().getColorType() == 3){
                jpegImage.setPreferExif(true);
            }
            // The flag is set only after every step succeeds, so an exception leaves it false and
            // the next call parses again.
            headerLoaded = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureDecoded();
        // The reader always reports exactly one image.
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // Only negative indexes are rejected; any positive index returns the same single image.
        checkImageIndex(imageIndex);
        ensureDecoded();
        return jpegImage.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        return jpegImage.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();

        final List<ImageTypeSpecifier> result = new ArrayList<ImageTypeSpecifier>(1);
        // The one specifier returned here is what read uses to create the destination. Types 1 and
        // 4 map to 3-byte BGR. Types 2 and 3 get component types only with pure CMYK support,
        // otherwise BGR. Any value outside 0 to 4 throws ArgumentException.
        switch (jpegImage.getImageSettings().getColorType()) {
            case 0:
                result.add(ImageTypeFactory.createGrayscaleIndexed(8));
                break;
            case 1:
                result.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            case 2:
                if (ImageResolutionHelper.isCmykColorSpace(jpegImage.getImageSettings().getColorType())) {
                    result.add(ImageTypeFactory.createCustomComponent(jpegImage.getTargetProfile().getStream(), jpegImage.getIccProfile().getStream()));
                } else {
                    result.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            case 3:
                if(ImageResolutionHelper.isYccKColorSpace(jpegImage.getImageSettings().getColorType())){
                    result.add(ImageTypeFactory.createDefaultComponent());
                } else {
                    result.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            case 4:
                result.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            default:
                throw new ArgumentException(StringUtil.format("Jpeg Compression {0} is not supported",
                        new Object[]{Integer.valueOf(jpegImage.getImageSettings().getColorType())}));
        }

        return result.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is provided.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        // Each call builds a new ImageMetadata over the cached image.
        return new ImageMetadata(jpegImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();

        // ImageReader.getDestination uses a destination or type from param when given, otherwise
        // it creates an image of the first listed type at this width and height.
        BufferedImage bufferedImage = getDestination(
                param,
                this.getImageTypes(imageIndex),
                this.getWidth(imageIndex),
                this.getHeight(imageIndex)
        );

        // CMYK and YCCK with pure CMYK support keep the image's default color model; everything
        // else renders as 24-bit RGB into the BGR destination. The current default source is
        // wrapped so its source and thumbnail carry over.
        if(ImageResolutionHelper.isCmykColorSpace(jpegImage.getImageSettings().getColorType()) || ImageResolutionHelper.isYccKColorSpace(jpegImage.getImageSettings().getColorType()))
            jpegImage.setDefaultSource(new BufferedImageSink((JpegWriter) jpegImage.getDefaultSource(), jpegImage.getDefaultColorModel(), bufferedImage));
        else
            jpegImage.setDefaultSource(new BufferedImageSink((JpegWriter) jpegImage.getDefaultSource(), PixelFormat.rgb24Bpp(), bufferedImage));
        // Rendering the full bounds drives every tile through the new sink into bufferedImage
        // before metadata is attached.
        jpegImage.writeRegion(jpegImage.getBounds());
        return ImageResolutionHelper.applyResolutionMetadata(bufferedImage, jpegImage);
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }

    /**
     * The target must be backed by a DataBufferByte, and pixels must hold at least width times
     * height entries.
     */
    private void writePixels(BufferedImage target, int[] pixels){
        final int width = target.getWidth();
        final int height = target.getHeight();

        if(ImageResolutionHelper.isCmykColorSpace(jpegImage.getImageSettings().getColorType())){
            byte[] targetRgbPixels = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
            int sourceCmykPixIndex = 0;
            int targetRgbVal = 0;
            for (int y = 0, val, r, g, b, k; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each int packs four channels from high byte to low, and each is inverted:
                    // 0x00FF8040 is written as bytes 0xFF, 0x00, 0x7F, 0xBF, four bytes per pixel.
                    val = pixels[sourceCmykPixIndex++]; // store original value
                    r = 0xff - ((val >> 0x18) & 0xff);
                    g = 0xff - ((val >> 0x10) & 0xff);
                    b = 0xff - ((val >> 0x08) & 0xff);
                    k = 0xff - ((val >> 0x00) & 0xff);

                    targetRgbPixels[targetRgbVal++] = (byte) r;
                    targetRgbPixels[targetRgbVal++] = (byte) g;
                    targetRgbPixels[targetRgbVal++] = (byte) b;
                    targetRgbPixels[targetRgbVal++] = (byte) k;
                }
            }
        } else if(ImageResolutionHelper.isYccKColorSpace(jpegImage.getImageSettings().getColorType())){
            // The YCCK branch applies the same inversion and four-byte layout as the CMYK branch.
            byte[] targetRgbPixels = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
            int sourceYccKPixIndex = 0;
            int targetRgbVal = 0;
            for (int y = 0, val, r, g, b, k; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    val = pixels[sourceYccKPixIndex++]; // store original value
                    r = 0xff - ((val >> 0x18) & 0xff);
                    g = 0xff - ((val >> 0x10) & 0xff);
                    b = 0xff - ((val >> 0x08) & 0xff);
                    k = 0xff - ((val >> 0x00) & 0xff);

                    targetRgbPixels[targetRgbVal++] = (byte) r;
                    targetRgbPixels[targetRgbVal++] = (byte) g;
                    targetRgbPixels[targetRgbVal++] = (byte) b;
                    targetRgbPixels[targetRgbVal++] = (byte) k;
                }
            }
        } else{
            // All other color types are written as ARGB ints through PixelConverter.
            PixelConverter.setArgbPixels(pixels, target);
        }
    }
}
