/*
 * XmpException subtype built from a message, optionally with the inner cause that led to it.
 */
package com.aspose.barcode.internal.xmp;

public class XmpPathException extends XmpException {
    public XmpPathException(String message) {
        super(message);
    }

    public XmpPathException(String message, Throwable inner) {
        super(message, inner);
    }
}
