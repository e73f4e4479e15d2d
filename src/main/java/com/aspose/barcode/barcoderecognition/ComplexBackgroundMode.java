/*
 * Maps the complex-background settings to the int codes 0–2 and back.
 */
package com.aspose.barcode.barcoderecognition;

public enum ComplexBackgroundMode
{
    AUTO(0),

    DISABLED(1),

    ENABLED(2);

    private final int value;

    private ComplexBackgroundMode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Checks every constant in turn; a code outside 0–2 throws IllegalArgumentException.
     */
    public static ComplexBackgroundMode fromValue(int value)
    {
        for (ComplexBackgroundMode item : ComplexBackgroundMode.values()) {
            if (item.getValue() == value)
                return item;
        }
        throw new IllegalArgumentException(" " + value);
    }
}
