package com.aspose.barcode.internal.annotations;

/**
 * A tag for tooling; it has no effect at run time.
 */
public @interface Marker {
}
