package com.aspose.barcode.internal.textmetrics;

import java.awt.font.TextMeasurer;

/**
 * Delegates barcode text measurement to Java AWT text measurer.
 */
public class TextMeasurerAdapter implements TextMeasure
{
    private final TextMeasurer measurer;

    /**
     * @param measurer underlying Java AWT text measurer.
     */
    public TextMeasurerAdapter(TextMeasurer measurer)
    {
        this.measurer = measurer;
    }

    /**
     * Returns text advance between character positions.
     */
    @Override
    public float getAdvance(int start, int end)
    {
        // An empty or reversed range returns 0 without calling the AWT measurer.
        if (start < end)
        {
            return measurer.getAdvanceBetween(start, end);
        }

        return 0;
    }

    /**
     * Returns the text break index.
     */
    @Override
    public int getBreakIndex(int start, float maxAdvance)
    {
        // AWT returns the first index past start that does not fit within maxAdvance; the measurer
        // itself restricts the valid starts.
        return measurer.getLineBreakIndex(start, maxAdvance);
    }
}
