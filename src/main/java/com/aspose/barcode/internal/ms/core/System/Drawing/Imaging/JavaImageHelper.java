/*
 * Bridges the package's byte streams and AWT images. The stream helpers pull a whole stream into a
 * byte array with readAll and wrap it as a new in-memory stream. The header and metadata probes
 * read ahead and then restore the stream position. The image helpers build a new BufferedImage and
 * copy pixels into it. The colour helpers convert between gamma 8-bit channels and the linear
 * 0..8192 scale, and getMap8to64p caches one shared table of premultiplied values built from
 * as64BitColorComponent.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.Imaging;

import com.aspose.barcode.internal.common.BufferStream;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Image helpers for the AWT side: stream conversions, image copies and the 64 bits per pixel
 * colour scale, where a channel runs linearly from 0 to 8192 and 8-bit channels are gamma 2.2.
 */
public final class JavaImageHelper {

    private static final int SCALE_64 = 8192;
    private static final double GAMMA = 2.2;
    /**
     * Filled on the first call of getMap8to64p and shared afterwards; guarded by that method's
     * class lock.
     */
    private static int[] map8to64p;

    private JavaImageHelper() {
    }

    /**
     * Clamps to 0..255 and applies the 1/2.2 power, e.g. 4096 gives round(255 × 0.5^(1/2.2)) =
     * round(186.07) = 186.
     */
    public static byte as8BitColorComponent(int value) {
        if (value <= 0)
            return 0;
        if (value >= SCALE_64)
            return (byte) 255;
        return (byte) Math.round(255.0 * Math.pow((double) value / SCALE_64, 1.0 / GAMMA));
    }

    /**
     * value & 0xFF reads the byte as 0..255, so (byte) 186, which is negative as a signed byte,
     * gives round(8192 × (186/255)^2.2) = 4092, not 4096; a round trip through 8 bits loses a
     * little.
     */
    public static int as64BitColorComponent(byte value) {
        return (int) Math.round(SCALE_64 * Math.pow((value & 0xFF) / 255.0, GAMMA));
    }

    /**
     * Takes a premultiplied 64-bit alpha (high 16 bits) and channel (low 16 bits); returns the 8-bit
     * alpha in bits 8..15 and the straight 8-bit channel in bits 0..7.
     */
    public static int getColorFrom64PArgb(int value) {
        // The unsigned shift keeps alpha in 0..65535 even when bit 31 is set.
        int alpha = value >>> 16;
        int channel = value & 0xFFFF;
        if (alpha == 0)
            throw new IllegalStateException("Transparent pixel has no colour.");
        // Example: alpha 8192 and channel 4096 give a8 255 and an unpremultiplied channel of 4096,
        // so c8 is 186 and the result is 0xFFBA.
        int a8 = Math.min(255, Math.round(alpha * 255f / SCALE_64));
        // Dividing by alpha undoes the premultiplication, and min caps the result at 8192 when the
        // channel exceeds its alpha.
        int c8 = as8BitColorComponent((int) Math.min(SCALE_64, (long) channel * SCALE_64 / alpha)) & 0xFF;
        return a8 << 8 | c8;
    }

    /**
     * Table indexed by (channel << 8 | alpha) of 8-bit values, giving the premultiplied 64-bit channel.
     */
    public static synchronized int[] getMap8to64p() {
        // Built at most once: the method is synchronized, so two threads never build separate
        // tables. Every caller gets the same array, so a write into it changes the table for
        // everyone.
        if (map8to64p == null) {
            int[] map = new int[65536];
            for (int c = 0; c < 256; c++) {
                int linear = as64BitColorComponent((byte) c);
                for (int a = 0; a < 256; a++)
                    map[c << 8 | a] = (linear * a + 127) / 255;
            }
            map8to64p = map;
        }
        return map8to64p;
    }

    public static boolean isEnvSupportPureCmyk() {
        // Only the first registered JPEG writer is consulted, and the result depends on which
        // writers are installed at run time.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        return writers.hasNext() && writers.next().canWriteRasters();
    }

