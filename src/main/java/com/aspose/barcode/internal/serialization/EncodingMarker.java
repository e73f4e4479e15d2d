package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

/**
 * An object that a deserializer replaces by the object it returns.
 */
public interface EncodingMarker
{
    /**
     * The object returned here takes this object's place in the deserialized graph.
     */
    Object getStreamingContext(StreamingContext context);
}
