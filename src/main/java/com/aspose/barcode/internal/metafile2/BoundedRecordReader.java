/*
 * Reads a size-prefixed record: an Int32 byte limit, then a path object. It fails if the object
 * consumed more bytes than the limit allows.
 */
package com.aspose.barcode.internal.metafile2;

class BoundedRecordReader {
    public static com.aspose.barcode.internal.drawing6.Frame2 readBoundedRecord(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Frame2 res = new com.aspose.barcode.internal.drawing6.Frame2();
        res.setIndex(contextReader.readInt32());
        long startPos = contextReader.getBaseStream().getPosition();
        res.setRecord(PathObjectReader.readPathObject(contextReader));
        // Example: a limit of 16 with 20 bytes consumed throws. Consuming fewer bytes is accepted,
        // and the stream is left where the object ended.
        if (((int) (contextReader.getBaseStream().getPosition() - startPos)) > res.getIndex()) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation(
                    "Stream position is out of object bounds.");
        }
        return res;
    }
}
