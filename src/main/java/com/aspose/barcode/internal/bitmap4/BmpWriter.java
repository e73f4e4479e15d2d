/*
 * Serializes a BufferedImage as a bitmap: writeImageBody gets an info header from createHeader,
 * writes the 14-byte file header and the 40-byte info header, then pixel rows from the bottom row
 * up, as 4-byte BGRA from getRGB or, on the raw path, 8 bytes per pixel from the raster's first
 * four bands. The row-size, palette and 1-, 4-, 8- and 24-bit writers emit 4-byte-aligned indexed
 * or RGB rows for callers that build other layouts. Multi-byte header fields use the output
 * stream's byte order, which nothing here sets.
 */
package com.aspose.barcode.internal.bitmap4;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

public class BmpWriter {
    /**
     * 256 entries, one per unsigned byte value, read only through curveValue.
     */
    private static final int[] curveTable = new int[]{
        0, 2, 5, 7, 10, 12, 15, 17, 20, 22, 25, 27, 30, 33, 36, 39,
        42, 46, 50, 53, 57, 61, 66, 70, 75, 80, 85, 90, 95, 101, 106, 112,
        118, 125, 131, 138, 145, 152, 159, 166, 174, 182, 190, 198, 206, 215, 224,
        233, 242, 252, 261, 271, 281, 292, 302, 313, 324, 335, 347, 358, 370,
        382, 395, 407, 420, 433, 446, 460, 474, 488, 502, 516, 531, 546,
        561, 576, 592, 608, 624, 641, 657, 674, 691, 709, 726, 744, 762, 781,
        799, 818, 838, 857, 877, 897, 917, 937, 958, 979, 1001, 1022, 1044,
        1066, 1088, 1111, 1134, 1157, 1181, 1204, 1228, 1253, 1277, 1302, 1327, 1353,
        1378, 1404, 1431, 1457, 1484, 1511, 1539, 1566, 1594, 1623, 1651, 1680, 1709,
        1739, 1768, 1798, 1829, 1859, 1890, 1921, 1953, 1985, 2017, 2049, 2082, 2115,
        2148, 2182, 2216, 2250, 2285, 2320, 2355, 2390, 2426, 2462, 2498, 2535, 2572,
        2610, 2647, 2685, 2723, 2762, 2801, 2840, 2880, 2920, 2960, 3000, 3041, 3082,
        3124, 3166, 3208, 3250, 3293, 3336, 3380, 3423, 3467, 3512, 3557, 3602, 3647,
        3693, 3739, 3785, 3832, 3879, 3927, 3974, 4022, 4071, 4120, 4169, 4218, 4268,
        4318, 4369, 4419, 4471, 4522, 4574, 4626, 4679, 4732, 4785, 4838, 4892, 4947,
        5001, 5056, 5111, 5167, 5223, 5280, 5336, 5393, 5451, 5509, 5567, 5625, 5684,
        5743, 5803, 5863, 5923, 5984, 6045, 6106, 6168, 6230, 6293, 6356, 6419, 6482,
        6546, 6611, 6675, 6740, 6806, 6871, 6938, 7004, 7071, 7138, 7206, 7274, 7342,
        7411, 7480, 7550, 7619, 7690, 7760, 7831, 7903, 7974, 8047, 8119, 8192};

    /**
     * Masks the byte to 0–255 so bytes above 127 do not index negatively; 0 maps to 0 and 255 to
     * 8192.
     */
    public static int curveValue(byte value) {
        return curveTable[(value & 0xFF)];
    }

    private BmpWriter() {
    }

    /**
     * Casts to BufferedImage, so other RenderedImage types fail with ClassCastException; this path
     * writes 32-bit pixels.
     */
    public static void writeBitmap(RenderedImage image, int dpiX, int dpiY, ImageOutputStream os) throws IOException {
        writeImageBody((BufferedImage) image, dpiX, dpiY, os, false);
    }

    /**
     * Same cast; this path writes 64-bit pixels through write64Bit.
     */
    public static void writeBitmapRaw(RenderedImage image, int dpiX, int dpiY, ImageOutputStream os) throws IOException {
        writeImageBody((BufferedImage) image, dpiX, dpiY, os, true);
    }

    private static void writeImage(BufferedImage image, int dpiX, int dpiY, ImageOutputStream os) throws IOException {
        writeImageBody(image, dpiX, dpiY, os, false);
    }

