/*
 * Reads a settings key, a Single angle and four Int32 fields, then a Unicode string whose length
 * is the last of those fields.
 */
package com.aspose.barcode.internal.metafile2;

public class ImageHeaderReader {
    public static com.aspose.barcode.internal.drawing6.Label readImageHeader(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Label result = new com.aspose.barcode.internal.drawing6.Label();
        result.setSettings(IntegerValueReader.readIntegerValue(contextReader));
        result.setAngle(contextReader.readSingle());
        result.setPosition(contextReader.readInt32());
        result.setHeight(contextReader.readInt32());
        result.setOffset(contextReader.readInt32());
        result.setLength(contextReader.readInt32());
        // The text length comes from the field read just before, so the field order must not
        // change.
        result.setText(com.aspose.barcode.internal.reader.ArrayReader.readUnicodeString(result.getLength(), contextReader));
        return result;
    }
}
