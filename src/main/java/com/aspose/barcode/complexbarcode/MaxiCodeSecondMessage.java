package com.aspose.barcode.complexbarcode;

/**
 * Represents common logic of second messages of MaxiCode
 */
public abstract class MaxiCodeSecondMessage
{
    /**
     * Connect all data into one string.
     *
     */
    public abstract String getMessage();
}
