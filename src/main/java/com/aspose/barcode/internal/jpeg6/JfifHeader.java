/*
 * Models the JFIF APP0 header (density units, X and Y density, version and an optional RGB
 * thumbnail) and converts it to and from bytes. readJfif parses the segment from a ScanReader
 * positioned after the marker, and builds a header only when the signature matches. writeJfif
 * writes the marker, length, identifier, a fixed version, the densities, and then either the
 * thumbnail pixels or a zero size. The thumbnail limits are checked in setThumbnail and again in
 * writeJfif, because readJfif assigns the field directly.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions.ChecksumException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class JfifHeader {
    static final byte[] jfifSignature = {0x4A, 0x46, 0x49, 0x46, 0};
    
    private byte densityUnits;
    private AbstractRasterImage thumbnail;
    /**
     * This default is kept until readJfif replaces it; writeJfif never writes this field.
     */
    private short version = 0x0102;
    private short xDensity;
    private short yDensity;

    public JfifHeader() {
        thumbnail = null;
    }

    public byte getDensityUnits() {
        return densityUnits;
    }

    public void setDensityUnits(byte value) {
        this.densityUnits = value;
    }

    public AbstractRasterImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(AbstractRasterImage value) {
        if (value != null) {
            // Each thumbnail dimension is written as a single byte, hence the 255 limit.
            if (value.getHeight() > 255 || value.getWidth() > 255) {
                throw new ChecksumException("Thumbnail width or height cannot be over 255 pixels.");
            }

            // The segment length is 16 fixed bytes (2 length, 5 identifier, 2 version, 1 units, 4
            // density, 2 thumbnail size) plus 3 bytes per pixel, and it must fit the 16-bit field.
            // A 100x100 thumbnail gives 30016.
            if (value.getWidth() * value.getHeight() * 3 + 16 > BitUtil.toUInt16(65535, 8)) {
                throw new ChecksumException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        thumbnail = value;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short value) {
        version = value;
    }

    public short getXDensity() {
        return xDensity;
    }

    public void setXDensity(short value) {
        xDensity = value;
    }

    public short getYDensity() {
        return yDensity;
    }

    public void setYDensity(short value) {
        yDensity = value;
    }

    /**
     * Returns null when the 5 bytes after the length don't start with "JFIF"; those bytes and the
     * length are already consumed by then.
     */
    public static JfifHeader readJfif(ScanReader reader) {
        JfifHeader header = null;


        int length = 0;
        int[] refLength = {length};
        reader.readUint16(refLength); // segment length
        length = refLength[0];

        byte[] sig = new byte[5];
        reader.readBytes(sig, sig.length);
        // Check that we have a jfif segment
        String s = Encoding.getUTF8().getString(sig, 0, sig.length);
        if (StringUtil.startsWith(s, "JFIF")) {
            header = new JfifHeader();
            int xThumbnail = 0, yThumbnail = 0, i = 0, r = 0, g = 0, b = 0;

            int version = 0;
            int[] refVersion = {version};
            // Fields are read in file order: 16-bit version, 8-bit units, 16-bit X and Y density,
            // then 8-bit thumbnail width and height.
            reader.readUint16(refVersion);
            version = refVersion[0];

            int densityUnits = 0;
            int[] refDensityUnits = {densityUnits};
            reader.readUint8(refDensityUnits);
            densityUnits = refDensityUnits[0];

            int xDensity = 0;
            int[] refXDensity = {xDensity};
            reader.readUint16(refXDensity);
            xDensity = refXDensity[0];

            int yDensity = 0;
            int[] refYDensity = {yDensity};
            reader.readUint16(refYDensity);
            yDensity = refYDensity[0];

            header.densityUnits = (byte) densityUnits;
            header.xDensity = BitUtil.toInt16(xDensity, 9);
            header.yDensity = BitUtil.toInt16(yDensity, 9);


            int x = 0;
            int[] refX = {x};
            reader.readUint8(refX);
            x = refX[0];
            xThumbnail = x;

            int y = 0;
            int[] refY = {y};
            reader.readUint8(refY);
            y = refY[0];
            yThumbnail = y;

            // A thumbnail is built only when both sizes are nonzero; otherwise no pixel bytes are
            // read.
            if ((yThumbnail != 0) && (xThumbnail != 0)) {
                // Now read the thumbnail data
                int[] scans = new int[yThumbnail * xThumbnail];
                i = 0;
                while (i < scans.length) {
                    r = 0;
                    g = 0;
                    b = 0;
                    int[] refR = {r};
                    reader.readUint8(refR);
                    r = refR[0];

                    int[] refG = {g};
                    reader.readUint8(refG);
                    g = refG[0];

                    int[] refB = {b};
                    reader.readUint8(refB);
                    b = refB[0];

                    // Each pixel is three bytes, R, G, B, packed into one int: bytes 1, 2, 3 give
                    // (1 << 16) + (2 << 8) + 3 = 66051.
                    scans[i] = (r << 16) + (g << 8) + b;
                    ++i;
                }

                // Assigned to the field directly, bypassing setThumbnail. The one-byte sizes keep
                // each dimension within 255, but the byte total is not checked here.
                header.thumbnail = new JpegImage(xThumbnail, yThumbnail);
                header.thumbnail.setPixelsCopy(new Rectangle2(0, 0, xThumbnail, yThumbnail), scans);
            }
            header.version = BitUtil.toInt16(version, 9);
        }

        return header;
    }

    public static void writeJfif(JfifHeader jfifHeader, ByteWriter writer) {
        // Repeats the setThumbnail checks because readJfif may have filled the field with a
        // thumbnail as large as 255x255, whose data would not fit the length field.
        if (jfifHeader.thumbnail != null) {
            if (jfifHeader.thumbnail.getHeight() > 255 || jfifHeader.thumbnail.getWidth() > 255) {
                throw new ChecksumException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if (jfifHeader.thumbnail.getWidth() * jfifHeader.thumbnail.getHeight() * 3 + 16 > BitUtil.toUInt16(65535, 8)) {
                throw new ChecksumException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        writer.writeByte((byte) 0xff);
        writer.writeByte((byte) 0xe0);

        // Length

        writer.writeUInt16(BitUtil.toUInt16(16 + (jfifHeader.thumbnail != null ? (jfifHeader.thumbnail.getWidth() * jfifHeader.thumbnail.getHeight() * 3) : 0), 9));

        // JFIF ID
        writer.writeByte((byte) 0x4A);
        writer.writeByte((byte) 0x46);
        writer.writeByte((byte) 0x49);
        writer.writeByte((byte) 0x46);
        writer.writeByte((byte) 0x00);

        // Version 1.01
        writer.writeByte((byte) 0x01);
        // The version field is not consulted when writing.
        writer.writeByte((byte) 0x01);

        // Density
        writer.writeByte(jfifHeader.densityUnits);
        writer.writeUInt16(BitUtil.toUInt16(jfifHeader.xDensity, 7));
        writer.writeUInt16(BitUtil.toUInt16(jfifHeader.yDensity, 7));

        // Thumbnail
        if (jfifHeader.thumbnail != null) {
            writer.writeByte(BitUtil.toByte(jfifHeader.thumbnail.getWidth(), 9));
            writer.writeByte(BitUtil.toByte(jfifHeader.thumbnail.getHeight(), 9));
            // Pixels are written as the same R, G, B byte triplets that readJfif unpacks, in the
            // order getPixelsRegion returns them.
            int[] data = jfifHeader.getThumbnail().getPixelsRegion(new Rectangle2(0, 0, jfifHeader.thumbnail.getWidth(), jfifHeader.thumbnail.getHeight()));

            for (int i = 0; i < data.length; i++) {
                int color = data[i];
                writer.writeByte(BitUtil.toByte((color >> 16) & 0xff, 9));
                writer.writeByte(BitUtil.toByte((color >> 8) & 0xff, 9));
                writer.writeByte(BitUtil.toByte(color & 0xff, 9));
            }
        } else {
            // No thumbnail
            writer.writeByte((byte) 0x00);
            // A zero width and height mean no pixel data follows, which matches the length of 16
            // written above.
            writer.writeByte((byte) 0x00);
        }
    }
}
