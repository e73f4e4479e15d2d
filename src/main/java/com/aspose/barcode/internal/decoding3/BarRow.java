package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

/** 
 Represents a single parsed row of bars.
*/
public class BarRow
{
    /** 
     The segment count.
    */
    public int segmentCount;
    /** 
     The row width.
    */
    public int width;
    /** 
     The decoded symbology type.
    */
    public SingleDecodeType decodeType;
    /** 
     The scan line segments.
    */
    public ObjectList<ScanLine> segments = new ObjectList<ScanLine>();
    /** 
     Whether the row is reliable.
    */
    public boolean reliable;
    
    /** 
     Initializes a new instance of the <see cref="BarRow"/> class.
     
     @param data The scan line.
     @param decodeType The associated decode type.
    */
    public BarRow(ScanLine data, SingleDecodeType decodeType)
    {
        this.segmentCount = 0;
        this.width = 0;
        // These defaults are overwritten straight away by the values taken from the scan line.
        this.decodeType = DecodeType.NONE;
        this.reliable = true;
        this.segmentCount = data.data.length;
        this.width = data.sum;
        this.decodeType = decodeType;
        // reliable mirrors the scan line's inverted flag, and the matchers use it to pick the
        // expected start colour.
        this.reliable = data.inverted;
        this.segments.addItem(data);
    }
}
