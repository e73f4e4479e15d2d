/*
 * Base for delegate-like objects that compare by name. sameItem and differentItem compare getName2
 * values when both sides give a non-null name, and fall back to equals otherwise. The base
 * getName2 returns null, so unless a subclass overrides it, comparison is by equals. The
 * invocation-list, combine and remove operations all throw NotImplementedException.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;

public abstract class NamedItem2 extends DelegateBase {
    @Override
    public final DelegateBase[] getInvocationList() {
        throw new NotImplementedException();
    }

    @Override
    protected DelegateBase combineImpl(DelegateBase d) {
        throw new NotImplementedException();
    }

    @Override
    protected final DelegateBase removeImpl(DelegateBase value) {
        throw new NotImplementedException();
    }

    public String getName2() {
        return null;
    }

    /**
     * Two nulls count as the same. differentItem mirrors each branch here, so it returns the exact
     * negation of this for every input.
     */
    public static boolean sameItem(NamedItem2 left, NamedItem2 right) {
        if (left == null) {
            return right == null;
        } else {
            String leftName = left.getName2();
            if (leftName == null || right == null || right.getName2() == null) {
                return left.equals(right);
            } else {
                return leftName.equals(right.getName2());
            }
        }
    }

    public static boolean differentItem(NamedItem2 left, NamedItem2 right) {
        if (left == null) {
            return right != null;
        } else {
            String leftName = left.getName2();
            if (leftName == null || right == null || right.getName2() == null) {
                return !left.equals(right);
            } else {
                return !leftName.equals(right.getName2());
            }
        }
    }
}
