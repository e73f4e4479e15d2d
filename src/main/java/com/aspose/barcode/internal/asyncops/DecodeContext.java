package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.Empty;

/**
 * Event arguments handed to SurfaceHandler and ObjectDataAction.
 */
public class DecodeContext extends Empty {
}
