/*
 * Pairs an equality test with a matching hash code for keys.
 */
package com.aspose.barcode.internal.collections4;

public interface IEqualityComparer {
    boolean isEqual(Object x, Object y);

    int getHashCode(Object key);
}
