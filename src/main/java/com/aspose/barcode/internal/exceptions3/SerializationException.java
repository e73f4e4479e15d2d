package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

/**
 * The exception that is thrown when an error occurs during serialization or
 * deserialization.
 * 
 * 
 */
@AnnotationMarker
public class SerializationException extends SystemException {
    /**
     * Initializes a new instance of the SerializationException class.
     */
    public SerializationException() {
        // Used when no message is given.
        super("An error occurred during (de)serialization");
    }

    public SerializationException(String message) {
        super(message);
    }

    /**
     * The cause must be a RuntimeSystemException.
     */
    public SerializationException(String message, RuntimeSystemException innerException) {
        super(message, innerException);
    }
    /**
     * This constructor always throws, so it can never produce an instance.
     */
    protected SerializationException(SerializationInfo info, StreamingContext context) {
        throw new NotImplementedException();
    }    
}
