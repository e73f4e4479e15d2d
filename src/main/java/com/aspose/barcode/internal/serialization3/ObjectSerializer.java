package com.aspose.barcode.internal.serialization3;

/**
 * Writes a value into a serialization context.
 */
abstract class ObjectSerializer {
    /**
     * Writes the value through context, whose XML text collects in its output.
     */
    public abstract void write(Object value, ObjectWriter context);
}
