/*
 * Enumerator over integer points whose default next returns the current point without advancing.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.drawing3.IntPoint;

public interface RegionCursor extends Enumerator {
    IntPoint getCurrent();
	
	@Override
	default Object next(){
		return getCurrent();
	}
}
