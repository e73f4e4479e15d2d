/*
 * Base JPEG exception over XmpDataException, built from a message and optionally a wrapped runtime
 * cause.
 */
package com.aspose.barcode.internal.jpeg5;

import com.aspose.barcode.internal.xmp.XmpDataException;

public class JpegException extends XmpDataException {
    public JpegException(String message) {
        super(message);
    }

    public JpegException(String message, RuntimeException inner) {
        super(message, inner);
    }
}
