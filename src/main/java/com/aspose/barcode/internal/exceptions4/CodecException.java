/*
 * Declares a marked exception type that extends InvalidItemFormatException and only passes an
 * optional message, and an optional RuntimeSystemException inner exception, to its parent
 * constructors.
 */
package com.aspose.barcode.internal.exceptions4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

@AnnotationMarker
public class CodecException extends InvalidItemFormatException {
    public CodecException() {
        super();
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, RuntimeSystemException innerException) {
        super(message, innerException);
    }
}
