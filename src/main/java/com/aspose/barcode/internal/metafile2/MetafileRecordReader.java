/*
 * Reads a record of known total size: a settings value, a flags int and a font object. Whatever
 * bytes remain are handed to BrushReader2.
 */
package com.aspose.barcode.internal.metafile2;

public class MetafileRecordReader {
    /**
     * Total record size in bytes, counted from the stream position where reading starts.
     */
    private final int size;

    public MetafileRecordReader(int size) {
        this.size = size;
    }

    public final com.aspose.barcode.internal.drawing6.Style2 readMetafileRecord(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Style2 record = new com.aspose.barcode.internal.drawing6.Style2();
        long offset = contextReader.getStream().getPosition();
        record.setSettings(com.aspose.barcode.internal.metafile2.IntegerValueReader.readIntegerValue(contextReader));
        record.setFlags(contextReader.readInt());
        record.setTarget(com.aspose.barcode.internal.metafile2.FontObjectReader.readFontObject(contextReader));
        // E.g. a size of 80 with 30 bytes used by the fields above gives BrushReader2 a budget of
        // 50.
        int dataSize = this.size - (int) (contextReader.getStream().getPosition() - offset);
        com.aspose.barcode.internal.metafile2.BrushReader2 brushReader = new com.aspose.barcode.internal.metafile2.BrushReader2(dataSize);
        record.setOwner(brushReader.readBrush(contextReader));
        return record;
    }
}
