/*
 * Offers two shared accessors. One goes through java.lang.reflect.Array, so it handles primitive
 * arrays, boxing on get and unboxing on set. The other casts to Object[] for direct access.
 * forType picks between them by element type, and getDefault always returns the reflective one.
 */
package com.aspose.barcode.internal.reflection;

/**
 * Reads and writes elements of a Java array. A wrong index throws ArrayIndexOutOfBoundsException
 * and a value of the wrong type throws ArrayStoreException.
 */
public abstract class ReflectionAccessor {
    private static final ReflectionAccessor anyArray = new ReflectionAccessor() {
        @Override
        public Object get(Object array, int index) {
            return java.lang.reflect.Array.get(array, index);
        }

        @Override
        public void set(Object array, int index, Object value) {
            try {
                java.lang.reflect.Array.set(array, index, value);
            } catch (IllegalArgumentException e) {
                // Array.set reports a type mismatch as IllegalArgumentException, so it is rethrown
                // as ArrayStoreException, which is how the Object[] accessor fails on a
                // wrong-typed value too.
                throw new ArrayStoreException(e.getMessage());
            }
        }
    };

    private static final ReflectionAccessor objectArray = new ReflectionAccessor() {
        @Override
        public Object get(Object array, int index) {
            return ((Object[]) array)[index];
        }

        @Override
        public void set(Object array, int index, Object value) {
            ((Object[]) array)[index] = value;
        }
    };

    /**
     * Works for arrays of any element type.
     */
    public static ReflectionAccessor getDefault() {
        return anyArray;
    }

    public static ReflectionAccessor forType(Class<?> elementType) {
        // Any reference element type, even String, gets the Object[] accessor.
        return elementType.isPrimitive() ? anyArray : objectArray;
    }

    public int getLength(Object array) {
        return java.lang.reflect.Array.getLength(array);
    }

    public abstract Object get(Object array, int index);

    public abstract void set(Object array, int index, Object value);
}
