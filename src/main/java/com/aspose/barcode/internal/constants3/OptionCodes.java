/*
 * Int codes: a sentinel one above Integer.MIN_VALUE, two small type numbers, and three masks,
 * where flagCombined sets bit 30 and bit 2 together.
 */
package com.aspose.barcode.internal.constants3;

public class OptionCodes {
    public static final int sentinel = -2147483647; // 0x80000001
    public static final int typeTwo = 2;            // 0x00000002
    public static final int typeThree = 3;          // 0x00000003
    public static final int flagCombined = 1073741828; // 0x40000004
    public static final int flagSixtyFour = 64;        // 0x00000040
    public static final int flagOneTwentyEight = 128;  // 0x00000080
}
