package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.drawing5.FormatFlags;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.graphics.ImageUtils;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.imageconvert.ImageConverter;
import com.aspose.barcode.internal.imaging3.EncoderParameters;
import com.aspose.barcode.internal.imaging3.ExifReader;
import com.aspose.barcode.internal.imaging3.ExifTag;
import com.aspose.barcode.internal.imaging3.FrameDimension;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imaging3.ImageFrame;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.colorspace2.IccColorSpace;
import com.aspose.barcode.internal.imagewrap.ImageWrapper;
import com.aspose.barcode.internal.imagecolor.ImageFactory;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.raster.RasterLocker;
import com.aspose.barcode.internal.imageio.PngMetadataWrapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.FilteredImageSource;
import java.awt.image.IndexColorModel;
import java.awt.image.RGBImageFilter;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Represents a pixel based image. This class provides an abstraction that covers common formats such as TIFF, PNG, GIF, JPG and BMP.
 */
public final class BitmapImage extends ImageCodec {

    private ExifTag[] frames = new ExifTag[0];
    private static final ArgbColor defaultColor = ArgbColor.EMPTY.copy();
    protected int pixelFormat = 0;
    private final RasterLocker regionLock = new RasterLocker(this);



    BitmapImage(ImageFrame frame) {
        super.replaceFrame(frame, false);
    }

    public BitmapImage(ImageCodec source) {
        this(source, source.getPageSize());
    }
    /**
     * Constructs a new image using the contents of an image object.
     * 
     * @param stream The image stream to create a BitmapImage from.
     */
    public BitmapImage(ByteStream stream) {
        this(BitmapImage.rewind(stream), false, null);
    }
    /**
     * Constructs a new multiframe image using the contents of a multiframe image file.
     * 
     * @param filename The image file to open.
     */
    public BitmapImage(String filename) {
        this(BitmapImage.checkFilename(filename), false, null);
    }

    public BitmapImage(Image image, ImageFormat format) {
        super(image, format);
    }
    /**
     * Initializes a new instance of the Bitmap class from the specified existing image and with the specified size.
     * 
     * @param original The image from which to create the new Bitmap.
     * @param size The size for the new Bitmap.
     */
    public BitmapImage(ImageCodec original, com.aspose.barcode.internal.drawing3.Dimension2 size) {
        this(original, size.getWidth(), size.getHeight());
    }
    /**
     * Initializes a new instance of the Bitmap class with the specified size.
     * 
     * @param width The width, in dots, of the new image.
     * @param height The height, in dots, of the new image.
     */
    public BitmapImage(int width, int height) {
        // The default pixel format code is used for plain width and height construction.
        this(width, height, FormatFlags.FORMAT_32BPP_ARGB);
    }
    /**
     * Constructs a new image using the contents of an image object.
     * 
     * @param stream The image stream to create a BitmapImage from.
     * @param keepSourceStream Ignored.
     */
    public BitmapImage(ByteStream stream, boolean keepSourceStream) {
        this(BitmapImage.rewind(stream), keepSourceStream, null);
    }
    /**
     * Constructs a new multiframe image using the contents of a multiframe image file.
     * 
     * @param filename The image file to open.
     * @param keepFileOpen Ignored.
     */
    public BitmapImage(String filename, boolean keepFileOpen) {

        this(BitmapImage.checkFilename(filename), keepFileOpen, null);

    }

    /**
     * Constructs a bitmap from a builtin resource.
     * 
     * @param resourceClass A java class located in the same jar file as the resource.
     * @param resourceName The name of the resource.
     */
    public BitmapImage(SystemType resourceClass, String resourceName) {
        java.lang.Class clsref = resourceClass.getNativeType();
        if (resourceName == null) {

            throw new ArgumentException((new StringBuilder("Resource '" + resourceName + "' could not be found in class '" + clsref.toString() + "'")).toString());
        }

        InputStream stream = clsref.getResourceAsStream(resourceName);
        if (stream == null) {

            throw new ArgumentException((new StringBuilder("Resource '" + resourceName + "' could not be found in class '" + clsref.toString() + "'")).toString());
        }

        loadFromStream(new MemoryCacheImageInputStream(stream), null);
    }

