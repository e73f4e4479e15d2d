/*
 * Reads the value int straight from the stream, then saturation and hue through IntReader, in that
 * order.
 */
package com.aspose.barcode.internal.metafile2;

class PenReader {
    public static com.aspose.barcode.internal.drawing6.Hsv readPenData(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Hsv penData = new com.aspose.barcode.internal.drawing6.Hsv();
        penData.setValue(contextReader.readInt());
        penData.setSaturation(com.aspose.barcode.internal.metafile2.IntReader.readInt(contextReader));
        penData.setHue(com.aspose.barcode.internal.metafile2.IntReader.readInt(contextReader));
        return penData;
    }
}
