package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * <p>Contract for values that expose their bounding region.</p>
 */
public interface Bounded {
	
    /**
     * Returns the stored bounding box.
     *
     * @return stored bounds
     */
	public Bounds bounds();

}
