package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Reads one byte range of a stream, such as a TIFF strip, chunk by chunk.
 */
public class ChunkDecoder {
    private final ChunkReader chunkReader;

    /**
     * The range starts at offset and spans length bytes; this class never closes the stream.
     */
    public ChunkDecoder(ByteStream stream, long offset, long length) {
        this.chunkReader = new ChunkReader(stream, offset, length);
    }

    public ChunkReader getChunkReader() {
        return this.chunkReader;
    }

    public static class ChunkReader {
        private final ByteStream source;
        private final byte[] buffer;
        private final long endPosition;
        private long position;

        ChunkReader(ByteStream stream, long offset, long length) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }
            if (length < 0) {
                throw new ArgumentOutOfRangeException("length", "Must be positive number.");
            }
            this.source = stream;
            this.position = offset;
            this.endPosition = offset + length;
            // The cast truncates ranges above Integer.MAX_VALUE.
            this.buffer = new byte[(int) length];
        }

        /**
         * Reads the next chunk into the shared buffer. count holds the status (0 data, 1 no more
         * data, 2 read failure), index the number of bytes read and label the message.
         */
        public ChunkData readChunk() {
            ChunkData result = new ChunkData();
            // Every result shares this one buffer, so its bytes are overwritten by the next call.
            result.bytes = this.buffer;
            // This is zero once the range is used up, or from the start when length is 0.
            int requested = (int) Math.min(this.buffer.length, this.endPosition - this.position);
            if (requested <= 0) {
                result.count = 1;
                result.label = "There is no more data to read.";
                return result;
            }
            // Seeks before each read, so reading resumes at this reader's position even if the
            // stream moved between calls.
            this.source.seek(this.position, 0);
            int read = this.source.read(this.buffer, 0, requested);
            if (read > 0) {
                // A short read advances only by the bytes read, and the next call asks for the
                // rest.
                this.position += read;
                result.index = read;
            } else {
                // On failure the position stays put, so another call requests the same bytes.
                result.count = 2;
                result.label = StringUtil.concat(new String[]{"Cannot read ", Int32Utils.formatInt(requested), " bytes from stream."});
            }
            return result;
        }
    }
}
