package com.aspose.barcode.internal.ms.System.IO;

import com.aspose.barcode.internal.nnt.ByteBuffer2;

/**
 * Growable in-memory stream; the bytes live in a ByteBuffer2.
 */
public class MemoryStream extends WrappedStream {
    /**
     * Starts empty. Disposing closes the ByteBuffer2 through WrappedStream.
     */
    public MemoryStream() {
        super(new ByteBuffer2());
    }
}
