/*
 * XmpException subtype carrying only a message, with no inner cause.
 */
package com.aspose.barcode.internal.xmp;

public class XmpTypeException extends XmpException {
    public XmpTypeException(String message) {
        super(message);
    }
}
