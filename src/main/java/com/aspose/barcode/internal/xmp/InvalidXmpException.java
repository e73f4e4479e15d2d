/*
 * XmpException thrown here for packet headers with a wrong byte order mark or no id.
 */
package com.aspose.barcode.internal.xmp;

public class InvalidXmpException extends XmpException {
    public InvalidXmpException(String message) {
        super(message);
    }
}
