/*
 * Compares strings in String.compareTo order, or case-insensitively when constructed with
 * ignoreCase true, and gives matching equality and hashing for use as a StringComparer.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

final class OrdinalStringComparer extends StringComparer {
    private boolean ignoreCase;

    public OrdinalStringComparer(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public int compareStrings(String a, String b) {
        if (ignoreCase)
            return a.compareToIgnoreCase(b);
        else
            return a.compareTo(b);
    }

    public boolean equalsStrings(String a, String b) {
        if (ignoreCase)
            return compareStrings(a, b) == 0;
        else
            return StringUtil.areEqual(a, b);
    }

    /**
     * In ignore-case mode the hash is taken from the lower-cased string, so "ABC" and "abc" hash
     * alike, just as equalsStrings treats them as equal. A null argument is rejected with
     * ArgumentNullException.
     */
    public int hashString(String s) {
        if (s == null) throw new ArgumentNullException("s");

        if (ignoreCase)
            return s.toLowerCase().hashCode();
        else
            return s.hashCode();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareStrings((String) obj1, (String) obj2);
    }

    @Override
    public int itemHashCode(Object obj) {
        return this.hashString((String) obj);
    }

    @Override
    public boolean itemEquals(Object obj1, Object obj2) {
        return this.equalsStrings((String) obj1, (String) obj2);
    }
}
