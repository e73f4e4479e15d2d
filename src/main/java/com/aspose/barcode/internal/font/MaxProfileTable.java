/*
 * Reads and writes the maximum-profile table: a version number and glyph count, followed by
 * thirteen 16-bit limits only for version 1.0. writeTo emits fields in the same order the
 * constructor reads them, so a read-then-write keeps the layout. A 0.5 table holds only the
 * version and glyph count, and its other fields stay 0.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public class MaxProfileTable extends BinaryTable {
    public long version;
    public int numGlyphs;
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;
    public int maxComponentElements;
    public int maxComponentDepth;

    public MaxProfileTable(BinaryReader binaryReader) {
        version = binaryReader.readUInt32();
        numGlyphs = binaryReader.readUInt16();

        // The mask compares only the low 32 bits of the value read. With version 0.5, reading
        // stops after 6 bytes and leaves the reader positioned there.
        if ((version & 0xffffffffL) == 0x00005000) //Version 0.5
            return;

        // Any version other than 0.5 or 1.0 aborts construction with NotSupportedException.
        if ((version & 0xffffffffL) != 0x00010000) //Version 1.0
            throw new NotSupportedException("Unsupported maximum profile version.");

        // Version 1.0 reads 13 more 16-bit values, 26 bytes in total, in this fixed order, which
        // writeTo must mirror.
        maxPoints = binaryReader.readUInt16();
        maxContours = binaryReader.readUInt16();
        maxCompositePoints = binaryReader.readUInt16();
        maxCompositeContours = binaryReader.readUInt16();
        maxZones = binaryReader.readUInt16();
        maxTwilightPoints = binaryReader.readUInt16();
        maxStorage = binaryReader.readUInt16();
        maxFunctionDefs = binaryReader.readUInt16();
        maxInstructionDefs = binaryReader.readUInt16();
        maxStackElements = binaryReader.readUInt16();
        maxSizeOfInstructions = binaryReader.readUInt16();
        maxComponentElements = binaryReader.readUInt16();
        maxComponentDepth = binaryReader.readUInt16();
    }

    @Override
    public void writeTo(BigEndianWriter writer) {
        // writeTo does not check the version itself. Any version other than 0.5, including one
        // assigned later through the public field, writes all thirteen limits.
        writer.writeLong(version);
        writer.writeUnsignedShort(numGlyphs & 0xFFFF);

        if ((version & 0xffffffffL) == 0x00005000) //Version 0.5
            return;

        // Masking keeps only the low 16 bits, so a value above 65535 assigned to a public field
        // would be truncated on output.
        writer.writeUnsignedShort(maxPoints & 0xFFFF);
        writer.writeUnsignedShort(maxContours & 0xFFFF);
        writer.writeUnsignedShort(maxCompositePoints & 0xFFFF);
        writer.writeUnsignedShort(maxCompositeContours & 0xFFFF);
        writer.writeUnsignedShort(maxZones & 0xFFFF);
        writer.writeUnsignedShort(maxTwilightPoints & 0xFFFF);
        writer.writeUnsignedShort(maxStorage & 0xFFFF);
        writer.writeUnsignedShort(maxFunctionDefs & 0xFFFF);
        writer.writeUnsignedShort(maxInstructionDefs & 0xFFFF);
        writer.writeUnsignedShort(maxStackElements & 0xFFFF);
        writer.writeUnsignedShort(maxSizeOfInstructions & 0xFFFF);
        writer.writeUnsignedShort(maxComponentElements & 0xFFFF);
        writer.writeUnsignedShort(maxComponentDepth & 0xFFFF);
    }
}
