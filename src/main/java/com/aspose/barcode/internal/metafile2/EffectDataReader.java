package com.aspose.barcode.internal.metafile2;

/**
 * Reads a region path node: the length of the path, then the path.
 */
class EffectDataReader {
    public static com.aspose.barcode.internal.drawing6.Segment readEffectData(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Segment result = new com.aspose.barcode.internal.drawing6.Segment();
        // The length comes before the path in the stream, so these two reads must keep this order.
        result.setLength(contextReader.readInt32());
        result.setTarget(PathObjectReader.readPathObject(contextReader));
        return result;
    }
}
