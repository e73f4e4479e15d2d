/*
 * Wraps one fixed run of element widths; toList builds a new WidthList with the same values on
 * every call, which encodeBinary adds to its output.
 */
package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.internal.patterns.WidthList;

public class PatternWidths
{
    public int[] widths;

    public PatternWidths(int[] widths)
    {
        this.widths = widths;
    }

    public WidthList toList()
    {
        WidthList result = new WidthList();

        for (int i : widths)
        {
            result.add(i);
        }

        return result;
    }
}
