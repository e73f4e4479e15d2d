package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.ms.System.IO.Stream;

import java.awt.Image;
import java.awt.image.DirectColorModel;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 Wrapper class around Java Image.Class represents the bitmap image.
 */
public final class Bitmap extends ImageBase {
    /**
     Initializes a new instance of the @see \Bitmap class from the specified data stream.
     *
	@param stream -The data stream used to load the image.
    */
	public Bitmap(Stream stream) {
        // A null stream raises ArgumentException, not ArgumentNullException. The stream is rewound
        // to position 0 before loading, so earlier reads by the caller do not matter.
        this(checkStream(stream), false, null);
    }

	Bitmap(com.aspose.barcode.internal.imaging3.ImageFrame orig) {
        // The false flag matches how loadImage adds a first frame; later frames are added with
        // true.
        super.addFrame(orig, false);
    }

	/**
    The raw format of the pixel data
	*/
	protected int pixelFormat = 0;

    /**
     Cached color model of the pixel data
     */
    private java.awt.image.ColorModel colorModel = null;

    /**
     Tracks the regions of this bitmap that are locked
     */
    private com.aspose.barcode.internal.locking.BitmapLocker regionLocker = new com.aspose.barcode.internal.locking.BitmapLocker(this);


	// region Constructors

    /**
     Initializes a new instance of the @see \Bitmap class with the specified @see ImageBase.
     *
	@param original -The @see ImageBase from which to create the new @see \Bitmap .
    */
	public Bitmap(ImageBase original) {
        // The same size sends resizeImage down its redraw branch, so the result gets its own
        // buffer.
        this(original, original.getSize());
    }

    /**
     Initializes a new instance of the @see \Bitmap class with the specified @see ImageBase and another @see \Size structure.
     *
	@param orig -The @see ImageBase from which to create the new @see \Bitmap .
	@param newSize -A @see \Size structure from which to create the new @see \Bitmap .
    */
	public Bitmap(ImageBase orig, Size newSize) {
        this(orig, newSize.getWidth(), newSize.getHeight());
    }

    /**
     Initializes a new instance of the @see \Bitmap class with the specified @see ImageBase, scaled to the specified size.
     *
	@param orig -The @see ImageBase from which to create the new @see \Bitmap .
	@param width -A @see System.Int32 value from which to create the new @see \Bitmap .
	@param height -A @see System.Int32 value from which to create the new @see \Bitmap .
    */
	public Bitmap(ImageBase orig, int width, int height) {
        super(resizeImage(orig, width, height), ImageFormat.memoryBmp());
    }

    /**
     Initializes a new instance of the @see \Bitmap class with the specified image and format.
     *
	@param nativeObject -Represents the image that this instance of the @see ImageBase class encapsulates.
	@param defaultFormat -Represents the default format for this instance of the @see ImageBase class encapsulates.
    */
	Bitmap(Image nativeObject, ImageFormat defaultFormat) {
        super(nativeObject, defaultFormat);
    }

    /**
     Initializes a new instance of the Bitmap class with the specified size.
     *
	@param width -A 32-bit signed integer value from which to create the new Bitmap .
	@param height -A 32-bit signed integer value from which to create the new Bitmap .
    */
	public Bitmap(int width, int height) {
        this(width, height, 2498570);
    }

	Bitmap(int width, int height, boolean packedArgbRaster) {
        this(width, height, 2498570, packedArgbRaster);
    }

    /**
     Initializes a new instance of the Bitmap class with the specified size and format.
     *
	@param width -A 32-bit signed integer value from which to create the new Bitmap .
	@param height -A 32-bit signed integer value from which to create the new Bitmap .
	@param format -A PixelFormat value from which to create the new Bitmap .
    */
	public Bitmap(int width, int height, int format) {
        this(width, height, format, false);
    }

