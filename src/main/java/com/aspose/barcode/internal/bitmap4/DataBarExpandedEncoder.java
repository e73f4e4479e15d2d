/*
 * Reads BMP image data from an ImageInputStream into a BufferedImage, and separately maps 16-bit
 * color components to 8-bit values through a fixed table. The constructor reads the file header
 * and then the info header. Unless only headers are wanted, decode reads the palette for formats
 * of 8 bits or fewer, and decodeImage picks a decoder by bit count and compression, then flips the
 * result vertically when rows are stored bottom-up. Each decoder first checks that the stream
 * holds enough bytes for the padded rows, then reads pixels row by row. The scaling methods share
 * a static sorted table and a bounded static cache guarded by the class lock.
 */
package com.aspose.barcode.internal.bitmap4;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.EOFException;
import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.stream.ImageInputStream;

/*
 Scaling of color components:
 colorMap16To8 maps 16bit color components in the 0..8192 range to 8bit values.
 A component that is not a key of colorMap16To8 is scaled to the value of the closest key.
 */

/**
 * Reader for BMP (Device Independent Bitmap) images.
 *
 * Supports uncompressed 1, 4, 8, 24 and 64 bpp images and 32 bpp images (uncompressed or bitfields).
 *
 * Can read the bitmap headers only, or a whole image.
 */
public class DataBarExpandedEncoder {
    /**
     * Decoded image, left null when the constructor was asked for headers only; getImage then
     * returns null.
     */
    private final BufferedImage image;
    /**
     * Info header read by the constructor, kept in every mode so callers can inspect it after a
     * header-only read.
     */
    private final BmpInfoHeader header;
    /**
     * Filled once in the static block with 256 ascending keys from 0 to 8192 mapping to 0 through
     * 255; both scaling methods rely on its ascending key order to find the two keys that bracket
     * a value.
     */
    static SortedMap<Integer, Integer> colorMap16To8;
    // Cache of scaled values for components that are not keys of colorMap16To8
    static SortedMap<Integer, Integer> colorCache16To8;

