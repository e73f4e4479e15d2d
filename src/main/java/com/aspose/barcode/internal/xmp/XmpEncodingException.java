/*
 * XmpException subtype that carries only a message, with no inner cause.
 */
package com.aspose.barcode.internal.xmp;

public class XmpEncodingException extends XmpException {
    public XmpEncodingException(String message) {
        super(message);
    }
}
