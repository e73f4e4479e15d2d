package com.aspose.barcode.barcoderecognition;

public abstract class BaseExtendedParameters
{
    /**
     * Starts true; subclass constructors clear it once a decoder result supplies data.
     */
    boolean empty = true;
    /**
     Returns true if there is no extended information about barcode
     */
    public boolean isEmpty()
    {
        return empty;
    }

    BaseExtendedParameters()
    {
    }

    /**
     * Copy constructor carrying over the empty flag.
     */
    BaseExtendedParameters(final BaseExtendedParameters obj)
    {
        this.empty = obj.isEmpty();
    }
}
