package com.aspose.barcode.internal.serialization3;

/**
 * Settings a serializer provider works under.
 */
public class ProviderContext {
}
