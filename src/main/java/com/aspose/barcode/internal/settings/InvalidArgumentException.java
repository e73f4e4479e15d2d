/*
 * Wraps one message string as a StringValue, passing it unchanged to the superclass constructor.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.values.StringValue;

public final class InvalidArgumentException extends StringValue {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
