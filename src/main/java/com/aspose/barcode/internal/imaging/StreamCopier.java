/*
 * Copies the whole source stream, from position 0, into a stream container in chunks of at most 1
 * MiB, failing on any short read.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp.XmpTypeException;

/**
 * Provides functions to copy streams data.
 */
public class StreamCopier {
    /**
     * Copies a stream.
     *
     * @param srcStream      Source stream.
     * @param streamContainer      Stream container.
     * @throws ArgumentNullException       srcStream
     * @throws ArgumentNullException       streamContainer
     */
    public static void copyStream(ByteStream srcStream, OffsetStream streamContainer) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // 1048576 bytes is 1 MiB, the largest chunk read at once; smaller streams still allocate
        // the full buffer.
        final int BufSize = 1048576;
        long bytesLeft = srcStream.getLength();
        byte[] buffer = new byte[BufSize];

        int offset = 0;

        srcStream.setPosition(0);
        while (bytesLeft > 0) {
            int bufLength = (int) MathUtil.min(bytesLeft, BufSize);

            // Repositioning to the running offset before each read makes each chunk come from its
            // absolute position, whatever the last read left.
            srcStream.setPosition(offset);

            int read = srcStream.read(buffer, 0, bufLength);

            // A short read is an error rather than a retry; chunks already written stay written.
            if (read != bufLength) {
                String message = StringUtil.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{bufLength, read});
                throw new XmpTypeException(message);
            }

            streamContainer.write(buffer, 0, read);
            bytesLeft -= read;
            offset += read;
        }
    }
}
