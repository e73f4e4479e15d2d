package com.aspose.barcode.internal.serialization3;

/**
 * Serializers that all write the same value, in list order.
 */
public class SerializerGroup {
    /**
     * Serializers write the value in list order.
     */
    final com.aspose.barcode.internal.collections.ObjectList serializers = new com.aspose.barcode.internal.collections.ObjectList();
}
