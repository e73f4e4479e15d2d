/*
 * XmpException subtype that takes a message and, optionally, the inner cause behind the error.
 */
package com.aspose.barcode.internal.xmp;

public class XmpCharsetException extends XmpException {
    public XmpCharsetException(String message) {
        super(message);
    }

    public XmpCharsetException(String message, Throwable inner) {
        super(message, inner);
    }
}
