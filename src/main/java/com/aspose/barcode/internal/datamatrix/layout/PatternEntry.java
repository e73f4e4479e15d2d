package com.aspose.barcode.internal.datamatrix.layout;

/**
 * A code value with its bit count and pattern.
 */
public class PatternEntry
{
    /**
     * The code value.
     */
    private int value;

    /**
     * The bit count.
     */
    private int bitCount;

    /**
     * The code pattern.
     */
    private int[] pattern;

    /**
     * Gets the code value.
     *
     * @return The code value.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Sets the code value.
     *
     * @param value The code value.
     */
    private void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Gets the bit count.
     *
     * @return The bit count.
     */
    public int getBitCount()
    {
        return bitCount;
    }

    /**
     * Sets the bit count.
     *
     * @param value The bit count.
     */
    private void setBitCount(int value)
    {
        this.bitCount = value;
    }

    /**
     * Gets the code pattern.
     *
     * @return The code pattern.
     */
    public int[] getPattern()
    {
        return pattern;
    }

    /**
     * Sets the code pattern.
     *
     * @param value The code pattern.
     */
    private void setPattern(int[] value)
    {
        this.pattern = value;
    }

    /**
     * Creates a <code>PatternEntry</code>.
     *
     * @param value The value.
     * @param bitcount The bit count.
     * @param pattern The pattern.
     */
    public PatternEntry(int value, int bitcount, int[] pattern)
    {
        setValue(value);
        setBitCount(bitcount);
        setPattern(pattern);
    }
}
