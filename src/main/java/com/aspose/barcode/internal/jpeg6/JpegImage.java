package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions.ChecksumException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.raster.RasterBuffer;
import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.jpeg2.JpegEncoder;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorReplaceSink;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageTransformBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RasterImageAdapter;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.exif3.TiffFrame;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;

/**
 Jpeg raster image.
 */
public final class JpegImage extends ImageTransformBase {
    private int width;
    private int height;
    private EncoderOptions imageSettings;
    private boolean preferExif;

    /**
     ICC profile.
     */
    private ImageCodecSource iccProfile;
    /**
     Target profile for color transforms.
     */
    private ImageCodecSource targetProfile;

    /**
     Initializes a new instance of the JpegImage class.

     @param width Image width in pixels.
     @param height Image height in pixels.
     */
    public JpegImage(int width, int height) {
        // Starts from default encoder options, so colour type and metadata come from
        // EncoderOptions.
        this(new EncoderOptions(), width, height);
    }

    /**
     Initializes a new instance of the JpegImage class.
     @param settings Jpeg image settings.
     @param width Image width in pixels.
     @param height Image height in pixels.
     */
    public JpegImage(EncoderOptions settings, int width, int height) {
        this.imageSettings = settings;
        this.width = width;
        this.height = height;
    }

    public JpegImage(int width, int height, int[] pixels) {
        this(width, height);
        RasterBuffer argb = new RasterBuffer(getWidth(), getHeight(), pixels);
        // The layout must be set before the buffer is committed, because the pixels are read
        // according to it.
        argb.setPalette(getPalette());
        commitImage(argb);
    }

