/*
 * Maps barcode quality levels to the int codes 0–2 and back.
 */
package com.aspose.barcode.barcoderecognition;

public enum BarcodeQualityMode
{
    HIGH(0),

    NORMAL(1),

    LOW(2);

    private final int value;

    private BarcodeQualityMode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Linear search over all constants; an unknown code throws IllegalArgumentException.
     */
    public static BarcodeQualityMode fromValue(int value)
    {
        for (BarcodeQualityMode item : BarcodeQualityMode.values()) {
            if (item.getValue() == value)
                return item;
        }
        throw new IllegalArgumentException(" " + value);
    }
}
