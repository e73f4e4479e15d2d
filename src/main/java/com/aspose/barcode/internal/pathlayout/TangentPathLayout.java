/*
 * Base for layouts where every segment restarts each item at the current point plus the first
 * offset, through applyItemOffset, with no join logic.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.contour.PathSegment;
import com.aspose.barcode.internal.contour.PathDispatcher;

public abstract class TangentPathLayout extends AbstractPathLayout {

    public TangentPathLayout(PathDispatcher settings) {
        super(settings);
    }

    @Override
    protected void layoutItem(PathSegment item, PointF delta, Box offsets) {
        applyItemOffset(item, delta, offsets);
    }
}
