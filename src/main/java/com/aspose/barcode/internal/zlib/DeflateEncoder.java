/*
 * Feeds tile bytes passed to process into an in-memory zlib stream at the given compression level.
 * On finish, it splits the whole compressed result into DataChunk records written to the output
 * stream. Nothing reaches the output before finish, so all compressed data is held in memory until
 * then. Every process call must come before finish, because finish closes the compressing stream.
 */
package com.aspose.barcode.internal.zlib;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.png5.DataChunk;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Compresses the processed data and writes it to the output in chunks of at most {@code CHUNK_SIZE} bytes.
 */
public class DeflateEncoder implements TileProcessor {
    /**
     * This is Short.MAX_VALUE, so each written record holds at most 32767 bytes.
     */
    private static final int CHUNK_SIZE = Short.MAX_VALUE;
    private final BitmapStream output;
    private ByteArrayOutputStream buffer;
    private DeflaterOutputStream deflaterStream;
    private int level;

    public DeflateEncoder(BitmapStream output, int level) {
        this.output = output;
        this.level = level;
        buffer = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(level);
        deflaterStream = new DeflaterOutputStream(buffer, deflater);
    }

    public void finish() {
        try {
            // Finishing flushes the remaining compressed data and the zlib trailer into the
            // buffer. Without it, toByteArray would return an incomplete stream.
            deflaterStream.finish();
            deflaterStream.close();
        } catch (IOException e) {
            throw new FormatException("Could not close DeflaterOutputStream");
        }

        ByteBuffer2 reader = new ByteBuffer2(buffer.toByteArray());
        reader.seek(0L, 0);

        byte[] chunk = MemoryUtils.allocateBytes(CHUNK_SIZE);
        int count;
        // Reads up to 32767 bytes at a time until read returns nothing more. For example, 70000
        // compressed bytes become records of 32767, 32767 and 4466 bytes.
        while ((count = reader.read(chunk, 0, chunk.length)) > 0) {
            // The chunk buffer is reused between reads, so each record gets its own copy trimmed
            // to the bytes actually read.
            byte[] data = new byte[count];
            System.arraycopy(chunk, 0, data, 0, count);
            DataChunk record = new DataChunk();
            record.setData(data);
            record.writeTo(output);
        }
        reader.close();
    }


    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 topLeft, Point2 bottomRight) {
        try {
            // The rectangle and corner points are ignored. Bytes are compressed in the order the
            // process calls arrive.
            deflaterStream.write(data, 0, data.length);
        } catch (IOException e) {
            throw new FormatException("Could not write data");
        }
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 topLeft, Point2 bottomRight, ColorSettings palette) {
        throw new NotImplementedException();
    }

}
