/*
 * Null-safe emptiness checks for collections and Sides arrays: a null argument counts as empty,
 * and so does anything whose size or length is below one.
 */
package com.aspose.barcode.internal.printing;

import com.aspose.barcode.internal.collections4.FixedSizeCollection;

import java.util.Collection;

import javax.print.attribute.standard.Sides;

/**
 * An helper class to check/validate input parameters
 *
 */
public class EmptyChecks {

    public static boolean isEmpty(Collection value) {
        return value == null || value.size() < 1;
    }

    public static boolean isEmpty(FixedSizeCollection value) {
        return value == null || value.size() < 1;
    }

    /**
     * This is the exact negation of the FixedSizeCollection isEmpty overload: true only for a
     * non-null collection with at least one element.
     */
    public static boolean isNotEmpty(FixedSizeCollection value) {
        return value != null && value.size() > 0;
    }

    public static boolean isEmpty(Sides[] array) {
        return array == null || array.length < 1;
    }
}
