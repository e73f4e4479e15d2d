/*
 * Supplies, for an index, a pair of a 2D component type and an Rss14Tables data character.
 */
package com.aspose.barcode.internal.databar;

import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.composite2.Rss14Tables;

public interface ComponentSource {
	Pair<TwoDComponentType, Rss14Tables.DataCharacter> getComponentMap(int index);
}
