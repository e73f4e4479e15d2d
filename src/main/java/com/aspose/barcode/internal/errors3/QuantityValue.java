/*
 * Exception type that reports getErrorCode from its base as its code; the integer constructor
 * passes its argument to the base.
 */
package com.aspose.barcode.internal.errors3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.exceptions3.FormattedMessageException;

@AnnotationMarker
public class QuantityValue extends FormattedMessageException {
    public QuantityValue() {
    }

    public QuantityValue(int i) {
        super(i);
    }

    @Override
    public int getCode() {
        return getErrorCode();
    }
}
