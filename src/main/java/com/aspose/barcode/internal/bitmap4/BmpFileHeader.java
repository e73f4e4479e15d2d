/*
 * Reads the 14-byte bitmap file header from an image stream: a 2-byte signature checked against
 * expectedSignature, the file size, 4 skipped bytes and the pixel data offset; a wrong signature
 * ends the read with an IOException.
 */
package com.aspose.barcode.internal.bitmap4;

import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

public class BmpFileHeader {
    // "BM" signature
    public static int expectedSignature = 19778;
    public int signature;
    public long fileSize;
    public long dataOffset;

    public BmpFileHeader(ImageInputStream stream) throws IOException {
        // The byte order stays set after construction, and BmpInfoHeader's reading constructor,
        // which sets none, relies on it.
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        this.signature = stream.readUnsignedShort();
        if (this.signature != expectedSignature) {
            throw new IOException("Invalid Bmp header");
        }

        this.fileSize = stream.readUnsignedInt();
        stream.skipBytes(4); // reserved
        this.dataOffset = stream.readUnsignedInt();
    }
}
