package com.aspose.barcode.internal.collections;

public interface EqualityComparer<T> {
    boolean areEqual(T x, T y);

    int getHashCode(T obj);

    static <T> EqualityComparer<T> getDefault() {
        return new DefaultEqualityComparer<T>();
    }

    class DefaultEqualityComparer<T> implements EqualityComparer<T> {
        @Override
        public boolean areEqual(T x, T y) {
            return x == null ? y == null : x.equals(y);
        }

        @Override
        public int getHashCode(T obj) {
            return obj == null ? 0 : obj.hashCode();
        }
    }
}
