/*
 * Reads a settings key and an Int32 count, then exactly one effect record, which becomes the only
 * element of the items array.
 */
package com.aspose.barcode.internal.metafile2;

public class CompositeBrushReader {
    public static com.aspose.barcode.internal.drawing6.Collection2 readCompositeBrush(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Collection2 res = new com.aspose.barcode.internal.drawing6.Collection2();
        res.setSettings(IntegerValueReader.readIntegerValue(contextReader));
        res.setCount(contextReader.readInt32());
        // The array is fixed at one element whatever count was just read.
        com.aspose.barcode.internal.drawing6.Wrapper[] items = new com.aspose.barcode.internal.drawing6.Wrapper[1];
        items[0] = EffectReader.readEffect(contextReader);
        res.setItems(items);
        return res;
    }
}
