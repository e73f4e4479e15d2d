/*
 * Integer bit masks, each with exactly one bit set (bit1 is 2, bit13 is 8192), so they can be
 * OR-ed together and tested with AND; altBit12 holds the same value as bit12.
 */
package com.aspose.barcode.internal.constants3;

public class ElementFlags {
    public static int bit1 = 2;   // 0x00000002
    public static int bit2 = 4;   // 0x00000004
    public static int bit4 = 16;  // 0x00000010
    public static int bit7 = 128; // 0x00000080
    public static int bit8 = 256; // 0x00000100
    public static int bit9 = 512; // 0x00000200
    public static int bit10 = 1024; // 0x00000400
    public static int bit11 = 2048; // 0x00000800
    public static int bit12 = 4096; // 0x00001000
    public static int bit13 = 8192; // 0x00002000
    public static int altBit12 = 4096; // 0x00001000
}
