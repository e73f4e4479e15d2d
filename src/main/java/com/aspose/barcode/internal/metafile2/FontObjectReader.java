/*
 * Reads kind, weight and scale, then passes kind to StringFormatReader as its flags word. The kind
 * therefore decides which optional fields follow; e.g. kind 6 reads the left and top ints.
 */
package com.aspose.barcode.internal.metafile2;

class FontObjectReader {
    public static com.aspose.barcode.internal.drawing6.Style readFontObject(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Style brushData = new com.aspose.barcode.internal.drawing6.Style();
        brushData.setKind(contextReader.readInt());
        brushData.setWeight(contextReader.readInt());
        brushData.setScale(contextReader.readFloat());
        com.aspose.barcode.internal.metafile2.StringFormatReader stringFormatReader = new com.aspose.barcode.internal.metafile2.StringFormatReader(brushData.getKind());
        brushData.setBrush(stringFormatReader.readStringFormat(contextReader));
        return brushData;
    }
}