    static {
        //TreeMap is used because it is sorted ascending by key
        //HashMap is not sorted
        colorMap16To8 = new TreeMap<Integer, Integer>();
        // Key spacing grows with the value, 2 or 3 apart near 0 and about 73 apart near 8192, so a
        // low 8-bit step covers far fewer 16-bit values than a high one.
        colorMap16To8.put(0, 0);
        colorMap16To8.put(2, 1);
        colorMap16To8.put(5, 2);
        colorMap16To8.put(7, 3);
        colorMap16To8.put(10, 4);
        colorMap16To8.put(12, 5);
        colorMap16To8.put(15, 6);
        colorMap16To8.put(17, 7);
        colorMap16To8.put(20, 8);
        colorMap16To8.put(22, 9);
        colorMap16To8.put(25, 10);
        colorMap16To8.put(27, 11);
        colorMap16To8.put(30, 12);
        colorMap16To8.put(33, 13);
        colorMap16To8.put(36, 14);
        colorMap16To8.put(39, 15);
        colorMap16To8.put(42, 16);
        colorMap16To8.put(46, 17);
        colorMap16To8.put(50, 18);
        colorMap16To8.put(53, 19);
        colorMap16To8.put(57, 20);
        colorMap16To8.put(61, 21);
        colorMap16To8.put(66, 22);
        colorMap16To8.put(70, 23);
        colorMap16To8.put(75, 24);
        colorMap16To8.put(80, 25);
        colorMap16To8.put(85, 26);
        colorMap16To8.put(90, 27);
        colorMap16To8.put(95, 28);
        colorMap16To8.put(101, 29);
        colorMap16To8.put(106, 30);
        colorMap16To8.put(112, 31);
        colorMap16To8.put(118, 32);
        colorMap16To8.put(125, 33);
        colorMap16To8.put(131, 34);
        colorMap16To8.put(138, 35);
        colorMap16To8.put(145, 36);
        colorMap16To8.put(152, 37);
        colorMap16To8.put(159, 38);
        colorMap16To8.put(166, 39);
        colorMap16To8.put(174, 40);
        colorMap16To8.put(182, 41);
        colorMap16To8.put(190, 42);
        colorMap16To8.put(198, 43);
        colorMap16To8.put(206, 44);
        colorMap16To8.put(215, 45);
        colorMap16To8.put(224, 46);
        colorMap16To8.put(233, 47);
        colorMap16To8.put(242, 48);
        colorMap16To8.put(252, 49);
        colorMap16To8.put(261, 50);
        colorMap16To8.put(271, 51);
        colorMap16To8.put(281, 52);
        colorMap16To8.put(292, 53);
        colorMap16To8.put(302, 54);
        colorMap16To8.put(313, 55);
        colorMap16To8.put(324, 56);
        colorMap16To8.put(335, 57);
        colorMap16To8.put(347, 58);
        colorMap16To8.put(358, 59);
        colorMap16To8.put(370, 60);
        colorMap16To8.put(382, 61);
        colorMap16To8.put(395, 62);
        colorMap16To8.put(407, 63);
        colorMap16To8.put(420, 64);
        colorMap16To8.put(433, 65);
        colorMap16To8.put(446, 66);
        colorMap16To8.put(460, 67);
        colorMap16To8.put(474, 68);
        colorMap16To8.put(488, 69);
        colorMap16To8.put(502, 70);
        colorMap16To8.put(516, 71);
        colorMap16To8.put(531, 72);
        colorMap16To8.put(546, 73);
        colorMap16To8.put(561, 74);
        colorMap16To8.put(576, 75);
        colorMap16To8.put(592, 76);
        colorMap16To8.put(608, 77);
        colorMap16To8.put(624, 78);
        colorMap16To8.put(641, 79);
        colorMap16To8.put(657, 80);
        colorMap16To8.put(674, 81);
        colorMap16To8.put(691, 82);
        colorMap16To8.put(709, 83);
        colorMap16To8.put(726, 84);
        colorMap16To8.put(744, 85);
        colorMap16To8.put(762, 86);
        colorMap16To8.put(781, 87);
        colorMap16To8.put(799, 88);
        colorMap16To8.put(818, 89);
        colorMap16To8.put(838, 90);
        colorMap16To8.put(857, 91);
        colorMap16To8.put(877, 92);
        colorMap16To8.put(897, 93);
        colorMap16To8.put(917, 94);
        colorMap16To8.put(937, 95);
        colorMap16To8.put(958, 96);
        colorMap16To8.put(979, 97);
        colorMap16To8.put(1001, 98);
        colorMap16To8.put(1022, 99);
        colorMap16To8.put(1044, 100);
        colorMap16To8.put(1066, 101);
        colorMap16To8.put(1088, 102);
        colorMap16To8.put(1111, 103);
        colorMap16To8.put(1134, 104);
        colorMap16To8.put(1157, 105);
        colorMap16To8.put(1181, 106);
        colorMap16To8.put(1204, 107);
        colorMap16To8.put(1228, 108);
        colorMap16To8.put(1253, 109);
        colorMap16To8.put(1277, 110);
        colorMap16To8.put(1302, 111);
        colorMap16To8.put(1327, 112);
        colorMap16To8.put(1353, 113);
        colorMap16To8.put(1378, 114);
        colorMap16To8.put(1404, 115);
        colorMap16To8.put(1431, 116);
        colorMap16To8.put(1457, 117);
        colorMap16To8.put(1484, 118);
        colorMap16To8.put(1511, 119);
        colorMap16To8.put(1539, 120);
        colorMap16To8.put(1566, 121);
        colorMap16To8.put(1594, 122);
        colorMap16To8.put(1623, 123);
        colorMap16To8.put(1651, 124);
        colorMap16To8.put(1680, 125);
        colorMap16To8.put(1709, 126);
        colorMap16To8.put(1739, 127);
        colorMap16To8.put(1768, 128);
        colorMap16To8.put(1798, 129);
        colorMap16To8.put(1829, 130);
        colorMap16To8.put(1859, 131);
        colorMap16To8.put(1890, 132);
        colorMap16To8.put(1921, 133);
        colorMap16To8.put(1953, 134);
        colorMap16To8.put(1985, 135);
        colorMap16To8.put(2017, 136);
        colorMap16To8.put(2049, 137);
        colorMap16To8.put(2082, 138);
        colorMap16To8.put(2115, 139);
        colorMap16To8.put(2148, 140);
        colorMap16To8.put(2182, 141);
        colorMap16To8.put(2216, 142);
        colorMap16To8.put(2250, 143);
        colorMap16To8.put(2285, 144);
        colorMap16To8.put(2320, 145);
        colorMap16To8.put(2355, 146);
        colorMap16To8.put(2390, 147);
        colorMap16To8.put(2426, 148);
        colorMap16To8.put(2462, 149);
        colorMap16To8.put(2498, 150);
        colorMap16To8.put(2535, 151);
        colorMap16To8.put(2572, 152);
        colorMap16To8.put(2610, 153);
        colorMap16To8.put(2647, 154);
        colorMap16To8.put(2685, 155);
        colorMap16To8.put(2723, 156);
        colorMap16To8.put(2762, 157);
        colorMap16To8.put(2801, 158);
        colorMap16To8.put(2840, 159);
        colorMap16To8.put(2880, 160);
        colorMap16To8.put(2920, 161);
        colorMap16To8.put(2960, 162);
        colorMap16To8.put(3000, 163);
        colorMap16To8.put(3041, 164);
        colorMap16To8.put(3082, 165);
        colorMap16To8.put(3124, 166);
        colorMap16To8.put(3166, 167);
        colorMap16To8.put(3208, 168);
        colorMap16To8.put(3250, 169);
        colorMap16To8.put(3293, 170);
        colorMap16To8.put(3336, 171);
        colorMap16To8.put(3380, 172);
        colorMap16To8.put(3423, 173);
        colorMap16To8.put(3467, 174);
        colorMap16To8.put(3512, 175);
        colorMap16To8.put(3557, 176);
        colorMap16To8.put(3602, 177);
        colorMap16To8.put(3647, 178);
        colorMap16To8.put(3693, 179);
        colorMap16To8.put(3739, 180);
        colorMap16To8.put(3785, 181);
        colorMap16To8.put(3832, 182);
        colorMap16To8.put(3879, 183);
        colorMap16To8.put(3927, 184);
        colorMap16To8.put(3974, 185);
        colorMap16To8.put(4022, 186);
        colorMap16To8.put(4071, 187);
        colorMap16To8.put(4120, 188);
        colorMap16To8.put(4169, 189);
        colorMap16To8.put(4218, 190);
        colorMap16To8.put(4268, 191);
        colorMap16To8.put(4318, 192);
        colorMap16To8.put(4369, 193);
        colorMap16To8.put(4419, 194);
        colorMap16To8.put(4471, 195);
        colorMap16To8.put(4522, 196);
        colorMap16To8.put(4574, 197);
        colorMap16To8.put(4626, 198);
        colorMap16To8.put(4679, 199);
        colorMap16To8.put(4732, 200);
        colorMap16To8.put(4785, 201);
        colorMap16To8.put(4838, 202);
        colorMap16To8.put(4892, 203);
        colorMap16To8.put(4947, 204);
        colorMap16To8.put(5001, 205);
        colorMap16To8.put(5056, 206);
        colorMap16To8.put(5111, 207);
        colorMap16To8.put(5167, 208);
        colorMap16To8.put(5223, 209);
        colorMap16To8.put(5280, 210);
        colorMap16To8.put(5336, 211);
        colorMap16To8.put(5393, 212);
        colorMap16To8.put(5451, 213);
        colorMap16To8.put(5509, 214);
        colorMap16To8.put(5567, 215);
        colorMap16To8.put(5625, 216);
        colorMap16To8.put(5684, 217);
        colorMap16To8.put(5743, 218);
        colorMap16To8.put(5803, 219);
        colorMap16To8.put(5863, 220);
        colorMap16To8.put(5923, 221);
        colorMap16To8.put(5984, 222);
        colorMap16To8.put(6045, 223);
        colorMap16To8.put(6106, 224);
        colorMap16To8.put(6168, 225);
        colorMap16To8.put(6230, 226);
        colorMap16To8.put(6293, 227);
        colorMap16To8.put(6356, 228);
        colorMap16To8.put(6419, 229);
        colorMap16To8.put(6482, 230);
        colorMap16To8.put(6546, 231);
        colorMap16To8.put(6611, 232);
        colorMap16To8.put(6675, 233);
        colorMap16To8.put(6740, 234);
        colorMap16To8.put(6806, 235);
        colorMap16To8.put(6871, 236);
        colorMap16To8.put(6938, 237);
        colorMap16To8.put(7004, 238);
        colorMap16To8.put(7071, 239);
        colorMap16To8.put(7138, 240);
        colorMap16To8.put(7206, 241);
        colorMap16To8.put(7274, 242);
        colorMap16To8.put(7342, 243);
        colorMap16To8.put(7411, 244);
        colorMap16To8.put(7480, 245);
        colorMap16To8.put(7550, 246);
        colorMap16To8.put(7619, 247);
        colorMap16To8.put(7690, 248);
        colorMap16To8.put(7760, 249);
        colorMap16To8.put(7831, 250);
        colorMap16To8.put(7903, 251);
        colorMap16To8.put(7974, 252);
        colorMap16To8.put(8047, 253);
        colorMap16To8.put(8119, 254);
        colorMap16To8.put(8192, 255);

        // Starts empty; only scale16To8 adds to it, and only for values that are not keys of
        // colorMap16To8.
        colorCache16To8 = new TreeMap<Integer, Integer>();
    }

