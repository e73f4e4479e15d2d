/*
 * Builds a Tolerance by reading a single-precision threshold and then a 32-bit integer flag from
 * the context, in that order.
 */
package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Tolerance;
import com.aspose.barcode.internal.nnt.ContextReader;

public class ToleranceReader {
    public static Tolerance readTolerance(ContextReader context) {
        Tolerance tolerance = new Tolerance();
        tolerance.setThreshold(context.readSingle());
        // Only a positive value enables it, so zero or a negative value leaves it disabled.
        tolerance.setEnabled(context.readInt32() > 0);
        return tolerance;
    }
}
