/*
 * Wraps an AWT image as a list of frames and gives it a codec-style interface for opening,
 * querying, transforming and saving it. Every size, resolution, format and pixel query reads the
 * frame list's current entry, and rotateFlip, applyPalette and replaceImage swap the image held in
 * that frame. The open and openStream factories inspect the content and build a VectorImageSource
 * for metafiles or a BitmapImage otherwise. Saving runs saveToFile or saveToFormat through
 * saveWithCodec into saveTo, which hands the stream and the located encoder to the subclass's
 * writeImage. A save whose parameters hold a save-encoder value of 18 keeps the encoder and stream
 * open, so updateEncoderParams and appendFrameFrom can add frames until a parameter of value 20
 * ends the sequence and closes them.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.drawing5.FormatFlags;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeMarker;
import com.aspose.barcode.internal.imaging3.ImageCodecInfo;
import com.aspose.barcode.internal.imaging3.Encoder;
import com.aspose.barcode.internal.imaging3.EncoderParameter;
import com.aspose.barcode.internal.imaging3.EncoderParameters;
import com.aspose.barcode.internal.imaging3.EntryList;
import com.aspose.barcode.internal.imaging3.ExifTag;
import com.aspose.barcode.internal.imaging3.ImageFrame;
import com.aspose.barcode.internal.imaging3.FrameDimension;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imaging3.LookupTables;
import com.aspose.barcode.internal.imaging3.PixelFormatFlags;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Subclasses supply the encoding, the native pixel format and frame conversion. Everything else
 * here reads or replaces the current frame of holder, so the getters depend on the holder holding
 * a frame, added through the Image constructors or replaceFrame.
 */
public abstract class ImageCodec implements com.aspose.barcode.internal.arrays.CloseableIterator, com.aspose.barcode.internal.arrays.IGraphicsObject {
    /**
     * Frames of the image; its current position, moved by setActiveFrame, selects the frame that
     * getFrame returns.
     */
    private final EntryList holder = new EntryList();
    /**
     * Accumulated ImageFlags bits; computeFlags and setResolution only OR bits in, so bits set by
     * an earlier call stay set.
     */
    protected int flags = 0;
    /**
     * Encoder kept alive after a saveTo that left the sequence open; updateEncoderParams appends
     * frames to it, then disposes it and sets it to null when the sequence ends.
     */
    private com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec codecParams = null;
    /**
     * Image output stream over the saved ByteStream, held together with outputImage so both can be
     * flushed and closed when the sequence ends.
     */
    private javax.imageio.stream.ImageOutputStream outputStream = null;
    private ByteStream outputImage = null;
    /**
     * Set by each saveTo from its parameters; updateEncoderParams and appendFrameFrom refuse to
     * run while it is false.
     */
    protected boolean keepOpen = false;
    /**
     * True only when saveTo(String) created the file stream and left it open, so the stream is
     * released at the end of the sequence rather than right after the save.
     */
    private boolean ownsOutput = false;

    public void clear() {
        this.holder.clear();
    }

    protected void onReset() {

    }

    protected void onSaveState(boolean keepState) {

    }

    protected ImageCodec() {

    }

    /**
     * Frames default to the in-memory bitmap format when no format is given.
     */
    protected ImageCodec(Image image) {
        this(image, ImageFormat.memoryBmp());
    }

    /**
     * Builds a single page frame from the image, taking its resolution from the image's dpiX and
     * dpiY properties; false makes replaceFrame clear the list first.
     */
    protected ImageCodec(Image image, ImageFormat imageFormat) {
        replaceFrame(
                new ImageFrame(image,
                        null,
                        imageFormat,
                        readDpi(image, "dpiX"),
                        readDpi(image, "dpiY"),
                        FrameDimension.getPage()),
                false);
    }

    /**
     * Reads a resolution from an AWT image property; a missing, undefined or non-Float value
     * yields the default resolution, so the frame always gets a number.
     */
    private float readDpi(Image image, String dpiC) {
        Object p = image.getProperty(dpiC, null);
        if (p != null && !Image.UndefinedProperty.equals(p) && p instanceof Float) {
            return (Float) p;
        }

        return com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi();
    }

    /**
     * Without toAppend the list is cleared first, so the new frame becomes its only entry; with it
     * the frame is added after the existing ones.
     */
    protected void replaceFrame(ImageFrame f, boolean toAppend) {
        if (!toAppend)
            getHolder().clear();
        getHolder().add(f);
    }

    public EntryList getHolder() {
        return holder;
    }

    public ImageFrame getFrame() {
        return getHolder().current();
    }

    public static ImageCodec open(String fname) {
        return open(fname, false);
    }

