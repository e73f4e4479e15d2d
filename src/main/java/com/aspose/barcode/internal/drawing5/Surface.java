/*
 * A closeable fill source exposing its ARGB color, created by a Graphics2 and passed back to its
 * fill and text calls.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public interface Surface extends CloseableIterator {
    ArgbColor getBrush();
}
