/*
 * Collects raw pixel bytes into a packet, so one bitmap can be filled across several records. It
 * either starts a new fixed-size buffer or appends to a packet from an earlier call.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.arrays.CloseableIterator;

class BitmapPixelReader {
    /**
     * Packet to keep filling, or null to start a new one.
     */
    private final com.aspose.barcode.internal.drawing6.Packet bitmap;
    /**
     * Number of bytes to read from the stream on this call.
     */
    private final int byteCount;
    /**
     * Capacity of the buffer created when no packet is given.
     */
    private final int size;

    public BitmapPixelReader(com.aspose.barcode.internal.drawing6.Packet bitmap, int byteCount, int size) {
        this.bitmap = bitmap;
        this.byteCount = byteCount;
        this.size = size;
    }

    public final com.aspose.barcode.internal.drawing6.Packet readBitmapPixels(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Packet result;
        if (bitmap == null) {
            result = new com.aspose.barcode.internal.drawing6.Packet();
            result.setBuffer(new com.aspose.barcode.internal.drawing6.FixedBuffer(size));
        } else {
            result = bitmap;
        }

        // Reads exactly byteCount bytes, whether the packet is new or continued.
        if (result.getBuffer().append(contextReader.readBytes(byteCount))) {
            CloseableIterator buffer = new com.aspose.barcode.internal.nnt.ByteBuffer2(result.getBuffer().getData());
            if (buffer != null) {
                buffer.close();
            }
        }

        return result;
    }
}
