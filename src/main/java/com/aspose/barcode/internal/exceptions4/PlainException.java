/*
 * Declares a marked InvalidOperationException subtype whose two constructors only pass an optional
 * message to the parent.
 */
package com.aspose.barcode.internal.exceptions4;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

@AnnotationMarker
public class PlainException extends InvalidOperationException {
    public PlainException() {
        super();
    }

    public PlainException(String message) {
        super(message);
    }
}
