/*
 * Reads an int count followed by that many floats; the count is stored first because it sets the
 * size of the float read.
 */
package com.aspose.barcode.internal.metafile2;

class BrushTransformReader {
    public static com.aspose.barcode.internal.drawing6.Path readBrushTransform(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Path body = new com.aspose.barcode.internal.drawing6.Path();
        body.setCount(contextReader.readInt());
        body.setValues(com.aspose.barcode.internal.reader.ArrayReader.readFloats(body.getCount(), contextReader));
        return body;
    }
}
