package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.internal.collections.DataBarExpandedEncoder;

public class PatternWidths
{
    public int[] widths;

    public PatternWidths(int[] widths)
    {
        this.widths = widths;
    }

    public DataBarExpandedEncoder toList()
    {
        DataBarExpandedEncoder result = new DataBarExpandedEncoder();

        for (int i : widths)
        {
            result.add(i);
        }

        return result;
    }
}
