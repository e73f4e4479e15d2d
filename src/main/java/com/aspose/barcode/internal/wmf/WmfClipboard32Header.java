package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Represents a 32-bit clipboard metadata header.
 */
public final class WmfClipboard32Header extends WmfClipboardHeader
{
    /**
     * Reads the specified buffer.
     *
     * @param buffer The buffer.
     * @param start The index of first byte to read.
     * @return Length of the serialized metadata in the given buffer.
     * @throws FormatException Raised when externally-supplied data is invalid.
     */
    @Override
    public int read(byte[] buffer, int start) throws FormatException
    {
        // Same layout as the 16-bit header, but each field is a 32-bit value.
        this.format = BinaryConverter.readInt(buffer, start);
        start += 4;
        if(this.format < 1 || this.format > 8)
        {
            throw new FormatException("Error reading WMFClipboard32Metaheader.");
        }

        this.length = BinaryConverter.readInt(buffer, start);
        start += 4;
        if(this.length < 1)
        {
            throw new FormatException("Error reading WMFClipboard32Metaheader.");
        }

        this.start = BinaryConverter.readInt(buffer, start);
        start += 4;
        if(this.start < 1)
        {
            throw new FormatException("Error reading WMFClipboard32Metaheader.");
        }

        this.count = BinaryConverter.readInt(buffer, start);
        start += 4;
        // Four 32-bit fields give a fixed 16 bytes.
        return 16;
    }
}
