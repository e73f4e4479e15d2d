package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.serialization.BinaryFormatter;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

/**
 * Copying depends on the object graph being serialisable by BinaryFormatter; anything it cannot
 * handle fails here.
 */
public class ObjectCloner {
    /**
     * Clones object by serializing and deserializing it.
     *
     * @param cloningObject the object to clone
     * @return the cloned object
     */
    public static Object deepCopy(Object cloningObject) {
        Preconditions.requireNonNull(cloningObject, "cloningObject");

        Object result;
        BinaryFormatter binaryFormatter = new BinaryFormatter();
        ByteBuffer2 buffer = new ByteBuffer2();
        try {
            // Sending object to Output Stream
            binaryFormatter.serialize(buffer, cloningObject);

            // The buffer is rewound after writing so that deserialisation reads from the start.
            buffer.seek(0L, 0);
            result = binaryFormatter.deserialize(buffer);
        } finally {
            if (buffer != null) buffer.close();
        }
        return result;
    }
}
