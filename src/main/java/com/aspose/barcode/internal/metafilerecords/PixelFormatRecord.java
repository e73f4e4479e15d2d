/*
 * Parses a pixel format descriptor and, on replay, maps its pixel type onto the metafile's pixel
 * format. read fills the descriptor that the constructor creates, and acceptInternal looks only at
 * its pixelType. The size, version and flags fields are stored but not used here. getFlags and
 * writeTo work with a fixed 40-byte block that does not depend on what read parsed.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.metafile.PixelFormatDescriptor;

import java.io.IOException;

/**
 * Pixel format record. Only the first 9 bytes of its payload are parsed, but it always claims 40 bytes
 * of data.
 */
public class PixelFormatRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Created once in the constructor and never replaced, so it is never null and each read
     * overwrites its fields in place.
     */
    private PixelFormatDescriptor descriptor;

    public PixelFormatRecord() {
        this.descriptor = new PixelFormatDescriptor();
    }

    /**
     * Reads a record from buffer.
     *
     * @param data   the buffer that contains block data.
     * @param offset The zero-based buffer offset where reading should begin.
     * @param count  The size of extracted data block.
     */
    @Override
    public void read(byte[] data, int offset, int count) throws FormatException, IOException {
        // Field order is size (2), version (2), flags (4), pixel type (1), for 9 bytes in all; the
        // count argument is not checked against this.
        this.descriptor.size = BinaryConverter.readShort(data, offset);
        offset += 2;
        this.descriptor.version = BinaryConverter.readShort(data, offset);
        offset += 2;
        this.descriptor.flags = BinaryConverter.readInt(data, offset);
        offset += 4;
        this.descriptor.pixelType = BinaryConverter.readUnsignedByte(data, offset);
        // This final step leaves offset 9 bytes past the start, but it has no effect because the
        // offset is not returned.
        offset++;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 104;
    }

    /**
     * @return The length of the data for the record.
     */
    @Override
    public int getFlags() {
        return 40;
    }

    /**
     * Skips the data for the record in the buffer.
     *
     * @param buffer The buffer to write to.
     * @param offset The offset to begin writing
     * @return The new offset for the next record.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        // Writes nothing and only advances past the 40 bytes given by getFlags, so the output area
        // keeps whatever bytes it already held.
        return offset + getFlags();
    }

    // Selects the metafile pixel format that matches the pixel type of the descriptor.
    @Override
    public void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // Any pixel type other than these two leaves the metafile's pixel format unchanged.
        if (descriptor.pixelType == PixelFormatDescriptor.PIXEL_TYPE_COLOR_INDEX) {
            // The code passed to setPixelFormat is a fixed value chosen only by the pixel type; no
            // other descriptor field takes part.
            metafile.setPixelFormat(198659);
        } else if (descriptor.pixelType == PixelFormatDescriptor.PIXEL_TYPE_RGBA) {
            metafile.setPixelFormat(2498570);
        }
    }
}
