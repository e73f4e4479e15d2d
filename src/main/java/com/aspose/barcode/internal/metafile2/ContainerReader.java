/*
 * Reads a container with an optional color matrix followed by an optional nested payload. The
 * payload's size comes from what is left of the declared record size.
 */
package com.aspose.barcode.internal.metafile2;

class ContainerReader {
    private final int flags;
    private final int size;

    public ContainerReader(int flags, int size) {
        this.flags = flags;
        this.size = size;
    }

    public final com.aspose.barcode.internal.drawing6.Sink readContainer(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        long offset = contextReader.getStream().getPosition();
        com.aspose.barcode.internal.drawing6.Sink container = new com.aspose.barcode.internal.drawing6.Sink();
        // The color matrix is read only when flags has the value 2 set.
        if ((flags & 2) > 0) {
            container.setContext(com.aspose.barcode.internal.metafile2.ColorMatrixReader.readColorMatrix(contextReader));
        }
        // Bytes left after the matrix; e.g. size 100 with 40 bytes of matrix leaves 60, which is
        // more than 24, so the nested payload is decoded, while 20 left reads nothing more.
        int dataSize = this.size - (int) (contextReader.getStream().getPosition() - offset);
        if (dataSize > 24) {
            container.setSink(new com.aspose.barcode.internal.metafile2.DecodeContext(null, dataSize, dataSize).read(contextReader));
        }
        return container;
    }
}
