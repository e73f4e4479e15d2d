package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Copies a stream, from its current position to its end, into a memory stream positioned at 0.
 */
public final class StreamConverter {
    private StreamConverter() {
    }

    public static ByteBuffer2 toMemoryStream(ByteStream stream) {
        ByteBuffer2 result = new ByteBuffer2();
        byte[] buffer = new byte[8192];
        int n;
        // Any read returning 0 or less ends the copy.
        while ((n = stream.read(buffer, 0, buffer.length)) > 0)
            result.write(buffer, 0, n);
        // Rewound so the caller reads from the start.
        result.setPosition(0);
        return result;
    }
}