    private static void writeImageBody(BufferedImage image, int dpiX, int dpiY, ImageOutputStream os, boolean imageIs64) throws IOException {
        BmpInfoHeader header = createHeader(image, dpiX, dpiY, imageIs64);
        if (!imageIs64) {
            // bitCount is forced to 32 whatever the image's own depth, matching the 4 bytes per
            // pixel write32Bit emits.
            header.bitCount = 32;
            header.colorMapSize = 1 << 24;
        }

        // 14 bytes of file header precede the info header
        int dataOffset = 14 + (int) header.headerSize;
        // With the 40-byte header dataOffset is 54; a 100 by 50 image then gives 54 + 100 * 4 * 50
        // = 20054, with no row padding.
        int fileSize = dataOffset + header.width * 4 * header.height;
        writeFileHeader(fileSize, dataOffset, os);
        // No palette is written, so pixel rows start right at dataOffset.
        header.writeHeader(os);

        if (!imageIs64)
            write32Bit(image, os);
        else
            write64Bit(image.getRaster(), os);
    }

    public static BmpInfoHeader createHeader(BufferedImage image, int dpiX, int dpiY) {
        return createHeader(image, dpiX, dpiY, false);
    }

    public static BmpInfoHeader createHeader(BufferedImage image, int dpiX, int dpiY, boolean imageIs64) {
        BmpInfoHeader header = new BmpInfoHeader();
        header.colorsImportant = 0;
        header.colorsUsed = 0;
        header.compression = 0;
        header.height = image.getHeight();
        header.width = image.getWidth();
        // The pixel size passes through a short cast, keeping its low 16 bits.
        int pixelSize = imageIs64 ? 64 : (int) (short) image.getColorModel().getPixelSize();
        header.bitCount = pixelSize;
        // The shift is capped at 24 because Java masks shift counts, so 1 << 32 or 1 << 64 would
        // give 1.
        header.colorMapSize = 1 << (header.bitCount >= 32 ? 24 : header.bitCount);
        header.imageSize = 0;

        // Resolution stays 0 unless both DPI values are nonzero; 96 DPI gives 96 / 25.4 * 1000 ≈
        // 3779.5, rounded to 3780 pixels per meter.
        if (dpiX != 0 && dpiY != 0) {
            header.xPelsPerMeter = Math.round(dpiX / 25.4f * 1000.0f);
            header.yPelsPerMeter = Math.round(dpiY / 25.4f * 1000.0f);
        }
        return header;
    }

    /**
     * Writes each entry as blue, green, red and a zero byte, dropping the alpha of getRGB's ARGB
     * value, 4 bytes per map entry.
     */
    public static void writePalette(IndexColorModel colorModel, ImageOutputStream os) throws IOException {
        int length = colorModel.getMapSize();
        for (int i = 0; i < length; i++) {
            int rgb = colorModel.getRGB(i);
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = (rgb) & 0xFF;
            os.writeByte(b);
            os.writeByte(g);
            os.writeByte(r);
            os.writeByte(0);
        }
        os.flush();
    }

    /**
     * The signature goes out as two single bytes, so it is independent of byte order; the three
     * ints, 14 bytes in all with it, follow the stream's order.
     */
    public static void writeFileHeader(int fileSize, int dataOffset, ImageOutputStream os) throws IOException {
        // Bitmap file signature
        os.writeByte(0x42); // 'B'
        os.writeByte(0x4D); // 'M'

        os.writeInt(fileSize);// File Size
        os.writeInt(0);// reserved
        os.writeInt(dataOffset);// Bitmap Data Offset
    }

    /**
     * Rounds the row's bit length up to a multiple of 32 and returns it in bytes: width 10 at 24
     * bits is 240 bits, 7 full words plus one partial, so 32 bytes.
     */
    public static int rowBytes(int width, int bitCount) {
        return width * bitCount / 32 * 4 + ((width * bitCount % 32 > 0) ? 4 : 0);
    }

    public static int monoRowBytes(int width) {
        return rowBytes(width, 1);
    }

    public static int rowBytes4(int width) {
        return rowBytes(width, 4);
    }

    public static int rowBytes8(int width) {
        return rowBytes(width, 8);
    }

    public static int rowBytes24(int width) {
        return rowBytes(width, 24);
    }

    /**
     * Row bytes times height, e.g. 10 by 3 at 24 bits is 32 * 3 = 96; 32-bit rows need no padding,
     * and other depths give 0.
     */
    public static int imageSize(int width, int height, int bits) {
        int rowBytes;
        switch (bits) {
            case 1:
                rowBytes = monoRowBytes(width);
                break;
            case 4:
                rowBytes = rowBytes4(width);
                break;
            case 8:
                rowBytes = rowBytes8(width);
                break;
            case 24:
                rowBytes = rowBytes24(width);
                break;
            case 32:
                rowBytes = width * 4;
                break;
            default:
                rowBytes = 0;
                break;
        }
        return rowBytes * height;
    }

