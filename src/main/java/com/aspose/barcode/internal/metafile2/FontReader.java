/*
 * Reads six consecutive Int32 values, 24 bytes in all, into a Padding2: a settings key, then top,
 * right, bottom, left and a reserved field.
 */
package com.aspose.barcode.internal.metafile2;

public class FontReader {
    public static com.aspose.barcode.internal.drawing6.Padding2 readFont(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Padding2 result = new com.aspose.barcode.internal.drawing6.Padding2();
        result.setSettings(IntegerValueReader.readIntegerValue(contextReader));
        result.setTop(contextReader.readInt32());
        result.setRight(contextReader.readInt32());
        // IntReader.readInt is a plain Int32 read, so the layout stays six uniform 4-byte fields.
        result.setBottom(IntReader.readInt(contextReader));
        result.setLeft(contextReader.readInt32());
        result.setReserved(contextReader.readInt32());
        return result;
    }
}
