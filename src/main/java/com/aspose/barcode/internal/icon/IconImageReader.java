/*
 * ImageIO reader for ICO data. readDirectory reads the image count at byte 4 and, from each
 * 16-byte directory entry after byte 6, the data size and file offset, caching them until setInput
 * resets them. read seeks to one entry's data and hands it to ImageIO when it begins with the PNG
 * signature; otherwise it decodes the bitmap itself into ARGB. Width, height and image type are
 * found by decoding the whole image, and no metadata is offered.
 */
package com.aspose.barcode.internal.icon;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageIO reader for ICO files. Each directory entry is one image, stored either as PNG or as a
 * device-independent bitmap with a 1-bit transparency mask.
 */
public class IconImageReader extends ImageReader {
    private long[] offsets;
    private int[] sizes;

    public IconImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        // Clearing the offsets makes the next call reread the directory from the new input.
        offsets = null;
    }

    private void readDirectory() throws IOException {
        if (offsets != null) {
            return;
        }
        // Expects the input to be an ImageInputStream.
        ImageInputStream stream = (ImageInputStream) input;
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        // The image count is the unsigned 16-bit value at byte 4, read little-endian.
        stream.seek(4);
        int count = stream.readUnsignedShort();
        offsets = new long[count];
        sizes = new int[count];
        for (int i = 0; i < count; i++) {
            // Entry i starts at 6 + 16·i, and the extra 8 lands on its size then offset; e.g.
            // entry 1 is read from byte 30.
            stream.seek(6 + 16L * i + 8);
            sizes[i] = stream.readInt();
            offsets[i] = stream.readUnsignedInt();
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        readDirectory();
        return offsets.length;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return read(imageIndex, null).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return read(imageIndex, null).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        return Collections.singletonList(new ImageTypeSpecifier(read(imageIndex, null))).iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) {
        return null;
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        readDirectory();
        ImageInputStream stream = (ImageInputStream) input;
        byte[] data = new byte[sizes[imageIndex]];
        stream.seek(offsets[imageIndex]);
        stream.readFully(data);
        // Compares the first four bytes with the PNG signature, 0x89 followed by "PNG".
        if (data.length > 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return ImageIO.read(new ByteArrayInputStream(data));
        }
        return readBitmap(data);
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * Decodes a bottom-up DIB whose height counts both the color rows and the mask rows.
     */
    private static BufferedImage readBitmap(byte[] data) {
        int headerSize = readInt(data, 0);
        int width = readInt(data, 4);
        // The stored height covers both the colour rows and the mask rows, so it is halved; e.g.
        // 64 is stored for a 32-pixel-high icon.
        int height = readInt(data, 8) / 2;
        // Bits per pixel, a little-endian 16-bit value at byte 14.
        int bitCount = (data[14] & 0xFF) | (data[15] & 0xFF) << 8;
        int colors = readInt(data, 32);
        // A colour count of zero with 8 or fewer bits means a full palette, e.g. 16 entries for 4
        // bits.
        if (bitCount <= 8 && colors == 0) {
            colors = 1 << bitCount;
        }
        int[] palette = new int[bitCount <= 8 ? colors : 0];
        for (int i = 0; i < palette.length; i++) {
            // Entries are stored as blue, green, red and one unused byte; read little-endian, the
            // low 24 bits are RGB, and alpha is forced opaque.
            palette[i] = 0xFF000000 | (readInt(data, headerSize + 4 * i) & 0xFFFFFF);
        }
        int pixels = headerSize + 4 * palette.length;
        // Rows are padded to 4 bytes: width 10 at 24 bits is 240 bits, so (240 + 31) / 32 · 4 = 32
        // bytes.
        int stride = (width * bitCount + 31) / 32 * 4;
        int maskStart = pixels + stride * height;
        // The mask has 1 bit per pixel with the same padding, e.g. 4 bytes per row for width 10.
        int maskStride = (width + 31) / 32 * 4;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            // Rows are stored bottom-up, so image row y comes from stored row height − 1 − y.
            int row = pixels + (height - 1 - y) * stride;
            for (int x = 0; x < width; x++) {
                int argb;
                if (bitCount == 32) {
                    // 32-bit pixels are stored as blue, green, red, alpha; read little-endian they
                    // already form ARGB, and the mask below is not applied to them.
                    argb = readInt(data, row + 4 * x);
                } else if (bitCount == 24) {
                    int p = row + 3 * x;
                    // 24-bit pixels are in blue, green, red order and are made opaque.
                    argb = 0xFF000000 | (data[p + 2] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | (data[p] & 0xFF);
                } else {
                    int bit = x * bitCount;
                    // Palette pixels pack the leftmost pixel into the high bits; e.g. 4 bits at
                    // x=3 is bit 12, byte 1, shift 8 − 4 − 4 = 0, the low nibble.
                    int index = ((data[row + bit / 8] & 0xFF) >> (8 - bitCount - bit % 8)) & ((1 << bitCount) - 1);
                    argb = palette[index];
                }
                // A set mask bit makes the pixel fully transparent.
                if (bitCount < 32 && ((data[maskStart + (height - 1 - y) * maskStride + x / 8] >> (7 - x % 8)) & 1) != 0) {
                    argb = 0;
                }
                image.setRGB(x, y, argb);
            }
        }
        return image;
    }
}
