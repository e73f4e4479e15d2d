/*
 * Encodes one BufferedImage as JPEG onto a ByteStream for Java Image I/O. write turns the image
 * into a ByteImage in three steps. Save options come from attached JpegImageMetadata or from the
 * image type, pixels come from a format converter or from ARGB painting, and the dpiX and dpiY
 * properties become a JFIF header. A GUID-keyed encoder parameter can then override quality before
 * DrawingHelper.renderBarcode writes through a WordOutputStream. setOutput must receive a
 * ByteStream before write.
 */
package com.aspose.barcode.internal.imageio;

import com.aspose.barcode.internal.imageconvert2.ImageConverter;
import com.aspose.barcode.internal.imageconvert2.ImageConverterFactory;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.render5.ByteImage;
import com.aspose.barcode.internal.render5.DrawingHelper;
import com.aspose.barcode.internal.support3.Disposer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class JpegImageWriter extends ImageWriter {

    /**
     * Matched against the first element of each encoderParameters pair; a match sets quality from
     * the pair's second element.
     */
    private final String compressionParamGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
    private ByteStream output;

    public JpegImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object o) {
        if (o instanceof ByteStream) {
            output = (ByteStream)o;
        }
        else if (output != null) throw new IllegalArgumentException("Illegal output type!");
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
        // The default metadata carries fresh SaveOptions, which createImageInfo uses as they are
        // instead of mapping the image type.
        return new JpegImageMetadata(new SaveOptions());
    }

    /**
     * No metadata conversion is offered; both convert methods return null.
     */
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
        JpegImage jpegImage = null;
        WordOutputStream wordStream = null;
        try {
            // The ByteImage must exist before readEncoderParameters, because that method changes
            // the save options the renderer later reads.
            jpegImage = prepareImage(image);

            readEncoderParameters(image.getRenderedImage(), jpegImage.getSaveOptions());

            wordStream = new WordOutputStream(output);
            wordStream.rewind();

            DrawingHelper.renderBarcode(jpegImage, wordStream.getBaseStream(), jpegImage.getJfif(), jpegImage.getExif(), jpegImage.getMetadata(), jpegImage.getSaveOptions(), jpegImage.getBounds());
        } finally {
            // Cleanup runs even when preparation or rendering throws, so each write releases its
            // own JpegImage and word stream.
            if (wordStream != null) {
                Disposer.dispose(wordStream);
            }
            if (jpegImage != null) {
                jpegImage.dispose();
            }
        }
    }


    /**
     * The rendered image must be a BufferedImage; any other RenderedImage fails with a
     * ClassCastException here. The JFIF header is set last, after the pixels are loaded.
     */
    private JpegImage prepareImage(IIOImage image){
        RenderedImage renderedImage = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();
        ByteImage imageInfo = createImageInfo((BufferedImage)renderedImage, metadata);
        fillPixelData((BufferedImage)renderedImage, imageInfo);
        imageInfo.setJfif(applyResolution(imageInfo, renderedImage));
        return imageInfo;
    }

    private ByteImage createImageInfo(BufferedImage image, IIOMetadata metadata) {
        int width = image.getWidth();
        int height = image.getHeight();


        // Metadata of this package, such as that returned by JpegImageReader, supplies its save
        // options as they are, including the reader's quality of 100. Any other metadata, or none,
        // gets new options whose channel value follows the image type.
        if (metadata != null && metadata instanceof JpegImageMetadata) {
            SaveOptions saveOptions = ((JpegImageMetadata) metadata).getMetadata();
            return new ByteImage(saveOptions, width, height);
        }

        SaveOptions saveOptions = new SaveOptions();
        saveOptions.setChannels(mapColorType(image));

        return new ByteImage(saveOptions, width, height);
    }

    private int mapColorType(BufferedImage image) {
        // Both gray types map to 0. Every other listed type, and any unlisted type such as
        // TYPE_BYTE_INDEXED or TYPE_CUSTOM, maps to 1.
        switch (image.getType())
        {
            case BufferedImage.TYPE_INT_RGB :
            case BufferedImage.TYPE_INT_ARGB :
            case BufferedImage.TYPE_INT_ARGB_PRE :
            case BufferedImage.TYPE_4BYTE_ABGR_PRE :
            case BufferedImage.TYPE_4BYTE_ABGR :
            case BufferedImage.TYPE_USHORT_565_RGB :
            case BufferedImage.TYPE_USHORT_555_RGB :
            case BufferedImage.TYPE_3BYTE_BGR :
            case BufferedImage.TYPE_INT_BGR :
                return 1; //Rgb
            case BufferedImage.TYPE_BYTE_GRAY :
            case BufferedImage.TYPE_USHORT_GRAY :
                return 0; //GrayScale
        }
        return 1; //Rgb
    }

    private void fillPixelData(BufferedImage img, ByteImage imageInfo) {

        int width = img.getWidth();
        int height = img.getHeight();
        int[] pixels = null;
        // When a converter fits the image and options, its raw bytes are loaded directly.
        // Otherwise the image is read as ARGB ints and painted over its full area; for example, a
        // 4x3 image paints 12 pixels into bounds (0, 0, 4, 3).
        byte[] rawData = encodeImageData(img, imageInfo.getSaveOptions());
        if (rawData != null) {
            imageInfo.loadBytes(rawData);
        }
        else {
            pixels = PixelConverter.toArgb(img);
            imageInfo.paint(new Bounds(0, 0, width, height), pixels);
        }
    }

    private byte[] encodeImageData(BufferedImage img, SaveOptions saveOptions) {
        byte[] rawData = null;
        // A null converter leaves rawData null, which makes fillPixelData fall back to ARGB
        // painting.
        ImageConverter converter = ImageConverterFactory.createConverter(img, saveOptions);
        if (converter != null) {
            rawData = converter.convert(img);
        }
        return rawData;
    }


    private void readEncoderParameters(RenderedImage renderedImage, SaveOptions options) {
        // A missing property yields UndefinedProperty and leaves quality unchanged. Otherwise the
        // value must be an Object[] of pairs whose second element is an Integer. For example,
        // {{key, 75}} sets quality 75, and if the key appears twice, the later pair wins.
        Object param = renderedImage.getProperty("encoderParameters");
        if (!param.equals(BufferedImage.UndefinedProperty)) {
            // each parameter is a (GUID, value) pair
            Object[] parameters = (Object[])param;
            for (Object parameter : parameters) {
                Object[] pair = (Object[]) parameter;
                if (pair[0].toString().equals(compressionParamGuid)){
                    options.setQuality((int)pair[1]);
                }
            }
        }
    }



    /**
     * Reuses any JFIF header the ByteImage already has. It reads back the dpiX and dpiY properties
     * that JpegImageUtils.applyDpiMetadata stores as Float, so each must be a Float. Values are
     * truncated to short, so 299.7 becomes 299. Setting either value sets major version 1, which
     * getDpiX and getDpiY read as density taken as it is.
     */
    private JfifHeader applyResolution(JpegImage jpegImage, RenderedImage renderedImage) {
        JfifHeader jfifHeader = jpegImage.getJfif();
        if (jfifHeader == null){
            jfifHeader = new JfifHeader();
        }

        Object dpiX = renderedImage.getProperty("dpiX");
        Object dpiY = renderedImage.getProperty("dpiY");

        if (dpiX != BufferedImage.UndefinedProperty) {
            jfifHeader.setXDensity((short) (float) dpiX);
        }
        if (dpiY != BufferedImage.UndefinedProperty) {
            jfifHeader.setYDensity((short) (float) dpiY);
        }

        if (dpiX != BufferedImage.UndefinedProperty || dpiY != BufferedImage.UndefinedProperty) {
            jfifHeader.setMajorVersion((byte) 1);
        }
        return jfifHeader;
    }


    private int[] toArgbPixels(BufferedImage image, SaveOptions options) {
        int width = image.getWidth();
        int height = image.getHeight();

        if (DrawingHelper.supportsPureCmyk( options )) {
            int[] output = new int[width * height];
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int n = 0, m = 0;
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int a = (0xff - data[m++] & 0xff), r = (0xff - data[m++] & 0xff), g = (0xff - data[m++] & 0xff), b = (0xff - data[m++] & 0xff);
                    output[n++] = a << 24 | r << 16 | g << 8 | b;
                }
            }
            return output;
        }
        else if (DrawingHelper.supportsPureCmykAlt( options )) {
            int[] output = new int[width * height];
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int n = 0, m = 0;
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int a = (0xff - data[m++] & 0xff), r = (0xff - data[m++] & 0xff), g = (0xff - data[m++] & 0xff), b = (0xff - data[m++] & 0xff);
                    output[n++] = a << 24 | r << 16 | g << 8 | b;
                }
            }
            return output;
        }
        else {
            return PixelConverter.toArgb( image );
        }
    }
}
