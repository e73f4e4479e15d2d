/*
 * Reads one Int32 and restores a PackedKey from its boxed value; many readers here use this for
 * their leading settings field.
 */
package com.aspose.barcode.internal.metafile2;

public class IntegerValueReader {
    public static com.aspose.barcode.internal.drawing6.PackedKey readIntegerValue(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.PackedKey value = new com.aspose.barcode.internal.drawing6.PackedKey();
        value.restore(Integer.valueOf(contextReader.readInt32()));
        return value;
    }
}
