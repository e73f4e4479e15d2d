package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.collections.ObjectList;

/** 
 Represents a scan-line set used to decode zebra codes.
*/
class ZebraSet extends ScanProfile
{
    
    /** 
     Initializes a new instance of the <see cref="ZebraSet"/> class.
     
     @param rows The source rows.
     @param decodeType The associated decode type.
    */
    public ZebraSet(ObjectList<ScanLine> rows, SingleDecodeType decodeType)
    {
        // Unlike ZebraPattern, runs are kept unmerged, so the profile length is the full run
        // count.
        super(rows.itemAt(0).data.length, rows.itemAt(0).sum, decodeType);
        for (int i = 0; i < rows.size(); i++)
        {
            this.addRow(rows.itemAt(i));
        }
    }
    
    /** 
     Adds a scan line to the set.
     
     @param data The scan line.
    */
    public void addRow(ScanLine data)
    {
        if (this.fillValue != data.sum)
        {
            throw new ArgumentException("Zebra width must be the same.");
        }
        
        if (this.length != data.data.length)
        {
            throw new ArgumentException("Zebra count must be the same.");
        }
        
        int key = this.computeKey(data.data);
        // Only the first row with a given key is kept; its row index becomes the code that
        // matchPattern reports.
        if (!this.keyCounts.containsKey(key))
        {
            this.keyCounts.add(key, data.row);
            this.updateBounds(data.data);
        }
    }
}
