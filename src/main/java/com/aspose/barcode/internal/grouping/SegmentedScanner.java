package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

// <summary>
// Scan Group
// </summary>
public class SegmentedScanner extends ScanSegmentBase
{
    protected void addSegments(ObjectList<ScanSegment> ls)
    {
        for(int i = 0; i < ls.size(); i++)
            addSegment(ls.get(i));
    }

    /**
     * The dimensions come from the first segment, so the list must be non-empty; all segments are
     * then added, including the first.
     */
    public SegmentedScanner(ObjectList<ScanSegment> lst, SingleDecodeType dtype)
    {
        super(lst.get(0).points.length, lst.get(0).index, dtype);

        addSegments(lst);
    }
}