    /**
     * Reset cached color values
     */
    public static synchronized void clearColorCache() {
        // Holds the class lock, like scale16To8, so clearing cannot interleave with a lookup that
        // is evicting or inserting.
        colorCache16To8.clear();
    }

    /**
     * Get number of cached color values
     */
    public static synchronized int colorCacheSize() {
        // Counts only the non-key values cached by scale16To8; exact keys are never stored here.
        return colorCache16To8.size();
    }

    /**
     * Scale 16bit color component to 8bit
     *
     * @param colorComponent16bit in 0-8192 range
     */
    public static synchronized byte scale16To8(int colorComponent16bit) {
        // Exact keys are answered before the range check, which changes nothing because every key
        // lies inside 0..8192.
        if (colorMap16To8.containsKey(colorComponent16bit))
            return colorMap16To8.get(colorComponent16bit).byteValue();
        // Out-of-range input throws rather than clamping, so callers must keep components within
        // 0..8192.
        if (colorComponent16bit < 0 || colorComponent16bit > 8192)
            throw new IllegalArgumentException("colorComponent16bit must be in [0..8192] diapason");
        if (colorCache16To8.containsKey(colorComponent16bit))
            return colorCache16To8.get(colorComponent16bit).byteValue();

        //try to select color from pattern
        Integer previous = colorMap16To8.firstKey();
        for (Integer i : colorMap16To8.keySet()) {
            if (i >= colorComponent16bit) {
                //Set i value if it is closer to expected key, previous otherwise
                Integer color8bit = (i - colorComponent16bit > colorComponent16bit - previous ? colorMap16To8.get(previous) : colorMap16To8.get(i));
                //cache value
                if (colorCache16To8.size() > 1024) {//evict the smallest cached key
                    colorCache16To8.remove(colorCache16To8.firstKey());
                }
                colorCache16To8.put(colorComponent16bit, color8bit);

                return color8bit.byteValue();
            }
            previous = i;
        }

        // Reached only if no key is at or above the input, which the range check and the final key
        // 8192 rule out.
        return -1;//unknown color by default (impossible)
    }

