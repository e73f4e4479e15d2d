/*
 * Orders and equates arbitrary objects for keyed lookups, using the wrapped Comparator if one is
 * given and the objects' natural ordering otherwise. Two objects are equal when compare returns 0.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.collections2.KeyEqualityComparer;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.Comparator;

public class ComparatorAdapter implements KeyEqualityComparer, Comparator {
    private Comparator comparer;

    ComparatorAdapter(Comparator comparer) {
        this.comparer = comparer;
    }

    /**
     * The same reference, including two nulls, gives 0, and null sorts first; with no comparer x
     * must be Comparable, otherwise ArgumentException is thrown.
     */
    public int compare(Object x, Object y) {
        if (x == y)
            return 0;
        if (x == null) {
            return -1;
        } else if (y == null) {
            return 1;
        }

        if (comparer != null) {
            return this.comparer.compare(x, y);
        } else if (Comparable.class.isAssignableFrom(x.getClass())) {
            return ((Comparable) x).compareTo(y);
        } else {
            throw new ArgumentException("At least one object must implement " + Comparable.class.getName());
        }
    }
    @Override
    public boolean isEqual(Object x, Object y) {
        return compare(x, y) == 0;
    }
    @Override
    public int getHashCode(Object obj) {
        if (obj == null)
            throw new ArgumentNullException("obj");

        // Boxing the hash into an Integer and hashing that returns the same int value.
        return ((Object) obj.hashCode()).hashCode();
    }
    @Override
    public boolean isEqualTo(Object x, Object y) {
        return isEqual(x, y);
    }
    @Override
    public int getHashOf(Object key) {
        return getHashCode(key);
    }
    public Comparator getComparer() {
        return comparer;
    }
}
