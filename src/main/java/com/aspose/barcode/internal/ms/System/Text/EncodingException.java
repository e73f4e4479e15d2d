package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Text that cannot be converted by an encoding under the strict fallbacks.
 */
public class EncodingException extends ArgumentException {
    /**
     * An ArgumentException, so callers catching that also catch this.
     */
    public EncodingException(String message) {
        super(message);
    }
}