    /**
     * Scale 16bit color component to 8bit
     *
     * @param colorComponent16bit in 0-8192 range
     */
    public static byte scale16To8Uncached(int colorComponent16bit) {
        // Same lookup as scale16To8 but without reading or filling the cache, so it takes no lock
        // and leaves colorCacheSize unchanged.
        if (colorMap16To8.containsKey(colorComponent16bit))
            return colorMap16To8.get(colorComponent16bit).byteValue();
        if (colorComponent16bit < 0 || colorComponent16bit > 8192)
            throw new IllegalArgumentException("colorComponent16bit must be in [0..8192] diapason");

        //try to select color from pattern
        Integer previous = colorMap16To8.firstKey();
        // The nearest-key choice matches scale16To8, tie included, so both methods return the same
        // byte for the same input.
        for (Integer i : colorMap16To8.keySet()) {
            if (i >= colorComponent16bit) {
                //Set i value if it is closer to expected key, previous otherwise
                return (i - colorComponent16bit > colorComponent16bit - previous ? colorMap16To8.get(previous).byteValue() : colorMap16To8.get(i).byteValue());
            }
            previous = i;
        }

        return -1;//unknown color by default (impossible)
    }

    /**
     * Reads the file header and then the info header from the current stream position, so the
     * stream must start at the bitmap file header. outIs64bit must have at least one element; its
     * first slot receives whether the bit count is 64, even when headerOnly skips pixel decoding.
     */
    public DataBarExpandedEncoder(ImageInputStream in, boolean withAlpha, boolean[] outIs64bit, boolean headerOnly) throws IOException {
        BmpFileHeader fileHeader = new BmpFileHeader(in);

        header = readHeader(in, fileHeader);
        //set out value for platform-specific processing
        outIs64bit[0] = (header.bitCount == 64);
        image = (headerOnly ? null : decode(header, in, withAlpha));
    }

