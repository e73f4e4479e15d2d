package com.aspose.barcode.internal.serialization;

/**
 * An object told when the whole graph it belongs to has been deserialized.
 */
public interface DeserializationCallback
{
    /**
     * Called after the whole graph has been rebuilt, so references inside it are resolved.
     */
    void onDeserialization(Object sender);
}