    /**
     * Buffers the whole stream in memory and closes it in finally even when reading fails; an
     * IOException surfaces as IllegalStateException.
     */
    public static InputStream streamToStreamAndDispose(ByteStream stream) {
        try {
            return new ByteArrayInputStream(readAll(ByteStream.toInputStream(stream)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            stream.close();
        }
    }

    /**
     * Reads from the current position to the end and leaves the stream open; an IOException is
     * wrapped in IllegalStateException.
     */
    public static InputStream imageInputStreamToInputStream(ImageInputStream stream) {
        try {
            return new ByteArrayInputStream(readAll(stream));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike imageInputStreamToInputStream, an IOException propagates to the caller here.
     */
    public static com.aspose.barcode.internal.nnt.ByteBuffer2 imageInputStreamToMsMemoryStream(ImageInputStream stream) throws IOException {
        return new com.aspose.barcode.internal.nnt.ByteBuffer2(readAll(stream));
    }

    /**
     * Two overloads are needed because ImageInputStream is not an InputStream; both copy in
     * 8192-byte blocks until read returns 0 or -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] readAll(ImageInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * Tells an EMF or WMF (placeable or standard) from its header; the stream position is kept.
     */
    public static boolean checkMetafile(ByteStream stream) {
        long position = stream.getPosition();
        byte[] header = new byte[44];
        int read = 0, n;
        // One read may return fewer bytes than asked, so this loops until 44 bytes are read or the
        // stream ends; bytes that are not read stay zero.
        while (read < header.length && (n = stream.read(header, read, header.length - read)) > 0)
            read += n;
        // The position is restored before any test, so the caller sees the stream unmoved whatever
        // the outcome.
        stream.setPosition(position);
        // Each test checks read first, so zeros left in a short header cannot cause a match; e.g.
        // a 10-byte stream can pass only the second or third test.
        if (read >= 44 && readInt(header, 0) == 1 && readInt(header, 40) == 0x464D4520)
            return true;
        if (read >= 4 && readInt(header, 0) == 0x9AC6CDD7)
            return true;
        // Bytes 0..1 and 2..3 are read as little-endian 16-bit words; the third test needs the
        // first word to be 1 or 2 and the second word to be 9.
        int type = header[0] & 0xFF | (header[1] & 0xFF) << 8;
        int size = header[2] & 0xFF | (header[3] & 0xFF) << 8;
        return read >= 4 && (type == 1 || type == 2) && size == 9;
    }

    private static int readInt(byte[] data, int offset) {
        // Assembles four bytes little-endian, e.g. bytes 01 00 00 00 give 1.
        return data[offset] & 0xFF | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * Horizontal and vertical resolution in dots per inch from the image metadata, or an empty
     * array when the image carries none. The stream position is kept.
     */
    public static float[] getResolution(ImageInputStream stream) {
        try {
            // The mark here and the reset in finally return the stream to its starting position on
            // every path, including early returns and exceptions.
            stream.mark();
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
                if (!readers.hasNext())
                    return new float[0];
                ImageReader reader = readers.next();
                try {
                    reader.setInput(stream, false, false);
                    IIOMetadata metadata = reader.getImageMetadata(0);
                    // Missing metadata, or metadata without the standard format, gives the same
                    // empty array as a stream that no reader accepts.
                    if (metadata == null || !metadata.isStandardMetadataFormatSupported())
                        return new float[0];
                    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
                    float h = pixelSize(root, "HorizontalPixelSize");
                    float v = pixelSize(root, "VerticalPixelSize");
                    if (h <= 0 || v <= 0)
                        return new float[0];
                    // The standard metadata gives the pixel size in millimetres, and an inch is
                    // 25.4 mm, so a pixel size of 0.254 becomes 100 dpi.
                    return new float[]{25.4f / h, 25.4f / v};
                } finally {
                    // The reader is disposed before the stream is reset, and both happen on every
                    // return path.
                    reader.dispose();
                }
            } finally {
                stream.reset();
            }
        } catch (IOException e) {
            // An IOException during probing, including one from reset, also gives an empty array
            // instead of throwing.
            return new float[0];
        }
    }

    private static float pixelSize(IIOMetadataNode root, String name) {
        // A missing element gives 0, which getResolution treats as no resolution; a value
        // attribute that is not a number throws NumberFormatException, which is not caught.
        if (root.getElementsByTagName(name).getLength() == 0)
            return 0;
        IIOMetadataNode node = (IIOMetadataNode) root.getElementsByTagName(name).item(0);
        return Float.parseFloat(node.getAttribute("value"));
    }

    public static BufferedImage cloneImage(BufferedImage source, int x, int y, int width, int height) {
        // getSubimage shares the source pixels, so they are copied into a new compatible raster
        // and later edits to the copy do not reach source; bounds outside the image make
        // getSubimage throw.
        BufferedImage sub = source.getSubimage(x, y, width, height);
        BufferedImage copy = new BufferedImage(source.getColorModel(), sub.getRaster().createCompatibleWritableRaster(width, height),
                source.isAlphaPremultiplied(), null);
        copy.setData(sub.getRaster().createTranslatedChild(0, 0));
        return copy;
    }

    public static BufferedImage verticalFlip(BufferedImage image) {
        // The result keeps the input's colour model and premultiplication and has no properties.
        BufferedImage result = new BufferedImage(image.getColorModel(), image.getRaster().createCompatibleWritableRaster(),
                image.isAlphaPremultiplied(), null);
        int width = image.getWidth(), height = image.getHeight();
        // row is allocated by the first getDataElements call and reused for every later row.
        Object row = null;
        for (int y = 0; y < height; y++) {
            row = image.getRaster().getDataElements(0, y, width, 1, row);
            // Row y is written to row height - 1 - y, e.g. with height 4 rows 0, 1, 2, 3 go to 3,
            // 2, 1, 0.
            result.getRaster().setDataElements(0, height - 1 - y, width, 1, row);
        }
        return result;
    }

    public static BufferedImage convertToIntArgb(BufferedImage image) {
        return convert(image, BufferedImage.TYPE_INT_ARGB);
    }

    public static BufferedImage convertTo4ByteAbgr(BufferedImage image) {
        return convert(image, BufferedImage.TYPE_4BYTE_ABGR);
    }

    public static BufferedImage convert(BufferedImage image, int type) {
        // The conversion to the requested pixel type happens inside drawImage, which paints the
        // source at the origin.
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            // The Graphics is disposed in finally, so its resources are freed even when drawing
            // throws.
            g.dispose();
        }
        return result;
    }
}
