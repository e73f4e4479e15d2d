/*
 * Reads two Int32 header fields, rank and slot, then hands the rest of the record to a
 * ContainerReader chosen by the rank.
 */
package com.aspose.barcode.internal.metafile2;

class ComplexBrushReader {
    private final int size;

    public ComplexBrushReader(int size) {
        this.size = size;
    }

    public final com.aspose.barcode.internal.drawing6.Binding readComplexBrush(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {

        com.aspose.barcode.internal.drawing6.Binding obj = new com.aspose.barcode.internal.drawing6.Binding();

        obj.setRank(contextReader.readInt32());
        obj.setSlot(contextReader.readInt32());
        // This is the size left after the 8 header bytes; for example, 32 becomes 24.
        int dataSize = this.size - 8;
        obj.setHandler(new ContainerReader(obj.getRank(), dataSize).readContainer(contextReader));
        return obj;
    }
}