    /**
     Initializes a new instance of the JpegImage class
     from the specified coordinates and properties.
     @param width Image width in pixels.
     @param height Image height in pixels.
     @param pixelFormat Pixel format of image data.
     @param data Delegate to get image data by row.
     */
    public JpegImage(int width, int height, int pixelFormat, RowSubmitter data) {
        // Replaces the settings with a fresh EncoderOptions; the colour type below must be set
        // after this call.
        initFromSource(data, width, height);

        // set color model
        switch (pixelFormat) {
            // This input value is mapped to the colour-type code used by toColorType: 0 gray, 1
            // RGB, 3 YCbCr, 4 CMYK, 5 YCCK. Any other value, including 2, is rejected.
            case 0:
                imageSettings.setColorType(0);
                break;
            case 1:
                imageSettings.setColorType(4);
                break;
            case 3:
                imageSettings.setColorType(1);
                break;
            case 4:
                imageSettings.setColorType(2);
                break;
            case 5:
                imageSettings.setColorType(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }

    }

    /**
     Gets the <see cref="EncoderOptions">JPEG options</see>.

     @value The <see cref="EncoderOptions">JPEG options</see> of the <see langword="JpegImage"/>.
     */
    public EncoderOptions getImageSettings() {
        return imageSettings;
    }

    /**
     Gets the bits per pixel of the image data.

     @value The depths of pixels.
     */
    @Override
    public int getBitDepth() {
        // Every channel is 8 bits, so RGB gives 24 and CMYK gives 32.
        return 8 * getDefaultColorModel().getChannelCount();
    }

    /**
     JPEG comment.
     */
    public String getDescription() {
        return imageSettings.getComment();
    }

    public void setDescription(String value) {
        imageSettings.setComment(value);
    }

    /**
     Exif block data.
     */
    public TiffFrame getExifData() {
        return imageSettings.getColorSpace();
    }

    public void setExifData(TiffFrame value) {
        imageSettings.setColorSpace(value);
    }

    /**
     Gets the y dimension of an image.

     @value  The height of an image. Measured in pixels.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     Gets the horizontal resolution of the image.

     @value  The horizontal resolution of the image.
     */
    @Override
    public double getHorizontalResolution() {
        // Exif is used only when both resolutions are present; otherwise Jfif density is used, and
        // 0 means no resolution is known.
        if (getExifData() != null && getExifData().getXResolution() != null && getExifData().getYResolution() != null)
            return getExifData().getXResolution().doubleValue();
        if (getJfifData() != null)
            return getJfifData().getXDensity();
        return 0.0;
    }

    @Override
    public void setHorizontalResolution(double value) {
        // Resolution can be set only through the Jfif or Exif metadata, so this setter always
        // throws.
        throw new ChecksumException("Use Jfif or ExifData for storing resolution.");
    }

    /**
     Jpeg file information.
     */
    public JfifHeader getJfifData() {
        return imageSettings.getMetadata();
    }

    public void setJfifData(JfifHeader value) {
        imageSettings.setMetadata(value);
    }

    /**
     Gets the PixelFormat specifying the format of the pixel information in the image.

     @value The format of the pixel information in the image.
     */
    @Override
    public PixelFormat getDefaultColorModel() {
        return toColorType(imageSettings.getColorType());
    }

    /**
     Gets the vertical resolution of the image.

     @value the vertical resolution of the image.
     */
    @Override
    public double getVerticalResolution() {
        if (getExifData() != null && getExifData().getXResolution() != null && getExifData().getYResolution() != null)
            return getExifData().getYResolution().doubleValue();
        if (getJfifData() != null)
            return getJfifData().getYDensity();
        return 0.0;
    }

    @Override
    public void setVerticalResolution(double value) {
        throw new NotSupportedException("Use Jfif or ExifData for storing resolution.");
    }

    /**
     Gets the x dimension of an image.

     @value The width of an image. Measured in pixels.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     Color profile attached to the image.
     */
    public ImageCodecSource getIccProfile() {
        return iccProfile;
    }

    public void setIccProfile(ImageCodecSource value) {
        iccProfile = value;
    }

    /**
     Target color profile.
     */
    public ImageCodecSource getTargetProfile() {
        return targetProfile;
    }

    public void setTargetProfile(ImageCodecSource value) {
        targetProfile = value;
    }

    /**
     Input ICC profile of the image color space.
     */
    public ImageCodecSource getSourceProfile() {
        return imageSettings.getRgbProfile();
    }

    public void setSourceProfile(ImageCodecSource value) {
        imageSettings.setRgbProfile(value);
    }

    /**
     Display ICC profile.
     */
    public ImageCodecSource getDisplayProfile() {
        return imageSettings.getCmykProfile();
    }

    public void setDisplayProfile(ImageCodecSource value) {
        imageSettings.setCmykProfile(value);
    }

    /**
     Value indicating that Exif information should be preferred
     over Jfif one.
     */
    public boolean isPreferExif() {
        return preferExif;
    }

    public void setPreferExif(boolean value) {
        preferExif = value;
    }

    /**
     Applies exif orientation to the image.
     */
    public void applyExifOrientation() {
        /* Orientation of the image with respect to the rows and columns.*/
        if (getExifData() != null) {
            // Each Exif orientation is mapped to the rotate/flip code that brings row 0 to the top
            // and column 0 to the left.
            switch (getExifData().getOrientation()) {
                case 1: // row 0 is top, column 0 - left
                    break;
                case 2: // row 0 is top, column 0 - right
                    rotateFlip(4);
                    break;
                case 3: // row 0 is bottom, column 0 - right
                    rotateFlip(12);
                    break;
                case 4: // row 0 is bottom, column 0 - left
                    rotateFlip(8);
                    break;
                case 5: // row 0 is left, column 0 - top
                    rotateFlip(5);
                    break;
                case 6: // row 0 is right, column 0 - top
                    rotateFlip(1);
                    break;
                case 7: // row 0 is right, column 0 - bottom
                    rotateFlip(9);
                    break;
                case 8: // row 0 is left, column 0 - bottom
                    rotateFlip(13);
                    break;
                // Orientation values outside 1 to 8 are rejected.
                default:
                    throw new ArgumentOutOfRangeException();
            }

            // Reset to 1 so the metadata matches the corrected pixels and the transform is not
            // applied a second time.
            getExifData().setOrientation(1);
        }
    }

    static byte[] buildExifSegment(TiffFrame exif) {
        byte[] data = exif.toByteArray();
        // The maximum is 0xFFF8 = 65535 - 7, so with 6 bytes of "Exif\0\0" and the 2 length bytes
        // the segment stays within the 16-bit length.
        if (data.length > 0xFFF8) {
            throw new ChecksumException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        ByteArrayRapReader writer = new ByteArrayRapReader(new ByteBuffer2());
        writer.writeByte((byte) 0xff);
        writer.writeByte((byte) 0xe1);

        // segment length
        writer.writeUInt16(BitUtil.castToUInt16(data.length + 8, 9));

        // writing tiff header
        writer.writeBytes(new byte[]{0x45, 0x78, 0x69, 0x66, 0, 0}); // exif 0 0

        // writing TIFF block into buffer:
        writer.writeBytes(data);
        return writer.toArray();
    }

    /**
     Writes image data to a stream.
     */
    public static void writeImage(AbstractRasterImage image, ByteStream stream, JfifHeader jfif, TiffFrame exif, EncoderOptions settings) {
        ByteWriter writer = new ByteWriter(stream);
        writeStartOfImage(writer);

        //check resolution
        if (settings.getFilter() != null)
            if (exif != null) {
                exif.setXResolution(new RationalLong(BitUtil.castToInt64(settings.getFilter().getDpiX(), 14), 1L));
                exif.setYResolution(new RationalLong(BitUtil.castToInt64(settings.getFilter().getDpiY(), 14), 1L));
                exif.setResolutionUnit(ResolutionUnit.PIXELS_PER_CM);
            }
            else {
                if (jfif == null)
                    jfif = new JfifHeader();
                jfif.setXDensity(BitUtil.toShort(settings.getFilter().getDpiX(), 14));
                jfif.setYDensity(BitUtil.toShort(settings.getFilter().getDpiY(), 14));
            }

        // write preliminary headers
        if (jfif != null)
            JfifHeader.writeJfif(jfif, writer);
        // The marker order is SOI, then APP0 Jfif, then APP1 Exif, then the comment, then the
        // colour segments, then the image data.
        writeExif(writer, exif);

        // write image comment
        if (settings != null && !StringUtil.isNullOrEmpty(settings.getComment()))
            writeComment(writer, settings.getComment());

        // write proper color mode handling segments
        if (settings.getColorType() == 3) {
            ByteStream cmykProfile = settings.getCmykProfile() != null
                ? settings.getCmykProfile().getStream()
                : IccProfileHelper.getDefaultCmykProfile().getStream();
            IccProfileSegments.writeIccSegments(cmykProfile, stream);
            AdobeSegment info = new AdobeSegment();
            info.setVersion(100);
            info.setFlags(0);
            info.setSourceFlags(0);
            info.setTransform((byte) 2);
            AdobeSegment.writeAdobe(stream, info);
            // Stores the profile that was written so later colour conversion uses the same one.
            settings.setCmykProfile(new ImageCodecSource(cmykProfile));

            if (settings.getRgbProfile() == null)
                settings.setRgbProfile(IccProfileHelper.getDefaultRGBProfile());
        }
        // For RGB output, Adobe transform 0 tells readers not to convert the data from YCbCr.
        if (settings.getColorType() == 4) {
            AdobeSegment info = new AdobeSegment();
            info.setVersion(100);
            info.setFlags(0);
            info.setSourceFlags(0);
            info.setTransform((byte) 0);
            AdobeSegment.writeAdobe(stream, info);
        }

        ImageSettings indexedSettings = new ImageSettings();
        PixelFormat colorFormat = toColorType(settings.getColorType());
        JpegEncoder encoder = new JpegEncoder(image.getBounds().copy(), settings, writer, colorFormat);
        EncodeState encoderState = new EncodeState(writer,
            settings,
            image,
            colorFormat,
            encoder);
        indexedSettings.setEncoder(colorFormat);

        // add color mode encoder
        ColorModeEncoder baseEncoder = ColorModeEncoder.create(encoderState, settings);

        // Indexed images pass raw palette data, but YCCK output uses the pixel path instead.
        if (image.isIndexed() && settings.getColorType() != 3) {
            // ask indexed image to write pixel data...
            indexedSettings.setPixelFormat((GeometryInfo) null);
            indexedSettings.setColorMap(image.getIndexedConverter());
            // These setters are filled with bit depth and row byte count as their names stand; the
            // indexed loader reads them in that order.
            indexedSettings.setDpiX(image.getBitDepth());
            indexedSettings.setBuffer(image.getColorConverter());
            indexedSettings.setDpiY(image.getWidth() * indexedSettings.getEncoder().getChannelCount());
            image.begin(image.getBounds().copy(), indexedSettings, encoderState);
        }
        else if (image.hasBackgroundColor()) {
            ColorReplaceSink writeObserver = new ColorReplaceSink(image.getPixelAlignment(),
                image.getBackgroundColor(),
                baseEncoder);
            image.submit(image.getBounds().copy(), writeObserver);
        }
        else {
            image.submit(image.getBounds().copy(), baseEncoder);
        }
        writeEndOfImage(writer);
    }

    /**
     * Maps colour-type codes 0 to 4 to pixel formats; this numbering differs from the pixelFormat
     * values in the constructor.
     */
    public static PixelFormat toColorType(int colorMode) {
        switch (colorMode) {
            case 0:
                return PixelFormat.grayscale();
            case 1:
                return PixelFormat.yCbCr();
            case 2:
                return PixelFormat.cmyk();
            case 3:
                return PixelFormat.yccK();
            case 4:
                return PixelFormat.rgb24Bpp();
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }
    }

    /**
     Writes the current image to the output stream.

     @param stream The stream to which the data is written.
     */
    @Override
    protected void saveData(ByteStream stream) {
        writeImage(this, stream, getJfifData(), getExifData(), imageSettings);
    }

    @Override
    protected void allocateBuffer(int width, int height) {
        // Only the size is recorded here; pixel storage comes from the source or from committed
        // data.
        this.width = width;
        this.height = height;
    }

    public static void writeExif(OffsetStream output, TiffFrame exif) {
        if (exif == null)
            return;

        // Throws ChecksumException when the serialized Exif is too large.
        byte[] exifData = buildExifSegment(exif);
        output.writeRange(exifData, 0, exifData.length);
    }

    public static void writeStartOfImage(OffsetStream output) {
        output.writeByte((byte) 0xff); // starting section
        output.writeByte((byte) 0xd8); // start of image

    }

    public static void writeEndOfImage(ByteWriter writer) {
        writer.writeByte((byte) 0xff);
        writer.writeByte((byte) 0xd9); // end of image

    }

    private static void writeComment(OffsetStream output, String value) {
        // A null or empty comment writes no COM segment at all.
        if (StringUtil.isNullOrEmpty(value))
            return;

        byte[] comment = Encoding.getUTF8().getBytes(value);

        ByteArrayRapReader writer = new ByteArrayRapReader(new ByteBuffer2());
        writer.writeByte((byte) 0xff); // starting section
        writer.writeByte((byte) 0xfe); // comments

        // segment length
        writer.writeUInt16(BitUtil.castToUInt16(comment.length + 2, 9));

        // writing comment data
        writer.writeBytes(comment);

        byte[] data = writer.toArray();

        output.writeRange(data, 0, data.length);
    }

    private void initFromFrame(RasterImageAdapter adapter) {
        initFromSource(adapter, adapter.getImage().getWidth(), adapter.getImage().getHeight());
    }

    private void initFromSource(RowSubmitter source, int width, int height) {
        setDefaultSource(source);
        this.width = width;
        this.height = height;
        this.imageSettings = new EncoderOptions();
        // Metadata is copied only when the source wraps another JpegImage; otherwise the fresh
        // settings stay empty.
        RasterImageAdapter adapter = BitUtil.tryCast(source, RasterImageAdapter.class);
        if (adapter != null && adapter.getImage() != null) {
            // copy metadata when the source is another jpeg image
            JpegImage jpegImage = BitUtil.tryCast(adapter.getImage(), JpegImage.class);
            if (jpegImage != null) {
                imageSettings.setColorSpace(jpegImage.getExifData());
                imageSettings.setComment(jpegImage.getDescription());
                imageSettings.setMetadata(jpegImage.getJfifData());
            }
        }
    }
}
