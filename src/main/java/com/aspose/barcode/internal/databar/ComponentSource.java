package com.aspose.barcode.internal.databar;

import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.encoders.DataBarExpandedEncoder;

/**
 * Supplies, per index, the component type and the data character it maps to.
 */
public interface ComponentSource {
	Pair<TwoDComponentType, DataBarExpandedEncoder.DataCharacter> getComponentMap(int index);
}
