package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.stroke.Stroker;

/**
 * Layout whose closePath2 does nothing, so closing a subpath adds no closing segment or caps.
 */
public class EmptyPathLayout extends TangentPathLayout {

    public EmptyPathLayout(Stroker settings) {
        super(settings);
    }

    @Override
	public void closePath2() {
    }
}
