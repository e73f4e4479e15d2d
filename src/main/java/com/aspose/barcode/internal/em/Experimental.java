package com.aspose.barcode.internal.em;

/**
 * Marks an API member as experimental: it may change.
 */
public @interface Experimental {
}
