package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.util.ArrayList;
import java.util.List;

/** 
 Represents a scan profile built from zebra bar sequences.
*/
public class ZebraPattern extends ScanProfile
{
    /** 
     The code-to-position lookup table.
    */
    public ByteKeyMap<Integer, List<Integer>> positions = new ByteKeyMap<Integer, List<Integer>>();
    /** 
     The last assigned code id.
    */
    protected int nextId;
    /** 
     The maximum width of a segment that may be merged.
    */
    protected int maxValue;
    
    /** 
     Initializes a new instance of the <see cref="ZebraPattern"/> class.
     
     @param rows The source rows.
     @param decodeType The associated decode type.
    */
    public ZebraPattern(List<ScanLine> rows, SingleDecodeType decodeType, int startId, int maxValue)
    {
        // The profile length is two less than the row's run count because each merge in addRow
        // folds three runs into one.
        super(rows.get(0).data.length - 2, rows.get(0).sum, decodeType);
        
        this.nextId = 0;
        this.maxValue = Integer.MAX_VALUE;
        // The check runs after super has already read data.length - 2, so a short row fails here
        // rather than in the base constructor.
        if (rows.get(0).data.length < 4)
        {
            throw new ArgumentException("Must be at least four segments in zebra.");
        }
        
        this.nextId = startId;
        this.maxValue = maxValue;
        // Every row, including the first, goes through addRow, so all rows must share the first
        // row's sum and run count.
        for (int i = 0; i < rows.size(); i++)
        {
            this.addRow(rows.get(i));
        }
    }
    
    /** 
     Returns whether the zebra pattern contains the given key.
     
     @param key The key.
     @return <b>true</b> if found; otherwise, <b>false</b>.
    */
    public boolean contains(int key)
    {
        return this.positions.containsKey(key);
    }
    
    /** 
     Adds a row to the zebra pattern.
     
     @param row The scan line.
    */
    public void addRow(ScanLine row)
    {
        // Rows with a different total width or run count would give keys of a different shape, so
        // they are refused outright.
        if (this.fillValue != row.sum)
        {
            throw new ArgumentException("Zebra width must be the same.");
        }
        
        if (this.length != row.data.length - 2)
        {
            throw new ArgumentException("Zebra count must be the same.");
        }
        
        // Only inner runs are tried as the small join; index 0 and the last run have no neighbour
        // on both sides.
        for (int i = 1; i < row.data.length - 1; i++)
        {
            byte[] row2 = ZebraPattern.mergeSegments(row.data, i, this.maxValue);
            if (null != row2)
            {
                int key = this.computeKey(row2);
                Integer[] id = new Integer[] { -1 };
                // A key seen before keeps its first id, so ids are handed out in order of first
                // appearance starting at startId + 1.
                boolean newCode = !this.keyCounts.tryGetValue(key, id);
                Integer code = id[0];
                if (newCode)
                {
                    this.nextId += 1;
                    code = this.nextId;
                    this.keyCounts.add(key, code);
                    // Bounds are widened only for new keys, since a repeated key has the same runs
                    // as the one already counted.
                    this.updateBounds(row2);
                }
                
                // Positions are recorded for every merge, even a repeated key, so one code can
                // list several source rows.
                this.addPosition(code, row.row);
            }
        }
    }
    
    /** 
     Adds an entry to the position lookup.
     
     @param code The code id.
     @param row The row index.
    */
    protected void addPosition(int code, int row)
    {
        List<Integer>[] range = new List[] { null };
        boolean newCode = !this.positions.tryGetValue(code, range);
        List<Integer> range2 = range[0];
        if (newCode)
        {
            List<Integer> newRange = new ArrayList<Integer>();
            this.positions.add(code, newRange);
            newRange.add(row);
        }
        else 
        {
            // A row index is stored at most once per code; the linear search keeps the list in
            // insertion order.
            if (range2.indexOf(row) < 0)
            {
                range2.add(row);
            }
        }
    }
    
    /** 
     Merges three adjacent segments when the pattern contains a small join.
     
     @param segments The source segments.
     @param index The index of the small segment.
     @param maxValue The maximum allowed value.
     @return The merged segments or <b>null</b>.
    */
    protected static byte[] mergeSegments(byte[] segments, int index, int maxValue)
    {
        byte[] result;
        // This guard lets index be the last element, and in that case index + 1 reads past the
        // end.
        if (index < 1 || segments.length <= index)
        {
            return null;
        }
        
        // A run wider than maxValue is not treated as a join and gives no merged row.
        if (maxValue < ((int)segments[index] & 255))
        {
            return null;
        }
        
        byte[] arr = new byte[segments.length - 2];
        for (int i = 0; i < index - 1; i++)
        {
            arr[i] = segments[i];
        }
        
        // The three runs are summed into one byte. For example, runs 3, 1, 2 at index 1 give 6,
        // and the output is two entries shorter.
        arr[index - 1] = ((byte)(((int)segments[index - 1] & 255) + ((int)(segments[index]) & 255) + ((int)(segments[index + 1]) & 255)));
        for (int i = index + 2; i < segments.length; i++)
        {
            arr[i - 2] = segments[i];
        }
        
        result = arr;
        return result;
    }
}
