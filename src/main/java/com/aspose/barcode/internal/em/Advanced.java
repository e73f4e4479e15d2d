package com.aspose.barcode.internal.em;

/**
 * Marks an API member as meant for advanced use.
 */
public @interface Advanced {
}
