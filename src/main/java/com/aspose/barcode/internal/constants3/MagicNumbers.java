/*
 * Three fixed 32-bit int constants, public and final for shared use.
 */
package com.aspose.barcode.internal.constants3;

public class MagicNumbers {
    public static final int magicOne = 1179469088;  // 0x464D4520
    public static final int magicTwo = 1179865157;  // 0x46535045
    public static final int magicThree = 1346651680; // 0x50444620
}
