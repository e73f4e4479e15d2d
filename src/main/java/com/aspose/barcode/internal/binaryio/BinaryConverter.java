package com.aspose.barcode.internal.binaryio;

import com.aspose.barcode.internal.structures.BoundsRecord;
import com.aspose.barcode.internal.structures.IntPairRecord;
import com.aspose.barcode.internal.structures.IntTripleRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Helper class providing methods for converting between binary data and Java objects.
 */

// Byte order is Intel (little endian).

public class BinaryConverter {
    /***
     * Rounds x up to the nearest multiple of 4.
     */
    public static int padToFour(int x) {
        // Masking with 3 gives x mod 4 for any non-negative x, so 13 becomes 16 and 16 stays 16.
        int m = x & 3;
        return m == 0 ? x : x + 4 - m;
    }

    /***
     * Rounds x up to the nearest even number.
     */
    public static int padToEven(int x) {
        // Adds 1 only when the low bit is set, so 7 becomes 8 and 8 stays 8.
        return x + (x & 1);
    }

    /***
     * Returns the unsigned 8-bit value of the byte at [offset].
     */
    public static int readUnsignedByte(byte[] ba, int i) {
        // Java bytes are signed, so 0xFF reads as -1 here and is lifted back to 255.
        int r = ba[i];
        if (r < 0) r += 256;
        return r;
    }

    /***
     * Returns a signed 16-bit integer starting at [offset].
     */
    public static short readShort(byte[] ba, int i) {
        int r0 = BinaryConverter.readUnsignedByte(ba, i++);
        int r1 = BinaryConverter.readUnsignedByte(ba, i);
        // Low byte first; the cast to short restores the sign, so bytes 0xFE 0xFF give -2.
        short r = (short) (r0 | (r1 << 8));
        return r;
    }

    /***
     * Returns an unsigned 16-bit integer starting at [offset].
     */
    public static int readUnsignedShort(byte[] ba, int i) {
        int r0 = BinaryConverter.readUnsignedByte(ba, i++);
        int r1 = BinaryConverter.readUnsignedByte(ba, i);
        // Same little-endian layout as readShort but kept in an int, so bytes 0xFE 0xFF give
        // 65534.
        int r = r0 | (r1 << 8);
        return r;
    }

    /***
     * Returns a signed 32-bit integer starting at [offset].
     */
    public static int readInt(byte[] ba, int i) {
        int a, b, c;
        a = BinaryConverter.readUnsignedByte(ba, i++);
        b = BinaryConverter.readUnsignedByte(ba, i++) << 8;
        c = BinaryConverter.readUnsignedByte(ba, i++) << 16;
        // The top byte shifted by 24 lands in the sign bit, so the result is negative when that
        // byte is 0x80 or above.
        int d = BinaryConverter.readUnsignedByte(ba, i) << 24;
        int r = a | b | c | d;
        return r;
    }

    /*
     * Returns an unsigned 32-bit integer starting at [offset].
     */
    public static long readUnsignedInt(byte[] ba, int i) {
        long a, b, c, d;
        a = BinaryConverter.readUnsignedByte(ba, i++);
        // Each byte is widened to long before shifting so the top byte never reaches the int sign
        // bit and the result stays in 0..4294967295.
        b = (long) BinaryConverter.readUnsignedByte(ba, i++) << 8;
        c = (long) BinaryConverter.readUnsignedByte(ba, i++) << 16;
        d = (long) BinaryConverter.readUnsignedByte(ba, i) << 24;
        long r = a | b | c | d;
        return r;
    }

    /***
     * Reads a rectangle starting at [offset].
     */
    public static Rectangle readRectangle(byte[] ba, int offset) {
        int x, y, x2, y2;

        // Stored as left, top, right, bottom; width and height are the differences, so 10,20,30,50
        // gives width 20 and height 30.
        x = BinaryConverter.readInt(ba, offset);
        y = BinaryConverter.readInt(ba, offset += 4);
        x2 = BinaryConverter.readInt(ba, offset += 4);
        y2 = BinaryConverter.readInt(ba, offset += 4);

        return new Rectangle(x, y, x2 - x, y2 - y);
    }

