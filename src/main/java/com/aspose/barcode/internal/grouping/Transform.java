/*
 * Contract for a step turning run records into scan elements, exposing a value and a copy.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.RunList;

import java.util.List;

public interface Transform
{
    List<ScanElement> transform(List<RunList.BarcodeRecord> input);

    double getValue();

    Transform copy();
}
