package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.awt.Rectangle;

/**
 * Represents a WMF placeable header.
 */
public final class WmfPlaceableHeader
{
    /**
     * The signature
     */
    private static final int SIGNATURE = -1698247209;

    /**
     * Bounding rectangle of the metafile.
     */
    public Rectangle bounds;

    /**
     * Units used per inch
     */
    public short unitsPerInch;

    boolean flippedX = false;
    boolean flippedY = false;

    /**
     * Reads the specified buffer.
     *
     * @param v The buffer.
     * @param start The index of first byte to read.
     * @return Length of the serialized metadata in the given buffer.
     * @throws FormatException Raised when externally-supplied data is invalid.
     */
    public int read(byte[] v, int start) throws FormatException
    {
        // The signature is checked as one 32-bit value, and its two halves then start the XOR
        // checksum.
        if(BinaryConverter.readInt(v, start) != SIGNATURE)
        {
            throw new FormatException("Error reading WMFPlaceableHeader");
        }

        // The checksum is the XOR of all 16-bit words, starting with the signature
        short checksum = BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        // The rectangle is decoded from the next four shorts. The following four reads then fold
        // those same words into the checksum.
        this.bounds = BinaryConverter.readShortRectangle(v, start);
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;

        // A negative width or height is normalised to a positive extent with the origin moved, and
        // the flip is recorded.
        if((this.bounds.width) < 0)
        {
            this.bounds.x += this.bounds.width;
            this.bounds.width = -this.bounds.width;
            this.flippedX = true;
        }
        if((this.bounds.height) < 0)
        {
            this.bounds.y += this.bounds.height;
            this.bounds.height = -this.bounds.height;
            this.flippedY = true;
        }

        // The checksum uses the raw value read. The 1440 default is applied only afterwards, so it
        // does not affect validation.
        this.unitsPerInch = BinaryConverter.readShort(v, start);
        checksum ^= this.unitsPerInch;
        start += 2;
        if(this.unitsPerInch < 1)
        {
            this.unitsPerInch = 1440;
        }
        // Reserved
        BinaryConverter.readInt(v, start);
        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;

        checksum ^= BinaryConverter.readShort(v, start);
        start += 2;
        checksum ^= BinaryConverter.readShort(v, start);
        // The XOR of all words up to and including the stored checksum must be 0.
        if(checksum != 0)
        {
            throw new FormatException("Error reading WMFPlaceableHeader");
        }

        BinaryConverter.readShort(v, start);
        // The placeable header is always 22 bytes.
        return 22;
    }

    /**
     * Returns the size of the serialized metadata.
     *
     * @return The size in <c>byte</c>s.
     */
    public int getSize()
    {
        return 22;
    }

    /**
     * Writes the buffer.
     *
     * @param v The buffer.
     * @param start The index of first byte to write.
     * @return The index after the last byte written.
     */
    public int write(byte[] v, int start)
    {
        int checksum = 0;

        BinaryConverter.writeInt(v, start, SIGNATURE);
        start += 4;
        // This constant takes the place of XOR-ing the two signature halves into the checksum.
        checksum ^= 0x5711;
        // This writes the 16-bit word after the signature as 0.
        BinaryConverter.writeShort(v, start, (short)0);
        start += 2;
        short boundLeft = (short)this.bounds.x;
        short boundTop = (short)this.bounds.y;
        // The right and bottom edges are origin plus extent, truncated to 16 bits. The flip flags
        // are not applied.
        short boundRight = (short)(this.bounds.x + this.bounds.width);
        short boundBottom = (short)(this.bounds.y + this.bounds.height);

        BinaryConverter.writeShort(v, start, boundLeft);
        checksum ^= boundLeft;
        start += 2;
        BinaryConverter.writeShort(v, start, boundTop);
        checksum ^= boundTop;
        start += 2;
        BinaryConverter.writeShort(v, start, boundRight);
        checksum ^= boundRight;
        start += 2;
        BinaryConverter.writeShort(v, start, boundBottom);
        checksum ^= boundBottom;
        start += 2;

        BinaryConverter.writeShort(v, start, this.unitsPerInch);
        checksum ^= this.unitsPerInch;
        start += 2;
        // Reserved
        BinaryConverter.writeInt(v, start, 0);
        start += 4;
        // Writing the running XOR makes the XOR of all words come out to zero, as read expects.
        BinaryConverter.writeShort(v, start, (short)checksum);
        start += 2;

        return start;
    }

}
