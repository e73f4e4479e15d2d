/*
 * Reads a byte window of an EndianReader in chunks into one reusable buffer and reports each read
 * as an EncodeSettings record. The constructor fixes the window from offset to offset plus
 * bytesCount. Each readChunk call reads at the current position and advances it by the bytes
 * obtained. It fills label with error text, height with a status code (0 read, 1 nothing left, 2
 * failed), width with the byte count, data with the buffer and level with a flag.
 */
package com.aspose.barcode.internal.codec;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.memory.AllocatorFactory;

public class ChunkReader {
    private final EndianReader source;
    private final byte[] buffer;
    private final long endPosition;
    private long bytesRead;
    private long position;


    /**
     * A zero count gives an empty buffer, so the first readChunk reports code 1 at once; a
     * negative count is rejected before any field is set.
     */
    public ChunkReader(EndianReader stream, long offset, long bytesCount) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (bytesCount < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        source = stream;
        position = offset;

        if (bytesCount == 0) {
            buffer = new byte[0];
        } else {
            buffer = AllocatorFactory.cached(0).create((int) bytesCount);
        }

        endPosition = position + bytesCount;
    }


    public final EncodeSettings readChunk() {
        int startIndex = 0;
        int errorCode = 0;
        String errorMessage = null;
        // Cleared first so that a failed or empty read reports a width of zero, not the previous
        // chunk's count.
        bytesRead = 0;

        // Requests the smaller of the buffer size and the bytes left in the window. With a
        // 10000-byte buffer over a 10000-byte window, a first read returning 6000 bytes leaves the
        // next call asking for 4000. Once position reaches endPosition the request is 0.
        int requestedCount = (int) MathUtil.min(SystemArray
                .wrap(buffer).getLongLength(), endPosition - position);
        if (requestedCount > 0) {
            long actualCount = source.readInto(buffer, 0, position, requestedCount);
            if (actualCount > 0) {
                position += actualCount;
                bytesRead = actualCount;
            } else {
                // Both failure paths set code 2 and the same message; level becomes 1 only when
                // the window runs past the stream's reported length.
                if (endPosition > source.getLength()) {
                    errorCode = 2;
                    startIndex = 1;
                    errorMessage = StringUtil.concat(new String[]{"Cannot read ", Int32Utils.formatInt(requestedCount), " bytes from stream."});
                } else {
                    errorCode = 2;
                    errorMessage = StringUtil.concat(new String[]{"Cannot read ", Int32Utils.formatInt(requestedCount), " bytes from stream."});
                }
            }
        } else if (requestedCount == 0) {
            errorCode = 1;
            errorMessage = "There is no more data to read.";
        }

        EncodeSettings result = new EncodeSettings();
        result.label = errorMessage;
        result.height = errorCode;
        // Every call hands back the same array, so a caller must use or copy the data before the
        // next readChunk overwrites it.
        result.data = buffer;
        result.width = (int) bytesRead;
        result.level = startIndex;

        return result;
    }
}
