/*
 * Holds per-cell data: a position, optional sample values, two scale factors, an index and a type
 * byte.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class Cell
{
    public IntPoint position;
    public ObjectList<Float> samples;
    public float scaleX;
    public float scaleY;
    public int index;
    public byte type;
    
    /**
     * samples starts as null rather than an empty list, so readers must check it before use.
     */
    public Cell() {
        this.position = new IntPoint();
        this.samples = null;
        this.scaleX = 0.0f;
        this.scaleY = 0.0f;
        this.index = 0;
    }
}
