package com.aspose.barcode.internal.geometry6;

/**
Represents the base class of WMF dimension records.
*/
public abstract class DimensionRecordBase extends com.aspose.barcode.internal.wmf3.Tag {
    /**
    The dimension held by this record.
    */
    protected java.awt.Dimension size;

    /**
    Reads WMF dimension record from the byte array specified.
    
    @param data The data array to read from.
    @param offset The offset of the beginning of the record in the data array.
    @param offset2 The offset from the beginning of the data array to the beginning of the data section of the record.
    @throws FormatException Throws an exception happened during metafile data parsing.
    */
    @Override
    public void read(byte[] data, int offset, int offset2)
        throws com.aspose.barcode.internal.exceptions.FormatException, java.io.IOException {
        // The stored order is height first, then width: the short at offset becomes the height and
        // the short at offset + 2 becomes the width.
        size = new java.awt.Dimension(
            com.aspose.barcode.internal.binaryio.BinaryConverter.readShort(data, offset + 2),
            com.aspose.barcode.internal.binaryio.BinaryConverter.readShort(data, offset));
    }

    /**
    Gets the flags of the WMF record.
    
    @return The flags of the WMF record.
    */
    @Override
    public int getFlags() {
        return 4;
    }

    /**
    Writes this WMF record to the data array specified.
    
    @param data The data array to write to.
    @param offset The offset in the data array.
    @return The offset following the written data.
    */
    @Override
    public int writeTo(byte[] data, int offset) {
        // Writes the dimension in the same reversed order that read reads it, so a record written
        // here reads back unchanged.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeShortDimensionReversed(data, offset, size);
        // Always four bytes, two shorts, which matches the flags value of 4 reported by getFlags.
        offset += 4;
        return offset;
    }
}