    private Bitmap(int width, int height, int format, boolean packedArgbRaster) {
        super(createBufferedImage(width, height, format, packedArgbRaster), ImageFormat.memoryBmp());
        pixelFormat = format;
        int[] masks = PixelConverter.getPixelMasks(format);
        // Masks missing from the array become 0. A three-entry mask array therefore gives a
        // DirectColorModel with no alpha channel.
        colorModel = new DirectColorModel(ImageBase.getPixelFormatSize(format), masks[0], masks.length > 1 ? masks[1] : 0,
                masks.length > 2 ? masks[2] : 0, masks.length > 3 ? masks[3] : 0);
    }

    private static String checkFilename(String filename) {
        if (filename == null) {
            throw new ArgumentNullException("Value of 'filename' cannot be null");
        }

        return filename;
    }

    private static Stream checkStream(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }

        /* Read stream data from the beginning */
        stream.setPosition(0L);
        return stream;
    }

    /**
     Initializes a new instance of the Bitmap class with the specified image file.
     *
	@param filename -A @see System.String containing the name of the file from which to create the new Bitmap.
    */
	public Bitmap(String filename) {
        this(checkFilename(filename), false, null);
    }

    /**
     * Filtering through an identity transform produces a separate image. The copy keeps the
     * source's raw format.
     */
    static Bitmap copyBitmap(Bitmap bitmap) {
        final java.awt.image.AffineTransformOp op = new java.awt.image.AffineTransformOp(new java.awt.geom.AffineTransform(), java.awt.image.AffineTransformOp.TYPE_BILINEAR);
        final java.awt.image.BufferedImage filteredDstImage = op.filter(toBufferedImage(bitmap), null);
        return new Bitmap(filteredDstImage, bitmap.getRawFormat());
    }

    private static java.awt.image.BufferedImage createBufferedImage(int width, int height, int format, boolean packedArgbRaster) {
        return com.aspose.barcode.internal.imagecolor.ImageFactory.createImageOfType(width, height, format, packedArgbRaster);
    }

    /**
     * This constructor does not close the stream; the caller keeps ownership. Only the file-name
     * constructor closes what it opens.
     */
    Bitmap(final Stream stream, boolean useIcm, ImageFormat defaultFormat) {
        final InputStream inputStream = stream.asInputStream();
		final MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
        loadImage(imageInputStream, defaultFormat);
    }

    Bitmap(String filename, boolean useIcm, ImageFormat defaultFormat) {

        InputStream inputStream = null;
        com.aspose.barcode.internal.ms.System.IO.FileStream fileInputStream = null;
        try {
            // A missing file surfaces as ArgumentException naming the file. The file stream is
            // closed in finally even when decoding fails.
            fileInputStream = new com.aspose.barcode.internal.ms.System.IO.FileStream(filename, 3, 1);
        } catch(com.aspose.barcode.internal.exceptions.FileNotFoundException e) {
             throw new com.aspose.barcode.internal.exceptions.ArgumentException("Parameter value is not valid <" + filename + ">");
        }
        try {
            inputStream = fileInputStream.asInputStream();
			MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
            loadImage(imageInputStream, defaultFormat);
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }

	// endregion

    private void loadImage(javax.imageio.stream.MemoryCacheImageInputStream stream, ImageFormat defaultFormat) {
        com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec imageCodec = null;
        // With no format given, the codec is detected from the stream content. With a format
        // given, that codec is used without detection.
        if (defaultFormat == null) {
            imageCodec = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.open(stream);
        }
        else {
            imageCodec = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.createDecoder(defaultFormat);
        }
        // The vector fallback is tried only when detection found no codec. An explicitly requested
        // format that has no codec raises ArgumentNullException instead.
        if (imageCodec == null && defaultFormat == null) {
            if (drawFallback(stream)) {
                return;
            }
            throw new com.aspose.barcode.internal.exceptions.ArgumentException("Error loading file: Unsupported file format", "input");
        }

        if (imageCodec == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("ImageCodec was not found for format: " + defaultFormat.toString());
        }

        try {
            imageCodec.setInput(stream);
			com.aspose.barcode.internal.imaging3.ImageFrame nativeImage = null;
            // Icons keep only the last frame read, and only when the format was detected rather
            // than requested. A three-frame icon yields a single frame, the third. Every other
            // format keeps all frames: the first is added with false and the rest with true.
            if (imageCodec.getFormatId().equals(ImageFormat.icon()) && defaultFormat == null) {
                nativeImage = imageCodec.readFrame();
				com.aspose.barcode.internal.imaging3.ImageFrame tempNativeImage = nativeImage;
                while (nativeImage != null) {
                    nativeImage = imageCodec.nextFrame();
                    if (nativeImage != null) {
                        tempNativeImage = nativeImage;
                    }
                }

                // If the frame has no pixelFormat property, pixelFormat keeps its previous value,
                // 0 for a fresh instance.
                readPixelFormat(tempNativeImage);
                super.addFrame(tempNativeImage, false);
            } else {
                nativeImage = imageCodec.readFrame();
                readPixelFormat(nativeImage);
                super.addFrame(nativeImage, false);
                for(nativeImage = imageCodec.nextFrame(); nativeImage != null; nativeImage = imageCodec.nextFrame()) {
                    super.addFrame(nativeImage, true);
                }
            }

            // Flags are set only after every frame has been read without error.
            flags |= 73728;

        } catch (com.aspose.barcode.internal.exceptions.IOException e) {
            throw e;
        } finally {
            /* The codec is no longer needed after loading */
            if (imageCodec != null) {
                imageCodec.dispose();
            }
        }
    }

    /**
     * Any exception while parsing or drawing the vector image returns false, so loadImage reports
     * an unsupported format. The frame must be added before drawing, because Graphics.fromImage
     * draws into this bitmap's frame.
     */
    private boolean drawFallback(MemoryCacheImageInputStream input) {
        try {
            com.aspose.barcode.internal.imaging.VectorImage svgImage = new com.aspose.barcode.internal.imaging.VectorImage(Stream.fromInputStream(toInputStream((ImageInputStream) input)));
            int w = svgImage.getWidth();
            int h = svgImage.getHeight();
            final java.awt.image.BufferedImage bitmap = com.aspose.barcode.internal.imagecolor.ImageFactory.create(w, h, 2498570);
            this.addFrame(new com.aspose.barcode.internal.imaging3.ImageFrame(bitmap, null, ImageFormat.memoryBmp(), com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpiX(), com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpiY(), com.aspose.barcode.internal.imaging3.FrameDimension.getPage()), false);
            Graphics.fromImage(this).drawImageBounds(svgImage, 0, 0, w, h);
        } catch (Exception e) {
            return false;
        } 

        return true;
    }

    private void readPixelFormat(com.aspose.barcode.internal.imaging3.ImageFrame nativeImage) {
        if (nativeImage != null && nativeImage.getProperty("pixelFormat") != null) {
            this.pixelFormat = (Integer)nativeImage.getProperty("pixelFormat");
        }
    }

    /**
     Checks if bitmap coordinates are within bounds
     */
    private boolean isInBounds(int x, int y) {
        return checkBounds(x, y, this.getWidth(), this.getHeight());
    }

    private boolean checkBounds(int x, int y, int width, int height) {
        // The range is half-open. A width of 10 accepts x from 0 to 9.
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    @Override
    protected void save(javax.imageio.stream.ImageOutputStream output, com.aspose.barcode.internal.ms.System.IO.Stream outputStream, com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec imageCodec, com.aspose.barcode.internal.imaging3.EncoderParameters encoderParams) {
		com.aspose.barcode.internal.imaging3.ImageFrame nativeImage = getNativeImage();
        nativeImage.getImage().flush();
        applyEncoderParameters(encoderParams, nativeImage);
        // These four formats write to the Stream wrapper; all others write to the
        // ImageOutputStream.
        if (imageCodec.getFormatId().equals(ImageFormat.gif())  
            || imageCodec.getFormatId().equals(ImageFormat.tiff())
            || imageCodec.getFormatId().equals(ImageFormat.jpeg())
            || imageCodec.getFormatId().equals(ImageFormat.png())
           ) {
            imageCodec.setInput(com.aspose.barcode.internal.nnt.ByteStream.fromOutputStream(outputStream.asOutputStream()));
        } else {
            imageCodec.setInput(output);
        }

        // TIFF writes only the current frame on both paths. GIF writes only the current frame when
        // lossless and all frames otherwise. Other formats always write all frames.
        if (imageCodec.getFormatId().equals(ImageFormat.tiff())) {
            if (lossless) {
                imageCodec.writeFrame(nativeImage, losslessParam(imageCodec));
            } else {
                imageCodec.writeFrame(nativeImage);
            }
        } else if (imageCodec.getFormatId().equals(ImageFormat.gif())) {
            if (lossless) {
                imageCodec.writeFrame(nativeImage, losslessParam(imageCodec));
            } else {
                imageCodec.writeSequence(this.getFrames());
            }
        } else {
            imageCodec.writeSequence(this.getFrames());
        }
    }

    /**
     * Write parameters with the first lossless compression the writer offers, or the defaults when
     * it offers no compression choice.
     */
    private static javax.imageio.ImageWriteParam losslessParam(com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec imageCodec) {
        final javax.imageio.ImageWriteParam param = imageCodec.getWriter().getDefaultWriteParam();
        if (param.canWriteCompressed() && param.getCompressionTypes() != null) {
            param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
            for (String type : param.getCompressionTypes()) {
                param.setCompressionType(type);
                if (param.isCompressionLossless()) {
                    return param;
                }
            }
            param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_DEFAULT);
        }
        return param;
    }

    /**
     * A null original raises ArgumentNullException. A different size is resampled, which requires
     * the source frame to be a BufferedImage. The same size is redrawn at 0,0. Both paths return a
     * new buffer with format code 2498570.
     */
    private static Image resizeImage(ImageBase original , int width, int height) {
		final ImageBase orig = original;
        if (orig == null) {
            throw new ArgumentNullException("original");
        }
        boolean needResize = orig.getWidth() != width || orig.getHeight() != height;
        if (needResize) {
            final java.awt.image.BufferedImage bitmap = com.aspose.barcode.internal.imagecolor.ImageFactory.create(width, height, 2498570);
            new com.aspose.barcode.internal.imageconvert.ImageConverter().convert((java.awt.image.BufferedImage) orig.getNativeImage().getImage(), bitmap);
            return bitmap;
        } else {
            final java.awt.image.BufferedImage bitmap = com.aspose.barcode.internal.imagecolor.ImageFactory.create(width, height, 2498570);
            final java.awt.Graphics2D graphics = bitmap.createGraphics();
            graphics.drawImage(orig.getNativeImage().getImage(), 0, 0, null);
            graphics.dispose();
            return bitmap;
        }
    }

	// region Pixel Manipulation

	/**
	 Return the pixel color value at the given index.
     
     @param x  the x coordinate.
     
     @param y  the y coordinate.
     
     @return  the Color value at the given pixel.
	 */
	protected Color getPixelColor(int x, int y) {
		return Color.fromArgb(this.getBufferedImage().getRGB(x, y));
	}
	
    /**
     Gets the color of the specified pixel in this Bitmap.
     *
	@param x -The x-coordinate of the pixel to retrieve.
	@param y -The y-coordinate of the pixel to retrieve.
     *@return the color of the specified pixel.
     */
	public Color getPixel(int x, int y) {

        // Bounds are checked before the lock. Any outstanding lockBits makes getPixel fail.
        if (!isInBounds(x, y)) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height(" + getWidth() + "," + getHeight() + ")");
        }

        if (isLocked()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("Bitmap region is already locked");
        }

        // 16-bit formats read the raw short, and the 0xFFFF mask stops sign extension. For
        // example, a raw short of -1 becomes 65535.
        final int pixelFormat = getPixelFormat();
        switch (pixelFormat) {
            case 397319:
            {
                return Color.fromArgb(PixelConverter.argb1555ToArgb(((short[])this.getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF));
            }
            case 135173:
            {
                return Color.fromArgb(PixelConverter.rgb555ToArgb(((short[])this.getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF));
            }
            case 135174:
            {
                return Color.fromArgb(PixelConverter.rgb565ToArgb(((short[])this.getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF));
            }
            // For the premultiplied format, one pixel is locked and read as bytes, with alpha at
            // index 3 and the colour bytes below it. Each colour is scaled by 255/a to undo
            // premultiplication. For example, a = 128 and a stored red of 64 give m = 1.9921875
            // and a red of 127.
            case 925707:  //Format32bppPArgb
            {
                final com.aspose.barcode.internal.imaging3.ImageBuffer data = this.lockPixel(x, y, this.getPixelFormat());
                final byte[] values = (byte[])data.getScan0().getBuffer().getArray();
                final int a = values[3] & 0xFF;
                final float m = 255.0f / a;
                return Color.fromArgb((a << 24)
                        | ((int)(m * (values[2] & 0xFF))) << 16
                        | ((int)(m * (values[1] & 0xFF))) << 8
                        | ((int)(m * (values[0] & 0xFF)))
                        );
            }
            // Alpha is forced to 255 whatever the stored pixel holds.
            case 139273:  //Format32bppRgb
            case 197634:
            {
               return Color.fromArgb((0xFF000000 | getPixelColor(x, y).toArgb()));
            }
            case 198659:
            {
                return getPixelColor(x, y);
            }
            default:  
                return getPixelColor(x, y);
        }
    }

	/**
	 Set the pixel color at the given index to the given color.
     
     @param x The x coordinate.
     
     @param y The y coordinate.
     
     @param color The color value.
	 */
	public void setPixel(int x, int y, Color color) {

        // Checks run in order: indexed format, then bounds, then lock.
        if (ImageBase.isIndexedPixelFormat(this.getPixelFormat())) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }

        if (!isInBounds(x, y)) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }

        if (isLocked()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("Bitmap region is already locked");
        }

		final int pixelFormat = this.getPixelFormat();
		final java.awt.image.BufferedImage bitmap = this.getBufferedImage();
		
		final int colorRGB = color.toArgb();
        // A TYPE_INT_RGB raster takes the ARGB int unchanged as its data element, bypassing the
        // conversion done by setRGB.
        if (bitmap.getType() == java.awt.image.BufferedImage.TYPE_INT_RGB) {
            bitmap.getRaster().setDataElements(x, y, new int[] { colorRGB });
        }
        else if (pixelFormat == 397319) {
            bitmap.getRaster().setDataElements(x, y, new short[] { (short) PixelConverter.argbToArgb1555(colorRGB) });
        }
        else if (pixelFormat == 135173) {
            bitmap.getRaster().setDataElements(x, y, new short[] { (short) PixelConverter.argbToRgb555(colorRGB) });
        }
        else if (pixelFormat == 135174) {
            bitmap.getRaster().setDataElements(x, y, new short[] { (short) PixelConverter.argbToRgb565(colorRGB) });
        }
        else {
            bitmap.setRGB(x, y, colorRGB);
        }
	}

	/**
     Creates an exact copy of this Bitmap.
     *
     *@return a copy of this Bitmap.
     */  
	@Override
	public Object copyObject() {
        // Cropping the full bounds copies every frame in the current pixel format.
        final Rectangle cropRect = new Rectangle(0, 0, getWidth(), getHeight());
        return this.crop(cropRect);
    }

    /**
     Clones a specified portion of the Bitmap object by using the pixel
     format of this Bitmap.
     *
	@param rectangle -A Rectangle object that represents the portion of the Bitmap to copy.
     *@return the new Bitmap.
     */
	public Bitmap crop(Rectangle rectangle) {
        final int format = this.getPixelFormat();
        return cropToFormat(rectangle, format);
    }

	/**
     Clones a specified portion of the Bitmap object by using the specified pixel
     format.
     *
	@param rectangle -A Rectangle object that represents the portion of the Bitmap to copy.
	@param format -The PixelFormat for the destination Bitmap.
     *@return the new Bitmap.
     */
	public Bitmap cropToFormat(Rectangle rectangle, int format) {
        final RectangleF region = new RectangleF(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
        return cropRegion(region, format);
    }
	/**
	 * Every frame is cropped. The first becomes the new bitmap and the rest are appended with
	 * true. A bitmap with no frames yields null. A matching format crops the raster; a different
	 * format goes through conversion.
	 */
	public Bitmap cropRegion(RectangleF region, int format) {
        Bitmap resultBitmap = null;
        final boolean isSamePixelFormat = this.getPixelFormat() == format;
        final Iterable<com.aspose.barcode.internal.imaging3.ImageFrame> frames = this.getFrames();
        for (com.aspose.barcode.internal.imaging3.ImageFrame frame : frames) {
            final com.aspose.barcode.internal.imaging3.ImageFrame nativeFrame = isSamePixelFormat 
                    ? cropImage(region, frame)
                    : cropPhysicalImage(region, frame, format);            
            if (resultBitmap == null) {
                resultBitmap = new Bitmap(nativeFrame);
            } else {
                resultBitmap.addFrame(nativeFrame, true);
            }
    	}
        return resultBitmap;
    }

    private com.aspose.barcode.internal.imaging3.ImageFrame cropImage(RectangleF region, com.aspose.barcode.internal.imaging3.ImageFrame frame) {
        final java.awt.image.BufferedImage frameImage = (java.awt.image.BufferedImage) frame.getImage();
        // Region coordinates are truncated toward zero by the int casts. For example, 2.9 becomes
        // 2.
        final java.awt.image.BufferedImage cropImage = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper.cloneImage(
            frameImage,
            (int)region.getX(),
            (int)region.getY(),
            (int)region.getWidth(),
            (int)region.getHeight());

        // The frame is copied and only its image replaced, so the other frame properties carry
        // over to the crop.
        final com.aspose.barcode.internal.imaging3.ImageFrame cropUnit = frame.copyFrame(false);
		cropUnit.setImage(cropImage);

        return cropUnit;
    }

    /**
     Copies the region of a frame into a new bitmap of the specified pixel format.
     */
    private com.aspose.barcode.internal.imaging3.ImageFrame cropPhysicalImage(RectangleF region, com.aspose.barcode.internal.imaging3.ImageFrame frame, int format) {
        final Bitmap source = new Bitmap(frame);
        final com.aspose.barcode.internal.imaging3.ImageBuffer frameData = source.lockBits(Rectangle.truncateFromRectangleF(region), 1, format);
        final Bitmap target = new Bitmap((int) region.getWidth(), (int) region.getHeight(), format);
        final com.aspose.barcode.internal.imaging3.ImageBuffer targetData = target.lockBits(new Rectangle(0, 0, (int) region.getWidth(), (int) region.getHeight()), 3, format);
        final Object srcArray = frameData.getScan0().getBuffer().getArray();
        final Object dstArray = targetData.getScan0().getBuffer().getArray();
        System.arraycopy(srcArray, 0, dstArray, 0, Math.min(java.lang.reflect.Array.getLength(srcArray), java.lang.reflect.Array.getLength(dstArray)));
        target.unlockBits(targetData);
        source.unlockBits(frameData);
        return target.getFrames().get(0);
    }

	public synchronized com.aspose.barcode.internal.imaging3.ImageBuffer lockBits(Rectangle rectangle, int mode, int format) {
        return lockBitsInternal(rectangle, mode, format, false);
    }

	protected synchronized com.aspose.barcode.internal.imaging3.ImageBuffer lockBitsInternal(Rectangle rectangle, int mode, int format, boolean debug) {
        return regionLocker.lock(rectangle, mode, format, debug);
    }

    /**
     Locks and immediately unlocks a single pixel to read its data.
     */
    private com.aspose.barcode.internal.imaging3.ImageBuffer lockPixel(int x, int y, int format) {
        // The lock is released at once, so a getPixel call does not leave the bitmap locked for
        // later calls.
        final com.aspose.barcode.internal.imaging3.ImageBuffer data = lockBits(new Rectangle(x, y, 1, 1), 1, format);
        unlockBits(data);
        return data;
    }

    private boolean isLocked() {
        return regionLocker.isLocked();
    }
    
	public synchronized void unlockBits(com.aspose.barcode.internal.imaging3.ImageBuffer lockedBitmapData) {
        regionLocker.unlock(lockedBitmapData);
    }
    
    /**
     Use carefully, as it is not a copy, but a reference to the data.
     *
     *@return the image of the first frame.
     */  
    public java.awt.image.BufferedImage getBufferedImage() {
       // Only the first frame is returned. Writes through it bypass the lock checks.
       return (java.awt.image.BufferedImage) getFrames().get(0).getImage();
    }

    /**
     * The order of checks decides the result. Indexed models are checked first, then a CMYK colour
     * space. Stored formats wider than 32 bits, 397319 and 139273 then override the code derived
     * from the Java image type.
     */
    @Override
    protected int getFormatCode() {
        final java.awt.image.ColorModel model = ((java.awt.image.BufferedImage) this.getNativeImage().getImage()).getColorModel();
        int pixelSize = model.getPixelSize();
		final ImageFormat bitmapFormat = this.getRawFormat();
        if (model instanceof java.awt.image.IndexColorModel) {
            // Widening to 8 makes a 1-bit or 4-bit indexed GIF map like an 8-bit one in the
            // Java-type lookup below.
            if (bitmapFormat.equals(ImageFormat.gif()) && pixelSize < 8) {
                pixelSize = 8;
            } else if (bitmapFormat.equals(ImageFormat.png())) {
                final com.aspose.barcode.internal.imaging3.ImageFrame nativeImage = this.getNativeImage();
                // Indexed PNG maps bit depths 1, 4 and 8 directly. Other depths, or missing PNG
                // metadata, fall through to the later checks.
                if (nativeImage.getMetadata() instanceof com.aspose.barcode.internal.imageio.PngMetadataWrapper) {
                    final int ct = ((com.aspose.barcode.internal.imageio.PngMetadataWrapper) nativeImage.getMetadata()).getHeader().getBitDepth();
                    if (ct == 1) {
                        return 196865;
                    } else if (ct == 4) {
                        return 197634;
                    } else if (ct == 8) {
                        return 198659;
                    }
                }
            } else if (pixelSize == 8) {
                return 198659;
            }
        }

        if (model.getColorSpace() instanceof com.aspose.barcode.internal.colorspace2.CmykColorSpace) {
            return 8207;
        }

        final int javaPixelFormat = ImageBase.toPixelFormat(this.getBufferedImage().getType(), pixelSize);
        if (ImageBase.getPixelFormatSize(this.pixelFormat) > 32) {
            return this.pixelFormat;
        }

        if (this.pixelFormat == 397319) {
            return this.pixelFormat;
        }

        if (this.pixelFormat == 139273) {
            return this.pixelFormat;
        }
        // Only when the Java type has no direct mapping is the model inspected. PNG always gets
        // 2498570. sRGB models choose by component count, 16-bit components and premultiplication.
        // Anything else returns 0.
        if (javaPixelFormat == 0) {
            if (bitmapFormat.equals(ImageFormat.png())) {
                return 2498570;
            } else if (model.getColorSpace().isCS_sRGB()) {
                final int[] sizes = model.getComponentSize();
                if (model.getNumComponents() == 3) {
                    return (sizes[0] == 16) ? 1060876 : 137224;
                } else if (model.getNumComponents() == 4) {
                    if (sizes[0] == 16) {
                        return model.isAlphaPremultiplied() ? 1851406 : 3424269;
                    }
                    return model.isAlphaPremultiplied() ? 925707 : 2498570;
                }
            }
        }

        return javaPixelFormat;
    }

    /**
     * A null input returns null.
     */
    public static java.awt.image.BufferedImage toBufferedImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }                
        return bitmap.getBufferedImage();
    }
    
    /**
     * A null input returns null. The result reports BMP as its raw format, not the memory bitmap
     * format.
     */
    public static Bitmap fromBufferedImage(java.awt.image.BufferedImage bimage) {
        if (bimage == null) {
            return null;
        }                
        return new Bitmap(bimage, ImageFormat.bmp());
    }    
}
