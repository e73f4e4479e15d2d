/*
 * Passes the InputStream to ByteStream.fromInputStream and wraps the result in a WrappedStream, so
 * callers get the Stream type.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.ms.System.IO.Stream;
import com.aspose.barcode.internal.ms.System.IO.WrappedStream;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.InputStream;

/**
 * Makes a seekable Stream of a java.io.InputStream.
 */
public final class StreamWrapperFactory {
    private StreamWrapperFactory() {
    }

    public static Stream wrap(InputStream stream) {
        return new WrappedStream(ByteStream.fromInputStream(stream));
    }
}