    public BmpInfoHeader getHeader() {
        return header;
    }

    public BufferedImage getImage() {
        return image;
    }

    /////////////////////////////////////////////////////////////////////////////
    // static ops

    /**
     * Read a BmpInfoHeader from the input stream.
     *
     * @param s      stream positioned after the file header
     * @param header the file header already read
     * @return BmpInfoHeader
     * @throws java.io.IOException on read error
     */
    public static BmpInfoHeader readHeader(ImageInputStream s, BmpFileHeader header) throws IOException {
        // Only wraps the BmpInfoHeader constructor, handing it the file header already read.
        return new BmpInfoHeader(s, header);
    }

    /**
     * Splits palette colors into separate red, green and blue arrays for IndexColorModel, taking
     * index 2 for red and 0 for blue because entries are stored blue first; the fourth byte is
     * dropped. The three arrays must be at least as long as p.
     */
    private static void fillPalette(PaletteEntry[] p, byte[] r, byte[] g, byte[] b) {
        for (int i = 0; i < p.length; i++) {
            r[i] = (byte) p[i].bgra[2];
            g[i] = (byte) p[i].bgra[1];
            b[i] = (byte) p[i].bgra[0];
        }
    }

    /**
     * ImageInputStream.length returns -1 when the length is unknown, and the check is then
     * skipped. Example: length 100, position 54, required 50 throws, because 50 exceeds the 46
     * bytes left.
     */
    private static void checkAvailable(ImageInputStream in, long required) throws IOException {
        long length = in.length();
        if (length >= 0 && required > length - in.getStreamPosition()) {
            throw new EOFException("Bitmap data exceeds stream length: required=" + required);
        }
    }

    private static void checkPixelData(BmpInfoHeader header, ImageInputStream in) throws IOException {
        if (header.width > 0 && header.height > 0) {
            // Skipped when either dimension is not positive. Row size is rounded up to a multiple
            // of 4 bytes and computed in long so large headers cannot overflow int. Example: width
            // 10 at 24 bits gives (240+31)/32*4 = 32 bytes per row.
            long rowBytes = ((long) header.width * header.bitCount + 31) / 32 * 4;
            checkAvailable(in, rowBytes * header.height);
        }
    }

    private static PaletteEntry[] readPalette(BmpInfoHeader header, ImageInputStream in) throws IOException {
        // A negative count is rejected before it reaches the array allocation.
        if (header.colorMapSize < 0) {
            throw new IOException("Invalid palette size: " + header.colorMapSize);
        }
        // Each entry takes 4 bytes, so the stream must hold colorMapSize*4 more bytes before any
        // entry is read; the product is formed in long.
        checkAvailable(in, (long) header.colorMapSize * 4);
        PaletteEntry[] p = new PaletteEntry[header.colorMapSize];
        for (int i = 0; i < header.colorMapSize; i++) {
            p[i] = new PaletteEntry(in);
        }
        return p;
    }


