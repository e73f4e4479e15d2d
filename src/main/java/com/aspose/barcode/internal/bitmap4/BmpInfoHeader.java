/*
 * Parses the bitmap info header that follows the file header, picking a layout from its first
 * field (12, 40, 108 or 124 bytes). It then reads color-table bytes into pixelData, sized by the
 * gap up to the file header's data offset or, for compression 3, by colorsUsed, and sets imageType
 * from layout, bit count and compression. The reading constructor needs a stream positioned right
 * after BmpFileHeader and still little-endian. BmpWriter instead fills a default-constructed
 * instance's public fields and emits them through writeHeader.
 */
package com.aspose.barcode.internal.bitmap4;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

class BmpInfoHeader {
    /**
     * writeHeader always writes 40 bytes, so this default keeps the field and the output in step;
     * BmpWriter adds 14 to it to get the pixel data offset.
     */
    public long headerSize = 40; // 12, 40, 108 or 124
    public int width = 0;
    public int height = 0;
    public boolean topDown = true;
    public int planes = 1;
    public int colorMapSize = 0;
    public int bitCount = 0;
    public long compression = 0;
    public long imageSize = 0;
    public int xPelsPerMeter = 0;
    public int yPelsPerMeter = 0;
    public long colorsUsed = 0;
    public long colorsImportant = 0;

    // v4 fields (if headerSize is "40" v4 fields are absent)

    public int redMask;
    public int greenMask;
    public int blueMask;
    public int alphaMask;
    public long colorSpaceType;
    public int redX;
    public int redY;
    public int redZ;
    public int greenX;
    public int greenY;
    public int greenZ;
    public int blueX;
    public int blueY;
    public int blueZ;
    public long gammaRed;
    public long gammaGreen;
    public long gammaBlue;
    int intent = 0;
    int profileOffset = 0;

    /**
     * Receives the bytes readBytes copies, and stays null when no branch calls it, as for
     * compression 4 or 5 with a 40-byte header.
     */
    public byte[] pixelData;
    /**
     * Numeric code: 0–3 for 12-byte headers, 4–9 and 16 for 40-byte headers, 10–15, 17 and 18 for
     * 108- and 124-byte ones; it stays 0 when no branch matches the bit count.
     */
    public int imageType;


    public BmpInfoHeader() {

    }

    /**
     * Reads fields in file order, so the reads must stay in this sequence; a header size other
     * than 12, 40, 108 or 124 ends in a RuntimeException rather than an IOException.
     */
    public BmpInfoHeader(ImageInputStream input, BmpFileHeader fileHeader) throws IOException {
        this.headerSize = input.readInt();
        // A 12-byte header stores width and height as 16-bit values, all other layouts as 32-bit
        // ones.
        if (this.headerSize == 12) {
            this.width = input.readShort();
            this.height = input.readShort();
        } else {
            this.width = input.readInt();
            this.height = input.readInt();
        }
        // For example a stored height of -100 gives topDown false and height 100; a stored 0 also
        // gives false.
        if (this.height > 0) {
            this.topDown = true;
        } else {
            this.topDown = false;
            this.height = -this.height;
        }
        this.planes = input.readShort();
        this.bitCount = input.readShort();
        // Java masks int shift counts to five bits, so a 32-bit depth yields 1 here, not 2^32.
        this.colorMapSize = 1 << this.bitCount;

        if (this.headerSize == 12) {
            readCoreInfo(input, fileHeader);
        } else {
            this.compression = input.readUnsignedInt();
            this.imageSize = input.readUnsignedInt();
            this.xPelsPerMeter = input.readInt();
            this.yPelsPerMeter = input.readInt();
            this.colorsUsed = input.readUnsignedInt();
            this.colorsImportant = input.readUnsignedInt();

            if (this.headerSize == 40)
                readInfoBody(input, fileHeader);
            else if (this.headerSize == 108 || this.headerSize == 124)
                readV4Body(input, fileHeader);
            else
                throw new RuntimeException("Invalid length of data");
        }
    }

    /**
     * Bit counts other than 1, 4, 8 and 24 leave imageType at 0.
     */
    private void readCoreInfo(ImageInputStream input, BmpFileHeader fileHeader) throws IOException {
        if (this.bitCount == 1) {
            this.imageType = 0;
        } else if (this.bitCount == 4) {
            this.imageType = 1;
        } else if (this.bitCount == 8) {
            this.imageType = 2;
        } else if (this.bitCount == 24) {
            this.imageType = 3;
        }

        // Reading color map
        long bytesForColor = fileHeader.dataOffset - 14 - this.headerSize;
        // Core entries are 3 bytes, so the gap is cut to a multiple of 3: a data offset of 34
        // leaves 8 bytes and reads 6.
        int paletteSize = (int) (bytesForColor / 3) * 3;
        readBytes(input, paletteSize);
    }

    /**
     * Validates, then fills pixelData with exactly paletteSize bytes; length() is -1 when the
     * stream size is unknown, and then only the negative check applies.
     */
    private void readBytes(ImageInputStream input, int paletteSize) throws IOException {
        // Integer division truncates toward zero, so with 4-byte entries a gap of -2 bytes gives
        // size 0 and passes, while -5 gives -4 and is rejected.
        if (paletteSize < 0) {
            throw new IOException("Invalid palette size");
        }
        long length = input.length();
        if (length >= 0 && paletteSize > length - input.getStreamPosition()) {
            throw new IOException("Invalid palette size");
        }
        this.pixelData = new byte[paletteSize];
        input.readFully(this.pixelData, 0, paletteSize);
    }

