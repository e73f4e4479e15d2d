/*
 * XmpException subtype built from a message only, with no inner cause.
 */
package com.aspose.barcode.internal.xmp;

public class XmpFormatException extends XmpException {
    public XmpFormatException(String message) {
        super(message);
    }
}