    public static BufferedImage decode(BmpInfoHeader header, ImageInputStream in, boolean withAlpha) throws IOException {
        // Only formats of 8 bits or fewer have a palette; for the others p stays null and is
        // passed to decodeImage as is.
        PaletteEntry[] p = null; // may be null
        if (header.bitCount <= 8) {
            p = readPalette(header, in);
        }

        return decodeImage(header, in, p, withAlpha);
    }

    /**
     * The 1, 4 and 8 bit decoders read p's length and entries, so they need the palette read by
     * decode.
     */
    public static BufferedImage decodeImage(BmpInfoHeader header, ImageInputStream in,
                                            PaletteEntry[] p, boolean withAlpha) throws IOException {
        BufferedImage image = null;

        if ((header.bitCount == 1) && (header.compression == 0)) {
            image = decode1Bit(header, in, p);
        } else if ((header.bitCount == 4) && (header.compression == 0)) {
            image = decode4Bit(header, in, p);
        } else if ((header.bitCount == 8) && (header.compression == 0)) {
            image = decode8Bit(header, in, p);
        } else if ((header.bitCount == 24) && (header.compression == 0)) {
            image = decode24Bit(header, in);
        } else if ((header.bitCount == 32) && ((header.compression == 0) || (header.compression == 3))) {
            image = decode32Bit(header, in, withAlpha);
        } else if ((header.bitCount == 64) && (header.compression == 0)) {
            image = decode64Bit(header, in);
        } else {
            // Any other pairing of bit count and compression ends here, such as a palette format
            // with a non-zero compression value.
            throw new IOException("Unknown format: bits=" + header.bitCount + ", compression=" + header.compression);
        }

        // Every decoder fills the raster from its last row upward; this flip is added only when
        // header.topDown is false.
        if (!header.topDown) // rows are stored bottom-up
        {
            image = JavaImageHelper.verticalFlip(image);
        }
        return image;
    }

    public static BufferedImage decode1Bit(BmpInfoHeader header, ImageInputStream in, PaletteEntry[] p) throws IOException {
        checkPixelData(header, in);
        BufferedImage im;

        // The arrays are sized from p, while the color model below uses two entries.
        byte[] r = new byte[p.length];
        byte[] g = new byte[p.length];
        byte[] b = new byte[p.length];
        fillPalette(p, r, g, b);
        IndexColorModel model = new IndexColorModel(1, 2, r, g, b);

        // TYPE_BYTE_BINARY with this one-bit model packs one sample per bit, so setSample below
        // stores 0 or 1.
        im = new BufferedImage(header.width, header.height, BufferedImage.TYPE_BYTE_BINARY, model);

        WritableRaster wr = im.getRaster();

        // Row width in bits is rounded up to 32, so nBytes includes the padding and each pass of
        // the read loop consumes one full stored row. Example: width 10 gives 32 bits, so 4 bytes.
        int nBits = header.width;
        if (nBits % 32 != 0) {
            nBits = (nBits / 32 + 1) * 32;
        }
        int nPad = (nBits - header.width) / 8;
        int nBytes = nBits / 8;

        int[] bData = new int[nBytes];

        for (int y = header.height - 1; y >= 0; y--) {
            for (int i = 0; i < nBytes; i++) {
                bData[i] = in.readUnsignedByte();
            }

            for (int x = 0; x < header.width; x++) {
                // Pixels are packed most significant bit first: pixel 9 comes from byte 1 shifted
                // right by 7-1=6.
                wr.setSample(x, y, 0, ((bData[(x / 8)] >> (7 - (x % 8))) & 0x1));
            }
        }
        return im;
    }

