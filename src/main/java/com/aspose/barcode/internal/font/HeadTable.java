/*
 * Parses the font head table field by field from a BinaryReader and writes it back as big-endian
 * data through BinaryTable. The fields are public, so callers can change them before serializing
 * with writeTo or toBytes. A version whose low 32 bits differ from the accepted value stops
 * parsing with an exception.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public class HeadTable extends BinaryTable {
    /**
     Read head table from stream.

     @param reader source stream
    */
    public HeadTable(BinaryReader reader) {
        this.version = reader.readInt64();
        // Only the low 32 bits of the 64-bit read are compared with 0x00010000, so the high 32
        // bits may hold anything. A mismatch throws before any other field is read.
        if ((this.version & 4294967295L) != 65536)
        {
            throw new NotSupportedException("Unsupported font head version.");
        }

        this.fontRevisionHigh = reader.readInt16();
        this.fontRevisionLow = reader.readInt16();
        this.checksumAdjustment = reader.readInt16();
        // magicNumber and lowestRecPpem are read as 32-bit unsigned values into int. Every other
        // field after version is a 16-bit read.
        this.magicNumber = reader.readUInt32();
        this.flags = reader.readInt16();
        this.unitsPerEm = reader.readInt16();
        this.createdHigh = reader.readInt16();
        this.createdLow = reader.readInt16();
        this.modifiedHigh = reader.readInt16();
        this.modifiedLow = reader.readInt16();
        this.xMin = reader.readInt16();
        this.yMin = reader.readInt16();
        this.xMax = reader.readInt16();
        this.yMax = reader.readInt16();
        this.macStyle = reader.readInt16();
        this.lowestRecPpem = reader.readUInt32();
    }

    public long version;
    public short fontRevisionHigh;
    public short fontRevisionLow;
    public short checksumAdjustment;
    public int magicNumber;
    public short flags;
    public short unitsPerEm;
    public short createdHigh;
    public short createdLow;
    public short modifiedHigh;
    public short modifiedLow;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public int lowestRecPpem;

    /**
     Writes object to a big-endian writer.

    */
    @Override
    public void writeTo(BigEndianWriter writer) {
        // Fields are written in the order the constructor reads them: the 8-byte version, then
        // sixteen 16-bit values.
        writer.writeLong(this.version);
        writer.writeUnsignedShort(this.fontRevisionHigh);
        writer.writeUnsignedShort(this.fontRevisionLow);
        writer.writeUnsignedShort(this.checksumAdjustment);
        // Only the low 16 bits of the 32-bit fields are written; for example 0x00012345 is written
        // as 0x2345.
        writer.writeUnsignedShort(this.magicNumber & 65535);
        writer.writeUnsignedShort(this.flags);
        writer.writeUnsignedShort(this.unitsPerEm);
        writer.writeUnsignedShort(this.createdHigh);
        writer.writeUnsignedShort(this.createdLow);
        writer.writeUnsignedShort(this.modifiedHigh);
        writer.writeUnsignedShort(this.modifiedLow);
        writer.writeUnsignedShort(this.xMin);
        writer.writeUnsignedShort(this.yMin);
        writer.writeUnsignedShort(this.xMax);
        writer.writeUnsignedShort(this.yMax);
        writer.writeUnsignedShort(this.macStyle);
        writer.writeUnsignedShort(this.lowestRecPpem & 65535);
    }
}
