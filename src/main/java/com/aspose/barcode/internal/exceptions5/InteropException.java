/*
 * Exception that carries an integer result code. The no-argument constructor supplies a fixed
 * default code, and getCode and getExternalCode both return the stored error code.
 */
package com.aspose.barcode.internal.exceptions5;

import com.aspose.barcode.internal.exceptions3.FormattedMessageException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class InteropException extends FormattedMessageException {
    /**
     * Uses the fixed default result code; the other constructors take an explicit code.
     */
    public InteropException() {
        super(-2147467259);
    }

    public InteropException(int hResult) {
        super(hResult);
    }

    public InteropException(int hResult, String message) {
        super(hResult, message);
    }

    @Override
    public int getCode() {
        return getErrorCode();
    }

    public int getExternalCode() {
        return getErrorCode();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
