/*
 * Parses the data of one enhanced-metafile escape. isEnhancedMetafileEscape checks the identifier
 * and type words, and then the constructor reads the header fields at fixed offsets and copies the
 * record bytes after the 34-byte header. isValid then checks the version, flags and record count,
 * and that every declared record byte was present.
 */
package com.aspose.barcode.internal.wmfescape;

import com.aspose.barcode.internal.binaryio.BinaryConverter;

/**
 * The data of one META_ESCAPE_ENHANCED_METAFILE escape: a 34-byte header, then part of an
 * enhanced metafile.
 */
public final class EnhancedMetafileEscape
{
    private static final int COMMENT_IDENTIFIER = 0x43464D57;
    private static final int HEADER_SIZE = 34;

    private final int version;
    private final int flags;
    public final int totalRecordCount;
    public final long recordDataSize;
    public final long totalDataSize;
    public final byte[] recordData;

    public EnhancedMetafileEscape(byte[] data)
    {
        this.version = BinaryConverter.readInt(data, 8);
        this.flags = BinaryConverter.readInt(data, 14);
        this.totalRecordCount = BinaryConverter.readInt(data, 18);
        this.recordDataSize = BinaryConverter.readUnsignedInt(data, 22);
        this.totalDataSize = BinaryConverter.readUnsignedInt(data, 30);
        // Capped at the bytes present: a 100-byte buffer declaring 80 record bytes yields 66,
        // which isValid rejects. A buffer under 34 bytes gives a negative length, so callers check
        // isEnhancedMetafileEscape first.
        this.recordData = new byte[(int) Math.min(this.recordDataSize, data.length - HEADER_SIZE)];
        System.arraycopy(data, HEADER_SIZE, this.recordData, 0, this.recordData.length);
    }

    /**
     * Tells whether escape data carries the enhanced metafile comment identifier and type.
     */
    public static boolean isEnhancedMetafileEscape(byte[] data)
    {
        return data != null && data.length >= HEADER_SIZE
            && BinaryConverter.readInt(data, 0) == COMMENT_IDENTIFIER
            && BinaryConverter.readInt(data, 4) == 1;
    }

    public boolean isValid()
    {
        return this.version == 0x00010000 && this.flags == 0 && this.totalRecordCount > 0
            && this.recordDataSize == this.recordData.length;
    }
}
