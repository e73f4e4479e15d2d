package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Empty;

/**
 * The state an AsyncOperation2 runs with; it carries nothing beyond the call itself.
 */
public class OperationArgs extends Empty {
}
