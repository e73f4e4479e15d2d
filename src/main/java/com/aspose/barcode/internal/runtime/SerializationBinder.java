package com.aspose.barcode.internal.runtime;

/**
 * Controls which types a serializer binds serialized type names to.
 */
public interface SerializationBinder {
}
