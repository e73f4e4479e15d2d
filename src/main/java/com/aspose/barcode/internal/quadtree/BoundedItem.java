package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * <p>A value paired with its bounding box inside the index.</p>
 *
 * @param <T> entry value type, must be {@link Bounded}
 */
public class BoundedItem<T extends Bounded> {
	
    /**
     * Item value.
     */
	public T value;
	
    /**
     * Cached bounding box.
     */
	public Bounds bounds = new Bounds();
	
    /**
     * Constructs a BoundedItem&lt;T&gt; from {@code boundedItem}.
     *
     * @param boundedItem source value
     */
	public BoundedItem(T boundedItem) {
		// The bounds are copied once here. If the value's bounds change after insertion, the index
		// still uses the old box until the entry is removed and re-added.
		this.value = boundedItem;
		boundedItem.bounds().copyTo(this.bounds);
	}

}
