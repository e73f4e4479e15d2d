/*
 * Abstract base that has only a protected constructor, so it must be subclassed.
 */
package com.aspose.barcode.internal.serialization3;

public abstract class SerializerFactory {
    protected SerializerFactory() {
    }
}
