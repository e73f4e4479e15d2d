/*
 * Collects tile bytes into one deflate stream held in memory, then writes the compressed result to
 * a BitmapStream as a run of DataChunk records. The process calls must all come before a single
 * flush, because flush closes both the deflater and its buffer.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.png5.DataChunk;
import com.aspose.barcode.internal.compression2.DeflateOutputStream;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

class DeflateSink implements TileProcessor {
    private static final int CHUNK_SIZE = 32767;
    private final BitmapStream stream;
    private ByteBuffer2 buffer;
    private DeflateOutputStream deflater;

    public DeflateSink(BitmapStream stream, int level) {
        this.stream = stream;
        this.buffer = new ByteBuffer2();
        this.deflater = new DeflateOutputStream(this.buffer, level, true, true);
    }

    // Finishes compression and writes the compressed data out as chunks.
    public void flush() {
        // Closing the deflater finishes the compressed stream, so every byte is in the buffer
        // before it is read back.
        this.deflater.close();
        // Moves the read position back to offset 0 so the reads below see all of the compressed
        // output.
        this.buffer.seek(0L, 0);
        byte[] block = MemoryUtils.allocateBytes(CHUNK_SIZE);

        int count;
        // Each read of up to CHUNK_SIZE bytes becomes its own chunk, copied to an exact-length
        // array. For example, 70000 compressed bytes give chunks of 32767, 32767 and 4466.
        while ((count = this.buffer.read(block, 0, block.length)) > 0) {
            byte[] chunkData = new byte[count];
            System.arraycopy(block, 0, chunkData, 0, count);
            DataChunk chunk = new DataChunk();
            chunk.setData(chunkData);
            chunk.writeTo(this.stream);
        }

        this.buffer.close();
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end) {
        // Only the data bytes are used; the rectangle and points are ignored.
        this.deflater.write(data, 0, data.length);
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ColorSettings settings) {
        throw new NotImplementedException();
    }
}
