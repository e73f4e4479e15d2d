/*
 * Holds raw pixel data for one image together with its width, height, row stride in bytes, bits
 * per pixel and format code. Each setter changes one value on its own, so callers must keep the
 * stride and the buffer consistent with width and depth themselves. The static helpers derive a
 * stride padded to four bytes and the unused bytes at a row's end. readPixels reads one pixel's
 * bytes by row and column offset, and copy and copyTo build a new instance with the same geometry
 * and format and a new PixelBuffer made from this one's getBuffer().
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.convert.ByteArrayConverter;
import com.aspose.barcode.internal.drawing3.ImageCodec;

public final class ImageBuffer {
    private int width;
    private int height;
    private int stride;
    private int bitsPerPixel;
    private PixelBuffer pixelData;
    private int format;
    private LookupTables palette;
    private int flags;
    private PixelBuffer backBuffer;
    private float horizontalResolution;
    private float verticalResolution;
    private int left;
    private int top;
    private int lockedWidth;
    private int lockedHeight;
    private int lockMode;
    private int reserved;

    public ImageBuffer() {
    }

    /**
     * Stride is stored exactly as given and is not checked against width and bitsPerPixel;
     * calcRowStride can supply a matching value.
     */
    public ImageBuffer(int width, int height, int bitsPerPixel, int stride, int format, byte[] pixelData) {
        this.height = height;
        this.width = width;
        this.stride = stride;
        this.bitsPerPixel = bitsPerPixel;
        this.format = format;
        this.pixelData = new PixelBuffer(ByteArrayConverter.wrap(pixelData));
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    public int getFormat() {
        return this.format;
    }

    public void setFormat(int value) {
        this.format = value;
    }

    public PixelBuffer getPixelData() {
        return this.pixelData;
    }

    public PixelBuffer getScan0() {
        return getPixelData();
    }

    public void setPixelData(PixelBuffer value) {
        this.pixelData = value;
    }

    // Row length in bytes, padded to a multiple of 4
    public static int calcRowStride(int width, int bitsPerPixel) {
        // Counts whole 32-bit words of row bits times four, plus one more word when bits remain:
        // width 10 at 24 bits is 240 bits, 7 words (28 bytes) plus 4 for the 16 leftover bits,
        // giving 32.
        return width * bitsPerPixel / 32 * 4 + (width * bitsPerPixel % 32 > 0 ? 4 : 0);
    }

    // Unused bytes at the end of a row
    public static int calcPaddingBytes(int imageWidth, int bitsPerPixel, int stride) {
        // Below 8 bits several pixels share a byte and a partly used byte counts whole: width 10
        // at 1 bit fills 2 bytes, so stride 4 leaves 2. At 24 bits, width 10 uses 30 bytes, so
        // stride 32 leaves 2. bitsPerPixel 0 throws ArithmeticException.
        if (bitsPerPixel < 8) {
            int pixelsPerByte = 8 / bitsPerPixel;
            return stride - (imageWidth / pixelsPerByte + (imageWidth % pixelsPerByte == 0 ? 0 : 1));
        } else {
            return stride - imageWidth * (bitsPerPixel >> 3);
        }
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public ImageBuffer copy() {
        ImageBuffer clone = new ImageBuffer();
        this.copyTo(clone);
        return clone;
    }

    /**
     * Copies only geometry, format and stride; palette, flags, resolution, lock fields and
     * backBuffer keep the target's values. pixelData must be non-null because getBuffer() is
     * called on it.
     */
    public void copyTo(ImageBuffer clone) {
        clone.height = this.height;
        clone.width = this.width;
        clone.bitsPerPixel = this.bitsPerPixel;
        clone.format = this.format;
        clone.stride = this.stride;
        clone.pixelData = new PixelBuffer(this.getPixelData().getBuffer());
    }

    public void readPixels(int pointX, int pointY, int[] pixels) {
        // Valid coordinates run from 0 to width-1 and from 0 to height-1; anything else throws
        // before the buffer is read.
        if (pointX < 0 || pointX > this.width - 1 || pointY < 0 || pointY > this.height - 1) {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }

        // Bytes per pixel
        int pixelMagnitude = ImageCodec.getHighByte(this.bitsPerPixel) >> 3;
        // A zero byte count leaves the pixels array unchanged.
        if (pixelMagnitude != 0) {
            int stride = this.stride;
            byte[] pixels1D = (byte[]) this.pixelData.getBuffer().getArray();
            // For example, at 3 bytes per pixel, stride 32 and point (2, 1), reading starts at 3*2
            // + 32*1 = 38.
            int startOffset = pixelMagnitude * pointX + stride * pointY;
            for (int i = 0; i < pixelMagnitude; ++i) {
                // Each byte is sign-extended into the int array, so values of 128 and above arrive
                // negative; pixels must hold at least the byte count.
                pixels[i] = pixels1D[startOffset++];
            }
        }

    }
}
