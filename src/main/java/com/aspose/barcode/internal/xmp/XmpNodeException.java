/*
 * XmpException subtype that always takes both a message and an inner cause.
 */
package com.aspose.barcode.internal.xmp;

public class XmpNodeException extends XmpException {
    public XmpNodeException(String message, Throwable inner) {
        super(message, inner);
    }
}
