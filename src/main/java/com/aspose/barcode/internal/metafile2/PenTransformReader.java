/*
 * Reads an int rate and then that many floats as samples; the rate must come first because it sets
 * the size of the float array.
 */
package com.aspose.barcode.internal.metafile2;

class PenTransformReader {
    public static com.aspose.barcode.internal.drawing6.Sampled readPenTransform(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Sampled transform = new com.aspose.barcode.internal.drawing6.Sampled();
        transform.setRate(contextReader.readInt());
        transform.setSamples(com.aspose.barcode.internal.reader.ArrayReader.readFloats(transform.getRate(), contextReader));
        return transform;
    }
}
