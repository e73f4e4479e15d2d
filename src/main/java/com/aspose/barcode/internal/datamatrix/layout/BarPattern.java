package com.aspose.barcode.internal.datamatrix.layout;

/**
 * A bar pattern with its width, bars, spaces and errors.
 */
public class BarPattern
{
    /**
     * Width of the bar pattern.
     */
    private int width;

    /*
     * Bars of the bar pattern.
     */
    private int[] bars;

    /**
     * Spaces of the bar pattern.
     */
    private int[] spaces;

    /**
     * Errors of the bar pattern.
     */
    private int[] errors;

    /**
     * Getter for width of the bar pattern.
     *
     * @return The width of the bar pattern.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Setter for width of the bar pattern.
     *
     * @param value The width of the bar pattern.
     */
    private void setWidth(int value)
    {
        width = value;
    }

    /**
     * Getter for bars of the bar pattern.
     *
     * @return The bars of the bar pattern.
     */
    public int[] getBars()
    {
        return bars;
    }

    /**
     * Setter for bars of the bar pattern.
     *
     * @param value The bars of the bar pattern.
     */
    private void setBars(int[] value)
    {
        bars = value;
    }

    /**
     * Getter for spaces of the bar pattern.
     *
     * @return The spaces of the bar pattern.
     */
    public int[] getSpaces()
    {
        return spaces;
    }

    /**
     * Setter for spaces of the bar pattern.
     *
     * @param value The spaces of the bar pattern.
     */
    private void setSpaces(int[] value)
    {
        spaces = value;
    }

    /**
     * Getter for errors of the bar pattern.
     *
     * @return The errors of the bar pattern.
     */
    public int[] getErrors()
    {
        return errors;
    }

    /**
     * Setter for errors of the bar pattern.
     *
     * @param value The errors of the bar pattern.
     */
    private void setErrors(int[] value)
    {
        errors = value;
    }

    /**
     * Creates a <code>BarPattern</code>.
     *
     * @param width Width of the bar pattern.
     * @param bars Bars of the bar pattern.
     * @param spaces Spaces of the bar pattern.
     * @param errors Errors of the bar pattern.
     */
    public BarPattern (int width, int[] bars, int[] spaces, int[] errors)
    {
        setWidth(width);
        setBars(bars);
        setSpaces(spaces);
        setErrors(errors);
    }
}
