package com.aspose.barcode.internal.unsupported;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 * Constructing this type never yields an instance; see the constructor.
 */
public class UnsupportedOperation extends RuntimeSystemException {
    // Never completes; always throws a new exception carrying the message.
    public UnsupportedOperation(String msg) {
        throw new RuntimeSystemException(msg);
    }
}
