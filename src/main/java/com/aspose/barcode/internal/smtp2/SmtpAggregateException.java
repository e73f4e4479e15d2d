/*
 * Groups several SMTP response failures under one exception while keeping the single message and
 * cause of its parent. The first three constructors never leave innerExceptions null, whereas the
 * array constructor stores the caller's array as is.
 */
package com.aspose.barcode.internal.smtp2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class SmtpAggregateException extends SmtpResponseException {
    
    private SmtpResponseException[] innerExceptions;
    
    public SmtpAggregateException() {
        innerExceptions = new SmtpResponseException[0];
    }
    
    public SmtpAggregateException(String message) {
        super(message);
        innerExceptions = new SmtpResponseException[0];
    }
    
    public SmtpAggregateException(String message, RuntimeSystemException innerException) {
        super(message, innerException);
        // Only a cause that is itself an SmtpResponseException is listed as an inner exception.
        // Any other cause stays reachable through the standard cause chain but leaves the array
        // empty.
        innerExceptions =
            innerException instanceof SmtpResponseException
            ? new SmtpResponseException[]{(SmtpResponseException) innerException}
            : new SmtpResponseException[0];
    }
    
    public SmtpAggregateException(String message, SmtpResponseException[] innerExceptions) {
        super(message);
        this.innerExceptions = innerExceptions;
    }
    
    public SmtpResponseException[] getInnerExceptions() {
        return innerExceptions;
    }
    
}
