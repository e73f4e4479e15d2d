/*
 * Exception for a misaligned load or store; every constructor gives it its own HResult code.
 */
package com.aspose.barcode.internal.exceptions3;

public final class DataMisalignedException extends SystemException
{
    public DataMisalignedException()
    {
        super("A datatype misalignment was detected in a load or store instruction.");
        // Set after super, replacing the HResult that every SystemException constructor sets; each
        // constructor here repeats the call so all three forms agree.
        setHResultCode(-2146233023);
    }

    public DataMisalignedException(String s)
    {
        super(s);
        setHResultCode(-2146233023);
    }

    public DataMisalignedException(String message,
                                   Throwable innerException)
    {
        super(message, innerException);
        setHResultCode(-2146233023);
    }
}