    /**
     * Packs one pixel per bit, leftmost pixel in the high bit; any nonzero sample sets the bit,
     * and the buffer is cleared per row so padding bits are 0.
     */
    public static void write1Bit(Raster raster, ImageOutputStream os) throws IOException {
        int rowBytes = monoRowBytes(raster.getWidth());
        byte[] rbuffer = new byte[rowBytes];

        // Rows go bottom to top, as in every writer here.
        for (int i = raster.getHeight() - 1; i >= 0; i--) {
            for (int j = 0; j < rowBytes; j++)
                rbuffer[j] = 0;

            for (int j = 0; j < raster.getWidth(); j++) {
                int byteIndex = j / 8;
                int bitIndex = j % 8;

                int value = raster.getSample(j, i, 0);
                if (value == 0)
                    rbuffer[byteIndex] &= ~(1 << (7 - bitIndex));
                else
                    rbuffer[byteIndex] |= 1 << (7 - bitIndex);
            }

            os.write(rbuffer);
        }

        os.flush();
    }

    public static void write4Bit(Raster raster, ImageOutputStream os) throws IOException {
        int width = raster.getWidth();
        int height = raster.getHeight();
        int rowBytes = rowBytes4(width);
        byte[] rbuffer = new byte[rowBytes];

        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < rowBytes; j++)
                rbuffer[j] = 0;

            for (int j = 0; j < width; j++) {
                int byteIndex = j / 2;
                int bitIndex = j % 2;

                int value = raster.getSample(j, i, 0);
                // The first pixel of a pair lands in the high nibble; samples are ORed unmasked,
                // so they are expected to fit in 0–15.
                rbuffer[byteIndex] |= value << (1 - bitIndex) * 4;
            }

            os.write(rbuffer);
        }

        os.flush();
    }

    public static void write8Bit(Raster raster, ImageOutputStream os) throws IOException {
        int width = raster.getWidth();
        int height = raster.getHeight();
        int rowBytes = rowBytes8(width);

        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++)
                os.writeByte(raster.getSample(j, i, 0));

            // Zero bytes pad each row from width up to the aligned rowBytes.
            for (int j = width; j < rowBytes; j++)
                os.writeByte(0);
        }

        os.flush();
    }

    public static void write24Bit(Raster raster, ImageOutputStream os) throws IOException {
        int width = raster.getWidth();
        int height = raster.getHeight();
        int rowBytes = rowBytes24(width);

        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                // Bands 0, 1 and 2 are taken as red, green and blue and written in blue, green,
                // red order.
                int r = raster.getSample(j, i, 0);
                int g = raster.getSample(j, i, 1);
                int b = raster.getSample(j, i, 2);

                os.writeByte(b);
                os.writeByte(g);
                os.writeByte(r);
            }

            for (int j = width * 3; j < rowBytes; j++)
                os.writeByte(0);
        }

        os.flush();
    }

    public static void write32Bit(BufferedImage image, ImageOutputStream os) throws IOException {
        int width = image.getWidth();
        for (int i = image.getHeight() - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                // getRGB converts through the color model to ARGB, so any image type yields 4
                // bytes per pixel and rows need no padding.
                int color = image.getRGB(j, i);

                int a = (color >> 24) & 0xFF;
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = (color >> 0) & 0xFF;

                os.writeByte(b); // B
                os.writeByte(g); // G
                os.writeByte(r); // R
                os.writeByte(a); // A
            }
        }
    }

    public static void write64Bit(Raster raster, ImageOutputStream os) throws IOException {
        int width = raster.getWidth();
        for (int i = raster.getHeight() - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                // Needs at least four bands, read as red, green, blue and alpha.
                int r = raster.getSample(j, i, 0);
                int g = raster.getSample(j, i, 1);
                int b = raster.getSample(j, i, 2);
                int a = raster.getSample(j, i, 3);

                // Each sample goes out as two bytes, low byte first, whatever the stream's byte
                // order: 0x1234 becomes 0x34 then 0x12.
                os.writeByte(b & 0xFF);
                os.writeByte((b >> 8) & 0xFF);

                os.writeByte(g & 0xFF);
                os.writeByte((g >> 8) & 0xFF);

                os.writeByte(r & 0xFF);
                os.writeByte((r >> 8) & 0xFF);

                os.writeByte(a & 0xFF);
                os.writeByte((a >> 8) & 0xFF);
            }
        }
    }
}
