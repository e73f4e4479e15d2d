package com.aspose.barcode.barcoderecognition;

/**
 Defines checksum validation mode
 */
public enum ChecksumValidation
{
    /**
     * Value codes are fixed by getValue and must stay stable.
     */
    DEFAULT(0),
    /**
    Checksum validation is enabled
    */
    ON(1),
    /**
    Checksum validation is turned off
    */
    OFF(2);

    private final int value;

    private ChecksumValidation(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