    /**
     * Creates a Bitmap instance from an existing image and resizes it to the given size.
     * 
     * @param original The image from which to create the new Bitmap.
     * @param width The width, in pixels, of the new image.
     * @param height The height, in pixels, of the new image.
     */
    public BitmapImage(ImageCodec original, int width, int height) {
        super(BitmapImage.createCopy(original, width, height), ImageFormat.memoryBmp());
        if ((original instanceof BitmapImage)) {

            // Only a BitmapImage source has EXIF tags to copy. Each tag is copied, so later edits
            // do not affect the original.
            frames = new ExifTag[((BitmapImage) original).frames.length];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = (((BitmapImage) original).frames[i])
                        .copy();
            }
        }
    }

    public BitmapImage(int width, int height, GraphicsCanvas canvas) {
        this(width, height, FormatFlags.FORMAT_32BPP_ARGB);
        // The constructor this delegates to runs first, so a non-positive size may already fail
        // there. The ArgumentException here guards the canvas DPI copy.
        if (canvas == null || width <= 0 || height <= 0) {
            throw new ArgumentException();
        }
        getFrame().setDpiX(canvas.getDpiX());
        getFrame().setDpiY(canvas.getDpiY());
    }

    /**
     * Instantiate a new image of the specified size and pixel format.
     * 
     * @param width The image width.
     * @param height The image height.
     * @param pixelFormat The pixel format.
     */
    public BitmapImage(int width, int height, int pixelFormat) {


        this(width, height, pixelFormat, false);
    }

    BitmapImage(int width, int height, boolean indexedColors) {
        this(width, height, FormatFlags.FORMAT_32BPP_ARGB, indexedColors);
    }

    BitmapImage(int width, int height, int pixelFormat, ImageFormat resultType) {
        this(width, height, pixelFormat, false, resultType);
    }
    private BitmapImage(int width, int height, int pixelFormat, boolean indexedColors, ImageFormat format) {
        super(BitmapImage.createBufferedImage(width, height, pixelFormat, indexedColors), format);
        this.pixelFormat = pixelFormat;
    }

    /**
     * Instantiate a new image of the specified size, pixel format and color palette.
     * 
     * @param width The image width.
     * @param height The image height.
     * @param pixelFormat The pixel format.
     * @param indexedColors Whether the image's pixel format is indexed.
     */
    private BitmapImage(int width, int height, int pixelFormat, boolean indexedColors) {
        this(width, height, pixelFormat, indexedColors, ImageFormat.memoryBmp());
    }

    BitmapImage(ByteStream stream, boolean keepSourceStream, ImageFormat resultType) {

        loadFromStream(new MemoryCacheImageInputStream(JavaImageHelper.streamToStreamAndDispose(stream)), resultType);
    }

    BitmapImage(String filename, boolean keepFileOpen, ImageFormat resultType) {

        {

            FileStream imageStream = null;

            {

                try {
                    // A missing file is reported as ArgumentException quoting the path.
                    imageStream = new FileStream(filename, 3, 1);
                } catch (FileNotFoundException2 ex) {
                    throw new ArgumentException((new StringBuilder("Parameter value is not valid <" + filename + ">")).toString());
                }

                try {
                    loadFromStream(new MemoryCacheImageInputStream(JavaImageHelper.streamToStreamAndDispose(imageStream)), resultType);

                } finally {
                    // The file stream is released even when decoding throws.
                    if (imageStream != null) {
                        imageStream.release();
                    }
                }
            }

        }
    }

    /**
     * Returns the frames in this image.
     * 
     * @return The frames in this image.
     */
    @Override
    public ExifTag[] getFrames() {
        return this.frames;
    }



    private static String checkFilename(String filename) {
        if (filename == null) {
            throw new ArgumentNullException("Value of 'filename' cannot be null");
        }
        return filename;
    }

    private static ByteStream rewind(ByteStream stream) {
        if (stream == null) {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }
        // Decoding always starts from the beginning of the stream, whatever its current position.
        stream.setPosition(0);
        return stream;
    }



    private static BufferedImage createBufferedImage(int width, int height, int pixelFormat, boolean indexedColors) {
        // The product is computed in long so that the overflow check itself cannot wrap. For
        // example, 50000 x 50000 = 2.5e9 is rejected, while plain int multiplication would produce
        // a negative number and pass.
        if (width * (long) height >= Integer.MAX_VALUE) {
            throw new ArgumentException("Parameter is not valid.");
        }
        return ImageFactory.create(width, height, pixelFormat, indexedColors);
    }


    private void loadFromStream(MemoryCacheImageInputStream stream, ImageFormat resultType) {
        boolean init = false;
        com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec codec = null;
        try {
            // EXIF tags are read first and the stream is seeked back, so the codec below sees the
            // data from the same start position.
            long initialPosition = stream.getStreamPosition();
            frames = ExifReader.read(stream);
            stream.seek(initialPosition);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }


        if (resultType == null) {
            // With no requested format the codec is detected from the stream contents. Otherwise
            // the decoder for resultType is used, whatever the data is.
            codec = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.open(stream);
        } else {
            codec = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.createDecoder(resultType);
        }


        // Only auto-detection may fall back to the vector-source rendering. An explicit format
        // with no codec is an error instead.
        if (codec == null && resultType == null) {
            // fall back to drawing the stream into a new bitmap
            if (tryLoadAsRaster(stream)) {
                return;
            }
            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        } else {
            if (codec == null) {
                throw new ArgumentNullException("ImageCodec was not found for format: " + resultType.toString());
            }
        }
        try {

            codec.setInput(stream);
            // for icons only the last frame is kept
            if (codec.getFormatId().equals(ImageFormat.icon()) && resultType == null) {
                ImageFrame lastFrame = null;
                ImageFrame temp = codec.readFrame();
                lastFrame = temp;
                while (temp != null) {
                    lastFrame = temp;
                    temp = codec.nextFrame();
                }

                applyPixelFormat(lastFrame);
                super.replaceFrame(lastFrame, false);
            } else {

                // The first frame replaces the current content, and later frames are appended.
                // Only the first frame's pixelFormat property is applied.
                ImageFrame temp = codec.readFrame();
                applyPixelFormat(temp);
                super.replaceFrame(temp, false);
                temp = codec.nextFrame();
                while (temp != null) {
                    super.replaceFrame(temp, true);
                    temp = codec.nextFrame();
                }
            }


            // The flag bits are set only after every frame has loaded successfully.
            flags |= 0x12000;

            init = true;

        } catch (IOException2 ex) {

            throw ex;

        } finally {
            if (codec != null) {
                codec.dispose();
            }

            // Any failure, including runtime exceptions, leaves the image cleared rather than
            // half-loaded, because init becomes true only at the very end.
            if (init == false) {

                clear();
            }
        }
    }

    /**
     * Creates a blank bitmap at the source's size and default DPI, then draws the vector content
     * into it. Any exception means the data is not readable this way, and false is returned.
     */
    private boolean tryLoadAsRaster(MemoryCacheImageInputStream stream) {
        try {
            VectorImageSource source = new VectorImageSource(ByteStream.fromInputStream(JavaImageHelper.imageInputStreamToInputStream(stream)));
            int w = source.getWidth();
            int h = source.getHeight();
            BufferedImage bitmap = ImageFactory.create(w, h, FormatFlags.FORMAT_32BPP_ARGB);

            replaceFrame(new ImageFrame(bitmap, null, ImageFormat.memoryBmp(), UnitConversion.getDefaultDpiX(), UnitConversion.getDefaultDpiY(), FrameDimension.getPage()), false);

            GraphicsCanvas.fromImage(this).drawImage(source, 0, 0, w, h);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void applyPixelFormat(ImageFrame frame) {
        if (frame != null && (frame.getProperty("pixelFormat")) != null) {
            this.pixelFormat = (Integer) frame.getProperty("pixelFormat");
        }

    }



    private boolean isInBounds(int x, int y) {
        return isInRange(x, y, getWidth3(), getHeight3());
    }

    private boolean isInRange(int x, int y, int width, int height) {
        return (x >= 0 && x < width && y >= 0 && y < height);
    }

    @Override
    protected void writeImage(ImageOutputStream stream, ByteStream output, com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec codec, EncoderParameters encoderParams) {
        com.aspose.barcode.internal.imaging3.ImageFrame frame = getFrame();
        // Flushes the frame's image before its parameters are read for encoding.
        frame.getImage().flush();

        fillFrameParams(encoderParams, frame);
        // These four codecs write to the output ByteStream. Other codecs are given the
        // ImageOutputStream through setInput2.
        if (codec.getFormatId().equals(ImageFormat.png()) || codec.getFormatId().equals(ImageFormat.tiff()) || codec.getFormatId().equals(ImageFormat.jpeg()) || codec.getFormatId().equals(ImageFormat.gif())) {
            codec.setInput(output);
        } else {
            codec.setInput(stream);
        }
        if (codec.getFormatId().equals(ImageFormat.tiff())) {
            // With keepOpen, a sequence is started and only this frame is appended, so more frames
            // can follow. Otherwise TIFF writes this single frame, while PNG and other formats
            // write every frame in the holder.
            if (keepOpen) {
                codec.beginSequence();
                codec.appendFrame(frame);
            } else {
                codec.writeFrame(frame);
            }

        } else if (codec.getFormatId().equals(ImageFormat.png())) {
            if (keepOpen) {
                codec.beginSequence();
                codec.appendFrame(frame);
            } else {
                codec.writeSequence(getHolder());
            }
        } else {
            codec.writeSequence(getHolder());
        }
    }

    private static Image createCopy(ImageCodec original, int width, int height) {
        // Same long-based size guard as createBufferedImage. It runs before the null check, so an
        // oversize request fails with ArgumentException even when original is null.
        if (width * (long) height >= Integer.MAX_VALUE) {
            throw new ArgumentException("Parameter is not valid.");
        }

        if (original == null) {
            throw new ArgumentNullException("original");
        }

        // A size change goes through ImageConverter for resampling. Same-size copies are simply
        // drawn onto a fresh buffer, which also normalises the pixel format of the copy.
        boolean needConvert = original.getWidth3() != width || original.getHeight3() != height;
        if (needConvert) {
            BufferedImage bufferedImage = ImageFactory.create(width, height, FormatFlags.FORMAT_32BPP_ARGB);
            new ImageConverter().convert((BufferedImage) original.getFrame().getImage(), bufferedImage);
            return bufferedImage;
        } else {

            BufferedImage bufferedImage = ImageFactory.create(width, height, FormatFlags.FORMAT_32BPP_ARGB);
            Graphics2D g = bufferedImage.createGraphics();
            g.drawImage(original.getFrame().getImage(), 0, 0, null);
            g.dispose();
            return bufferedImage;
        }
    }


    /**
     * Gets the ARGB color of the specified pixel in this Bitmap.
     * 
     * @param x The x-coordinate of the pixel to get.
     * @param y The y-coordinate of the pixel to get.
     * @return A Color structure that represents the color of the specified pixel.
     */
    protected ArgbColor getRgbPixel(int x, int y) {

        return ArgbColor.fromArgb(getBufferedImage().getRGB(x, y));
    }


    /**
     * Gets the color of the specified pixel in this Bitmap.
     * 
     * @param x The x-coordinate of the pixel to get.
     * @param y The y-coordinate of the pixel to get.
     * @return A Color structure that represents the color of the specified pixel.
     */
    public ArgbColor getPixel(int x, int y) {
        if (!isInBounds(x, y)) {

            throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height" + "(" + getWidth3() + "," + getHeight3() + ")");
        }


        // This format is rejected even for in-bounds coordinates. The check comes before the lock
        // check, so it fails the same way whether or not a region is locked.
        if (getPixelFormat() == FormatFlags.FORMAT_16BPP_GRAYSCALE) {

            throw new ArgumentException("Parameter is not valid");
        }



        // Reading is refused while any region is locked, because the pixel data may be in use by
        // the lock holder.
        if (this.isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }
        int pixelFormat = getPixelFormat();


        if (pixelFormat == FormatFlags.FORMAT_16BPP_ARGB1555) {

            // These formats keep one 16-bit word per pixel. The short is masked with 0xFFFF so
            // that a set top bit does not sign-extend before conversion.
            int pixel16 = ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF;
            return ArgbColor.fromArgb(PixelConverter.argb1555ToArgb(pixel16));
        } else if (pixelFormat == FormatFlags.FORMAT_16BPP_RGB555) {
            int pixel16 = ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF;
            return ArgbColor.fromArgb(PixelConverter.rgb555ToArgb(pixel16));
        } else if (pixelFormat == FormatFlags.FORMAT_16BPP_RGB565) {
            int pixel16 = ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF;

            return ArgbColor.fromArgb(PixelConverter.rgb565ToArgb(pixel16));

        } else if (pixelFormat == FormatFlags.FORMAT_32BPP_PARGB) {
            // Reads the single pixel through a 1x1 lock in the same format, so the bytes come back
            // in B, G, R, A order as indexed below.
            byte[] bytes = (byte[]) this.lockPixels(x, y, getPixelFormat()).getPixelData().getBuffer().getArray();
            int alpha = (bytes[3] & 0xFF);
            // Un-premultiplies each colour channel by scaling with 255/alpha. For example, alpha
            // 128 and a stored red of 64 give (255/128)*64 ≈ 127.
            float mul = 255.f / alpha;
            int rgb = (alpha << 24) | (((int) (mul * (bytes[2] & 0xFF))) << 16) | (((int) (mul * (bytes[1] & 0xFF))) << 8) | (int) (mul * (bytes[0] & 0xFF));
            return ArgbColor.fromArgb(rgb);

        } else if (pixelFormat == FormatFlags.FORMAT_32BPP_RGB) {

            // Forces the alpha byte to 0xFF, so pixels of this format always read back as fully
            // opaque, whatever getRGB returned for alpha.
            return ArgbColor.fromArgb((int) (0xFFFFFFFFFF000000L | this.getRgbPixel(x, y).toArgb()));
        } else if (pixelFormat == FormatFlags.FORMAT_8BPP_INDEXED) {

            return this.getRgbPixel(x, y);
        } else if (pixelFormat == FormatFlags.FORMAT_4BPP_INDEXED) {

            // Same opaque-alpha forcing as above, applied to this format.
            return ArgbColor.fromArgb((int) (0xFFFFFFFFFF000000L | this.getRgbPixel(x, y).toArgb()));
        }
        return this.getRgbPixel(x, y);
    }

    /**
     * Sets the color of the specified pixel in this Bitmap.
     * 
     * @param x The x-coordinate of the pixel to set.
     * @param y The y-coordinate of the pixel to set.
     * @param color A Color structure that represents the color to assign to the specified pixel.
     */
    public void setPixel(int x, int y, ArgbColor color) {


        // The read-only check runs first, so an out-of-range coordinate on such an image reports
        // InvalidOperationException rather than ArgumentOutOfRangeException.
        if (ImageCodec.isReadOnly(getPixelFormat())) {

            throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }
        if (!isInBounds(x, y)) {

            throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }


        if (this.isLocked()) {

            throw new InvalidOperationException("Bitmap region is already locked");
        }


        int pixelFormat = getPixelFormat();
        BufferedImage bufferedImage = getBufferedImage();
        int colorArgb = color.toArgb();

        // A raster of BufferedImage type 1 takes the int directly through setDataElements. The int
        // is passed unchanged, so its top byte is not interpreted as alpha by setRGB.
        if (bufferedImage.getType() == BufferedImage.TYPE_INT_RGB) {
            bufferedImage.getRaster().setDataElements(x, y, new int[]{colorArgb});
        } else if (pixelFormat == FormatFlags.FORMAT_16BPP_ARGB1555) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToArgb1555(colorArgb)});
        } else if (pixelFormat == FormatFlags.FORMAT_16BPP_RGB555) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb555(colorArgb)});
        } else if (pixelFormat == FormatFlags.FORMAT_16BPP_RGB565) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb565(colorArgb)});
        } else {
            bufferedImage.setRGB(x, y, colorArgb);

        }
    }

    /**
     * Creates a deep copy of the object.
     * 
     * @return A deep clone of the object.
     */
    @Override
    public Object deepClone() {
        return copyRegion(new com.aspose.barcode.internal.drawing3.Bounds(0, 0, getWidth3(), getHeight3()));
    }

    /**
     * Copies the bitmap region.
     * 
     * @param bounds The rectangle representing the bitmap bounds.
     * @return A copy of the bitmap region. The region is kept all properties of the source bitmap.
     */
    public BitmapImage copyRegion(com.aspose.barcode.internal.drawing3.Bounds bounds) {
        return copyRegionAs(bounds, getPixelFormat());
    }

    /**
     * Copies the bitmap region to a new bitmap with the specified pixel format.
     * 
     * @param bounds The rectangle representing the bitmap bounds.
     * @param pixelFormat The pixel format for the new bitmap.
     * @return A copy of the bitmap region in the new format.
     */
    public BitmapImage copyRegionAs(com.aspose.barcode.internal.drawing3.Bounds bounds, int pixelFormat) {
        return copyRect(new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), pixelFormat);
    }

    public com.aspose.barcode.internal.drawing3.BitmapImage copyRect(RectF bounds, int pixelFormat) {

        // A rectangle that covers the whole image copies every frame. Any smaller rectangle copies
        // only the current frame.
        boolean allFrames = bounds.getX() == ((float) 0) && bounds.getY() == ((float) 0) && bounds.getWidth() == getWidth3() && bounds.getHeight() == getHeight3();
        if (allFrames) {
            return copyAllFrames(bounds, pixelFormat);
        } else {
            return copyRectFrame(bounds, pixelFormat);
        }
    }

    /**
     * If we copy all frames, and want to keep related extension in the copy,
     * we need to work with all available frames.
     */
    private com.aspose.barcode.internal.drawing3.BitmapImage copyAllFrames(RectF bounds, int pixelFormat) {
        com.aspose.barcode.internal.drawing3.BitmapImage result = null;
        for (com.aspose.barcode.internal.imaging3.ImageFrame frame : getHolder()) {
            ImageFrame copy;
            final Image image = frame.getImage();
            // Wrapped images supply their own frame in the requested format, so the bounds are not
            // applied to them.
            if (image instanceof ImageWrapper) {
                final ImageWrapper wrapper =
                        (ImageWrapper) image;
                copy = frame.copyFrame(false);
                copy.setImage(wrapper.getFrame(pixelFormat));
            } else {
                copy = convertFrame(bounds, pixelFormat, frame);
            }
            if (result == null) {
                result = new com.aspose.barcode.internal.drawing3.BitmapImage(copy);
            } else {
                result.replaceFrame(copy, true);
            }
        }
        // DPI is carried over only when the pixel format is unchanged. Converted copies keep
        // whatever DPI the conversion produced.
        final boolean samePixelFormat = getPixelFormat() == pixelFormat;
        if (result != null && samePixelFormat) {
            result.getFrame().setDpiX(getDpiX());
            result.getFrame().setDpiY(getDpiY());
        }
        // Stays null if the holder has no frames.
        return result;
    }

    private com.aspose.barcode.internal.drawing3.BitmapImage copyRectFrame(RectF bounds, int pixelFormat) {
        ImageFrame frame = convertFrame(bounds, pixelFormat, getFrame());
        return new com.aspose.barcode.internal.drawing3.BitmapImage(frame);
    }

    private ImageFrame convertFrame(RectF bounds, int pixelFormat, ImageFrame frame) {
        final boolean samePixelFormat = getPixelFormat() == pixelFormat;
        // With the same format the pixels are cropped directly. Otherwise the region is copied and
        // converted through ImageUtils.
        if (samePixelFormat) {
            return cropFrame(bounds, frame);
        } else {
            final com.aspose.barcode.internal.drawing3.BitmapImage target = new com.aspose.barcode.internal.drawing3.BitmapImage(frame);
            return ImageUtils.copyImageRegion(target, pixelFormat, Bounds.fromRect(bounds))
                    .getFrame();
        }

    }

    private ImageFrame cropFrame(final RectF bounds, ImageFrame frame) {
        // The float bounds are truncated to int. For example, x = 2.7 crops from column 2.
        final BufferedImage clone =
                JavaImageHelper.cloneImage((BufferedImage) frame.getImage(),
                        (int) bounds.getX(),
                        (int) bounds.getY(),
                        (int) bounds.getWidth(),
                        (int) bounds.getHeight());
        final ImageFrame copy = frame.copyFrame(false);
        copy.setImage(clone);
        return copy;
    }

    /**
     * Locks the bitmap region into memory.
     * 
     * @return An object containing the locked bitmap region.
     */
    public synchronized ImageBuffer lockBits(com.aspose.barcode.internal.drawing3.Bounds bounds, int flags, int pixelFormats) {
        return this.lockBits(bounds, flags, pixelFormats, false);
    }

    /**
     * Locks the bitmap region into memory.
     * 
     * @return An object containing the locked bitmap region.
     */
    public synchronized ImageBuffer lockBits(com.aspose.barcode.internal.drawing3.Bounds bounds, int flags, int pixelFormats, boolean fullBitmap) {
        return regionLock.lockBitmap(bounds, flags, pixelFormats, fullBitmap);
    }


    /**
     * Locks and immediately unlocks a 1x1 region. The returned buffer is read after the unlock.
     */
    private ImageBuffer lockPixels(int x, int y, int pixelFormat) {
        ImageBuffer bufferBitmap = lockBits(new Bounds(x, y, 1, 1), 1, pixelFormat);
        unlockBits(bufferBitmap);
        return bufferBitmap;
    }

    protected synchronized ImageBuffer lockBitsInto(com.aspose.barcode.internal.drawing3.Bounds bounds, int flags, int pixelFormat, com.aspose.barcode.internal.imaging3.ImageBuffer container) {
        throw new NotImplementedException();
    }

    /**
     * Gets whether locked regions exist in this bitmap.
     * 
     * @return whether locked regions exist in this bitmap.
     */
    private boolean isLocked() {
        return this.regionLock.isLocked();
    }

    /**
     * Unlocks the bitmap region.
     * 
     * @param data The object representing the locked bitmap region.
     */
    public synchronized void unlockBits(ImageBuffer data) {
        this.regionLock.unlockBitmap(data);
    }

    /**
     * Makes the color of the bottom-left pixel transparent if that pixel is fully opaque.
     */
    public void computeFlags() {

        // For an empty image the default colour is used, and the pixel is read from the
        // bottom-left corner, (0, height-1).
        ArgbColor transparent = BitmapImage.defaultColor;
        if (getWidth3() > 0 && getHeight3() > 0) {
            transparent = getPixel(0, getHeight3() - 1);
        }
        // The colour is made transparent only when the sampled pixel is fully opaque. Any alpha
        // below 0xFF leaves the image untouched.
        if ((transparent.getAlpha() & 0xFF) < 0xFF) {
            return;
        }

        makeColorTransparent(transparent);
    }

    /**
     * Makes the specified color transparent in this bitmap.
     * 
     * @param transparentColor The Color structure that represents the transparent color.
     */
    public void makeColorTransparent(ArgbColor transparentColor) {
        if (com.aspose.barcode.internal.imaging3.ImageFormat.icon().getGuid().equals(getImageFormat().getGuid())) {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }

        final Color awtTransparentColor = transparentColor.toAwtColor();

        RGBImageFilter filter = new RGBImageFilter() {
            // Alpha is ignored on both sides of the comparison, so a pixel matches on its RGB
            // value alone.
            public final int transparentRgb = awtTransparentColor.getRGB() | 0xFF000000;

            @Override
            public final int filterRGB(int x, int y, int rgb) {
                if ((rgb | 0xFF000000) == transparentRgb) {
                    // Mark the alpha bits as zero - transparent
                    return 0x00FFFFFF & rgb;
                } else {
                    // nothing to do
                    return rgb;
                }
            }

        };

        BufferedImage bImg = BitmapImage.toBufferedImage(this);

        int width = bImg.getWidth();
        int height = bImg.getHeight();

        BufferedImage transparentImage;
        // 4-byte ABGR rasters are processed directly
        if (this.getPixelFormat() == FormatFlags.FORMAT_32BPP_ARGB && bImg.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
            transparentImage = replaceColor(bImg, width, height, awtTransparentColor);

        } else {

            FilteredImageSource ip = new FilteredImageSource(bImg.getSource(), filter);
            Image img = Toolkit.getDefaultToolkit().createImage(ip);
            transparentImage =
                    new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = transparentImage.createGraphics();
            g2d.drawImage(img, 0, 0, null);
            g2d.dispose();
        }

        // The result always replaces the current frame as a single frame and resets pixelFormat.
        // Any other frames are not carried into the result.
        super.replaceFrame(BitmapImage.fromBufferedImage(transparentImage).getFrame(), false);
        pixelFormat = FormatFlags.FORMAT_32BPP_ARGB;
    }

    private BufferedImage replaceColor(BufferedImage image, int width, int height, Color awtTransparentColor) {
        byte[] bytes = ((DataBufferByte) image.getRaster().getDataBuffer())
                .getData();
        int[] rgb = new int[width * height];
        int j = 0;
        for (int i = 0; i < rgb.length; i++) {

            // Bytes are read as A, B, G, R per pixel. The buffer must hold exactly 4 bytes per
            // pixel with no row padding for the running index j to stay aligned.
            int alpha = bytes[j++] & 0xFF;
            int blue = bytes[j++] & 0xFF;
            int green = bytes[j++] & 0xFF;
            int red = bytes[j++] & 0xFF;
            // Matching pixels become fully transparent black. The filter path instead keeps their
            // RGB and clears only alpha.
            if (blue == awtTransparentColor.getBlue() && green == awtTransparentColor.getGreen() && red == awtTransparentColor.getRed()) {
                alpha = 0;
                blue = 0;
                green = 0;
                red = 0;
            }
            rgb[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;

        }
        final BufferedImage res = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        res.setRGB(0, 0, width, height, rgb, 0, width);
        return res;
    }

    @Override
    protected Image[] convertFrames(Image[] frames) {
        if (frames == null) {
            return null;
        }


        Image[] tmp = new Image[frames.length];
        for (int i = 0; i < tmp.length; i++) {
            Image frame = frames[i];
            // Only BufferedImage frames are accepted. Each one is copied with its own colour model
            // and a copied raster, so the result does not share pixel data with the input.
            BufferedImage input = (frame instanceof BufferedImage ? (BufferedImage) frame : null);
            if (input == null) {

                throw new ArgumentNullException("src", StringUtil.format("Unsupported image type '{0}'", frame.toString()));
            }


            BufferedImage output = new BufferedImage(input.getColorModel(), input.copyData(null), input.isAlphaPremultiplied(), null);
            tmp[i] = output;
        }
        return tmp;
    }




    @Override
    protected int getNativeFormat() {
        ColorModel cm = ((BufferedImage) getFrame().getImage()).getColorModel();
        int bits = cm.getPixelSize();
        if (cm instanceof IndexColorModel) {
            // PNG palettes below 8 bits are reported as 8 bits before the generic mapping below.
            if (getImageFormat().equals(ImageFormat.png()) && bits < 8) {
                bits = 8;
            } else
                if (getImageFormat().equals(ImageFormat.gif())) {
                    final com.aspose.barcode.internal.imaging3.ImageFrame frame = getFrame();
                    // For GIF, the bit depth comes from the PNG-style header in the metadata when
                    // that metadata is present. Without it, control falls through to the checks
                    // below.
                    if (frame.getMetadata() instanceof PngMetadataWrapper) {
                        final int depth = ((PngMetadataWrapper) frame.getMetadata()).getHeader().getBitDepth();
                        if (depth == 1) {
                            return FormatFlags.FORMAT_1BPP_INDEXED;
                        } else if (depth == 4) {
                            return FormatFlags.FORMAT_4BPP_INDEXED;
                        } else if (depth == 8) {
                            return FormatFlags.FORMAT_8BPP_INDEXED;
                        }
                    }
                } else if (bits == 8) {
                    return FormatFlags.FORMAT_8BPP_INDEXED;
                }

        }


        // Any ICC colour space reports a fixed format code, ahead of the type-based mapping.
        if (cm.getColorSpace() instanceof IccColorSpace) {
            return FormatFlags.FORMAT_32BPP_CMYK;
        }

        int pf = ImageCodec.toNativeCode(getBufferedImage().getType(), bits);
        // A stored pixelFormat whose high byte exceeds 0x20, or one of the two codes tested next,
        // takes precedence over the code derived from the raster type.
        if (ImageCodec.getHighByte(this.pixelFormat) > (0x20)) {

            return this.pixelFormat;
        }


        if (this.pixelFormat == FormatFlags.FORMAT_16BPP_ARGB1555) {

            return this.pixelFormat;
        }


        if (this.pixelFormat == FormatFlags.FORMAT_32BPP_RGB) {

            return this.pixelFormat;
        }
        // A zero from toNativeCode means the raster type did not map. The code is then derived
        // from the component count, component bit size and premultiplication.
        if (pf == 0) {


            if (getImageFormat().equals(ImageFormat.gif())) {

                return FormatFlags.FORMAT_32BPP_ARGB;
            }

            int[] bitSizes = cm.getComponentSize();
            if (cm.getNumComponents() == 3) {

                return (bitSizes[0] == 16) ? FormatFlags.FORMAT_48BPP_RGB : FormatFlags.FORMAT_24BPP_RGB;
            }


            if (
                    cm.getNumComponents() == 4) {
                return (bitSizes[0] == 16) ? cm.isAlphaPremultiplied() ? FormatFlags.FORMAT_64BPP_PARGB : FormatFlags.FORMAT_64BPP_ARGB : cm.isAlphaPremultiplied() ? FormatFlags.FORMAT_32BPP_PARGB : FormatFlags.FORMAT_32BPP_ARGB;
            }


        }

        return pf;
    }

    public BufferedImage getBufferedImage() {
        return (BufferedImage) getFrame().getImage();
    }



    public static BufferedImage toBufferedImage(BitmapImage image) {
        if (image == null) {
            return null;
        }
        return image.getBufferedImage();
    }

    public static BitmapImage fromBufferedImage(BufferedImage image) {
        return fromBufferedImage(image, ImageFormat.memoryBmp());
    }

    public static BitmapImage fromBufferedImage(BufferedImage image, ImageFormat format) {
        if (image == null) {
            return null;
        }
        return new BitmapImage(image, format);
    }
}
