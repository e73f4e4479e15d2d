/*
 * Wraps a Java class as a runtime type; equality and hash code both come from the wrapped class,
 * so two Type objects for the same class are equal and hash alike.
 */
package com.aspose.barcode.internal.ms.System;

/**
 * A runtime type, backed by its Java class.
 */
public final class Type {
    private final Class<?> javaClass;

    public Type(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /**
     * The simple name, without the package.
     */
    public String getName() {
        return javaClass.getSimpleName();
    }

    public boolean isPrimitive() {
        return javaClass.isPrimitive();
    }

    public boolean isEqualTo(Type other) {
        // Compares class identity; null is never equal.
        return other != null && javaClass == other.javaClass;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Type && isEqualTo((Type) obj);
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public String toString() {
        // Unlike getName, this gives the fully qualified class name.
        return javaClass.getName();
    }
}