    public static BufferedImage decode4Bit(BmpInfoHeader header, ImageInputStream in, PaletteEntry[] p) throws IOException {
        checkPixelData(header, in);
        byte[] r = new byte[p.length];
        byte[] g = new byte[p.length];
        byte[] b = new byte[p.length];
        fillPalette(p, r, g, b);
        // The model gets colorMapSize entries, so the r, g and b arrays, sized from p, must hold
        // at least that many.
        IndexColorModel model = new IndexColorModel(4, header.colorMapSize, r, g, b);

        BufferedImage im = new BufferedImage(header.width, header.height, BufferedImage.TYPE_BYTE_BINARY, model);
        WritableRaster wr = im.getRaster();

        // Four bits per pixel, with the row rounded up to 32 bits. Example: width 5 gives 20 bits,
        // rounded to 32, so 4 bytes are read per row though only 3 hold pixels.
        int nBits = header.width * 4;
        if (nBits % 32 != 0) {
            nBits = (nBits / 32 + 1) * 32;
        }
        int nBytes = nBits / 8;

        int[] bData = new int[nBytes];
        for (int y = header.height - 1; y >= 0; y--) {
            for (int i = 0; i < nBytes; i++) {
                bData[i] = in.readUnsignedByte();
            }

            for (int x = 0; x < header.width; x++) {
                // Even x takes the high nibble and odd x the low one; x=3 reads byte 1 shifted by
                // 0.
                wr.setSample(x, y, 0, (bData[(x / 2)] >> 4 * (1 - (x % 2))) & 0xF);
            }
        }
        return im;
    }

    public static BufferedImage decode8Bit(BmpInfoHeader header, ImageInputStream in, PaletteEntry[] p) throws IOException {
        checkPixelData(header, in);
        byte[] r = new byte[p.length];
        byte[] g = new byte[p.length];
        byte[] b = new byte[p.length];
        fillPalette(p, r, g, b);
        IndexColorModel model = new IndexColorModel(8, header.colorMapSize, r, g, b);

        BufferedImage im = new BufferedImage(header.width, header.height, BufferedImage.TYPE_BYTE_INDEXED, model);
        WritableRaster wr = im.getRaster();

        // nBits holds a byte count here: one per pixel, rounded up to a multiple of 4. Example:
        // width 5 gives 8, so nPad is 3 bytes skipped after each row.
        int nBits = header.width;
        if (nBits % 4 != 0) {
            nBits = (nBits / 4 + 1) * 4;
        }
        int nPad = nBits - header.width;

        for (int y = header.height - 1; y >= 0; y--) {
            for (int x = 0; x < header.width; x++) {
                int index = in.readUnsignedByte();
                wr.setSample(x, y, 0, index);
            }
            // Skipping the pad keeps the next row aligned; without it every later row would start
            // nPad bytes early.
            in.skipBytes(nPad);
        }
        return im;
    }

    public static BufferedImage decode24Bit(BmpInfoHeader header, ImageInputStream in) throws IOException {
        checkPixelData(header, in);
        BufferedImage im = new BufferedImage(header.width, header.height, BufferedImage.TYPE_INT_RGB);

        WritableRaster wr = im.getRaster();

        // Three bytes per pixel, rounded up to a multiple of 4. Example: width 5 gives 15 bytes,
        // rounded to 16, so nPad is 1.
        int nBits = header.width*3;
        if (nBits % 4 != 0) {
            nBits = (nBits / 4 + 1) * 4;
        }
        int nPad = nBits - header.width*3;

        for (int y = header.height - 1; y >= 0; y--) {
            for (int x = 0; x < header.width; x++) {
                // Stored order is blue, green, red; the samples are written to bands 0, 1, 2 in
                // red, green, blue order.
                int blue = in.readUnsignedByte();
                int green = in.readUnsignedByte();
                int red = in.readUnsignedByte();
                wr.setSample(x, y, 0, red);
                wr.setSample(x, y, 1, green);
                wr.setSample(x, y, 2, blue);
            }

            in.skipBytes(nPad);
        }
        return im;
    }

