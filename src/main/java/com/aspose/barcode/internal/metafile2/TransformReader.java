/*
 * Reads an Int32 sample count, then two float arrays, samples and values, each read with that same
 * count.
 */
package com.aspose.barcode.internal.metafile2;

class TransformReader {
    public static com.aspose.barcode.internal.drawing6.FloatArray readTransform(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.FloatArray res = new com.aspose.barcode.internal.drawing6.FloatArray();
        // PenStyleReader reads this record for its transform layers; the count must be stored
        // before either array read.
        res.setSampleCount(contextReader.readInt32());
        res.setSamples(com.aspose.barcode.internal.reader.ArrayReader.readFloats(res.getSampleCount(), contextReader));
        res.setValues(com.aspose.barcode.internal.reader.ArrayReader.readFloats(res.getSampleCount(), contextReader));
        return res;
    }
}
