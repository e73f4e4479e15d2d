/*
 * Reads an Int32 sample count, then a float array and an int array, passing that same count to
 * both array readers.
 */
package com.aspose.barcode.internal.metafile2;

class GradientReader {
    public static com.aspose.barcode.internal.drawing6.IntBuffer readGradient(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.IntBuffer res = new com.aspose.barcode.internal.drawing6.IntBuffer();
        res.setSampleCount(contextReader.readInt32());
        res.setSamples(com.aspose.barcode.internal.reader.ArrayReader.readFloats(res.getSampleCount(), contextReader));
        // Both arrays use the count read first, so it must be stored before either array read.
        res.setPixels(IntReader.readIntArray(res.getSampleCount(), contextReader));
        return res;
    }
}
