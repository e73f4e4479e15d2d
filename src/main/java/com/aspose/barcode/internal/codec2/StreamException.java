/*
 * Runtime exception for stream failures, such as the underrun that ByteStreamWrapper throws. The
 * constructors that take byte codes also build a StreamErrorCode and, when no message is given,
 * take it from StreamErrorCode.getMessage. The constructors that take only a message leave the
 * code null.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

@AnnotationMarker
public final class StreamException extends RuntimeSystemException {
    private StreamErrorCode errorCode;

    /**
     * Returns null for exceptions built from a message alone.
     */
    public StreamErrorCode getValues() {
        return errorCode;
    }

    public StreamException(String str) {
        super(str);
    }

    StreamException(String str, RuntimeSystemException e) {
        super(str, e);
    }

    StreamException(byte b, byte b2) {
        this(b, b2, StreamErrorCode.getMessage(b2));
    }

    StreamException(byte b, byte b2, String str) {
        super(str);
        this.errorCode = new StreamErrorCode(b, b2);
    }

    public StreamException(byte b) {
        this(b, StreamErrorCode.getMessage(b));
    }

    public StreamException(byte b, String str) {
        super(str);
        this.errorCode = new StreamErrorCode(b);
    }
}
