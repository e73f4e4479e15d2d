/*
 * Application-level exception for a name that has no handle, with a default text, a caller
 * message, or a message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class HandleNotFoundException extends ApplicationException
{
    public HandleNotFoundException()
    {
        super("No handle of the given name exists.");
    }

    public HandleNotFoundException(String message)
    {
        super(message);
    }

    public HandleNotFoundException(String message, Throwable inner)
    {
        super(message, inner);
    }
}
