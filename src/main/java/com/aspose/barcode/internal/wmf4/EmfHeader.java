/*
 * Parses a fixed 34-byte header from a META_ESCAPE_ENHANCED_METAFILE payload into fields and
 * copies the remaining bytes into data. isValid then checks the header fields against the expected
 * constants and the stated length. isEmfHeader is a cheap test of the first four bytes before
 * constructing.
 */
package com.aspose.barcode.internal.wmf4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

/// <summary>
/// Implements META_ESCAPE_ENHANCED_METAFILE record.
/// </summary>
public class EmfHeader
{
    public EmfHeader(byte[] data) {
        // Shorter input fails here, so every fixed-offset read below stays inside the array.
        if (data.length < HEADER_SIZE) {
            throw new FormatException("META_ESCAPE_ENHANCED_METAFILE record is too short.");
        }

        int position = 0;
        this.magic = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.version = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.resolution = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        // flags is the only two-byte field, so the offsets after it are not multiples of four:
        // reserved starts at 14 and frameRight at 30, ending at 34.
        this.flags = BinaryConverter.readUnsignedShort(data, position);
        position += 2;

        this.reserved = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.frameLeft = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.dataLength = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.frameTop = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        this.frameRight = BinaryConverter.readUnsignedInt(data, position);
        position += 4;

        assert position == HEADER_SIZE;

        this.data = new byte[data.length - position];
        System.arraycopy(data, position, this.data, 0, this.data.length);
    }

    public static boolean isEmfHeader(byte[] data)
    {
        // Requires more than four bytes, so an array of exactly four returns false without
        // reading.
        return data.length > 4 ? BinaryConverter.readUnsignedInt(data, 0) == EMF_MAGIC : false;
    }

    public boolean isValid() {
        if (this.magic != EMF_MAGIC) {
            return false;
        }

        if (this.version != EMF_VERSION) {
            return false;
        }

        if (this.resolution != RESOLUTION_UNITS) {
            return false;
        }

        if (this.reserved != 0) {
            return false;
        }

        // A dataLength above 8192 is rejected before it is compared with the byte count after the
        // header. For example, 100 trailing bytes pass only when dataLength is 100.
        if (this.dataLength > 8192) {
            return false;
        }

        if (this.dataLength != this.data.length) {
            return false;
        }

        return true;
    }

    //Size of the header itself.
    private static final int HEADER_SIZE = 34;

    //Expected field values
    private static final int EMF_MAGIC = 0x43464D57;
    private static final int EMF_VERSION = 0x00000001;
    private static final int RESOLUTION_UNITS = 0x00010000;

    public final int flags;
    public final byte[] data;
    private final long magic; // must equal EMF_MAGIC
    private final long version; // must equal EMF_VERSION
    private final long resolution; // must equal RESOLUTION_UNITS
    private final long reserved; // must be zero
    public final long frameLeft;
    public final long dataLength; // count of bytes in data
    public final long frameTop;
    public final long frameRight;
}
