/*
 * Measures advance widths of text ranges and finds where lines break.
 */
package com.aspose.barcode.internal.textmetrics;

public interface TextMeasure
{
    float getAdvance(int start, int end);

    int getBreakIndex(int start, float maxAdvance);
}
