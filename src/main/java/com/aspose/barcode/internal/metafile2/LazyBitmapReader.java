/*
 * Fills a bitmap body across calls. The first call reads two header ints and creates the body;
 * later calls append more bytes to the same body.
 */
package com.aspose.barcode.internal.metafile2;

public class LazyBitmapReader {
    private final com.aspose.barcode.internal.drawing6.Request bitmap;
    private final int dataOffset;
    private final int dataLength;

    public LazyBitmapReader(com.aspose.barcode.internal.drawing6.Request bitmap, int dataOffset, int dataLength) {
        this.bitmap = bitmap;
        this.dataOffset = dataOffset;
        this.dataLength = dataLength;
    }

    public final com.aspose.barcode.internal.drawing6.Request readBitmap(com.aspose.barcode.internal.nnt.ContextReader reader) {
        com.aspose.barcode.internal.drawing6.Request request;
        int size;
        if (bitmap == null) {
            request = new com.aspose.barcode.internal.drawing6.Request();
            request.setCode(reader.readInt());
            request.setSize(reader.readInt());
            // The 8 taken from both sizes covers the two header ints; e.g. dataOffset 50 and
            // dataLength 200 read 42 bytes into a 192-byte buffer.
            size = dataOffset - 8;
            request.setBody(new com.aspose.barcode.internal.drawing6.FixedBuffer(dataLength - 8));
        } else {
            request = bitmap;
            // On a continuation no header comes before the data, so the full dataOffset is read.
            size = dataOffset;
        }

        if (request.getBody().append(reader.readBytes(size))) {
            // nothing to do once the buffer is complete
        }

        return request;
    }
}
