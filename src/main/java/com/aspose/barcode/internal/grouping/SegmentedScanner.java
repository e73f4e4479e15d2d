/*
 * Builds a PatternTable whose dimensions come from the first RunRow's run count and total, then
 * feeds every row to addZebra in list order.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

// <summary>
// Scan Group
// </summary>
public class SegmentedScanner extends PatternTable
{
    protected void addSegments(ObjectList<RunRow> ls)
    {
        for(int i = 0; i < ls.size(); i++)
            addZebra(ls.get(i));
    }

    public SegmentedScanner(ObjectList<RunRow> lst, SingleDecodeType dtype)
    {
        super(lst.get(0).runs.length, lst.get(0).total, dtype);

        addSegments(lst);
    }
}
