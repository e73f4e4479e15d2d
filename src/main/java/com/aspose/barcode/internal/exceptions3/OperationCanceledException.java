/*
 * Exception for a canceled operation, with a default text, a caller message, or a message plus
 * cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class OperationCanceledException extends SystemException
{
    /**
     * Fixed serialization id, so serialized instances stay compatible while the class shape is
     * unchanged.
     */
    private static final long   serialVersionUID        = 6497548777785827418L;
    private static final String DEFAULT_MESSAGE2        = "The operation was canceled.";

    public OperationCanceledException()
    {
        super(DEFAULT_MESSAGE2);
    }

    public OperationCanceledException(String message)
    {
        super(message);
    }

    public OperationCanceledException(String message,
                                      Throwable innerException)
    {
        super(message, innerException);
    }
}
