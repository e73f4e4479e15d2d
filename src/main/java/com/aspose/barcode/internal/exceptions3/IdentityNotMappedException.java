package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.security.IdentityMap;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

/**
 * The exception that is thrown when some of the identity references in a
 * collection of references to be translated to corresponding identities could
 * not be translated.
 * 
 * 
 */
public final class IdentityNotMappedException extends SystemException {
    /**
     * Created lazily by getIdentities and null until then.
     */
    private IdentityMap identities;

    /**
     * Initializes an instance of the IdentityNotMappedException class.
     */
    public IdentityNotMappedException() {
        super("Couldn't translate some identities.");
    }

    /**
     * Initializes a new instance of the IdentityNotMappedException class with
     * the description of the error contained in the specified string.
     * 
     * @param message
     *            The string that containing a description of the error.
     */
    public IdentityNotMappedException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the IdentityNotMappedException class with
     * the specified description of the error and the specified reference to
     * the inner exception that is the cause of this exception.
     * 
     * @param message
     *            The string that containing a description of the error.
     * @param innerException
     *            A reference to an inner exception.
     */
    public IdentityNotMappedException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * Gets the references that could not be translated.
     * 
     * @return An IdentityMap that is a collection of references that could not
     *         be matched with corresponding identities.
     */
    public IdentityMap getIdentities() {
        // The map is created on first use, so the getter never returns null. Later calls return
        // the same instance.
        if (this.identities == null) {
            this.identities = new IdentityMap();
        }

        // The map is returned directly, so changes made by the caller are kept in this exception.
        return this.identities;
    }
    
    /**
     * Not implemented; always throws NotImplementedException.
     * 
     * @param info
     *            SerializationInfo object that defines how to serialize the object.
     * @param context
     *            StreamingContext object that defines the source and destination of the serialized stream.
     */
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        // Any call fails, whatever the arguments.
        throw new NotImplementedException();
    }    
}
