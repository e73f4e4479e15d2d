/*
 * Base for string comparers that also serve as Comparator and EqualityComparer. Subclasses
 * implement compareStrings, equalsStrings and hashString, and the object-level methods cast to
 * String or dispatch to them. Static factories return culture-aware AsciiAwareComparer instances
 * or one of the two shared ordinal comparers.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Comparator;

public abstract class StringComparer implements EqualityComparer, Comparator {
    protected StringComparer() {
        // empty
    }

    /**
     * Builds a new comparer on each call from the culture that is current at that moment, unlike
     * the invariant variants, which are cached.
     */
    public static StringComparer getCurrentCulture() {
        return new AsciiAwareComparer(CultureInfo.getCurrentCulture(), false);
    }

    public static StringComparer getCurrentCultureIgnoreCase() {
        return new AsciiAwareComparer(CultureInfo.getCurrentCulture(), true);
    }

    public static StringComparer getInvariantCulture() {
        // Created on the first call and reused by every later call.
        if (invariant == null)
            invariant = new AsciiAwareComparer(CultureInfo.getInvariantCulture(), false);

        return invariant;
    }

    public static StringComparer getInvariantCultureIgnoreCase() {
        if (invariantIgnoreCase == null)
            invariantIgnoreCase = new AsciiAwareComparer(CultureInfo.getInvariantCulture(), true);
        return invariantIgnoreCase;
    }

    public static StringComparer getOrdinal() {
        return ordinal;
    }

    public static StringComparer getOrdinalIgnoreCase() {
        return ordinalIgnoreCase;
    }

    public static StringComparer forCulture(CultureInfo culture, boolean ignoreCase) {
        if (culture == null)
            throw new ArgumentNullException("culture");
        return new AsciiAwareComparer(culture, ignoreCase);
    }

    public abstract int compareStrings(String stringA, String strB);

    public abstract boolean equalsStrings(String stringA, String strB);

    public abstract int hashString(String str);

    /**
     * Two Strings go through equalsStrings, so the subclass's case rules apply. Any other pair,
     * such as a String and a StringBuilder, falls back to o.equals.
     */
    @Override
    public boolean objectEquals(final Object o, final Object o1) {
        if (o == o1) return true;
        if (o == null || o1 == null) return false;
        final String s1 = BitUtil.safeCast(o, String.class);
        if (s1 != null) {
            final String s2 = BitUtil.safeCast(o1, String.class);
            if (s2 != null) return equalsStrings(s1, s2);
        }
        return o.equals(o1);
    }

    @Override
    public int objectHashCode(final Object o) {
        // Strings are hashed with hashString so the hash agrees with equalsStrings; other objects
        // use their own hashCode.
        if (o == null) throw new ArgumentNullException("obj");
        final String s1 = BitUtil.safeCast(o, String.class);
        if (s1 != null) return hashString(s1);
        return o.hashCode();
    }

    static StringComparer invariantIgnoreCase;

    static StringComparer invariant;

    /**
     * Both ordinal comparers are created when the class is initialised, and getOrdinal and
     * getOrdinalIgnoreCase share them.
     */
    static StringComparer ordinalIgnoreCase = new OrdinalStringComparer(true);

    static StringComparer ordinal = new OrdinalStringComparer(false);

    @Override
    public int compare(Object lhs, Object rhs) {
        // Non-String arguments fail the cast with ClassCastException.
        return this.compareStrings((String) lhs, (String) rhs);
    }

    @Override
    public int itemHashCode(Object obj) {
        return hashString((String) obj);
    }

    @Override
    public boolean itemEquals(Object lhs, Object rhs) {
        return this.equalsStrings((String) lhs, (String) rhs);
    }
}
