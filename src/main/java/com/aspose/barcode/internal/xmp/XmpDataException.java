/*
 * XmpException subtype built from a message alone or from a message with its inner cause.
 */
package com.aspose.barcode.internal.xmp;

public class XmpDataException extends XmpException {
    public XmpDataException(String message) {
        super(message);
    }

    public XmpDataException(String message, Throwable inner) {
        super(message, inner);
    }
}
