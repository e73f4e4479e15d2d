package com.aspose.barcode.internal.metafile2;

/**
 * Reads EMF+ image attributes: the version, a reserved field, the wrap mode, the clamp color,
 * the object clamp and a second reserved field.
 */
public class ObjectRecordReader {
    public static com.aspose.barcode.internal.drawing6.Padding2 readObjectRecord(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Padding2 result = new com.aspose.barcode.internal.drawing6.Padding2();
        // Each setter takes the next field in stream order whatever its name, so reordering these
        // reads would shift every later field.
        result.setSettings(IntegerValueReader.readIntegerValue(contextReader));
        result.setTop(contextReader.readInt32());
        result.setRight(contextReader.readInt32());
        result.setBottom(contextReader.readInt32());
        result.setLeft(contextReader.readInt32());
        result.setReserved(contextReader.readInt32());
        return result;
    }
}
