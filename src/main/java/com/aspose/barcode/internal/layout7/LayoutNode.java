/*
 * Extends BitMatrix with a row and column, a point grid, a tolerance bitmap and child cells. Both
 * constructors only size the matrix, leaving these fields null or zero until set.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.BitMatrix;

import java.util.List;

public class LayoutNode extends BitMatrix
{
    public int row;
    public int column;
    public PointGrid grid;
    public ByteBitmap2 tolerance;
    public List<Cell> children;
    
    public LayoutNode(final int n) {
        super(n);
    }
    
    public LayoutNode(final int n, final int n2) {
        super(n, n2);
    }
}
