/*
 * Reads a brush header and then one of two node kinds, chosen by an int type code.
 */
package com.aspose.barcode.internal.metafile2;

public class BrushReader {
    public static com.aspose.barcode.internal.drawing6.Wrapper2 readBrush(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Wrapper2 brush = new com.aspose.barcode.internal.drawing6.Wrapper2();
        brush.setSettings(com.aspose.barcode.internal.metafile2.IntegerValueReader.readIntegerValue(contextReader));
        brush.setIndex(contextReader.readInt());
        com.aspose.barcode.internal.drawing6.Node2 node = null;
        // Code 0 reads a pen and code 1 a custom line cap. Any other code reads nothing more and
        // leaves the node null, so a caller that checks the consumed size sees only the header
        // bytes.
        switch (brush.getIndex()) {
            case 0:
                node = com.aspose.barcode.internal.metafile2.GdiPenReader.readPen(contextReader);
                break;
            case 1:
                node = com.aspose.barcode.internal.metafile2.CustomLineCapReader.readCustomLineCap(contextReader);
                break;
            default:
                break;
        }
        brush.setNode(node);
        return brush;
    }
}
