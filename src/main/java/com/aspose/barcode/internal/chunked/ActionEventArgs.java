package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Empty;

/**
 * The event data an AsyncAction is invoked with; it carries nothing beyond the event itself.
 */
public class ActionEventArgs extends Empty {
}