    /***
     * Reads a rectangle stored as 16-bit values starting at [offset].
     */
    public static Rectangle readShortRectangle(byte[] ba, int offset) {
        short x, y, x2, y2;

        // Same corner layout as readRectangle but in 2-byte fields, 8 bytes in all.
        x = BinaryConverter.readShort(ba, offset);
        y = BinaryConverter.readShort(ba, offset += 2);
        x2 = BinaryConverter.readShort(ba, offset += 2);
        y2 = BinaryConverter.readShort(ba, offset += 2);

        return new Rectangle(x, y, x2 - x, y2 - y);
    }

    /***
     * Reads a point starting at [offset].
     */
    public static Point readPoint(byte[] ba, int offset) {
        int x, y;

        x = BinaryConverter.readInt(ba, offset);
        y = BinaryConverter.readInt(ba, offset += 4);

        return new Point(x, y);
    }

    /***
     * Reads a point stored as 16-bit values starting at [offset].
     */
    public static Point readShortPoint(byte[] ba, int offset) {
        short x, y;

        x = BinaryConverter.readShort(ba, offset);
        y = BinaryConverter.readShort(ba, offset += 2);

        return new Point(x, y);
    }

    /***
     * Reads a dimension starting at [offset].
     */
    public static Dimension readDimension(byte[] ba, int offset) {
        int x, y;

        x = BinaryConverter.readInt(ba, offset);
        // Width is read before height, with no padding between them.
        y = BinaryConverter.readInt(ba, offset + 4);

        return new Dimension(x, y);
    }

    /***
     * Reads a dimension stored as 16-bit values starting at [offset].
     */
    public static Dimension readShortDimension(byte[] ba, int offset) {
        short x, y;

        x = readShort(ba, offset);
        y = readShort(ba, offset += 2);

        return new Dimension(x, y);
    }

    /***
     * Reads a transformation starting at [offset].
     */
    public static AffineTransform readAffineTransform(byte[] bytes, int offset) {
        // Six little-endian 4-byte floats, 24 bytes in all, in the order the AffineTransform
        // constructor takes them: m00, m10, m01, m11, m02, m12.
        ByteBuffer buf = ByteBuffer.wrap(bytes, offset, 6 * 4).order(ByteOrder.LITTLE_ENDIAN);
        float f00, f01, f02, f10, f11, f12;

        f00 = buf.getFloat();
        f01 = buf.getFloat();
        f02 = buf.getFloat();
        f10 = buf.getFloat();
        f11 = buf.getFloat();
        f12 = buf.getFloat();

        return new AffineTransform(f00, f01, f02, f10, f11, f12);
    }

    /***
     * Reads a RGB color starting at [offset].
     */
    public static Color readColor(byte[] ba, int offset) {
        int r, g, b;

        // Only three bytes are read; the fourth byte that writeColor emits is skipped and alpha is
        // always fully opaque.
        r = BinaryConverter.readUnsignedByte(ba, offset);
        g = BinaryConverter.readUnsignedByte(ba, offset + 1);
        b = BinaryConverter.readUnsignedByte(ba, offset + 2);

        return new Color(r, g, b, 255);
    }

    /***
     * Reads the bits necessary to represent a single utf-16-encoded
     * character starting at [offset].
     */
    public static char readChar(byte[] bytes, int offset) {
        int first = BinaryConverter.readShort(bytes, offset);
        char r = (char) first;
        return r;
    }

    /***
     * Reads a bounds record starting at [offset].
     */
    public static BoundsRecord readBoundsRecord(byte[] bytes, int offset) {
        int firstInt, secondInt;
        short firstShort, secondShort, thirdShort, fourthShort;

        // Layout is two ints then four shorts, 16 bytes, matching writeBoundsRecord.
        firstInt = BinaryConverter.readInt(bytes, offset);
        offset += 4;

        secondInt = BinaryConverter.readInt(bytes, offset);
        offset += 4;

        firstShort = BinaryConverter.readShort(bytes, offset);
        offset += 2;

        secondShort = BinaryConverter.readShort(bytes, offset);
        offset += 2;

        thirdShort = BinaryConverter.readShort(bytes, offset);
        offset += 2;

        fourthShort = BinaryConverter.readShort(bytes, offset);

        return new BoundsRecord(firstInt, secondInt, firstShort, secondShort, thirdShort, fourthShort);
    }

