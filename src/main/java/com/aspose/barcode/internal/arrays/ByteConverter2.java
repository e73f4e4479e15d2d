/*
 * Treats a Java byte as unsigned. Formatting and hashing first mask it to 0 to 255, and parsing
 * goes through NumberParser.parseUnsigned with an 8-bit width before narrowing back to byte. The
 * shorter overloads pass null for the format and the provider.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.numbers.NumberParser;

/**
 * The members of the C# byte type for a value kept in a Java byte, read as 0 to 255.
 */
public final class ByteConverter2
{
    private ByteConverter2() { }

    /**
     * Masking with 0xFF undoes sign extension, so byte -1 gives 255.
     */
    public static int toInt(byte value) { return value & 0xFF; }
    public static int hash(byte value) { return value & 0xFF; }

    public static String format(byte value) { return format(value, null, null); }
    public static String format(byte value, FormatProvider provider) { return format(value, null, provider); }
    public static String format(byte value, String format, FormatProvider provider) { return NumberFormatter.format(format, value & 0xFF, provider); }
    public static String byteToString(byte value) { return format(value); }
    public static String formatByte(byte value) { return format(value); }
    /**
     * The int is cut to its low 8 bits first, so 256 formats as 0 and -1 formats as 255.
     */
    public static String toString(int value) { return format((byte) value); }

    public static byte parse(String s) { return parseByte(s, 7, null); }
    public static byte parse(String s, FormatProvider provider) { return parseByte(s, 7, provider); }
    public static byte parseByte(String s, int styles) { return parseByte(s, styles, null); }
    /**
     * The parsed value is at most 8 bits wide, and the cast keeps its bits: a parsed 200 becomes
     * byte -56, which toInt reads back as 200.
     */
    public static byte parseByte(String s, int styles, FormatProvider provider) { return (byte) NumberParser.parseUnsigned(s, styles, provider, 8); }
}
