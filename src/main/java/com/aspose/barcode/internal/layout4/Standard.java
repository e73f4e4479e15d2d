package com.aspose.barcode.internal.layout4;

/**
 * Supported variants of the barcode standard
 */
public enum Standard
{
    /**
     * Numeric values are fixed by the constructor and returned by getValue; ordinal order matches.
     */
    ISO_24728_Main(0),
    ISO_24723_Composite(1);

    private final int value;

    /**
     * @return all values
     */
    public static Standard[] getAll()
    {
        return Standard.values();
    }

    /**
     * @return the Standard with the given name
     */
    public static Standard parse(String s)
    {
        // Throws IllegalArgumentException for unknown names; the name must match exactly.
        return Standard.valueOf(Standard.class, s);
    }

    /**
     * @return the numeric value
     */
    public int getValue()
    {
        return value;
    }

    Standard(int value)
    {
        this.value = value;
    }
}
