/*
 * Double property whose setter also returns a double value.
 */
package com.aspose.barcode.internal.rendering3;

public interface DoubleValue {
    double getValue();
    double setValue(double value);
}
