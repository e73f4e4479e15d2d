/*
 * Backs PointGrid with two lists of Integer coordinates, which stay null until assigned.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class ListPointGrid implements PointGrid
{
    public ObjectList xs;
    public ObjectList ys;
    
    @Override
    public int getXCount() {
        return this.xs.size();
    }
    
    @Override
    public int getYCount() {
        return this.ys.size();
    }
    
    @Override
    public IntPoint getPoint(final int n, final int n2) {
        // The first index selects from ys and the second from xs, and IntPoint receives the ys
        // value first. With ys = [5, 9] and xs = [2, 7], getPoint(1, 0) builds IntPoint(9, 2).
        return new IntPoint(((Integer)this.ys.get(n)).intValue(), ((Integer)this.xs.get(n2)).intValue());
    }
}
