/*
 * Static helpers that move primitive values and arrays into and out of PixelBuffer objects, whose
 * storage is a Java array held by a ByteArrayConverter. Each public read, write and copy method
 * checks for a null buffer. It then calls copyToBuffer or copyFromBuffer with the element width in
 * bytes, the buffer's own offset plus any extra byte offset, and an element count. Those two
 * validate ranges, then copy through a little-endian IntBuffer when ints meet a byte array, or
 * through ArrayCopy with byte positions otherwise. allocate and allocateLike create zero-filled
 * byte-array buffers, sizeOf gives widths, and every Unmanaged variant refuses to run.
 */
package com.aspose.barcode.internal.marshal;

import com.aspose.barcode.internal.exceptions3.AccessViolationException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.convert.ByteArrayConverter;
import com.aspose.barcode.internal.convert.TypedBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class Marshal {

    /**
     * A PixelBuffer reports the address of its underlying converter, and a ByteArrayConverter
     * reports its own; anything else, null included, falls through to NotImplementedException.
     */
    public static long addressOf(Object ptr) {
        if (ptr instanceof PixelBuffer) {
            PixelBuffer alc = (PixelBuffer) ptr;
            return alc.getBuffer().getAddress();
        }
        else if (ptr instanceof ByteArrayConverter) {
            ByteArrayConverter alc = (ByteArrayConverter) ptr;
            return alc.getAddress();
        }

        throw new NotImplementedException("");
    }

    /**
     * Writes length elements of source, starting at element startIndex, to the destination's
     * current buffer offset. The 1 is the byte width that turns element positions into byte
     * positions. The other copyToPointer overloads differ only in that width: 2 for short and
     * char, 4 for int and float, 8 for long and double.
     */
    static public void copyToPointer(byte[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();

        copyToBuffer(source, 1, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    static public void copyToPointer(short[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 2, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    static public void copyToPointer(int[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 4, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    static public void copyToPointer(long[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 8, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    static public void copyToPointer(float[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 4, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(char[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 2, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    /// Copies data from the pointer's buffer into a char array.
    public static void copyFromPointer(PixelBuffer source, char[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        // Width 2 per char, so a length of 3 spans 6 bytes of the buffer starting at its offset.
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 2, startIndex, length);
    }

    static public void copyToPointer(double[] source, int startIndex, PixelBuffer destination, int length) {
        if (destination == null || destination.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(source, 8, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    /**
     * The copyFromPointer overloads mirror copyToPointer: data comes from the source buffer's
     * offset and goes into destination from element startIndex on, with the same width for each
     * element type.
     */
    public static void copyFromPointer(PixelBuffer source, double[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 8, startIndex, length);
    }

    public static void copyFromPointer(PixelBuffer source, float[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 4, startIndex, length);
    }

    static public void copyFromPointer(PixelBuffer source, byte[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 1, startIndex, length);
    }

    static public void copyFromPointer(PixelBuffer source, short[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 2, startIndex, length);
    }

    static public void copyFromPointer(PixelBuffer source, int[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 4, startIndex, length);
    }

    static public void copyFromPointer(PixelBuffer source, long[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null)
            throw new ArgumentNullException();
        copyFromBuffer(source, source.getBuffer().getOffset(), destination, 8, startIndex, length);
    }

    /**
     * Zero is rejected as well as negative sizes. The result wraps a new byte array of cb bytes,
     * so Java's zero fill makes allocate(16) hold 16 zero bytes.
     */
    public static PixelBuffer allocate(int cb) {
        if (cb <= 0)
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");

        return new PixelBuffer(ByteArrayConverter.wrap(new byte[cb]));
    }

    /**
     * Sizes the new buffer in bytes from the element count and width of the existing array: an
     * int[10] backing gives allocate(40) and a short[10] gives allocate(20). Only byte, short, int
     * and long arrays are handled, and any other array type throws NotSupportedException. An empty
     * array leads to allocate(0), which throws ArgumentOutOfRangeException.
     */
    public static PixelBuffer allocateLike(PixelBuffer pixelBuffer) {
        if (pixelBuffer == null || pixelBuffer.getBuffer() == null || pixelBuffer.getBuffer().getArray() == null)
            throw new ArgumentNullException("cb cannot be null");

        if (pixelBuffer.getBuffer().getArray() instanceof byte[])
            return allocate(((byte[]) pixelBuffer.getBuffer().getArray()).length);
        if (pixelBuffer.getBuffer().getArray() instanceof short[])
            return allocate(((short[]) pixelBuffer.getBuffer().getArray()).length * 2);
        if (pixelBuffer.getBuffer().getArray() instanceof int[])
            return allocate(((int[]) pixelBuffer.getBuffer().getArray()).length * 4);
        if (pixelBuffer.getBuffer().getArray() instanceof long[])
            return allocate(((long[]) pixelBuffer.getBuffer().getArray()).length * 8);

        throw new NotSupportedException();
    }

    /**
     * There is no null check here, so a null ptr or a null buffer throws NullPointerException
     * before release is reached.
     */
    public static void free(PixelBuffer ptr) {
        ptr.getBuffer().release();
    }

    static public byte readByte(PixelBuffer ptr) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        // A one-element array lets the shared copy routine serve single-value access; the other
        // single-value reads and writes below use the same pattern.
        byte[] res = new byte[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset(), res, 1, 0, 1);
        return res[0];
    }

    /**
     * ofs is in bytes and is added to the buffer's own offset, so with a buffer offset of 8 and
     * ofs 3 the copy starts at byte offset 11.
     */
    static public byte readByteAt(PixelBuffer ptr, int ofs) {
        if (ptr == null || ptr.getBuffer() == null)

            throw new ArgumentNullException();

        byte[] res = new byte[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset() + ofs, res, 1, 0, 1);
        return res[0];
    }


    static public void writeByte(PixelBuffer ptr, byte val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        copyToBuffer(new byte[]{val}, sizeOf(byte.class), 0, ptr, ptr.getBuffer().getOffset(), 1);
    }

    static public void writeByteAt(PixelBuffer ptr, int ofs, byte val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        copyToBuffer(new byte[]{val}, sizeOf(byte.class), 0, ptr, ptr.getBuffer().getOffset() + ofs, 1);
    }

    /**
     * Like every other Unmanaged method in this class, this throws NotSupportedException without
     * looking at its arguments; only PixelBuffer access is implemented.
     */
    public static byte readByteUnmanaged(Object ptr, int ofs) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    static public void writeByteUnmanaged(Object ptr, int ofs, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }


    static public short readShort(PixelBuffer ptr) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        short[] res = new short[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset(), res, 2, 0, 1);
        return res[0];
    }

    static public short readShortAt(PixelBuffer ptr, int ofs) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        short[] res = new short[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset() + ofs, res, 2, 0, 1);
        return res[0];
    }

    static public short readShortUnmanaged(Object ptr, int ofs) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    static public void writeShort(PixelBuffer ptr, short val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(new short[]{val}, 2, 0, ptr, ptr.getBuffer().getOffset(), 1);
    }

    static public void writeShortAt(PixelBuffer ptr, int ofs, short val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(new short[]{val}, 2, 0, ptr, ptr.getBuffer().getOffset() + ofs, 1);
    }

    public static void writeByteUnmanagedAt(Object ptr, int ofs, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * With a byte[] backing, copyFromBuffer takes its int path and decodes little-endian, so bytes
     * 04 03 02 01 at the offset read as 0x01020304. Other backings use the generic byte copy.
     */
    static public int readInt(PixelBuffer ptr) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        int[] res = new int[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset(), res, 4, 0, 1);
        return res[0];
    }

    static public int readIntAt(PixelBuffer ptr, int ofs) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        int[] res = new int[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset() + ofs, res, 4, 0, 1);
        return res[0];
    }

    static public int readIntUnmanaged(Object ptr, int ofs) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Into a byte[] backing the int is stored little-endian: 0x01020304 becomes the bytes 04 03 02
     * 01 from the buffer offset onward.
     */
    static public void writeInt(PixelBuffer ptr, int val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        copyToBuffer(new int[]{val}, 4, 0, ptr, ptr.getBuffer().getOffset(), 1);
    }

    static public void writeIntAt(PixelBuffer ptr, int ofs, int val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();

        copyToBuffer(new int[]{val}, 4, 0, ptr, ptr.getBuffer().getOffset() + ofs, 1);
    }


    static public void writeIntUnmanaged(Object ptr, int ofs, int val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Longs take the generic ArrayCopy path even with a byte[] backing, because only int[] arrays
     * get the IntBuffer path.
     */
    static public long readLong(PixelBuffer ptr) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        long[] res = new long[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset(), res, 8, 0, 1);
        return res[0];
    }

    static public long readLongAt(PixelBuffer ptr, int ofs) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        long[] res = new long[1];
        copyFromBuffer(ptr, ptr.getBuffer().getOffset() + ofs, res, 8, 0, 1);
        return res[0];
    }

    static public int readLongUnmanaged(Object ptr, int ofs) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    static public void writeLong(PixelBuffer ptr, long val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(new long[]{val}, 8, 0, ptr, ptr.getBuffer().getOffset(), 1);
    }

    static public void writeLongAt(PixelBuffer ptr, int ofs, long val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        copyToBuffer(new long[]{val}, 8, 0, ptr, ptr.getBuffer().getOffset() + ofs, 1);
    }

    static public void writeLongUnmanaged(Object ptr, int ofs, long val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Reads the 8-byte value at the buffer offset and wraps that number in a new PixelBuffer built
     * from it rather than from an array.
     */
    static public PixelBuffer readPointer(PixelBuffer ptr) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        long val = readLong(ptr);
        return new PixelBuffer(val);
    }

    static public PixelBuffer readPointerAt(PixelBuffer ptr, int ofs) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        long val = readLongAt(ptr, ofs);
        return new PixelBuffer(val);
    }

    static public int readPointerUnmanaged(Object ptr, int ofs) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Stores val's pointer value as an 8-byte long. val itself is not null-checked, so a null val
     * throws NullPointerException.
     */
    static public void writePointer(PixelBuffer ptr, PixelBuffer val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        writeLong(ptr, val.getPointer());
    }

    static public void writePointerAt(PixelBuffer ptr, int ofs, PixelBuffer val) {
        if (ptr == null || ptr.getBuffer() == null)
            throw new ArgumentNullException();
        writeLongAt(ptr, ofs, val.getPointer());
    }

    /**
     * Widths in bytes for primitives and their boxed forms; PixelBuffer counts as 8 like long, and
     * boolean as 1. Any other class throws NotSupportedException, and so does a null type, whose
     * message starts with "null".
     */
    public static int sizeOf(Class type) {
        if ((type == PixelBuffer.class) || (type == long.class) || (type == Long.class))
            return 8;
        if ((type == int.class) || (type == Integer.class))
            return 4;
        if ((type == short.class) || (type == Short.class))
            return 2;
        if ((type == byte.class) || (type == Byte.class))
            return 1;
        if ((type == char.class) || (type == Character.class))
            return 2;
        if ((type == boolean.class) || (type == Boolean.class))
            return 1;
        if ((type == float.class) || (type == Float.class))
            return 4;
        if ((type == double.class) || (type == Double.class))
            return 8;

        throw new NotSupportedException(type + " type is not supported");
    }

    /**
     * startIndex and length count source elements, elementSize converts them to bytes, and offset
     * is already a byte position in the destination. A null or isNull() destination, a null
     * source, or a converter that is not a TypedBuffer all throw before any range check.
     */
    private static void copyToBuffer(Object source, int elementSize, int startIndex, PixelBuffer destination, int offset, int length) {

        if ((destination == null) || destination.isNull())
            throw new ArgumentNullException("Destination cannot be null");

        if (source == null)
            throw new ArgumentNullException("Source cannot be null");

        ByteArrayConverter byteConverter = destination.getBuffer();
        if (!(byteConverter instanceof TypedBuffer))
            throw new ArgumentException("invalid type of destination", "destination");

        TypedBuffer<?> byteBuffer = (TypedBuffer<?>) byteConverter;
        // int[] into byte[] goes through an IntBuffer view, which fixes the byte order to
        // little-endian.
        if (byteBuffer.getArray() instanceof byte[] && source instanceof int[]) {
            int[] src = (int[]) source;
            byte[] dest = (byte[]) byteBuffer.getArray();

            validateCopyTo(startIndex, offset, length, byteConverter, byteBuffer, src.length, dest.length);

            // wrap sets the position to offset and the limit to offset + length * elementSize, and
            // asIntBuffer starts at that position. So with offset 4 and length 2 the ints fill
            // dest[4..11]. If that range passes the end of dest, wrap throws
            // IndexOutOfBoundsException.
            ByteBuffer bb = ByteBuffer.wrap(dest, offset, length * elementSize).order(ByteOrder.LITTLE_ENDIAN);
            IntBuffer sab = bb.asIntBuffer();
            sab.put(src, startIndex, length);
        } else {

            SystemArray srcArray = SystemArray.wrap(source);
            SystemArray destArray = SystemArray.wrap(byteConverter.getArray());
            int srcLength = srcArray.getLength();

            int destLength = destArray.getLength();
            validateCopyTo(startIndex, offset, length, byteConverter, byteBuffer, srcLength, destLength);

            try {
                // Positions and count are passed in bytes: copying 3 shorts from startIndex 2
                // reads source bytes 4 to 9. An ArgumentException from the copy is reported as
                // AccessViolationException.
                ArrayCopy.copy(srcArray, startIndex * elementSize, destArray, offset, length * elementSize);
            } catch (ArgumentException e) {
                throw new AccessViolationException("Cannot write. Address inaccessible");
            }
        }
    }

    /**
     * Checks run in this order: non-negative length, non-negative startIndex, and startIndex +
     * length within srcLength. Then offset, and after it the converter's own offset, must each be
     * at most (destLength - length) times the buffer's element size. The first offset check throws
     * AccessViolationException. With srcLength 10 and length 4, startIndex 6 passes and 7 throws.
     */
    private static void validateCopyTo(int startIndex, int offset, int length, ByteArrayConverter byteConverter, TypedBuffer<?> byteBuffer, int srcLength, int destLength) {
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        if (startIndex < 0)
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");

        if (startIndex > srcLength - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        if (offset > (destLength - length) * byteBuffer.getElementSize()) {
            throw new AccessViolationException("Source array was not long enough");
        }

        if (byteConverter.getOffset() > (destLength - length) * byteBuffer.getElementSize()) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }
    }

    /**
     * Mirror of copyToBuffer: offset is a byte position in the source buffer, and startIndex and
     * length count destination elements. byte[] into int[] uses a little-endian IntBuffer view of
     * length * 4 bytes. Every other pairing uses ArrayCopy with byte positions and turns an
     * ArgumentException into AccessViolationException.
     */
    private static void copyFromBuffer(PixelBuffer source, int offset, Object destination, int elementSize, int startIndex, int length) {

        if ((source == null) || source.isNull())
            throw new ArgumentNullException("Destination cannot be null");

        if (destination == null)
            throw new ArgumentNullException("Source cannot be null");

        ByteArrayConverter byteConverter = source.getBuffer();
        if (!(byteConverter instanceof TypedBuffer))
            throw new ArgumentException("invalid type of source", "source");

        TypedBuffer<?> byteBuffer = (TypedBuffer<?>) byteConverter;
        if (byteConverter.getArray() instanceof byte[] && destination instanceof int[]) {
            byte[] bufferData = (byte[]) byteConverter.getArray();
            int[] src = (int[]) destination;
            int srcLength = bufferData.length;
            int destLength = src.length;
            validateCopyFrom(offset, startIndex, length, byteConverter, byteBuffer, srcLength, destLength);

            ByteBuffer bb = ByteBuffer.wrap(bufferData, offset, length * 4).order(ByteOrder.LITTLE_ENDIAN);
            IntBuffer sab = bb.asIntBuffer();
            sab.get(src, startIndex, length);
        } else {
            SystemArray srcArray = SystemArray.wrap(byteConverter.getArray());
            SystemArray destArray = SystemArray.wrap(destination);
            int srcLength = srcArray.getLength();
            int destLength = destArray.getLength();
            validateCopyFrom(offset, startIndex, length, byteConverter, byteBuffer, srcLength, destLength);

            try {
                ArrayCopy.copy(srcArray, offset, destArray, startIndex * elementSize, length * elementSize);
            } catch (ArgumentException e) {
                throw new AccessViolationException("Cannot read. Address inaccessible");
            }
        }
    }

    /**
     * Same bounds as validateCopyTo with the roles swapped, in a different order. The order is:
     * non-negative length, offset bound against the source, non-negative startIndex, startIndex +
     * length within destLength, then the converter's own offset. With a 16-element source, element
     * size 1 and length 4, offset 12 passes and 13 throws.
     */
    private static void validateCopyFrom(int offset, int startIndex, int length, ByteArrayConverter byteConverter, TypedBuffer<?> byteBuffer, int srcLength, int destLength) {
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        if (offset > (srcLength - length) * byteBuffer.getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        if (startIndex < 0)
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");

        if (startIndex > destLength - length) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        if (byteConverter.getOffset() > (srcLength - length) * byteBuffer.getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
    }

    public static int systemPageSize() {
        return com.aspose.barcode.internal.threading2.RecursionDepth.getDepth();
    }
}
