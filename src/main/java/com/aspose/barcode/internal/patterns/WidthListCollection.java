package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Width lists of the rows or characters of a symbol, in order.
 */
public class WidthListCollection extends ObjectList<WidthList> {
}
