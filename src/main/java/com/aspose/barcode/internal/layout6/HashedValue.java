/*
 * Abstract base that keys a value by an int hash. equals and hashCode depend only on the hash
 * field, while subclasses define content comparison through matches.
 */
package com.aspose.barcode.internal.layout6;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class HashedValue {
    public int hash;

    public HashedValue() {
        this.hash = 0;
    }

    public HashedValue(int i) {
        this.hash = i;
    }

    public HashedValue(HashedValue hashedValue) {
        this.hash = hashedValue.hash;
    }

    /**
     * Content comparison that subclasses define separately from equals, which looks only at the
     * hash.
     */
    public abstract boolean matches(HashedValue hashedValue);

    @Override
    public boolean equals(Object obj) {
        HashedValue hashedValue = BitUtil.safeCast(obj, HashedValue.class);
        if (null != hashedValue) {
            // Only the hash is compared, so two subclass instances with different contents but the
            // same hash are equal at this level.
            return Int32Utils.equalInts(this.hash, hashedValue.hash);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
