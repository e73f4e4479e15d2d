/*
 * Parses one application segment from a byte reader into a JfifHeader. After the 16-bit length and
 * a 5-byte identifier, a JFIF identifier leads to reading the version, one byte, both densities
 * and an optional RGB thumbnail. A JFXX identifier skips the rest of the segment, and any other
 * identifier stops reading. Only the JFIF case returns a header; the others return null.
 */
package com.aspose.barcode.internal.render5;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.arrays.StringUtil;

public class JpegHeaderReader {

    public static JfifHeader readJpegHeader(ByteReader stream) {
        JfifHeader header = null;
        int[] lengthHolder = new int[]{0};
        // The length counts its own two bytes plus the payload, which is why the JFXX branch
        // subtracts 7 for the length and identifier already read.
        stream.readUInt16(lengthHolder);
        int length = lengthHolder[0];
        byte[] identifier = new byte[5];
        stream.readBytes(identifier, 0, identifier.length);
        String identifierText = Encoding.getUTF8().getString(identifier, 0, identifier.length);
        if (StringUtil.startsWith(identifierText, "JFIF")) {
            header = new JfifHeader();
            int[] versionHolder = new int[]{0};
            stream.readUInt16(versionHolder);
            int version = versionHolder[0];
            int[] majorHolder = new int[]{0};
            stream.readUInt8(majorHolder);
            header.setMajorVersion((byte) majorHolder[0]);
            int[] xDensityHolder = new int[]{0};
            stream.readUInt16(xDensityHolder);
            int xDensity = xDensityHolder[0];
            int[] yDensityHolder = new int[]{0};
            stream.readUInt16(yDensityHolder);
            int yDensity = yDensityHolder[0];
            // Densities are read unsigned but stored as short, so values above 32767 become
            // negative.
            header.setXDensity((short) xDensity);
            header.setYDensity((short) yDensity);
            int[] widthHolder = new int[]{0};
            stream.readUInt8(widthHolder);
            int thumbnailWidth = widthHolder[0];
            int[] heightHolder = new int[]{0};
            stream.readUInt8(heightHolder);
            int thumbnailHeight = heightHolder[0];
            // A zero width or height means no thumbnail data follows and none is attached.
            if (thumbnailHeight != 0 && thumbnailWidth != 0) {
                // The thumbnail takes width times height pixels at 3 bytes each; a 4 by 2
                // thumbnail reads 24 bytes.
                int pixelCount = thumbnailHeight * thumbnailWidth;
                int[] pixels = new int[pixelCount];
                // thumbnail pixels are stored as packed RGB triplets
                for (int index = 0; index < pixelCount; ++index) {
                    int[] redHolder = new int[]{0};
                    stream.readUInt8(redHolder);
                    int red = redHolder[0];
                    int[] greenHolder = new int[]{0};
                    stream.readUInt8(greenHolder);
                    int green = greenHolder[0];
                    int[] blueHolder = new int[]{0};
                    stream.readUInt8(blueHolder);
                    int blue = blueHolder[0];
                    // For example, red 0x12, green 0x34 and blue 0x56 pack to 0x123456, and the
                    // top byte stays zero.
                    pixels[index] = (red << 16) + (green << 8) + blue;
                }

                header.setThumbnail(new JpegImage(thumbnailWidth, thumbnailHeight));
                (header.getThumbnail()).paint(new Bounds(0, 0, thumbnailWidth, thumbnailHeight), pixels);
            }

            header.setVersion((short) version);
        } else {
            if (!StringUtil.startsWith(identifierText, "JFXX")) {
                // With neither identifier, null is returned and the reader sits just after the
                // identifier.
                return header;
            }

            // For a segment length of 16 this skips 9 bytes, which ends at the segment's end; the
            // header stays null.
            stream.skip(length - 7);
        }

        return header;
    }
}
