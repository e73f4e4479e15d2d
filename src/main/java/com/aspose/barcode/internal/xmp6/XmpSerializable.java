/*
 * Contract for values that render themselves as XMP markup text.
 */
package com.aspose.barcode.internal.xmp6;

public interface XmpSerializable {
    String serialize();
}