    /**
     * The checks run in order (null, empty, then existence), each with its own exception, before
     * the content is inspected; readOnly is passed on only to BitmapImage.
     */
    public static ImageCodec open(String fname, boolean readOnly) {
        if (fname == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        if (fname.length() == 0)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException();
        if (!com.aspose.barcode.internal.nnt.FileSystem.exists(fname))
            throw new com.aspose.barcode.internal.exceptions3.FileNotFoundException2(fname);

        // The choice rests on the file's content, tested by isMetafilePath, not on its extension.
        if (isMetafilePath(fname)) {
            return new VectorImageSource(fname);
        } else {
            return new BitmapImage(fname, readOnly);
        }
    }

    public static ImageCodec openStream(ByteStream sr) {
        return openStream(sr, false);
    }

    public static ImageCodec openStream(ByteStream sr, boolean readOnly) {
        return openStream(sr, readOnly, true);
    }

    /**
     * Tests the stream's content for a metafile; a stream that fails the test is opened as a
     * raster bitmap.
     */
    public static ImageCodec openStream(ByteStream sr, boolean readOnly, boolean strict) {
        if (JavaImageHelper.checkMetafile(sr)) {
            return new VectorImageSource(sr);
        } else {
            return new BitmapImage(sr, readOnly);
        }
    }

    /**
     * Opens the file only to test its content, and the finally block releases the stream whether
     * the test returns or throws; a file that cannot be found counts as not a metafile.
     */
    private static boolean isMetafilePath(String fname) {
        FileStream fs = null;
        try {
            // open an existing file for reading
            fs = new FileStream(fname, 3, 1);
            return JavaImageHelper.checkMetafile(fs);
        } catch (com.aspose.barcode.internal.exceptions3.FileNotFoundException2 ex) {
            return false;
        } finally {
            if (fs != null)
                fs.release();
        }
    }

    @Override
    public abstract Object deepClone();

    /**
     * Returns bits 8 to 15 of the value, so 0x1234 gives 0x12, and 0 when those bits are all
     * clear; fillFrameParams stores this byte of the pixel format under bitspPixel.
     */
    public static int getHighByte(int i) {
        if ((i & 0xFF00) > 0) {
            return ((i >> 8) & 0xFF);
        } else
            return 0;
    }

    public static boolean isReadOnly(int imgFlage) {
        return (imgFlage & ImageFlags.ReadOnly) != 0;
    }

    /**
     * These tests read bits above the registered ImageFlags constants; 0x40000 is the same bit as
     * ImageFlags.Extended, which getImageFlags sets for vector images.
     */
    public static boolean hasScalableFlag(int imgFlage) {
        return (imgFlage & 0x40000) != 0;
    }

    public static boolean hasColorSpaceFlag(int imgFlage) {
        return (imgFlage & 0x80000) != 0;
    }

    public static boolean hasFlag21(int imgFlage) {
        return (imgFlage & 0x200000) != 0;
    }

    public static boolean hasFlag20(int imgFlage) {
        return (imgFlage & 0x100000) != 0;
    }

    /**
     * The mode is written back through the holder and is set to 2 in every case. The bounds always
     * start at the origin and use the current frame's pixel width and height; the array overload
     * does the same through element 0.
     */
    public RectF getBoundsWithMode(com.aspose.barcode.internal.util.Holder<Integer> mode) {
        mode.value = 2;
        return new RectF(0.0F, 0.0F, getWidth3(), getHeight3());
    }

    public RectF getBoundsWithMode(final int[] mode) {
        mode[0] = 2;
        return new RectF(0.0F, 0.0F, getWidth3(), getHeight3());
    }

    public EncoderParameters getDecodeParams(AssemblyRef role) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    /**
     * The dimension must be one that getCompatibleCodecs allows for the format, or an
     * ExternalException is thrown; the count is the whole frame list, whatever dimension was
     * named.
     */
    public int countFrames(FrameDimension dimension) {
        checkFrameSupported(dimension);
        return getHolder().size();
    }

    public ExifTag getFrameAt(int index) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public void selectFrame(int index) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    /**
     * Works only on BufferedImage frames. Each case builds a transform that maps pixel (x, y) of a
     * w by h image into the positive quadrant, and the filtered copy replaces the frame image.
     */
    public void rotateFlip(int rflag) // RotateFlipType value
    {
        if (!(getFrame().getImage() instanceof java.awt.image.BufferedImage))
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException("Only raster formats are supported");

        java.awt.geom.AffineTransform af;
        switch (rflag) {
            // Case 0 leaves the image as it is and makes no copy.
            case 0:
                return;
            // Translate, then rotate by 90 degrees: (x, y) goes to (x, y - h) and then to (h - y,
            // x). A 100 by 50 image becomes 50 by 100, and its bottom-left corner lands on the
            // origin.
            case 1:
                af = java.awt.geom.AffineTransform.getRotateInstance(Math.PI / 2);
                af.translate(0, -getHeight3());
                break;
            // Shift by (-w, -h), then scale by -1 on both axes, so (x, y) becomes (w - x, h - y),
            // a half turn.
            case 2:
                af = java.awt.geom.AffineTransform.getScaleInstance(-1, -1);
                af.translate(-getWidth3(), -getHeight3());
                break;
            // Shift by (-w, 0), then rotate by -90 degrees: (x, y) becomes (y, w - x), so the
            // top-right corner (w, 0) lands on the origin.
            case 3:
                af = java.awt.geom.AffineTransform.getRotateInstance(-Math.PI / 2);
                af.translate(-getWidth3(), 0);
                break;
            // Mirror across the vertical axis: (x, y) becomes (w - x, y).
            case 4:
                af = java.awt.geom.AffineTransform.getScaleInstance(-1, 1);
                af.translate(-getWidth3(), 0);
                break;
            // The flip followed by the 90-degree turn sends (x, y) to (y, x). This transpose needs
            // no translation because every result is already non-negative.
            case 5:
                af = java.awt.geom.AffineTransform.getRotateInstance(Math.PI / 2);
                af.scale(1, -1);
                break;
            // Mirror across the horizontal axis: (x, y) becomes (x, h - y).
            case 6:
                af = java.awt.geom.AffineTransform.getScaleInstance(1, -1);
                af.translate(0, -getHeight3());
                break;
            // The shift, mirror and 90-degree turn send (x, y) to (h - y, w - x), so the
            // bottom-right corner (w, h) lands on the origin.
            case 7:
                af = java.awt.geom.AffineTransform.getRotateInstance(Math.PI / 2);
                af.scale(-1, 1);
                af.translate(-getWidth3(), -getHeight3());
                break;
            // Any value outside 0 to 7 is rejected.
            default:
                throw new com.aspose.barcode.internal.exceptions3.ArgumentException();
        }
        // Uses bilinear interpolation. With a null destination, the op creates a new image sized
        // to the transformed bounds, which is why width and height swap in the quarter-turn cases.
        java.awt.image.AffineTransformOp affineTransformOp = new java.awt.image.AffineTransformOp(af, java.awt.image.AffineTransformOp.TYPE_BILINEAR);

        getFrame().setImage(affineTransformOp.filter((java.awt.image.BufferedImage) (getFrame().getImage()), null));
    }

    protected abstract void writeImage(javax.imageio.stream.ImageOutputStream ios, ByteStream strm, com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec encoder, EncoderParameters encoderParams);

    /**
     * Writes through the subclass's writeImage into a memory-cached image output stream over strm,
     * then flushes both; the encoder is located by the codec info's class id.
     */
    public void saveTo(ByteStream strm, ImageCodecInfo encoderInfo, EncoderParameters encoderParams) {
        if (encoderInfo == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("encoder", "Value cannot be null.");
        // A save-encoder parameter of value 18 turns on sequence mode. Each call resets
        // ownsOutput, so only saveTo(String) can take ownership of the stream afterwards.
        this.keepOpen = hasLzwParam(encoderParams);
        this.ownsOutput = false;

        com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec encoder = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.createEncoderByGuid(encoderInfo.getClsid());
        // The encoder is told up front whether more frames will follow.
        encoder.setSequenceActive(keepOpen);

        try {
            javax.imageio.stream.ImageOutputStream ios = new javax.imageio.stream.MemoryCacheImageOutputStream(strm.asOutputStream());

            writeImage(ios, strm, encoder, encoderParams);

            ios.flush();
            strm.flush();

            // In sequence mode the stream, the output stream and the encoder are kept for
            // updateEncoderParams and appendFrameFrom instead of being closed here.
            if (keepOpen) {
                this.outputStream = ios;
                this.outputImage = strm;
                this.codecParams = encoder;
            }
        } catch (java.io.IOException ex) {
            // I/O failures from writing or flushing are rethrown as IOException2 with the original
            // cause; the finally block still disposes the encoder unless the sequence is open.
            throw new com.aspose.barcode.internal.exceptions3.IOException2(ex.getMessage(), ex);
        } finally {
            if (!keepOpen) {
                encoder.dispose();
            }
        }

    }

    /**
     * Creates the file through a FileStream before saving. When the save leaves the sequence open,
     * the stream is not released here but marked as owned, so updateEncoderParams releases it when
     * the sequence ends.
     */
    public void saveTo(String fileName, ImageCodecInfo encoderInfo, EncoderParameters encoderParams) {
        // create the file
        ByteStream strm = new FileStream(fileName, 2);
        saveTo(strm, encoderInfo, encoderParams);
        if (!this.keepOpen)
            strm.release();
        else
            this.ownsOutput = true;
    }

    /**
     * Saves in the frame's own format through saveToFile, which skips the codec class-id check.
     */
    public void save(String fileName) {
        saveToFile(fileName, this.getImageFormat());
    }

    public void saveToFormat(ByteStream stream, ImageFormat format) {
        saveWithCodec(stream, format, true);
    }

    // Saves to the stream in the given format without checking that the found codec matches it.
    private void saveUnchecked(ByteStream stream, ImageFormat format) {
        saveWithCodec(stream, format, false);
    }

    /**
     * Finds the encoder for the target format and saves with no encoder parameters, so this path
     * never opens a multi-frame sequence.
     */
    private void saveWithCodec(ByteStream stream, ImageFormat format, boolean checkCodecExist) {
        // icons are written as PNG unless the image itself is an icon
        if (!getImageFormat().getGuid().equals(ImageFormat.icon().getGuid()) && ImageFormat.icon().getGuid().equals(format.getGuid())) {
            format = ImageFormat.png();
        }

        // The encoder is looked up by the format's GUID; a null result reaches saveTo, which
        // rejects it with ArgumentNullException.
        ImageCodecInfo codec = com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec
                .getEncoderInfo(com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.toGuid(format));
        // With the check on, a found codec whose class id differs from the format's GUID aborts
        // the save, and the message names both.
        if (checkCodecExist && codec != null
                && !codec.getClsid().equals(com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec.toGuid(format)))
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + codec.getCodecName() + ":" + codec.getMimeType());

        saveTo(stream, codec, null);
    }

    public void setResolution(float dpiX, float dpiY) {
        // NaN needs its own test because every comparison with NaN is false, so dpiX <= 0 alone
        // would let it through.
        if (dpiX <= 0 || dpiY <= 0 || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN())
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter is not valid");

        getFrame().setDpiX(dpiX);
        getFrame().setDpiY(dpiY);
        // Marks the resolution as real. getImageFlags then reports the bit even for BMP images,
        // which computeFlags does not mark from the frame.
        flags |= ImageFlags.HasRealDPI;
    }

    /**
     * The file stream is released in the finally block even when saving throws.
     */
    public void saveToFile(String fileName, ImageFormat format) {
        ByteStream strm = null;
        try {
            strm = new FileStream(fileName, 2);
            saveUnchecked(strm, format);
        } finally {
            if (strm != null)
                strm.release();
        }
    }

    /**
     * Drives an open sequence: parameters holding a save-encoder value of 20 end it, and any other
     * parameters append the current frame.
     */
    public void updateEncoderParams(EncoderParameters encoderParams) {
        if (encoderParams == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter is not valid.", "encoderParams");

        // Only valid after a saveTo that opened a sequence, since only such a save stores the
        // encoder and streams this method uses.
        if (!keepOpen)
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("Save method should be called before");

        boolean closeAndSave = hasColorDepthParam(encoderParams);
        try {
            if (closeAndSave) {
                codecParams.endSequence();
            } else {

                // The parameters must carry the value that isParamSupported requires for the
                // encoder's format, for example 23 for TIFF; otherwise nothing is appended.
                if (!isParamSupported(codecParams, encoderParams)) {
                    throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter is not valid.", "encoderParams");
                }

                ImageFrame pd = getFrame();
                // Stamps the frame with pixel format, depth, resolution and the raw parameters
                // before the encoder writes it.
                fillFrameParams(encoderParams, pd);
                codecParams.appendFrame(pd);
            }
        } finally {
            // Cleanup sits in finally so that, when the sequence is ending, the encoder is
            // disposed and the streams closed even if endSequence throws.
            if (closeAndSave) {
                codecParams.setSequenceActive(false);
                codecParams.dispose();
                codecParams = null;
                // The output stream is flushed and closed first. The underlying ByteStream is then
                // flushed, and released only if this object created it; each step catches its own
                // exception so the other still runs.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                        outputStream = null;
                    } catch (java.io.IOException e) {
                    }
                    try {
                        outputImage.flush();
                        if (ownsOutput)
                            outputImage.release();
                        ownsOutput = false;
                        outputImage = null;
                    } catch (com.aspose.barcode.internal.exceptions3.IOException2 e) {
                    }
                }
            }
        }
    }

