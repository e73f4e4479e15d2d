package com.aspose.barcode.internal.metafile2;

class TransformReader {
    public static com.aspose.barcode.internal.drawing6.FloatArray readTransform(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.FloatArray res = new com.aspose.barcode.internal.drawing6.FloatArray();
        res.setCount(contextReader.readInt32());
        res.setPositions(com.aspose.barcode.internal.reader.ArrayReader.readFloats(res.getCount(), contextReader));
        res.setValues(com.aspose.barcode.internal.reader.ArrayReader.readFloats(res.getCount(), contextReader));
        return res;
    }
}
