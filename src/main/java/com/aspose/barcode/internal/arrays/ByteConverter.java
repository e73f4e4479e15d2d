/*
 * Static helpers that convert between primitive values and little-endian byte arrays, and that
 * format byte ranges as hyphen-separated hex. Every multi-byte read and write goes to BitPacker
 * with the LITTLE_ENDIAN flag. Because both directions use that flag, bytes from getBytes or a
 * getXxxBytes method read back through the matching readXxx method at offset 0. The class keeps no
 * state, so calls may come in any order.
 */
package com.aspose.barcode.internal.arrays;

public class ByteConverter {
    /**
     * Byte order flag passed to every conversion.
     */
    public static final boolean LITTLE_ENDIAN = true;

    /**
     * The byte offset is shifted left by 3, which multiplies it by 8, before it is passed to
     * BitPacker; every BitPacker read below does the same. The 0xFFFF mask removes sign extension,
     * so bytes FF FF give 65535 instead of -1.
     */
    public static int readUInt16(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readShort(arr, offset << 3, LITTLE_ENDIAN) & 0xFFFF;
    }

    /**
     * Masking with 0xFFFFFFFFL widens to long without sign extension: bytes FF FF FF FF give
     * 4294967295, where readInt32 gives -1.
     */
    public static long readUInt32(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readInt(arr, offset << 3, LITTLE_ENDIAN) & 0xFFFFffffL;
    }

    /**
     * Returns the same bits as readInt64, because a Java long has no unsigned form.
     */
    public static long readUInt64(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readLong(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static short readInt16(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readShort(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static int readInt32(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readInt(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static long readInt64(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readLong(arr, offset << 3, LITTLE_ENDIAN);
    }

    /**
     * Reads a single byte directly, with no byte order involved; any nonzero byte counts as true,
     * not just 1.
     */
    public static boolean readBoolean(byte[] arr, int offset) {
        return arr[offset] != 0;
    }

    public static char readChar(byte[] arr, int offset) {
        return (char) com.aspose.barcode.internal.binary.BitPacker.readShort(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static float readFloat(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readFloat(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static double readDouble(byte[] arr, int offset) {
        return com.aspose.barcode.internal.binary.BitPacker.readDouble(arr, offset << 3, LITTLE_ENDIAN);
    }

    public static byte[] getBytes(byte val) {
        return new byte[]{val};
    }

    /**
     * Writes 1 for true and 0 for false; a null Boolean throws NullPointerException when it is
     * unboxed.
     */
    public static byte[] getBytes(Boolean val) {
        return new byte[]{(byte) (val ? 1 : 0)};
    }

    /**
     * The char is written as its 16-bit pattern through the short overload, so readChar at offset
     * 0 restores it.
     */
    public static byte[] getBytes(char val) {
        return getBytes((short) val);
    }

    public static byte[] getBytes(double val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(val, LITTLE_ENDIAN);
    }

    public static byte[] getBytes(float val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(val, LITTLE_ENDIAN);
    }

    public static byte[] getBytes(short val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(val, LITTLE_ENDIAN);
    }

    /**
     * Keeps only the low 16 bits: 70000 (0x11170) is written as 0x1170, which gives the bytes 70
     * 11.
     */
    public static byte[] getUInt16Bytes(int val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes((short) (val & 0xffff), LITTLE_ENDIAN);
    }

    public static byte[] getInt32Bytes(int val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(val, LITTLE_ENDIAN);
    }

    /**
     * Keeps the low 32 bits, so 4294967295 is written as FF FF FF FF, the same bytes as the int
     * -1.
     */
    public static byte[] getUInt32Bytes(long val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes((int) (val & 0xffffffffL), LITTLE_ENDIAN);
    }

    public static byte[] getInt64Bytes(long val) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(val, LITTLE_ENDIAN);
    }

    public static byte[] getLongBytes(long x) {
        return com.aspose.barcode.internal.binary.BitPacker.toBytes(x, LITTLE_ENDIAN);
    }

    public static String toHexString(byte[] arr) {
        return toHexStringFrom(arr, 0);
    }

    /**
     * The range runs from startIndex to the end of the array; a startIndex equal to arr.length
     * gives an empty range.
     */
    public static String toHexStringFrom(byte[] arr, int startIndex) {
        return toHexString(arr, startIndex, arr.length - startIndex);
    }

    public static String toHexString(byte[] arr, int startIndex, int length) {
        byte[] bytes = new byte[length];
        // The slice is copied out first because format takes a whole array. A range past the end
        // of arr makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(arr, startIndex, bytes, 0, length);
        return com.aspose.barcode.internal.binary.BitPacker.format(
                bytes,
                com.aspose.barcode.internal.binary.BitPacker.NumberBase.HEXADECIMAL,
                com.aspose.barcode.internal.binary.BitPacker.Separator.HYPHEN,
                false,
                com.aspose.barcode.internal.binary.BitPacker.Options.DEFAULT);
    }

    /**
     * Goes through little-endian bytes and back; both steps use the same byte order, so all 64
     * bits pass through unchanged.
     */
    public static double bitsToDouble(long l) {
        return ByteConverter.readDouble(ByteConverter.getInt64Bytes(l), 0);
    }

    public static long doubleToBits(double d) {
        return ByteConverter.readInt64(ByteConverter.getBytes(d), 0);
    }
}
