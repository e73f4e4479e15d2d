/*
 * Tangent layout with no offset step on joinless sides, whose close resets both directions to (1,
 * 0) and clears each item's saved start and end offsets.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.contour.PathSegment;
import com.aspose.barcode.internal.contour.PathDispatcher;

public class FlatPathLayout extends TangentPathLayout {

    public FlatPathLayout(PathDispatcher settings) {
        super(settings);
    }

    @Override
    protected boolean isOffsetEnabled() {
        return false;
    }

    @Override
    public void closePath2() {
        state.startDirection.setX(1f);
        state.startDirection.setY(0f);

        state.lastDirection.setX(1f);
        state.lastDirection.setY(0f);

        for (PathSegment item : items) {
            item.leftPath.reset();
            item.rightPath.reset();
        }
    }
}
