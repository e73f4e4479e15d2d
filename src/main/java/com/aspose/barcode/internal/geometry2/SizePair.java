/*
 * Pairs two IntPoint values, storing what copy() returns for each argument; a null argument fails
 * with NullPointerException.
 */
package com.aspose.barcode.internal.geometry2;

import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class SizePair extends Pair<IntPoint, IntPoint> {
    public SizePair(IntPoint first, IntPoint second) {
        super(first.copy(), second.copy());
    }
}
