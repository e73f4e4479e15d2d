/*
 * Keeps an image as a list of frames and answers size, raw format and pixels from the frame the
 * list marks as current; subclasses supply the pixel format code, copying and saving. The
 * constructor that takes a java.awt.Image stores it as the only frame, together with its dpiX and
 * dpiY properties. applyEncoderParameters writes the properties that a saver reads from a frame.
 * The static helpers map BufferedImage types to pixel format codes and read the bit depth and
 * indexed flag packed into those codes.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.imaging3.EncoderParameter;
import com.aspose.barcode.internal.imaging3.EncoderParameters;
import com.aspose.barcode.internal.imaging3.EntryList;
import com.aspose.barcode.internal.imaging3.FrameDimension;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imaging3.ImageFrame;
import com.aspose.barcode.internal.ms.System.ICopyable;
import com.aspose.barcode.internal.ms.System.IO.Stream;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Base of the bitmap: holds the frames of the image and saves them through the image codec of the
 * requested format.
 */
public abstract class ImageBase implements ICopyable, CloseableIterator {
    /**
     * Frames are kept in insertion order; addFrame either replaces them all or appends, and
     * dispose empties the list.
     */
    private final EntryList frames = new EntryList();
    protected int flags = 0;
    protected boolean lossless = false;

    protected ImageBase() {
    }

    protected ImageBase(Image image, ImageFormat format) {
        // The two axes are read separately, so an image carrying only dpiX gets the default for
        // dpiY.
        addFrame(new ImageFrame(image, null, format, readDpi(image, "dpiX"), readDpi(image, "dpiY"), FrameDimension.getPage()), false);
    }

    private static float readDpi(Image image, String name) {
        // Image.getProperty returns a non-Float marker for an unknown name, so any resolution not
        // stored as a Float falls back to the default DPI.
        Object p = image.getProperty(name, null);
        if (p instanceof Float) {
            return (Float) p;
        }
        return com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi();
    }

    /**
     * Without append every existing frame is dropped first, so the new frame becomes the only one.
     */
    protected void addFrame(ImageFrame frame, boolean append) {
        if (!append) {
            frames.clear();
        }
        frames.add(frame);
    }

    public EntryList getFrames() {
        return frames;
    }

    public ImageFrame getNativeImage() {
        return frames.current();
    }

    public ImageFormat getRawFormat() {
        return getNativeImage().getFormat();
    }

    public int getWidth() {
        // With a null observer, an image whose width is not yet known reports -1.
        return getNativeImage().getImage().getWidth(null);
    }

    public int getHeight() {
        return getNativeImage().getImage().getHeight(null);
    }

    public Size getSize() {
        return new Size(getWidth(), getHeight());
    }

    public int getPixelFormat() {
        return getFormatCode();
    }

    protected abstract int getFormatCode();

    public abstract Object copyObject();

    protected abstract void save(ImageOutputStream output, Stream outputStream, ImageCodec imageCodec, EncoderParameters encoderParams);

    /**
     * Records the pixel format, bit depth and resolution on the frame for the writer, followed by
     * each encoder parameter as an array of guid, value, value type and count.
     */
    protected void applyEncoderParameters(EncoderParameters encoderParams, ImageFrame frame) {
        int pixelFormat = getPixelFormat();
        frame.setProperty("pixelFormat", pixelFormat);
        frame.setProperty("bitspPixel", getPixelFormatSize(pixelFormat));
        // A resolution of 1 or less is treated as unset and replaced by the default DPI, so a zero
        // or negative value is not passed on.
        frame.setProperty("dpiX", frame.getDpiX() <= 1 ? com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi() : frame.getDpiX());
        frame.setProperty("dpiY", frame.getDpiY() <= 1 ? com.aspose.barcode.internal.graphics.UnitConversion.getDefaultDpi() : frame.getDpiY());
        if (encoderParams != null) {
            EncoderParameter[] params = encoderParams.getParams();
            Object[] values = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                // Entries keep the order of getParams; when encoderParams is null, no
                // encoderParameters property is set on the frame.
                values[i] = new Object[]{params[i].getEncoder().getGuid(), params[i].getValue(), params[i].getValueType(), params[i].getNumberOfValues()};
            }
            frame.setProperty("encoderParameters", values);
        }
    }

    public static int getPixelFormatSize(int pixelFormat) {
        // The bit depth sits in bits 8 to 15 of the code; for example 0x1234 gives 0x12, which is
        // 18.
        return (pixelFormat >> 8) & 0xFF;
    }

    public static boolean isIndexedPixelFormat(int pixelFormat) {
        // Only bit 16 (0x10000) of the code is tested.
        return (pixelFormat & 0x10000) != 0;
    }

    /**
     * Maps a BufferedImage type, and the bit depth for binary images, to a pixel format code; 0
     * when the type has no direct mapping.
     */
    protected static int toPixelFormat(int imageType, int bpp) {
        switch (imageType) {
            case BufferedImage.TYPE_INT_RGB:
                return 139273;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return 2498570;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return 925707;
            case BufferedImage.TYPE_3BYTE_BGR:
                return 137224;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return 135174;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return 135173;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                return 198659;
            case BufferedImage.TYPE_USHORT_GRAY:
                return 1052676;
            case BufferedImage.TYPE_BYTE_BINARY:
                // BYTE_BINARY images can hold 1, 2 or 4 bits per pixel; depths 1 and 8 get their
                // own codes, and any other depth shares the third.
                return bpp == 1 ? 196865 : bpp == 8 ? 198659 : 197634;
            default:
                return 0;
        }
    }

    /**
     * Adapts an ImageInputStream to InputStream by delegating the two read methods. skip,
     * available and close keep InputStream's defaults, so closing the wrapper leaves input open.
     */
    protected static InputStream toInputStream(final ImageInputStream input) {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return input.read();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return input.read(b, off, len);
            }
        };
    }

    @Override
    public void dispose() {
        frames.clear();
    }
}
