/*
 * Defines the numeric values of PDF417 control codewords used by the encoders, and builds the
 * codeword prefix that announces an ECI assignment. Several submode names share the values 27, 28
 * and 29, so a comparison against any one of them matches the same codeword.
 */
package com.aspose.barcode.internal.pdf417;

public class Pdf417Codewords {
    public static final int MACRO_PDF417_START = 928;
    public static final int NUMERIC_LATCH = 902;
    public static final int TEXT_LATCH = 900;
    public static final int BYTE_LATCH_6 = 924;
    public static final int BYTE_LATCH = 901;
    public static final int BYTE_SHIFT = 913;
    public static final int TEXT_MIXED_SUBMODE = 28;
    public static final int TEXT_PUNCT_SUBMODE = 29;
    public static final int TEXT_LOWER_SUBMODE_A = 27;
    public static final int TEXT_LOWER_SUBMODE_B = 27;
    public static final int TEXT_LOWER_SUBMODE_C = 27;
    public static final int TEXT_MIXED_SUBMODE_B = 28;
    public static final int TEXT_MIXED_SUBMODE_C = 28;
    public static final int TEXT_SUBMODE_N = 25;
    public static final int TEXT_PUNCT_SUBMODE_B = 29;
    public static final int TEXT_PUNCT_SUBMODE_C = 29;
    public static final int TEXT_PUNCT_SUBMODE_D = 29;
    public static final int ECI_TEXT_LATCH = 921;
    public static final int TEXT_SHIFT_BASE = 918;
    public static final int MACRO_05_FLAG = 916;
    public static final int MACRO_06_FLAG = 917;
    public static final int UCC_TEXT_906 = 906;
    public static final int UCC_NUMERIC_907 = 907;
    public static final int UCC_LINKED_912 = 912;
    public static final int UCC_LINKED_914 = 914;
    public static final int UCC_LINKED_915 = 915;
    public static final int UCC_FLAG_903 = 903;
    public static final int UCC_FLAG_904 = 904;
    public static final int UCC_FLAG_905 = 905;
    public static final int CODE128_EMULATION_908 = 908;
    public static final int CODE128_EMULATION_909 = 909;
    public static final int CODE128_EMULATION_910 = 910;
    public static final int CODE128_EMULATION_911 = 911;

    /**
     * Picks one of three forms by range. Below 900 the number follows 927 directly. Below 810900
     * it is written after 926 as two base-900 digits with the first lowered by one, so 1000 gives
     * 926, 0, 100 and 900 gives 926, 0, 0. From 810900 upward it is written as 925 and the number
     * minus 810900, so 810905 gives 925, 5.
     */
    public static Integer[] encodeEci(int eci) {
        if (eci < 900) {
            return new Integer[]{927, Integer.valueOf(eci)};
        } else if (eci < 810900) {
            // TEXT_LATCH serves here only as the number 900, the base of the two digits.
            return new Integer[]{926, Integer.valueOf((eci / TEXT_LATCH) - 1), Integer.valueOf(eci % TEXT_LATCH)};
        } else {
            return new Integer[]{925, Integer.valueOf(eci - 810900)};
        }
    }
}
