package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.serialization3.ObjectWriter;

/**
 * Writes the fields of objects of one type; coders of the type's bases are kept in coders.
 */
public abstract class TypeCoder {
    /**
     * Starts empty and, being final, is never replaced. Subclasses fill it.
     */
    protected final ObjectList<TypeCoder> coders = new ObjectList<TypeCoder>();

    public abstract String typeName();

    public abstract void writeFields(Object obj, ObjectWriter w);
}