    public static BufferedImage decode32Bit(BmpInfoHeader header, ImageInputStream in, boolean withAlpha) throws IOException {
        checkPixelData(header, in);
        // pixel format codes: 32bpp ARGB or 32bpp RGB
        int type = withAlpha ? 2498570 : 139273;
        BufferedImage im = com.aspose.barcode.internal.imagecolor.ImageFactory.createImage(header.width, header.height, type);

        WritableRaster wr = im.getRaster();

        // One reused one-element array carries each packed pixel to setDataElements, so no array
        // is allocated per pixel.
        int[] dataObj = new int[1];
        // Four bytes per pixel is always a multiple of 4, so no row padding is read here.
        for (int y = header.height - 1; y >= 0; y--) {
            for (int x = 0; x < header.width; x++) {
                int b = in.readUnsignedByte();
                int g = in.readUnsignedByte();
                int r = in.readUnsignedByte();
                int a = in.readUnsignedByte();

                // Bytes arrive as blue, green, red, alpha and are packed into one int with alpha
                // in the top byte, then red, green and blue; the masks trim each shifted byte to
                // its field.
                dataObj[0] = (((a << 24) & 0xFF000000)
                        | ((r << 16) & 0x00FF0000)
                        | ((g << 8) & 0x0000FF00)
                        | (b & 0x000000FF));
                // setDataElements writes the packed int as the pixel's raw data, so its layout
                // must match the data layout of the image the factory created for type.
                wr.setDataElements(x, y, dataObj);
            }
        }
        return im;
    }

    public static BufferedImage decode64Bit(BmpInfoHeader header, ImageInputStream in) throws IOException {
        checkPixelData(header, in);
        // Each pixel is four 16-bit values, 8 bytes, so rows never need padding here.
        BufferedImage im = com.aspose.barcode.internal.imagecolor.ImageFactory.createRgba64Image(header.width, header.height);

        WritableRaster wr = im.getRaster();

        for (int y = header.height - 1; y >= 0; y--) {
            for (int x = 0; x < header.width; x++) {
                // Values are read as 16-bit shorts in blue, green, red, alpha order and stored as
                // bands 0 to 3 in red, green, blue, alpha order.
                int b = in.readShort();
                int g = in.readShort();
                int r = in.readShort();
                int a = in.readShort();

                wr.setSample(x, y, 0, r);
                wr.setSample(x, y, 1, g);
                wr.setSample(x, y, 2, b);
                wr.setSample(x, y, 3, a);
            }
        }
        return im;
    }

    public static BufferedImage read(ImageInputStream stream, boolean withAlpha) throws IOException {
        // A one-element array is supplied because the constructor writes to it; the header and the
        // 64-bit flag are discarded and only the decoded image is returned.
        DataBarExpandedEncoder reader = new DataBarExpandedEncoder(stream, withAlpha, new boolean[]{false}, false);
        return reader.getImage();
    }

    /**
     * Check stream if it is deep color bitmap
     */
    public static boolean isHighColor(ImageInputStream stream) throws IOException {
        // Runs the constructor in header-only mode, so no pixel data is decoded; the result is
        // just whether the bit count equals 64, taken from the flag the constructor sets.
        boolean[] is64bit = new boolean[]{false};
        DataBarExpandedEncoder reader = new DataBarExpandedEncoder(stream, false, is64bit, true);
        return is64bit[0];
    }

    /**
     * One palette color as stored in the file: four bytes in blue, green, red order followed by a
     * fourth byte, kept as ints in that order in bgra.
     */
    static class PaletteEntry {

        public PaletteEntry(ImageInputStream in) throws IOException {
            bgra[0] = in.readUnsignedByte();
            bgra[1] = in.readUnsignedByte();
            bgra[2] = in.readUnsignedByte();
            bgra[3] = in.readUnsignedByte();
        }

        /**
         * Takes components in red, green, blue, alpha order but stores them in the same blue-first
         * layout as stream entries, so fillPalette reads both kinds alike.
         */
        public PaletteEntry(int r, int g, int b, int a) {
            this.bgra[0] = b;
            this.bgra[1] = g;
            this.bgra[2] = r;
            this.bgra[3] = a;
        }

        public int[] bgra = new int[4];
    }
}