    /**
     * Handles the 40-byte layout by compression value: 0–2 take the palette from the offset gap, 3
     * reads explicit masks, 4 and 5 read nothing further, and any other value throws.
     */
    private void readInfoBody(ImageInputStream input, BmpFileHeader fileHeader) throws IOException {
        switch ((int) this.compression) {
            case 0:
            case 1:
            case 2:

                //Reading color map
                long bytesForColor = fileHeader.dataOffset - 14 - this.headerSize;
                // Entries here are 4 bytes, e.g. a data offset of 1078 leaves 1024 bytes, 256
                // entries.
                int paletteSize = (int) (bytesForColor / 4) * 4;
                readBytes(input, paletteSize);

                if (this.bitCount == 1) {
                    this.imageType = 4;
                } else if (this.bitCount == 4) {
                    this.imageType = 5;
                } else if (this.bitCount == 8) {
                    this.imageType = 6;
                } else if (this.bitCount == 24) {
                    this.imageType = 7;
                } else if (this.bitCount == 16) {
                    this.imageType = 8;
                    this.redMask = 31744;
                    this.greenMask = 992;
                    this.blueMask = 31;
                } else if (this.bitCount == 32) {
                    this.imageType = 9;
                    this.redMask = 16711680;
                    this.greenMask = 65280;
                    this.blueMask = 255;
                }
                break;
            case 3:
                if (this.bitCount == 16)
                    this.imageType = 8;
                else if (this.bitCount == 32)
                    this.imageType = 9;
                // Compression 3 stores three 32-bit masks directly after the 40 bytes; the int
                // casts keep their bit patterns.
                this.redMask = (int) input.readUnsignedInt();
                this.greenMask = (int) input.readUnsignedInt();
                this.blueMask = (int) input.readUnsignedInt();
                // Here the palette length comes from colorsUsed, not from the data offset gap.
                if (this.colorsUsed != 0)
                    readBytes(input, (int) this.colorsUsed * 4);
                break;
            case 4:
            case 5:
                this.imageType = 16;
                break;
            default:
                throw new RuntimeException("Invalid compression");
        }
    }

    /**
     * Reads the masks, color space type, nine endpoint values and three gammas, 68 bytes that
     * bring the total to 108; a 124-byte header adds 16 more.
     */
    private void readV4Body(ImageInputStream input, BmpFileHeader fileHeader) throws IOException {
        this.redMask = (int) input.readUnsignedInt();
        this.greenMask = (int) input.readUnsignedInt();
        this.blueMask = (int) input.readUnsignedInt();
        this.alphaMask = (int) input.readUnsignedInt();
        this.colorSpaceType = input.readUnsignedInt();
        this.redX = input.readInt();
        this.redY = input.readInt();
        this.redZ = input.readInt();
        this.greenX = input.readInt();
        this.greenY = input.readInt();
        this.greenZ = input.readInt();
        this.blueX = input.readInt();
        this.blueY = input.readInt();
        this.blueZ = input.readInt();
        this.gammaRed = input.readUnsignedInt();
        this.gammaGreen = input.readUnsignedInt();
        this.gammaBlue = input.readUnsignedInt();

        if (this.headerSize == 124) {
            input.skipBytes(4);
            this.intent = input.readInt();
            this.profileOffset = input.readInt();
            input.skipBytes(4);
        }

        long bytesForColor = fileHeader.dataOffset - 14 - this.headerSize;
        int paletteSize = (int) (bytesForColor / 4) * 4;
        readBytes(input, paletteSize);

        switch ((int) this.compression) {
            case 4:
            case 5:
                if (this.headerSize == 108)
                    this.imageType = 17;
                else if (this.headerSize == 124)
                    this.imageType = 18;
                break;
            default:
                if (this.bitCount == 1) {
                    this.imageType = 10;
                } else if (this.bitCount == 4) {
                    this.imageType = 11;
                } else if (this.bitCount == 8) {
                    this.imageType = 12;
                } else if (this.bitCount == 16) {
                    this.imageType = 13;
                    // The default masks apply only when compression is 0, so masks read from the
                    // header are kept for other values.
                    if ((int) this.compression == 0) {
                        this.redMask = 31744;
                        this.greenMask = 992;
                        this.blueMask = 31;
                    }
                } else if (this.bitCount == 24) {
                    this.imageType = 14;
                } else if (this.bitCount == 32) {
                    this.imageType = 15;
                    if ((int) this.compression == 0) {
                        this.redMask = 16711680;
                        this.greenMask = 65280;
                        this.blueMask = 255;
                    }
                }
                break;
        }
    }

    /**
     * Writes exactly 40 bytes in the order the reader expects, whatever headerSize holds; height
     * is written as stored, topDown is ignored, and the byte order is the stream's own.
     */
    public void writeHeader(ImageOutputStream output) throws IOException {
        output.writeInt((int) this.headerSize);
        output.writeInt(this.width);
        output.writeInt(this.height);
        output.writeShort(this.planes);
        output.writeShort(this.bitCount);
        output.writeInt((int) this.compression);

        output.writeInt((int) this.imageSize);
        output.writeInt(this.xPelsPerMeter);
        output.writeInt(this.yPelsPerMeter);
        output.writeInt((int) this.colorsUsed);
        output.writeInt((int) this.colorsImportant);
    }
}
