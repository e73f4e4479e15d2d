/*
 * Base for most exceptions in this package; each of its four constructors sets the same HResult
 * code after the parent constructor, which subclasses such as DataMisalignedException then
 * override.
 */
package com.aspose.barcode.internal.exceptions3;

public class SystemException extends RuntimeSystemException
{
    public SystemException()
    {
        super("System error.");
        super.setHResultCode(-2146233087);
    }

    public SystemException(String s)
    {
        super(s);
        super.setHResultCode(-2146233087);
    }

    public SystemException(String message,
                           Throwable innerException)
    {
        super(message, innerException);
        super.setHResultCode(-2146233087);
    }
    
    public SystemException(Throwable innerException)
    {
        super(innerException);
        super.setHResultCode(-2146233087);
    }
}
