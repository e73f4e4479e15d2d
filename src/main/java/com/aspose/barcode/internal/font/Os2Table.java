/*
 * Parses a font's OS/2 metrics table from a reader already positioned at the table start, reading
 * fields strictly in sequence into public fields. Fields whose stored form is unsigned are masked
 * into int or long so that they never come out negative. Later fields are read only when the
 * version number is high enough, and otherwise keep their defaults. getSelectionFlags turns the
 * selection bits into a separate flag layout.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.BinaryReader;

public class Os2Table {
    public int version;
    public int usWeightClass;
    public int usWidthClass;
    public int fsType;
    public short ySubscriptXSize;
    public short ySubscriptYSize;
    public short ySubscriptXOffset;
    public short ySubscriptYOffset;
    public short yStrikeoutSize;
    public short yStrikeoutPosition;
    public short sFamilyClass;
    public byte[] panose;
    public long unicodeRange1;
    public long unicodeRange2;
    public long unicodeRange3;
    public long unicodeRange4;
    public byte[] achVendId;
    public int fsSelection;
    public int usFirstCharIndex;
    public int usLastCharIndex;
    public short sTypoAscender;
    public short sTypoDescender;
    public short sTypoLineGap;
    public int usWinAscent;
    public int usWinDescent;
    public long codePageRange1;
    public long codePageRange2;
    public short sxHeight;
    public short sCapHeight;
    public int usDefaultChar;
    public int usBreakChar;
    public int usMaxContext;
    public short ySuperscriptXOffset;
    public short ySuperscriptYSize;
    public short xAvgCharWidth;
    public short ySuperscriptYOffset;
    public short ySuperscriptXSize;

    /**
     * Remaps fsSelection bit 0 to 2, bit 1 to 4, bit 4 to 8 and bit 5 to 1, dropping all other
     * bits; for example, 0x21 (bits 0 and 5) gives 2 | 1 = 3.
     */
    public final int getSelectionFlags() {
        int flags = 0;
        flags |= (((fsSelection & 65535) & 1) != 0) ? 2: 0;
        flags |= (((fsSelection & 65535) & 2) != 0) ? 4: 0;
        flags |= (((fsSelection & 65535) & 16) != 0) ? 8: 0;
        flags |= (((fsSelection & 65535) & 32) != 0) ? 1: 0;
        return flags;
    }

    public Os2Table(BinaryReader reader) {
        int v;

        this.version = reader.readInt16() & 65535;
        // The read order fixes the field layout, so the superscript fields come after the
        // subscript fields even though they are declared elsewhere.
        this.xAvgCharWidth = reader.readInt16();
        this.usWeightClass = reader.readInt16() & 65535;
        this.usWidthClass = reader.readInt16() & 65535;
        this.fsType = reader.readInt16() & 65535;
        this.ySubscriptXSize = reader.readInt16();
        this.ySubscriptYSize = reader.readInt16();
        this.ySubscriptXOffset = reader.readInt16();
        this.ySubscriptYOffset = reader.readInt16();
        this.ySuperscriptXSize = reader.readInt16();
        this.ySuperscriptYSize = reader.readInt16();
        this.ySuperscriptXOffset = reader.readInt16();
        this.ySuperscriptYOffset = reader.readInt16();
        this.yStrikeoutSize = reader.readInt16();
        this.yStrikeoutPosition = reader.readInt16();
        this.sFamilyClass = reader.readInt16();
        this.panose = reader.readBytes(10);
        // The 32-bit ranges are masked into long so that a set top bit stays positive.
        this.unicodeRange1 = reader.readUInt32() & 0xFFFFFFFFL;
        this.unicodeRange2 = reader.readUInt32() & 0xFFFFFFFFL;
        this.unicodeRange3 = reader.readUInt32() & 0xFFFFFFFFL;
        this.unicodeRange4 = reader.readUInt32() & 0xFFFFFFFFL;
        this.achVendId = reader.readBytes(4);
        this.fsSelection = reader.readInt16() & 65535;
        this.usFirstCharIndex = reader.readInt16() & 65535;
        this.usLastCharIndex = reader.readInt16() & 65535;
        this.sTypoAscender = reader.readInt16();
        this.sTypoDescender = reader.readInt16();
        this.sTypoLineGap = reader.readInt16();
        this.usWinAscent = reader.readInt16() & 65535;
        this.usWinDescent = reader.readInt16() & 65535;

        v = this.version & 65535;
        // Version 0 tables end before the code page ranges, so these are set to zero instead of
        // read.
        if (v >= 1) {
            this.codePageRange1 = reader.readUInt32() & 0xFFFFFFFFL;
            this.codePageRange2 = reader.readUInt32() & 0xFFFFFFFFL;
        } else
            this.codePageRange1 = this.codePageRange2 = 0;

        v = this.version & 65535;
        // These fields exist only from version 2 onward; for older tables they keep their default
        // of 0.
        if (v >= 2) {
            this.sxHeight = reader.readInt16();
            this.sCapHeight = reader.readInt16();
            this.usDefaultChar = reader.readInt16() & 65535;
            this.usBreakChar = reader.readInt16() & 65535;
            this.usMaxContext = reader.readInt16() & 65535;
        }
    }
}
