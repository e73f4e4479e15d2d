package com.aspose.barcode.internal.serialization3;

/**
 * Serializers a provider has created, kept for reuse.
 */
public class SerializerStore {
}
