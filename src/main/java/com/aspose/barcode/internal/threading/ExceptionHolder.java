/*
 * Carries a single exception, set by the constructor and read back through getException.
 */
package com.aspose.barcode.internal.threading;

public class ExceptionHolder
{
    public Exception getException()
    {
        return exception;
    }

    Exception exception;

    public ExceptionHolder(Exception ex)
    {
        this.exception = ex;
    }    
}
