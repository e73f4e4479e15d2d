/*
 * Reads an int kind followed by one path object through PathObjectReader, and stores both in a
 * tagged wrapper.
 */
package com.aspose.barcode.internal.metafile2;

class PathListReader {
    public static com.aspose.barcode.internal.drawing6.Tagged readPathList(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Tagged pathList = new com.aspose.barcode.internal.drawing6.Tagged();
        pathList.setKind(contextReader.readInt());
        pathList.setContent(com.aspose.barcode.internal.metafile2.PathObjectReader.readPathObject(contextReader));
        return pathList;
    }
}
