/*
 * Holds the fields of a JFIF APP0 segment and converts them to and from bytes. read starts at the
 * segment's length word and returns a filled header for a "JFIF" identifier and null otherwise,
 * skipping the rest of a "JFXX" segment. write emits the marker, length, identifier, fields and an
 * optional RGB thumbnail. The byte at the density-units position is kept in majorVersion in both
 * directions, and thumbnails are limited to 255 pixels per side and to a segment length that fits
 * in 16 bits.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.jpeg5.JpegException;
import com.aspose.barcode.internal.util.BitUtil;

public final class JfifHeader {
    /**
     * Five bytes, the identifier followed by a zero terminator, which write emits one by one.
     */
    static final byte[] jfifSignature = new byte[]{'J', 'F', 'I', 'F', 0};
    private short version;
    private byte majorVersion;
    private short xDensity;
    private short yDensity;
    private RasterImage2 thumbnail;

    public JfifHeader() {
        version = 0x102;
        thumbnail = null;
    }

    public final byte getMajorVersion() {
        return majorVersion;
    }

    public final void setMajorVersion(byte value) {
        majorVersion = value;
    }

    public final RasterImage2 getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(RasterImage2 value) {
        // The previous thumbnail is closed first, before the size checks on the new value run.
        CloseableIterator disposable = BitUtil.tryCast(this.thumbnail, CloseableIterator.class);
        if (disposable != null)
            disposable.close();

        RasterImage2 inlineAssignHelper = value;
        if (inlineAssignHelper != null) {
            // write stores width and height in one byte each, hence the 255 limit.
            if (inlineAssignHelper.getHeight() > 255 || inlineAssignHelper.getWidth() > 255) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }

            // The segment length is 16 fixed bytes plus 3 per pixel and must fit in a 16-bit word:
            // 21839 pixels give 65533 and pass, 21840 give 65536 and fail; 150 by 145 gives 65266.
            if (inlineAssignHelper.getWidth() * inlineAssignHelper.getHeight() * 3 + 16 > 65535) {
                throw new JpegException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        this.thumbnail = inlineAssignHelper;
    }

    public final short getVersion() {
        return version;
    }

    public final void setVersion(short value) {
        version = value;
    }

    public final short getXDensity() {
        return xDensity;
    }

    public final void setXDensity(short value) {
        xDensity = value;
    }

    public final short getYDensity() {
        return yDensity;
    }

    public final void setYDensity(short value) {
        yDensity = value;
    }

    /**
     * Expects the reader at the segment's length word, just after the APP0 marker; each readWord
     * or readByte call returns its value through tmpStor[0].
     */
    public static JfifHeader read(ByteReader reader) {
        int i;
        JfifHeader header = null;
        int segmentLength = 0;
        int[] tmpStor = new int[1];
        tmpStor[0] = 0;
        reader.readWord(tmpStor);
        segmentLength = tmpStor[0];
        byte[] identifier = new byte[5];
        reader.readBytes(identifier, 0, 5);
        String str = com.aspose.barcode.internal.ms.System.Text.Encoding.getUTF8().getString(identifier, 0, identifier.length);
        if (StringUtil.areEqual(str, "JFIF")) {
            header = new JfifHeader();
            int version = 0;
            int unit = 0;
            int xDensity = 0;
            int yDensity = 0;
            int thumWidth = 0;
            int thumHeight = 0;
            tmpStor[0] = 0;
            reader.readWord(tmpStor);
            version = tmpStor[0];
            tmpStor[0] = 0;
            reader.readByte(tmpStor);
            unit = tmpStor[0];
            // The byte after the version word is the one write later emits from majorVersion.
            header.majorVersion = (byte) unit;
            tmpStor[0] = 0;
            reader.readWord(tmpStor);
            xDensity = tmpStor[0];
            tmpStor[0] = 0;
            reader.readWord(tmpStor);
            yDensity = tmpStor[0];
            header.xDensity = (short) xDensity;
            header.yDensity = (short) yDensity;
            tmpStor[0] = 0;
            reader.readByte(tmpStor);
            thumWidth = tmpStor[0];
            tmpStor[0] = 0;
            reader.readByte(tmpStor);
            thumHeight = tmpStor[0];
            // A zero width or height means no thumbnail; otherwise width times height RGB triplets
            // follow.
            if (thumHeight != 0 && thumWidth != 0) {
                int thumSize = thumHeight * thumWidth;
                int[] thumData = new int[thumSize];
                // thumbnail pixels are stored as RGB byte triplets
                for (i = 0; i < thumSize; i++) {
                    int thumRed = 0;
                    int thumGreen = 0;
                    int thumBlue = 0;
                    tmpStor[0] = 0;
                    reader.readByte(tmpStor);
                    thumRed = tmpStor[0];
                    tmpStor[0] = 0;
                    reader.readByte(tmpStor);
                    thumGreen = tmpStor[0];
                    tmpStor[0] = 0;
                    reader.readByte(tmpStor);
                    thumBlue = tmpStor[0];
                    // Packs the triplet as 0xRRGGBB, e.g. 0x12, 0x34, 0x56 give 0x123456, with no
                    // alpha bits set.
                    thumData[i] = (thumRed << 0x10) + (thumGreen << 8) + thumBlue;
                }

                // Assigned directly, bypassing setThumbnail's size checks.
                header.thumbnail = new JpegImage(thumWidth, thumHeight);
                header.thumbnail.paint(new Bounds(0, 0, thumWidth, thumHeight), thumData);
            }

            header.version = (short) version;
        } else {
            if (StringUtil.areEqual(str, "JFXX")) {
                // Length minus the 2 length bytes and 5 identifier bytes already read; the method
                // still returns null here.
                reader.skip(segmentLength - 7);
            }
        }

        return header;
    }

    /**
     * Repeats the setter's thumbnail limits because read assigns the thumbnail field without them.
     */
    public static void write(JfifHeader jfifHeader, WordOutputStream stream) {
        int i;
        if (jfifHeader.thumbnail != null) {
            if (jfifHeader.thumbnail.getHeight() > 255 || jfifHeader.thumbnail.getWidth() > 255) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if (jfifHeader.thumbnail.getWidth() * jfifHeader.thumbnail.getHeight() * 3 + 16 > 65535) {
                throw new JpegException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xE0);
        // 16 = 2 length + 5 identifier + 2 version + 1 units + 4 density + 2 thumbnail-size bytes,
        // plus 3 per thumbnail pixel, e.g. 316 for a 10 by 10 thumbnail.
        stream.writeShort((0x10 + (jfifHeader.thumbnail != null ? jfifHeader.thumbnail.getWidth() * jfifHeader.thumbnail.getHeight() * 3 : 0)) & 0xFFFF);

        for (i = 0; i < 5; i++) {
            stream.writeByte(jfifSignature[i]);
        }

        // The version bytes are always written as 1 and 1; the version field does not reach the
        // output.
        stream.writeByte((byte) 1);
        stream.writeByte((byte) 1);
        stream.writeByte(jfifHeader.majorVersion);
        stream.writeShort(jfifHeader.xDensity & 0xffff);
        stream.writeShort(jfifHeader.yDensity & 0xffff);

        if (jfifHeader.thumbnail != null) {
            stream.writeByte((byte) jfifHeader.thumbnail.getWidth());
            stream.writeByte((byte) jfifHeader.thumbnail.getHeight());
            // Each pixel is written as its bits 16–23, 8–15 and 0–7, the reverse of read's
            // packing.
            int[] cols = jfifHeader.getThumbnail().readRegionPixels(new Bounds(0, 0, jfifHeader.thumbnail.getWidth(), jfifHeader.thumbnail.getHeight()));

            for (i = 0; i < cols.length; i++) {
                int pixel = cols[i];
                stream.writeByte((byte) ((pixel >> 16) & 0xff));
                stream.writeByte((byte) ((pixel >> 8) & 0xff));
                stream.writeByte((byte) (pixel & 0xff));
            }
        } else {
            // Zero width and height, which read takes to mean no thumbnail.
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
        }
    }
}
