/*
 * Besides the two stream methods on a ByteStream, a formatter exposes a settable
 * SerializationBinder and SurrogateSelector, and a StreamingContext that it returns from getBuffer
 * and that copyBufferTo takes as its target.
 */
package com.aspose.barcode.internal.runtime;

import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Writes an object graph to a stream and reads it back.
 */
public interface Serializer {
    SerializationBinder getBinder();

    void setBinder(SerializationBinder binder);

    StreamingContext getBuffer();

    void copyBufferTo(StreamingContext context);

    SurrogateSelector getSelector();

    void setSelector(SurrogateSelector value);

    Object deserialize(ByteStream stream);

    void serialize(ByteStream stream, Object graph);
}
