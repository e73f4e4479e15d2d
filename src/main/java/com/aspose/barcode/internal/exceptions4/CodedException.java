/*
 * Defines an InvalidOperationException that also carries an integer error code and an optional
 * ErrorContext. Constructors that take no code leave the code at 0x10, and only the four-argument
 * constructor sets the context.
 */
package com.aspose.barcode.internal.exceptions4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.diagnostics.ErrorContext;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

@AnnotationMarker
public class CodedException extends InvalidOperationException {
    private ErrorContext context;
    /**
     * Set only by the constructors and never changed afterwards, since nothing assigns it later.
     */
    private int errorCode;

    public CodedException() {
        super();
        errorCode = 0x10;
    }

    public CodedException(String message) {
        super(message);
        errorCode = 0x10;
    }

    public CodedException(String message, RuntimeException innerException) {
        super(message, innerException);
        errorCode = 0x10;
    }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = 0x10;
        // This overwrites the 0x10 assigned just above, so getErrorCode returns the code passed
        // in.
        this.errorCode = errorCode;
    }

    public CodedException(String message, RuntimeException innerException, int errorCode) {
        super(message, innerException);
        this.errorCode = 0x10;
        this.errorCode = errorCode;
    }

    public CodedException(String message, RuntimeSystemException innerException, int errorCode, ErrorContext context) {
        super(message, innerException);
        this.errorCode = 0x10;
        this.errorCode = errorCode;
        this.context = context;
    }

    public ErrorContext getContext() {
        return context;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
