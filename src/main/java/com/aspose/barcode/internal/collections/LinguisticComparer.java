/*
 * Compares two strings character by character. Equal references are treated as equal, and null
 * sorts before any string. ASCII pairs are compared after folding a to z to upper case. Other
 * differing characters are upper-cased with CharCase and, if still different, ordered by their
 * CharCase sort keys.
 */
package com.aspose.barcode.internal.collections;

import java.util.Comparator;

public class LinguisticComparer implements Comparator {
    public static final Comparator INSTANCE = new LinguisticComparer();

    private LinguisticComparer() {
    }

    @Override
    public final int compare(Object x, Object y) {
        if (x == y) {
            return 0;
        }
        if (x == null) {
            return -1;
        }
        if (y == null) {
            return 1;
        }
        String s1 = (String) x;
        String s2 = (String) y;
        int len1 = s1.length();
        int len2 = s2.length();
        int i2 = 0;
        // i1 and i2 advance together, so the loop stops at the end of the shorter string.
        for (int i1 = 0; i1 < len1 && i2 < len2; i1++) {
            int upper1 = s1.charAt(i1);
            int upper2 = s2.charAt(i2);
            // 65408 is 0xFF80, so this test passes only when both chars are below 128.
            if (((upper1 | upper2) & 65408) == 0) {
                // ASCII: fold lower-case letters to upper case
                if (upper1 >= 97 && upper1 <= 122) {
                    // Flipping bit 32 turns 'a' (97) into 'A' (65).
                    upper1 ^= 32;
                }
                if (upper2 >= 97 && upper2 <= 122) {
                    upper2 ^= 32;
                }
                if (upper1 != upper2) {
                    return upper1 - upper2;
                }
            } else if (upper1 != upper2) {
                // Chars that match after upper-casing, or whose sort keys are equal, count as
                // equal, and the scan continues.
                int folded1 = CharCase.toUpper((char) upper1);
                int folded2 = CharCase.toUpper((char) upper2);
                if (folded1 != folded2) {
                    int key1 = CharCase.toSortKey((char) folded1);
                    int key2 = CharCase.toSortKey((char) folded2);
                    if (key1 != key2) {
                        return key1 - key2;
                    }
                }
            }
            i2++;
        }
        // Reached when the strings match up to the shorter length, ignoring case, e.g. "ab"
        // against "ABC" gives -1 and equal strings give 0.
        return len1 - len2;
    }
}
