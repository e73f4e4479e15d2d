package com.aspose.barcode.internal.coefficients;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.geometry3.TileInput;

/** The trained tile classifiers, one per tile size and border orientation. */
public class CoefficientRegistry {
    /**
     * One static list shared by every caller, so entries added anywhere are seen everywhere.
     */
    public static final ObjectList<TileInput> entries = new ObjectList<TileInput>();
}
