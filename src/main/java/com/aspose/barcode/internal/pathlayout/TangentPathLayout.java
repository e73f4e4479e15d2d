package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.stroke.StrokeItem;
import com.aspose.barcode.internal.stroke.Stroker;

/**
 * Layout that starts every item at the current point, offset along the incoming tangent, on each
 * segment.
 */
public abstract class TangentPathLayout extends AbstractPathLayout {

    public TangentPathLayout(Stroker settings) {
        super(settings);
    }

    @Override
    protected void layoutItem(StrokeItem item, PointF delta, Box offsets) {
        applyItemOffset(item, delta, offsets);
    }
}
