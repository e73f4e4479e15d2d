package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Represents a 16-bit clipboard metadata header.
 */
public final class WmfClipboard16Header extends WmfClipboardHeader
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
        // Fields are read in order as 16-bit values: format, length, start, count. The first three
        // are checked before count is read.
        this.format = BinaryConverter.readShort(buffer, start);
        start += 2;
        // The only format values accepted are 1 through 8.
        if(this.format < 1 || this.format > 8)
        {
            throw new FormatException("Error reading WMFClipboard16Metaheader.");
        }

        this.length = BinaryConverter.readShort(buffer, start);
        start += 2;
        if(this.length < 1)
        {
            throw new FormatException("Error reading WMFClipboard16Metaheader.");
        }

        this.start = BinaryConverter.readShort(buffer, start);
        start += 2;
        if(this.start < 1)
        {
            throw new FormatException("Error reading WMFClipboard16Metaheader.");
        }

        this.count = BinaryConverter.readShort(buffer, start);
        start += 2;
        // Four 16-bit fields give a fixed 8 bytes, whatever the field values.
        return 8;
    }
}
