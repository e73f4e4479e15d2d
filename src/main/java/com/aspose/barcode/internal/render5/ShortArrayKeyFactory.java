/*
 * Wraps short arrays as hash-map keys that compare by contents rather than by identity.
 */
package com.aspose.barcode.internal.render5;

import java.util.Arrays;

public class ShortArrayKeyFactory {

    public static ShortArrayKey create(short[] arr) {
        return new ShortArrayKeyFactory.ShortArrayKey(arr);
    }

    public static class ShortArrayKey {
        private short[] values;
        /**
         * Computed once from the array, so the array must not change while the key is in use or
         * lookups will miss it.
         */
        private final int hash;

        public ShortArrayKey(short[] arr) {
            this.values = arr;
            this.hash = Arrays.hashCode(arr);
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            if (that == null || getClass() != that.getClass()) return false;
            ShortArrayKey other = (ShortArrayKey) that;
            // Compares contents element by element; two keys over null arrays compare equal.
            return Arrays.equals(this.values, (other.values));
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }
}
