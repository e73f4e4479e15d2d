package com.aspose.barcode.internal.exceptions3;

/**
 * Thrown when a time span falls outside the range a TimeSpan can hold.
 */
public class TimeSpanRangeException extends OverflowException
{
    /**
     * An OverflowException, so handlers of overflow also catch this.
     */
    public TimeSpanRangeException(String message)
    {
        super(message);
    }
}
