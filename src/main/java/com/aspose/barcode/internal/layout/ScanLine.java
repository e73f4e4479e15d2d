/*
 * Receives transform records; AffineTransform calls the one-argument form whenever a method
 * changes its matrix.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.records.TransformRecord;

public interface ScanLine
{
    void applyTransform(TransformRecord transform);

    void applyTransform(TransformRecord transform, long flags);
}