    /**
     * Appends another image's current frame to this image's open sequence. The frame is stamped
     * with this image's pixel format and resolution, because fillFrameParams reads them from this
     * object, not from image.
     */
    public void appendFrameFrom(ImageCodec image, EncoderParameters encoderParams) {
        if (image == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("image");

        if (encoderParams == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter is not valid.", "encoderParams");

        if (!keepOpen)
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("Save method should be called before");

        if (isParamSupported(codecParams, encoderParams)) {
            EntryList holder = image.getHolder();
            // An image with no frames is skipped without error.
            if (holder != null && holder.size() > 0) {
                ImageFrame pd = holder.current();
                fillFrameParams(encoderParams, pd);
                codecParams.appendFrame(pd);
            }
        } else
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter is not valid.", "encoderParams");
    }

    private boolean hasLzwParam(EncoderParameters encoderParams) {
        return hasParamOfType(encoderParams, 18);
    }

    /**
     * Each multi-frame format demands one parameter value: TIFF needs 23, GIF 21 and icon 22; any
     * other format accepts no appended frames.
     */
    private boolean isParamSupported(com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec codecParams, EncoderParameters encoderParams) {
        if (codecParams.getFormatId().equals(ImageFormat.tiff())) {
            return hasQualityParam(encoderParams);
        }
        if (codecParams.getFormatId().equals(ImageFormat.gif())) {
            return hasCompressionParam(encoderParams);
        }
        if (codecParams.getFormatId().equals(ImageFormat.icon())) {
            return hasTransformParam(encoderParams);
        }

        return false;
    }

    private boolean hasColorDepthParam(EncoderParameters encoderParams) {
        return hasParamOfType(encoderParams, 20);
    }

    private boolean hasQualityParam(EncoderParameters encoderParams) {
        return hasParamOfType(encoderParams, 23);
    }

    private boolean hasCompressionParam(EncoderParameters encoderParams) {
        return hasParamOfType(encoderParams, 21);
    }

    private boolean hasTransformParam(EncoderParameters encoderParams) {
        return hasParamOfType(encoderParams, 22);
    }

    /**
     * Scans every parameter without stopping at a match, so a null entry anywhere throws even
     * after a match; null parameters or a null array count as not present.
     */
    private boolean hasParamOfType(EncoderParameters encoderParams, int paramType) {
        boolean hasParam = false;
        if (encoderParams != null && encoderParams.getParams() != null) {
            for (EncoderParameter p : encoderParams.getParams()) {
                if (p == null)
                    throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("param can't be null");
                // Only parameters of the save encoder count, and their value must equal paramType
                // exactly.
                if (p.getEncoder().equals(Encoder.save)
                        && p.getValue() == paramType) {
                    hasParam = true;
                }
            }
        }
        return hasParam;
    }

    /**
     * Records the frame's metadata as named properties. The depth is the high byte of the pixel
     * format, and the resolutions come from getDpiX and getDpiY, so stored values of 1 or below
     * become the default.
     */
    protected void fillFrameParams(EncoderParameters encoderParams, ImageFrame pd) {
        int pixelFormat = getPixelFormat();
        pd.setProperty("pixelFormat", pixelFormat);
        pd.setProperty("bitspPixel", getHighByte(pixelFormat));
        pd.setProperty("dpiX", getDpiX());
        pd.setProperty("dpiY", getDpiY());

        if (encoderParams != null) {
            EncoderParameter[] parr = encoderParams.getParams();
            Object[] coll = new Object[parr.length];
            int index = 0;
            for (EncoderParameter p : parr) {
                // Each parameter is flattened to four values in a fixed order: encoder GUID,
                // value, value type, number of values.
                Object[] op = new Object[]{p.getEncoder().getGuid(), p.getValue(),
                        p.getValueType(), p.getNumberOfValues()};
                coll[index++] = op;
            }
            pd.setProperty("encoderParameters", coll);
        }
    }

    /**
     * Selects the frame that getFrame returns. Out-of-range indices, negatives included, raise the
     * same generic error as an unsupported dimension; success returns 0.
     */
    public int setActiveFrame(FrameDimension dimension, int frameIndex) {
        checkFrameSupported(dimension);
        if (frameIndex >= 0 && frameIndex < getHolder().size()) {
            getHolder().setPosition(frameIndex);
            return 0;
        } else {
            throw new com.aspose.barcode.internal.exceptions3.ExternalException("A generic error occurred in GDI+.");
        }
    }

    public void addFrame(ExifTag image) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    /**
     * Raster flags come from the current frame's color model, which computeFlags reads by casting
     * the frame to BufferedImage. Vector images get a fixed set: read-only, scalable, with alpha
     * and Extended.
     */
    public int getImageFlags() {
        ImageFormat type = getImageFormat();
        if (type.isRaster()) {
            return computeFlags();
        } else if (type.isVector()) {
            return ImageFlags.Extended | ImageFlags.ReadOnly | ImageFlags.HasAlpha | ImageFlags.Scalable;
        } else {
            throw new java.lang.IllegalStateException("unknown type of image");
        }
    }

    /**
     * JPEG images whose model is 24-bit RGB are reported as YCbCr; in every other case the model's
     * own color space type is returned.
     */
    private int getColorSpaceType(java.awt.image.ColorModel model) {
        if (getImageFormat().equals(ImageFormat.jpeg())) {
            if (model.getColorSpace().getType() == java.awt.color.ColorSpace.TYPE_RGB
                    && model.getPixelSize() == 24) {
                return java.awt.color.ColorSpace.TYPE_YCbCr;
            }
        }

        return model.getColorSpace().getType();
    }

    /**
     * ORs bits into the flags field rather than into a local, so bits from earlier calls and from
     * setResolution remain; each call adds at most one color space bit, for the first matching
     * type.
     */
    private int computeFlags() {
        java.awt.image.BufferedImage img = (java.awt.image.BufferedImage) (getFrame().getImage());
        java.awt.image.ColorModel model = img.getColorModel();
        int imgType = getColorSpaceType(model);
        if (imgType == java.awt.color.ColorSpace.TYPE_RGB) {
            flags |= ImageFlags.ColorSpaceRGB;
        } else if (imgType == java.awt.color.ColorSpace.TYPE_CMYK) {
            flags |= ImageFlags.ColorSpaceCMYK;
        } else if (imgType == java.awt.color.ColorSpace.TYPE_GRAY) {
            flags |= ImageFlags.ColorSpaceGRAY;
        } else if (imgType == java.awt.color.ColorSpace.TYPE_YCbCr) {
            flags |= ImageFlags.ColorSpaceYCBCR;
        }

        if (model.hasAlpha())
            flags |= ImageFlags.HasAlpha;

        // BMP frames never gain HasRealDPI here; other formats do when either stored resolution is
        // positive.
        if (!getImageFormat().equals(ImageFormat.bmp())) {
            if (getFrame().getDpiX() > 0 || getFrame().getDpiY() > 0)
                flags |= ImageFlags.HasRealDPI;
        }

        if (getImageFormat().equals(ImageFormat.jpeg()))
            flags |= ImageFlags.PartiallyScalable;

        return flags;
    }

    public AssemblyRef[] getSupportedFormats() {
        return new AssemblyRef[]{getFrame().getDimension().getGuid()};
    }

    public int getHeight3() {
        return getFrame().getImage().getHeight(null);
    }

    public float getDpiX() // dpi,pixel per inches
    {
        // Stored resolutions of 1 or below, such as 0 or 1, fall back to the default resolution
        // instead of being returned.
        if (getFrame().getDpiX() <= 1) {
            return com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi();
        } else {
            return getFrame().getDpiX();
        }
    }

    /**
     * Only indexed color models yield real entries. A non-indexed image whose native format is
     * 8bpp indexed gets a 256-entry table, and anything else gets an empty one.
     */
    public LookupTables getPalette() {
        if (!(getFrame().getImage() instanceof java.awt.image.BufferedImage))
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException("Only raster formats are supported");

        java.awt.image.BufferedImage bi = (java.awt.image.BufferedImage) getFrame().getImage();
        java.awt.image.ColorModel colorModel = bi.getColorModel();
        if (colorModel instanceof java.awt.image.IndexColorModel) {
            return buildPalette((java.awt.image.IndexColorModel) colorModel);
        } else {
            // 8bpp indexed
            if (getPixelFormat() == FormatFlags.FORMAT_8BPP_INDEXED) {
                return LookupTables.ofSize(256);
            } else {
                return LookupTables.empty();
            }
        }
    }

    /**
     * 1bpp PNG images get flag value 0. Otherwise value 1 is added when the model has alpha and
     * the pixel format carries the alpha bit, value 2 for 1bpp, and value 4 for anything other
     * than 1bpp or 4bpp; an 8bpp model without alpha gives 4.
     */
    private LookupTables buildPalette(java.awt.image.IndexColorModel colorModel) {
        int pixelFormat = getPixelFormat();
        if (pixelFormat == FormatFlags.FORMAT_1BPP_INDEXED
                && ImageFormat.png().equals(getFrame().getFormat())) {
            return LookupTables.create(0, buildColorTable(colorModel));
        }

        int flags = (colorModel.hasAlpha()
                && PixelFormatFlags.isSet(pixelFormat, FormatFlags.ALPHA)
                ? 1 : 0)
                | (pixelFormat == FormatFlags.FORMAT_1BPP_INDEXED ? 2 : 0)
                | ((pixelFormat == FormatFlags.FORMAT_1BPP_INDEXED
                || pixelFormat == FormatFlags.FORMAT_4BPP_INDEXED) ? 0 : 4);

        return LookupTables.create(flags, buildColorTable(colorModel));
    }

    /**
     * Builds one ARGB color per color-map entry, in index order, so the table length equals the
     * map size.
     */
    private ArgbColor[] buildColorTable(java.awt.image.IndexColorModel colorModel) {
        ArgbColor[] cp = (ArgbColor[]) SystemArray.unwrap(SystemArray.createArray(com.aspose.barcode.internal.util.BitUtil.typeOf(ArgbColor.class), colorModel.getMapSize()));
        for (int i = 0; i < cp.length; i++) {
            cp[i] = ArgbColor.fromArgb(colorModel.getRGB(i));
        }
        return cp;
    }

    /**
     * Non-indexed raster images are left unchanged; indexed ones get a new color model built from
     * the palette.
     */
    public void applyPalette(LookupTables palette) {
        if (!(getFrame().getImage() instanceof java.awt.image.BufferedImage))
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException("Only raster formats are supported");

        java.awt.image.BufferedImage bi = (java.awt.image.BufferedImage) getFrame().getImage();
        java.awt.image.ColorModel colorModel = bi.getColorModel();
        if (colorModel instanceof java.awt.image.IndexColorModel) {
            applyPaletteToImage(palette, bi, (java.awt.image.IndexColorModel) colorModel);
        }
    }

    /**
     * Builds a packed color map with one entry per map slot (red, green, blue and optionally
     * alpha) and swaps it in through replaceImage.
     */
    private void applyPaletteToImage(LookupTables palette, java.awt.image.BufferedImage bi,
                                     java.awt.image.IndexColorModel colorModel) {
        boolean needAlpha = hasOpaqueEntry(palette);
        int numComponents = colorModel.getNumComponents();
        // An alpha byte is added when the palette has a fully transparent entry and the old model
        // stored fewer than four components.
        if (numComponents < 4 && needAlpha)
            numComponents++;

        int size = colorModel.getMapSize();

        byte[] bitRgb = new byte[size * numComponents];
        for (int i = 0; i < size; i++) {
            // Palette entries repeat when the palette is shorter than the map: with 16 map entries
            // and a 4-entry palette, index 5 takes entry 1. The palette needs at least one entry
            // for the modulo.
            ArgbColor ic = palette.getEntries()[i % palette.getEntries().length];
            bitRgb[i * numComponents + 0] = ic.getRed();
            bitRgb[i * numComponents + 1] = ic.getGreen();
            bitRgb[i * numComponents + 2] = ic.getBlue();
            if (numComponents > 3)
                bitRgb[i * numComponents + 3] = ic.getAlpha();
        }

        // The new model takes its entry count from the map size, so the repeated entries fill
        // it.
        replaceImage(bi, new java.awt.image.IndexColorModel(
                colorModel.getPixelSize(), size, bitRgb, 0, needAlpha || colorModel.hasAlpha()));

    }

    /**
     * The pixel indices are copied into a copy with the new color model, and the copy replaces the
     * frame image, not the passed image.
     */
    private void replaceImage(java.awt.image.BufferedImage bi,
                              java.awt.image.IndexColorModel model) {
        // The BufferedImage type comes from the native pixel format. The constructor that takes an
        // IndexColorModel accepts only the byte-binary and byte-indexed types, which
        // fromNativeCode yields for indexed formats.
        java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(
                bi.getWidth(null), bi.getHeight(null),
                fromNativeCode(getPixelFormat()),
                model);
        // The raster holds index values, so every pixel keeps its index and only its color
        // changes.
        copy.setData(bi.getRaster());
        getFrame().setImage(copy);
    }

    // true when some palette entry has zero alpha
    private boolean hasOpaqueEntry(LookupTables palette) {
        for (ArgbColor ic : palette.getEntries()) {
            if (ic.getAlpha() == 0)
                return true;
        }
        return false;
    }

    public SizeF getSize() {
        return new SizeF(getWidth3(), getHeight3());
    }

    protected abstract Image[] convertFrames(Image[] images);

    protected abstract int getNativeFormat();

    /**
     * Delegates to the subclass; palette handling, frame metadata and replaceImage all depend on
     * this value.
     */
    public int getPixelFormat() {
        return getNativeFormat();
    }

    public int[] getFrameDelays() {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public ExifTag[] getFrames() {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public ImageFormat getImageFormat() {
        return getFrame().getFormat();
    }

    public Dimension2 getPageSize() {
        return new Dimension2(this.getWidth3(), this.getHeight3());
    }

    public float getDpiY() {
        if (getFrame().getDpiY() <= 1) {
            return com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi();
        } else {
            return getFrame().getDpiY();
        }
    }

    public int getWidth3() {
        return getFrame().getImage().getWidth(null);
    }

    public int getWidth() {
        return getWidth3();
    }

    public int getHeight() {
        return getHeight3();
    }

    public ImageCodec resize(int newWidth, int newHeight, Validatable vldt, PixelBuffer pxbfr) {
        // Negative sizes, or a positive width with zero height, are rejected before scaling. The
        // result is a new codec wrapping the scaled image with the same format and native pixel
        // format, and this one is left unchanged.
        if ((newWidth < 0) || (newHeight < 0) || ((newWidth > 0) && (newHeight == 0)))
            throw new com.aspose.barcode.internal.exceptions3.InsufficientMemoryException();

        Image newImage = getFrame().getImage().getScaledInstance(newWidth, newHeight, Image.SCALE_DEFAULT);
        return com.aspose.barcode.internal.graphics.ImageUtils.wrapImage(newImage, this.getImageFormat(), getNativeFormat());
    }

    @AnnotationMarker
    public interface Validatable {
        public boolean isValid();
    }

    /**
     * Accepts the dimension when its GUID matches any of those allowed for the current format;
     * otherwise it throws the generic error.
     */
    private void checkFrameSupported(FrameDimension dimension) {
        FrameDimension[] codecs = getCompatibleCodecs();
        for (FrameDimension c : codecs) {
            if (AssemblyRef.areEqual(dimension.getGuid(), c.getGuid()))
                return; // supported codec
        }

        throw new com.aspose.barcode.internal.exceptions3.ExternalException("A generic error occurred in GDI+.");
    }

    /**
     * TIFF and every unlisted format allow only pages, GIF allows only time frames, and icons
     * allow pages, time and resolution.
     */
    private FrameDimension[] getCompatibleCodecs() {
        ImageFormat imgFmt = getImageFormat();
        if (imgFmt.equals(ImageFormat.tiff())) {
            return new FrameDimension[]{FrameDimension.getPage()};
        } else if (imgFmt.equals(ImageFormat.gif())) {
            return new FrameDimension[]{FrameDimension.getTime()};
        } else if (imgFmt.equals(ImageFormat.icon())) {
            return new FrameDimension[]{FrameDimension.getPage(), FrameDimension.getTime(), FrameDimension.getResolution()};
        } else {
            return new FrameDimension[]{FrameDimension.getPage()};
        }
    }

    /**
     * Bit values for image flags, which getImageFlags and computeFlags combine with OR; the static
     * block registers the named values with EnumBase as an Integer-backed enum.
     */
    @TypeMarker
    public static final class ImageFlags extends com.aspose.barcode.internal.arrays.EnumBase {
        static {
            com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.LongEnumRegistration(ImageFlags.class, Integer.class) {
                {
                    addConstant("ImageFlagsNone", 0L);
                    addConstant("ImageFlagsScalable", 0x00000001L);
                    addConstant("ImageFlagsHasAlpha", 0x00000002L);
                    addConstant("ImageFlagsHasTranslucent", 0x00000004L);
                    addConstant("ImageFlagsPartiallyScalable", 0x00000008L);

                    //ColorSpaceKnown
                    addConstant("ImageFlagsColorSpaceRGB", 0x00000010L);
                    addConstant("ImageFlagsColorSpaceCMYK", 0x00000020L);
                    addConstant("ImageFlagsColorSpaceGRAY", 0x00000040L);
                    addConstant("ImageFlagsColorSpaceYCBCR", 0x00000080L);
                    addConstant("ImageFlagsColorSpaceYCCK", 0x000000100L);

                    //FrameSizeKnown
                    addConstant("ImageFlagsHasRealDPI", 0x00001000L);
                    addConstant("ImageFlagsHasRealPixelSize", 0x00002000L);
                    addConstant("ImageFlagsReadOnly", 0x00010000L);
                    addConstant("ImageFlagsCaching", 0x00020000L);
                }
            });
        }

        /**
         * There is no image.
         */
        public static final int None = 0;

        /**
         * The image is scalable.
         */
        public static final int Scalable = 0x00000001;
        /**
         * The image has alpha information.
         */
        public static final int HasAlpha = 0x00000002;
        /**
         * The image has translucent pixels.
         */
        public static final int HasTranslucent = 0x00000004;
        /**
         * Part of the image is scalable.
         */
        public static final int PartiallyScalable = 0x00000008;
        /**
         * RGB color component of the image.
         */
        public static final int ColorSpaceRGB = 0x00000010;
        /**
         * CMYK color component of the image.
         */
        public static final int ColorSpaceCMYK = 0x00000020;

        /**
         * The image has a grayscale color component.
         */
        public static final int ColorSpaceGRAY = 0x00000040;
        /**
         * The image has a YCbCr color component.
         */
        public static final int ColorSpaceYCBCR = 0x00000080;
        /**
         * The image has a YCCK color component.
         */
        public static final int ColorSpaceYCCK = 0x00000100;
        /**
         * The physical resolution of the image is stored in the image.
         */
        public static final int HasRealDPI = 0x00001000;
        /**
         * The pixel Size of the image is stored in the image.
         */
        public static final int HasRealPixelSize = 0x00002000;
        /**
         * The image is read-only.
         */
        public static final int ReadOnly = 0x00010000;
        /**
         * The image can be cached.
         */
        public static final int Caching = 0x00020000;

        /**
         * Set only by getImageFlags, for vector images; it shares bit 0x40000 with the
         * hasScalableFlag test.
         */
        public static final int Extended = 0x00040000;
    }

    // Maps a BufferedImage type (and bit depth for binary images) to a native pixel format code
    protected static int toNativeCode(int imageType, int bpp) {
        // Unknown image types give 0. Gray and indexed bytes both map to 8bpp indexed, while
        // premultiplied and plain ARGB types map to separate 32-bit formats.
        switch (imageType) {
            case BufferedImage.TYPE_INT_RGB:
                return FormatFlags.FORMAT_32BPP_RGB;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return FormatFlags.FORMAT_32BPP_ARGB;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return FormatFlags.FORMAT_32BPP_PARGB;
            case BufferedImage.TYPE_3BYTE_BGR:
                return FormatFlags.FORMAT_24BPP_RGB;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return FormatFlags.FORMAT_16BPP_RGB565;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return FormatFlags.FORMAT_16BPP_RGB555;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                return FormatFlags.FORMAT_8BPP_INDEXED;
            case BufferedImage.TYPE_USHORT_GRAY:
                return FormatFlags.FORMAT_16BPP_GRAYSCALE;
            // Binary images are told apart by bit depth: 1 and 8 map directly, and any other
            // depth, such as 2, maps to 4bpp indexed.
            case BufferedImage.TYPE_BYTE_BINARY:
                if (bpp == 1)
                    return FormatFlags.FORMAT_1BPP_INDEXED;
                else if (bpp == 8)
                    return FormatFlags.FORMAT_8BPP_INDEXED;
                else
                    return FormatFlags.FORMAT_4BPP_INDEXED;
            default:
                return 0;
        }
    }

    // Maps a native pixel format code to a BufferedImage type
    public static int fromNativeCode(int pixelFormat) {
        // Not the exact inverse of toNativeCode: TYPE_INT_ARGB maps to 32bpp ARGB, which maps back
        // to TYPE_4BYTE_ABGR, and 1bpp and 4bpp both map to TYPE_BYTE_BINARY.
        switch (pixelFormat) {
            case FormatFlags.FORMAT_16BPP_RGB555:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case FormatFlags.FORMAT_16BPP_RGB565:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case FormatFlags.FORMAT_24BPP_RGB:
                return BufferedImage.TYPE_3BYTE_BGR;
            case FormatFlags.FORMAT_32BPP_RGB:
                return BufferedImage.TYPE_INT_RGB;
            case FormatFlags.FORMAT_1BPP_INDEXED:
            case FormatFlags.FORMAT_4BPP_INDEXED:
                return BufferedImage.TYPE_BYTE_BINARY;
            case FormatFlags.FORMAT_8BPP_INDEXED:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case FormatFlags.FORMAT_32BPP_PARGB:
                return BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case FormatFlags.FORMAT_16BPP_GRAYSCALE:
                return BufferedImage.TYPE_USHORT_GRAY;
            case FormatFlags.FORMAT_32BPP_ARGB:
                return BufferedImage.TYPE_4BYTE_ABGR;
            // Unknown codes, including the 0 that toNativeCode returns for unknown types, become
            // TYPE_INT_ARGB.
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }

    }

    /**
     * Returns a BufferedImage input as it is, with no copy. Any other image is drawn onto a new
     * ARGB image of the same size, and the graphics context is disposed even if drawing throws.
     */
    private static BufferedImage toBufferedImage(Image image) {
        if (image == null)
            return null;
        if (image instanceof BufferedImage)
            return (BufferedImage) image;

        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return copy;
    }

    /**
     * Returns the current frame's image object itself, or null for a null codec.
     */
    public static Image toAwtImage(ImageCodec image) {
        if (image == null)
            return null;
        return image.getFrame().getImage();
    }

    /**
     * Converts the AWT image to a BufferedImage first, so non-buffered images arrive as ARGB
     * copies.
     */
    public static ImageCodec fromImage(Image image) {
        return BitmapImage.fromBufferedImage(toBufferedImage(image));
    }
}