    /**
     * Reads two consecutive little-endian ints, 8 bytes, matching writeIntPairRecord.
     */
    public static IntPairRecord readIntPairRecord(byte[] bytes, int offset) {
        int first, second;

        first = BinaryConverter.readInt(bytes, offset);
        second = BinaryConverter.readInt(bytes, offset + 4);

        return new IntPairRecord(first, second);
    }

    /**
     * Reads three consecutive little-endian ints, 12 bytes, matching writeIntTripleRecord.
     */
    public static IntTripleRecord readIntTripleRecord(byte[] bytes, int offset) {
        int first, second, third;

        first = BinaryConverter.readInt(bytes, offset);
        offset += 4;
        second = BinaryConverter.readInt(bytes, offset);
        offset += 4;
        third = BinaryConverter.readInt(bytes, offset);

        return new IntTripleRecord(first, second, third);
    }

    /***
     * Converts the 16-bit value x to two bytes stored at
     * [offset] and [offset]+1.
     */
    public static void writeShort(byte[] a, int offset, short x) {
        // Low byte first; the byte cast keeps only the low 8 bits of each shifted value.
        a[offset] = (byte) (x & 0xff);
        a[offset + 1] = (byte) (x >> 8);
    }

    /***
     * Converts the 32-bit value x to four bytes stored in
     * a at [offset] through [offset]+3.
     */
    public static void writeInt(byte[] a, int offset, int x) {
        // Little-endian: for 0x12345678 the bytes are 78 56 34 12.
        a[offset] = (byte) (x & 0xff);
        a[offset + 1] = (byte) (x >> 8);
        a[offset + 2] = (byte) (x >> 16);
        a[offset + 3] = (byte) (x >> 24);
    }

    /***
     * Writes a rectangle binary representation at [offset]..[offset]+15
     */
    public static void writeRectangle(byte[] bytes, int offset, Rectangle value) {
        writeInt(bytes, offset, value.x);
        offset += 4;
        writeInt(bytes, offset, value.y);
        offset += 4;
        // Writes the right and bottom edges rather than width and height, so readRectangle can
        // rebuild the same rectangle.
        writeInt(bytes, offset, value.x + value.width);
        offset += 4;
        writeInt(bytes, offset, value.y + value.height);
        offset += 4;
    }

    public static void writeShortRectangle(byte[] bytes, int offset, Rectangle value) {
        // Each coordinate is cut to 16 bits, so values outside -32768..32767 wrap and do not read
        // back unchanged.
        writeShort(bytes, offset, (short) value.x);
        offset += 2;
        writeShort(bytes, offset, (short) value.y);
        offset += 2;
        writeShort(bytes, offset, (short) (value.x + value.width));
        offset += 2;
        writeShort(bytes, offset, (short) (value.y + value.height));
        offset += 2;
    }

    public static void writeShortRectangleReversed(byte[] bytes, int offset, Rectangle value) {
        // Fields go in the order bottom, right, top, left, the reverse of writeShortRectangle, so
        // readShortRectangle does not give back this rectangle.
        writeShort(bytes, offset, (short) (value.y + value.height));
        offset += 2;
        writeShort(bytes, offset, (short) (value.x + value.width));
        offset += 2;
        writeShort(bytes, offset, (short) value.y);
        offset += 2;
        writeShort(bytes, offset, (short) value.x);
        offset += 2;
    }

    /***
     * Writes a point binary representation at [offset]..[offset]+7
     */
    public static void writePoint(byte[] bytes, int offset, Point value) {
        writeInt(bytes, offset, value.x);
        offset += 4;
        writeInt(bytes, offset, value.y);
        offset += 4;
    }

