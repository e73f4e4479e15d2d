package com.aspose.barcode.internal.xmp;

import com.aspose.barcode.internal.Exceptions.Exception;

public class XmpException extends Exception {
    public XmpException(String message) {
        super(message);
    }

    public XmpException(String message, Throwable inner) {
        super(message, inner);
    }
}
