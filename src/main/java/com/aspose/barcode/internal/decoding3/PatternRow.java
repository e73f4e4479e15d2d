package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ByteKeyMap;

/** 
 Represents a matched pattern row used in zebra pattern scanning.
*/
public class PatternRow extends BarRow
{
    /** 
     The matched source bitmap.
    */
    public ByteBitmap2 source;
    /** 
     The lookup map from run-length key to pattern id.
    */
    public ByteKeyMap<Integer, Integer> codeMap = new ByteKeyMap<Integer, Integer>();
    /** 
     The minimum allowed normalized module width.
    */
    public int lastId;
    /** 
     The maximum allowed normalized module width.
    */
    public int threshold;
    
    /** 
     Initializes a new instance of the <see cref="PatternRow"/> class from a scan line.
     
     @param row The scan line.
     @param decodeType The associated decode type.
    */
    public PatternRow(ScanLine row, SingleDecodeType decodeType)
    {
        // The base constructor records this scan line as the first entry of segments and takes
        // segmentCount and width from it.
        super(row, decodeType);
        
        this.lastId = 0;
        // With lastId 0 and threshold at the maximum int, the per-run bounds in matchAllAt reject
        // nothing until a caller narrows them.
        this.threshold = Integer.MAX_VALUE;
    }
}
