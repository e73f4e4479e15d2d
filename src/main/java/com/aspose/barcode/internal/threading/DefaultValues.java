package com.aspose.barcode.internal.threading;

/**
 * Contains default values
 */
public class DefaultValues
{
    /**
     * -1 marks a value that has not been set.
     */
    public static int UNSET = -1;
}
