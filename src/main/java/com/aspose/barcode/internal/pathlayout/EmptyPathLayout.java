/*
 * Tangent layout whose closePath2 does nothing, so closing a subpath adds no line or join.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.contour.PathDispatcher;

public class EmptyPathLayout extends TangentPathLayout {

    public EmptyPathLayout(PathDispatcher settings) {
        super(settings);
    }

    @Override
	public void closePath2() {
    }
}
