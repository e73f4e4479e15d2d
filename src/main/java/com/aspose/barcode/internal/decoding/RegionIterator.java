/*
 * An enumerator over region sources whose generic next simply returns what nextRegion returns.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.collections.GenericEnumerator;

public interface RegionIterator extends GenericEnumerator {
	RegionSource nextRegion();

	@Override
	default Object next() {
		return nextRegion();
	}

}
