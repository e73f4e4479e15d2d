package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Element widths of a bar pattern, bars and spaces alternating.
 */
public class WidthList extends ObjectList<Integer> {
}
