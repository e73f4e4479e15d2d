package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.stroke.StrokeItem;
import com.aspose.barcode.internal.stroke.Stroker;

/**
 * Layout with no side offsets, for strokes laid out along the path itself.
 */
public class FlatPathLayout extends TangentPathLayout {

    public FlatPathLayout(Stroker settings) {
        super(settings);
    }

    @Override
    protected boolean isOffsetEnabled() {
        return false;
    }

    /**
     * On close, sets both directions back to +x and clears each item's stored offsets, so no join
     * is computed from the last segment.
     */
    @Override
    public void closePath2() {
        state.startDirection.setX(1f);
        state.startDirection.setY(0f);

        state.lastDirection.setX(1f);
        state.lastDirection.setY(0f);

        for (StrokeItem item : items) {
            item.firstOffsets.reset();
            item.lastOffsets.reset();
        }
    }
}
