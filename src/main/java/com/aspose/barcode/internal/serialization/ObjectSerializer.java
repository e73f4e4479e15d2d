/*
 * Abstract base for type-specific writers that take an ObjectWriter and a RecordOutput. The
 * SystemType is fixed at construction, and subclasses implement the three write methods.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.io.RecordOutput;

/**
 * Writes the metadata and the member values of objects of one type.
 */
abstract class ObjectSerializer
{
    /**
     * Set once by the constructor and read by subclasses.
     */
    protected final SystemType type;

    protected ObjectSerializer(SystemType type)
    {
        this.type = type;
    }

    public abstract void serialize(ObjectWriter objectWriter, RecordOutput writer);

    public abstract void serializeWithHeader(ObjectWriter objectWriter, RecordOutput writer, boolean output);

    public abstract void serializeValues(ObjectWriter objectWriter, RecordOutput writer, Object obj);
}
