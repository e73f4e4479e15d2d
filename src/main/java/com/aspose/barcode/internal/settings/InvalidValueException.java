/*
 * Holds a single message string by passing it to the StringValue superclass constructor.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.values.StringValue;

public final class InvalidValueException extends StringValue {
    public InvalidValueException(String message) {
        super(message);
    }
}
