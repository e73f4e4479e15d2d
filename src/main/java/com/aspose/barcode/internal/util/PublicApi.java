package com.aspose.barcode.internal.util;

/**
 * Marks a type that belongs to the public API.
 */
public @interface PublicApi {
}
