/*
 * Extends FormattedMessageException so that getErrorCode returns the parent's native error code. A
 * message given to the constructor overrides the parent's message.
 */
package com.aspose.barcode.internal.exceptions4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.exceptions3.FormattedMessageException;
import com.aspose.barcode.internal.marshal.Marshal;

@AnnotationMarker
public class MessageException extends FormattedMessageException {
    private String message;

    public MessageException() {
        // Passes Marshal.systemPageSize() to the same parent constructor that the error-code
        // constructor uses.
        super(Marshal.systemPageSize());
    }

    public MessageException(int errorCode) {
        super(errorCode);
    }

    public MessageException(int errorCode, String message) {
        super(errorCode, message);
        this.message = message;
    }

    @Override
    public int getErrorCode() {
        return super.getNativeErrorCode();
    }

    @Override
    public String getMessage() {
        // Only the two-argument constructor stores a message, so the other constructors always
        // fall back to the parent's message.
        return message == null ? super.getMessage() : message;
    }
}
