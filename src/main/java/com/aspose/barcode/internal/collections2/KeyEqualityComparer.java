/*
 * An IEqualityComparer that also names key equality and key hashing directly.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.collections4.IEqualityComparer;

public interface KeyEqualityComparer extends IEqualityComparer {
    boolean isEqualTo(Object x, Object y);

    int getHashOf(Object key);
}
