package com.aspose.barcode.internal.wmf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Represents a WMF header.
 */
public final class WmfHeader
{

    /**
     * Metafile type (1 or 2)
     */
    short type = 1;

    /**
     * Metafile version, 0x0300 by default
     */
    short version = 768;

    /**
     * Size of the file
     */
    int fileSize;

    /**
     * Number of objects in the file
     */
    short objectCount;

    /**
     * Maximum record size
     */
    int maxRecord;

    /**
     * Number of members; skipped when reading
     */
    short numberOfMembers;

    /**
     * Extra header data beyond the standard fields
     */
    byte[] extraData;

    /**
     * Reads the specified buffer.
     *
     * @param buffer The buffer.
     * @param start The index of first byte to read.
     * @return Length of the serialized metadata in the given buffer.
     * @throws FormatException Raised when externally-supplied data is invalid.
     */
    public int read(byte[] buffer, int start) throws FormatException
    {
        // oldStart lets the code measure how many bytes of the declared header size have been
        // consumed.
        int oldStart = start;
        this.type = BinaryConverter.readShort(buffer, start);
        start += 2;
        if(this.type < 1 || this.type > 2)
        {
            throw new FormatException("Error reading WMFHeader.");
        }
        short sizeHeader = BinaryConverter.readShort(buffer, start);
        start += 2;
        // The header size is counted in 16-bit words. Nine words, 18 bytes, cover the fixed fields
        // read below.
        if(sizeHeader < 9)
        {
            throw new FormatException("Error reading WMFHeader.");
        }
        this.version = BinaryConverter.readShort(buffer, start);
        start += 2;
        this.fileSize = BinaryConverter.readInt(buffer, start);
        start += 4;
        this.objectCount = BinaryConverter.readShort(buffer, start);
        start += 2;
        this.maxRecord = BinaryConverter.readInt(buffer, start);
        start += 4;
        // Number of members is skipped
        start += 2;

        // Keep any header data beyond the standard fields
        int sizeInBytes = sizeHeader * 2;
        // Bytes past the 18 fixed ones, up to the declared size, are kept so that write can
        // restore them. For example, sizeHeader 11 gives 22 bytes, so 4 extra bytes are kept.
        if((start - oldStart) < sizeInBytes)
        {
            this.extraData = new byte[sizeInBytes - start + oldStart];
            System.arraycopy(buffer, start, this.extraData, 0, this.extraData.length);
        }
        // The return value is the declared size in bytes, not the number of bytes parsed.
        return sizeInBytes;
    }

    /**
     * Returns the header size of the serialized metadata.
     *
     * @return The size in <c>byte</c>s.
     */
    public int getSize()
    {
        // 18 fixed bytes plus any extra data.
        return 18 + ((this.extraData != null) ? this.extraData.length : 0);
    }

    /**
     * Writes the buffer.
     *
     * @param buffer The buffer.
     * @param start The index of first byte to write.
     * @return The index after the last byte written.
     */
    public int write(byte[] buffer, int start)
    {
        BinaryConverter.writeShort(buffer, start, this.type);
        start += 2;
        // The size field is derived from extraData, not from the value read. An odd extra length
        // loses its last byte in this count, since the division truncates.
        BinaryConverter.writeShort(buffer, start, this.getHeaderWords());
        start += 2;
        BinaryConverter.writeShort(buffer, start, this.version);
        start += 2;
        BinaryConverter.writeInt(buffer, start, this.fileSize);
        start += 4;
        BinaryConverter.writeShort(buffer, start, this.objectCount);
        start += 2;
        BinaryConverter.writeInt(buffer, start, this.maxRecord);
        start += 4;
        // The number of members is always written as 0. The value read is skipped, so
        // numberOfMembers stays 0 after a read.
        BinaryConverter.writeShort(buffer, start, (short)0);
        start += 2;
        if(this.extraData != null)
        {
            System.arraycopy(this.extraData, 0, buffer, start, this.extraData.length);
            start += this.extraData.length;
        }
        return start;
    }

    /**
     * Returns the size of the header measured in 16-bit WORDs.
     *
     * @return The size of the header, in 16-bit words.
     */
    public short getHeaderWords()
    {
        // For example, 4 extra bytes give 9 + 2 = 11 words.
        return (short)(9 + ((this.extraData != null) ? (this.extraData.length / 2) : 0));
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public short getVersion()
    {
        return this.version;
    }

    /**
     * Sets the version.
     *
     * @param value The version.
     */
    public void setVersion(short value)
    {
        this.version = value;
    }

    /**
     * Gets the file size.
     *
     * @return The file size.
     */
    public int getFileSize()
    {
        return this.fileSize;
    }

    /**
     * Sets the size of the file.
     *
     * @param value The file size.
     */
    public void setFileSize(int value)
    {
        this.fileSize = value;
    }

    /**
     * Gets the file size plus the header size in words.
     *
     * @return The file size plus the header size.
     */
    public int getByteSize()
    {
        // This adds a size in words to the file size as stored, with no unit conversion.
        return getFileSize() + getHeaderWords();
    }

    /**
     * Gets the type.
     *
     * @return The type.
     */
    public short getType()
    {
        return this.type;
    }

    /**
     * Sets the type.
     *
     * @param value The type.
     */
    public void setType(short value)
    {
        this.type = value;
    }

    /**
     * Gets the object count.
     *
     * @return The object count.
     */
    public short getObjectCount()
    {
        return this.objectCount;
    }

    /**
     * Sets the object count.
     *
     * @param value The object count.
     */
    public void setObjectCount(short value)
    {
        this.objectCount = value;
    }

    /**
     * Gets the max record.
     *
     * @return The max record.
     */
    public int getMaxRecord()
    {
        return this.maxRecord;
    }

    /**
     * Sets the max record.
     *
     * @param value The max record.
     */
    public void setMaxRecord(int value)
    {
        this.maxRecord = value;
    }

    /**
     * Gets the number of members.
     *
     * @return The number of members.
     */
    public short getNumberOfMembers()
    {
        return this.numberOfMembers;
    }
}
