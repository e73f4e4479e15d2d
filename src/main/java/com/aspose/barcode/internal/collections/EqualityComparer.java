/*
 * Equality and hashing for keys, in an untyped and a typed form. areEqual defaults to itemEquals,
 * and the default comparer routes the typed form to the untyped one.
 */
package com.aspose.barcode.internal.collections;

public interface EqualityComparer<T> {
    boolean objectEquals(Object x, Object y);

    int objectHashCode(Object obj);

    boolean itemEquals(T x, T y);

    int itemHashCode(T obj);

    default boolean areEqual(T x, T y) {
        return itemEquals(x, y);
    }

    /**
     * Builds a new default comparer on every call.
     */
    static <T> EqualityComparer<T> getDefault() {
        return new DefaultEqualityComparer<T>();
    }

    class DefaultEqualityComparer<T> implements EqualityComparer<T> {
        @Override
        public boolean objectEquals(Object x, Object y) {
            // Null equals only null, and it hashes to 0 below.
            return x == null ? y == null : x.equals(y);
        }

        @Override
        public int objectHashCode(Object obj) {
            return obj == null ? 0 : obj.hashCode();
        }

        @Override
        public boolean itemEquals(T x, T y) {
            return objectEquals(x, y);
        }

        @Override
        public int itemHashCode(T obj) {
            return objectHashCode(obj);
        }
    }
}
