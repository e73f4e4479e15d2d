package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.tuples.Pair;

/**
 * Decoding side of the Han Xin character tables. Only text subset 1 (digits, then capital and
 * small letters) is held, as in HanXinCharTables; any other code is reported as not found.
 */
public class CharacterTable
{
    private static final String SUBSET1 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * One shared instance, returned by all three code lookups.
     */
    private static final Pair<Character, Boolean> NOT_HELD = new Pair<Character, Boolean>('\0', false);

    public static Pair<Character, Boolean> lookupCodePoint(int code)
    {
        return NOT_HELD;
    }

    public static Pair<Character, Boolean> lookupCode(int code)
    {
        return NOT_HELD;
    }

    public static Pair<Character, Boolean> lookupCodePointCase(int code, boolean isUpper)
    {
        return NOT_HELD;
    }

    /**
     * Answers only when isUpper is true. Codes 0 to 61 index SUBSET1 (10 gives 'A', 36 gives 'a');
     * anything else gives '\0'.
     */
    public static char lookupCharCase(int code, boolean isUpper)
    {
        return isUpper && code >= 0 && code < SUBSET1.length() ? SUBSET1.charAt(code) : '\0';
    }

    public static String lookupChar(int code, int set)
    {
        // Only set 0 is held. Any other set, or a code outside 0 to 61, gives an empty string.
        return set == 0 && code >= 0 && code < SUBSET1.length() ? String.valueOf(SUBSET1.charAt(code)) : "";
    }
}
