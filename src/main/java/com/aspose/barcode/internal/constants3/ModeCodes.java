/*
 * Three consecutive int codes, 0, 1 and 2, as public final constants.
 */
package com.aspose.barcode.internal.constants3;

public class ModeCodes {
    public static final int valueZero = 0;
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
}
