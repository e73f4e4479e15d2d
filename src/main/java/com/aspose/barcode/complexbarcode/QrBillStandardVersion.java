package com.aspose.barcode.complexbarcode;

/**
 * The standard version of QR Bill.
 */
public enum QrBillStandardVersion
{
    /**
     * QR Bill standard version 2.0
     */
    V2_0(0);

    private final int value;

    /**
     * Each constant carries an explicit int code, 0 for V2_0, returned by getValue.
     */
    QrBillStandardVersion(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
