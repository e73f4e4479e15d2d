package com.aspose.barcode.internal.lookup;

/**
 * Entry found by a text lookup.
 */
public class LookupEntry {
}
