/*
 * Converts primitive values to and from byte arrays in either byte order, packs a list of bit
 * values into bytes, and prints bytes as hex text. Every read goes through one loop that builds a
 * long from consecutive bytes, and the typed readers then narrow that long or reinterpret it as
 * float or double bits. Every toBytes overload goes through the reverse loop, which takes bytes
 * off a long. The class keeps no state, and the three single-constant enums only type the
 * parameters of format.
 */
package com.aspose.barcode.internal.binary;

/**
 * Reads and writes primitive values as bytes in either byte order, as C# BitConverter does.
 * Positions are given in bits and must fall on a byte boundary.
 */
public final class BitPacker
{
    public enum NumberBase { HEXADECIMAL }

    public enum Separator { HYPHEN }

    public enum Options { DEFAULT }

    private BitPacker() { }

    private static long read(byte[] arr, int bitOffset, int size, boolean littleEndian)
    {
        // The bit offset becomes a byte index by dropping its low three bits, so offset 16 starts
        // at byte 2.
        int start = bitOffset >> 3;
        long v = 0;
        for (int i = 0; i < size; i++)
            v = (v << 8) | (arr[start + (littleEndian ? size - 1 - i : i)] & 0xFF);
        return v;
    }

    private static byte[] bytes(long v, int size, boolean littleEndian)
    {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++)
            b[littleEndian ? i : size - 1 - i] = (byte) (v >>> (8 * i));
        return b;
    }

    public static short readShort(byte[] arr, int bitOffset, boolean littleEndian) { return (short) read(arr, bitOffset, 2, littleEndian); }
    /**
     * The cast keeps the low 32 bits of the long, so a top byte of 0xFF yields a negative int.
     */
    public static int readInt(byte[] arr, int bitOffset, boolean littleEndian) { return (int) read(arr, bitOffset, 4, littleEndian); }
    public static long readLong(byte[] arr, int bitOffset, boolean littleEndian) { return read(arr, bitOffset, 8, littleEndian); }
    public static float readFloat(byte[] arr, int bitOffset, boolean littleEndian) { return Float.intBitsToFloat(readInt(arr, bitOffset, littleEndian)); }
    public static double readDouble(byte[] arr, int bitOffset, boolean littleEndian) { return Double.longBitsToDouble(readLong(arr, bitOffset, littleEndian)); }

    public static byte[] toBytes(byte v, boolean littleEndian) { return new byte[] { v }; }
    public static byte[] toBytes(Boolean v, boolean littleEndian) { return new byte[] { (byte) (v ? 1 : 0) }; }
    public static byte[] toBytes(char v, boolean littleEndian) { return bytes(v, 2, littleEndian); }
    public static byte[] toBytes(short v, boolean littleEndian) { return bytes(v, 2, littleEndian); }
    public static byte[] toBytes(int v, boolean littleEndian) { return bytes(v, 4, littleEndian); }
    public static byte[] toBytes(long v, boolean littleEndian) { return bytes(v, 8, littleEndian); }
    public static byte[] toBytes(float v, boolean littleEndian) { return bytes(Float.floatToRawIntBits(v), 4, littleEndian); }
    public static byte[] toBytes(double v, boolean littleEndian) { return bytes(Double.doubleToRawLongBits(v), 8, littleEndian); }

    /** Packs bits (0 or 1), the first into the high bit of the first byte; a last partial byte is padded with 0. */
    public static byte[] pack(Byte[] bits)
    {
        byte[] b = new byte[(bits.length + 7) / 8];
        for (int i = 0; i < bits.length; i++)
            if (bits[i] != 0)
                b[i >> 3] |= (byte) (0x80 >> (i & 7));
        return b;
    }

    /** Two hex digits a byte, separated by hyphens, as BitConverter.ToString gives them: "01-AB". */
    public static String format(byte[] bytes, NumberBase base, Separator separator, boolean lowerCase, Options options)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            if (i > 0) sb.append('-');
            // Masking with 0xFF prints a negative byte such as -1 as FF rather than as a
            // sign-extended value; an empty array gives an empty string.
            sb.append(String.format(lowerCase ? "%02x" : "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