    /***
     * Writes a point binary representation at [offset]..[offset]+3
     */
    public static void writeShortPoint(byte[] bytes, int offset, Point value) {
        writeShort(bytes, offset, (short) value.x);
        offset += 2;
        writeShort(bytes, offset, (short) value.y);
        offset += 2;
    }

    /***
     * Writes a point binary representation, y first, at [offset]..[offset]+3
     */
    public static void writeShortPointReversed(byte[] bytes, int offset, Point value) {
        // Writes y before x, so readShortPoint would return the two coordinates swapped.
        writeShort(bytes, offset, (short) value.y);
        offset += 2;
        writeShort(bytes, offset, (short) value.x);
        offset += 2;
    }

    /***
     * Writes a dimension binary representation at [offset]..[offset]+7
     */
    public static void writeDimension(byte[] bytes, int offset, Dimension value) {
        writeInt(bytes, offset, value.width);
        offset += 4;
        writeInt(bytes, offset, value.height);
        offset += 4;

    }

    public static void writeShortDimension(byte[] bytes, int offset, Dimension value) {
        writeShort(bytes, offset, (short) (value.width));
        offset += 2;
        writeShort(bytes, offset, (short) value.height);
        offset += 2;
    }

    public static void writeShortDimensionReversed(byte[] bytes, int offset, Dimension value) {
        // Writes height before width, so readShortDimension would return the two values swapped.
        writeShort(bytes, offset, (short) (value.height));
        offset += 2;
        writeShort(bytes, offset, (short) value.width);
        offset += 2;
    }

    /***
     * Writes a transformation binary representation at [offset]..[offset]+23
     */
    public static void writeAffineTransform(byte[] bytes, int offset, AffineTransform value) {
        ByteBuffer buf = ByteBuffer.wrap(bytes, offset, 6 * 4).order(ByteOrder.LITTLE_ENDIAN);

        // The order matches what readAffineTransform passes to the constructor, so a write
        // followed by a read gives back the transform at float precision.
        buf.putFloat((float) value.getScaleX());
        buf.putFloat((float) value.getShearY());
        buf.putFloat((float) value.getShearX());
        buf.putFloat((float) value.getScaleY());
        buf.putFloat((float) value.getTranslateX());
        buf.putFloat((float) value.getTranslateY());
    }

    /***
     * Writes a RGB color binary representation at [offset]..[offset]+3
     */
    public static void writeColor(byte[] bytes, int offset, Color value) {
        // Alpha is not stored; the fourth byte is always written as 0.
        bytes[offset++] = (byte) value.getRed();
        bytes[offset++] = (byte) value.getGreen();
        bytes[offset++] = (byte) value.getBlue();
        bytes[offset] = 0;
    }

    /***
     * Writes the character value to two bytes of [bytes] at [offset] and
     * [offset]+1.
     */
    public static void writeChar(byte[] bytes, int offset, char value) {
        writeShort(bytes, offset, (short) value);
    }

    /***
     * Writes a bounds record binary representation at [offset]..[offset]+15
     */
    public static void writeBoundsRecord(byte[] bytes, int offset, BoundsRecord value) {
        writeInt(bytes, offset, value.getX());
        offset += 4;
        writeInt(bytes, offset, value.getY());
        offset += 4;
        writeShort(bytes, offset, value.getRed());
        offset += 2;
        writeShort(bytes, offset, value.getGreen());
        offset += 2;
        writeShort(bytes, offset, value.getBlue());
        offset += 2;
        writeShort(bytes, offset, value.getAlpha());
    }

    /***
     * Writes an int pair record binary representation at [offset]..[offset]+7
     */
    public static void writeIntPairRecord(byte[] bytes, int offset, IntPairRecord value) {
        writeInt(bytes, offset, value.getUpperLeft());
        writeInt(bytes, offset + 4, value.getLowerRight());
    }

    /***
     * Writes an int triple record binary representation at [offset]..[offset]+11
     */
    public static void writeIntTripleRecord(byte[] bytes, int offset, IntTripleRecord value) {
        writeInt(bytes, offset, value.getVertex1());
        offset += 4;
        writeInt(bytes, offset, value.getVertex2());
        offset += 4;
        writeInt(bytes, offset, value.getVertex3());
    }

}
