package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

/**
 * An object that writes its own data into the serialization info.
 */
public interface CustomSerializable
{
    /**
     * Called when the object is written; the values added to info are what gets stored.
     */
    void serialize(SerializationInfo info, StreamingContext context);
}
