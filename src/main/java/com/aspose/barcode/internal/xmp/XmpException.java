/*
 * Base of the XMP exception types in this package; each passes its message, and any inner cause,
 * up to RuntimeSystemException.
 */
package com.aspose.barcode.internal.xmp;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class XmpException extends RuntimeSystemException {
    public XmpException(String message) {
        super(message);
    }

    public XmpException(String message, Throwable inner) {
        super(message, inner);
    }
}
