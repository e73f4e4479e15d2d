/*
 * Decodes a single JPEG from a ByteStream or an ImageInputStream into a BufferedImage for Java
 * Image I/O. setInput wraps the input in an OffsetStream, and decoding is deferred: getNumImages,
 * the size queries, getImageTypes, getImageMetadata and read each call ensureDecoded first, which
 * loads the JpegImage once and caches it until dispose or a new input clears it. The decoded
 * channel value picks both the offered image type and the pixel format that read uses. read
 * renders through the image's BarcodeRenderer page into the destination, then adds DPI properties
 * through JpegImageUtils.
 */
package com.aspose.barcode.internal.imageio;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.imagecolor.ImageTypeFactory;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.jpeg3.JpegDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.render5.BarcodeRenderer;
import com.aspose.barcode.internal.support3.Disposer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader extends ImageReader {


    /**
     * Source bytes set by setInput; the offset stream below reads from them.
     */
    private ByteStream input = null;
    private OffsetStream stream = null;
    private JpegImage jpegImage = null;
    /**
     * True once jpegImage holds the decoded image for the current input; dispose clears it.
     */
    private boolean headerParsed = false;


    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // A ByteStream is used directly, and an ImageInputStream is first turned into an in-memory
        // stream. A failed conversion leaves input null, so the check below throws.
        if (input instanceof ByteStream) {
            this.input = (ByteStream)input;
        }
        else if (input instanceof ImageInputStream) {
            try {
                this.input = JavaImageHelper.imageInputStreamToMsMemoryStream((ImageInputStream)input);
            } catch (IOException e) {
                this.input = null;
            }
        }

        if (this.input == null)
            throw new IllegalArgumentException("Incorrect input type!");

        // A fresh offset stream wraps each new input; the stream and decoded image of an earlier
        // input are released so the new input is decoded on first use.
        dispose();
        stream = new OffsetStream(this.input);
    }

    /**
     * Each resource is released only if it is set, so a second call finds nothing left to release.
     */
    @Override
    public void dispose() {
        if (stream != null) {
            Disposer.dispose(stream);
            stream = null;
        }

        if (jpegImage != null) {
            jpegImage.dispose();
            jpegImage = null;
        }
        headerParsed = false;
    }


    /**
     * Decodes the stream once and caches the result, so later calls return at once while
     * headerParsed is true. If loading yields null, an IOException is thrown and headerParsed
     * stays false, so the next call tries again.
     */
    private void ensureDecoded() throws IOException {
        if(!headerParsed){
            if (input == null) {
                throw new IllegalArgumentException("input object was not set");
            }
            jpegImage = JpegDecoder.loadImage( stream, null );

            if(this.jpegImage == null){
                throw new IOException("Unable to read jpeg Image");
            }

            // Quality is forced to 100 on the decoded options. Metadata from getImageMetadata,
            // which JpegImageWriter reuses, therefore carries that quality unless an encoder
            // parameter overrides it.
            this.jpegImage.getSaveOptions().setQuality(100);

            // For channel value 2, missing CMYK and RGB ICC profiles are filled from IccProfiles,
            // so getImageTypes can read both profile streams when it builds its component type.
            if (jpegImage.getSaveOptions().getChannels() == 2){
                if (jpegImage.getCmykProfile() == null) {
                    jpegImage.setCmykProfile(IccProfiles.loadSwopProfile());
                }
                if (jpegImage.getRgbProfile() == null) {
                    jpegImage.setRgbProfile(IccProfiles.loadSrgbProfile());
                }
            }

            if (jpegImage.getSaveOptions().getChannels() == 3){
                jpegImage.setDirty( true );
            }
            headerParsed = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureDecoded();
        // Decoding first makes an unset or unreadable input fail here as well; the count is fixed
        // at one.
        return 1; //only single image is supported
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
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
        ArrayList<ImageTypeSpecifier> specifiers = new ArrayList<ImageTypeSpecifier>(1);
        // Exactly one specifier is offered, chosen by the decoded channel value: 0 gives an 8-bit
        // indexed grayscale type, and 1 and 4 give TYPE_3BYTE_BGR. Values 2 and 3 give their
        // special types only when the environment supports pure CMYK; otherwise they also fall
        // back to TYPE_3BYTE_BGR. For example, 3 without that support yields the BGR type, and any
        // value outside 0 to 4 throws ArgumentException.
        switch (jpegImage.getSaveOptions().getChannels()){
            case 0 :
                specifiers.add(ImageTypeFactory.createGrayscaleIndexed(8));
                break;
            case 1 :
                specifiers.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            case 2 :
                if(JpegImageUtils.isCmykType2(jpegImage.getSaveOptions().getChannels())) {
                    // Both profile streams are non-null here, because ensureDecoded filled in any
                    // missing profile for this channel value.
                    specifiers.add(ImageTypeFactory.createCustomComponent(jpegImage.getCmykProfile().getStream(), jpegImage.getRgbProfile().getStream()));
                } else {
                    specifiers.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            case 3 :
                if(JpegImageUtils.isCmykType3(jpegImage.getSaveOptions().getChannels())) {
                    specifiers.add(ImageTypeFactory.createDefaultComponent());
                } else {
                    specifiers.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            case 4 :
                specifiers.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            default :
                throw new ArgumentException( StringUtil.format( "Jpeg Compression {0} is not supported", jpegImage.getSaveOptions().getChannels() ) );
        }
        return specifiers.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        // Each call builds a new metadata object from the decoded save options.
        return new JpegImageMetadata(jpegImage.getSaveOptions());
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();

        // getDestination returns the destination image set in param, if any. Otherwise it creates
        // one from the param's type or the first offered specifier, sized to the decoded width and
        // height.
        BufferedImage destination = getDestination(param, getImageTypes(imageIndex), getWidth(imageIndex), getHeight(imageIndex));

        PixelFormat pixelFormat = jpegImage.getDefaultPalette();

        // Only the two pure-CMYK cases keep the image's default palette. Every other case decodes
        // into 24-bit RGB, matching the TYPE_3BYTE_BGR destinations that getImageTypes offers for
        // them.
        if (!JpegImageUtils.isCmykType2(jpegImage.getSaveOptions().getChannels()) && !JpegImageUtils.isCmykType3(jpegImage.getSaveOptions().getChannels())) {
            pixelFormat = PixelFormat.getRgb24Bpp();
        }

        // The render target's page is cast to BarcodeRenderer and bound to the pixel format, the
        // image and the destination before readRegionPixels runs over the full image bounds.
        BarcodeRenderer renderer = (BarcodeRenderer) jpegImage.getRenderTarget().getPage();
        renderer.initialize( pixelFormat, jpegImage, destination );
        
        jpegImage.readRegionPixels(jpegImage.getBounds());

        // The result is either the destination itself or a new BufferedImage that shares its
        // raster and adds DPI and pixel format properties.
        return JpegImageUtils.applyDpiMetadata( destination, jpegImage );
    }


    private void copyArgbToImage(BufferedImage image, int[] rgb) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (JpegImageUtils.isCmykType2(jpegImage.getSaveOptions().getChannels())) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int n = 0, m = 0;
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int p = rgb[n++];
                    data[m++] = (byte) (0xff - (((p >> 24) & 0xff)));
                    data[m++] = (byte) (0xff - (((p >> 16) & 0xff)));
                    data[m++] = (byte) (0xff - (((p >> 8) & 0xff)));
                    data[m++] = (byte) (0xff - (((p) & 0xff)));
                }
            }
        }
        else if (JpegImageUtils.isCmykType3(jpegImage.getSaveOptions().getChannels())) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int n = 0, m = 0;
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int p = rgb[n++];
                    data[m++] = (byte) (0xff - (((p >> 24) & 0xff)));
                    data[m++] = (byte) (0xff - (((p >> 16) & 0xff)));
                    data[m++] = (byte) (0xff - (((p >> 8) & 0xff)));
                    data[m++] = (byte) (0xff - (((p) & 0xff)));
                }
            }
        }
        else {
            PixelConverter.setArgbPixels(rgb, image);
        }
    }

    /**
     * Only negative indexes are rejected, so any non-negative index reads the one decoded image.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }
}
