/*
 * Copies raw bytes between arrays of primitive types, and reads or writes single bytes inside
 * wider elements, so arrays of different element types can be treated as one flat byte sequence.
 * The generic and same-type copy overloads take byte offsets and byte counts, and divide them by
 * the element size before System.arraycopy runs. The conversion methods wrap the byte array in a
 * little-endian ByteBuffer and copy through a typed view of it. Most copy methods call
 * validateCopy first, which rejects null and negative arguments. Upper bounds are left to
 * System.arraycopy, ByteBuffer or PrimitiveArrayInfo.checkRange.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.buffers.PrimitiveArrayInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ArrayCopy
{
    /**
     * Unwraps both SystemArray holders to their backing Java arrays and passes them to the Object
     * overload, so the offsets and count are byte measures here too.
     */
    public static void copy(SystemArray src, int srcOffset, SystemArray dst, int dstOffset, int count)
    {
        copy(SystemArray.unwrap(src), srcOffset, SystemArray.unwrap(dst), dstOffset, count);
    }

    /**
     * Copies count bytes between two arrays whose element types may differ; srcOffset, dstOffset
     * and count are byte offsets and a byte length, not element indices.
     */
    public static void copy(Object src, int srcOffset, Object dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        PrimitiveArrayInfo.ElementType srcType = PrimitiveArrayInfo.getElementType(PrimitiveArrayInfo.getElementClass(src));
        PrimitiveArrayInfo.ElementType dstType = PrimitiveArrayInfo.getElementType(PrimitiveArrayInfo.getElementClass(dst));
        int srcSize = PrimitiveArrayInfo.getElementSize(srcType);
        int dstSize = PrimitiveArrayInfo.getElementSize(dstType);

        // With matching types, byte element types skip the alignment test, and other types need
        // both offsets and count to be multiples of the element size. For an element size of 4,
        // srcOffset 4, dstOffset 8 and count 12 copy three elements from index 1 to index 2, while
        // srcOffset 6 falls to the byte-by-byte path.
        if (srcType.equals(dstType))
        {
            if (srcType.equals(PrimitiveArrayInfo.ElementType.ByteObject) || srcType.equals(PrimitiveArrayInfo.ElementType.BytePrimitive))
            {
                copyPrimitive(src, srcOffset, dst, dstOffset, count, srcSize);
                return;
            }
            else if (srcOffset % srcSize == 0 && dstOffset % dstSize == 0 && count % srcSize == 0 && count % dstSize == 0)
            {
                copyPrimitive(src, srcOffset, dst, dstOffset, count, srcSize);
                return;
            }
        }

        // This path handles mixed element types and ranges that split an element, with one
        // PrimitiveArrayInfo per array built from the byte offset, count, type and size.
        PrimitiveArrayInfo srcInfo = PrimitiveArrayInfo.create(src, srcOffset, count, srcType, srcSize);
        PrimitiveArrayInfo dstInfo = PrimitiveArrayInfo.create(dst, dstOffset, count, dstType, dstSize);

        ByteBuffer srcBuffer = srcInfo.getBuffer();
        ByteBuffer dstBuffer = dstInfo.getBuffer();

        // Each buffer position is the requested byte offset minus that info's getOffset, so
        // reading and writing start at the right byte within each buffer.
        dstBuffer.position(dstOffset - dstInfo.getOffset());
        srcBuffer.position(srcOffset - srcInfo.getOffset());

        // Moves exactly count single bytes, so the element types matter only through how the
        // buffers lay those bytes out.
        for (int index = 0; index < count; index++)
        {
            dstBuffer.put(srcBuffer.get());
        }

        // The loop writes only into dstBuffer; writeBack is called once, after all count bytes are
        // in it.
        dstInfo.writeBack();
    }

    /**
     * For byte arrays, offsets and count are already element indices and a length, and
     * System.arraycopy checks the bounds.
     */
    public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset, dst, dstOffset, count);
    }

    /**
     * For char and short arrays the byte offsets and count are halved into element positions, so
     * an odd remainder is dropped; srcOffset 6 and count 5 copy two elements starting at index 3.
     */
    public static void copy(char[] src, int srcOffset, char[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 2, dst, dstOffset / 2, count / 2);
    }

    public static void copy(short[] src, int srcOffset, short[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 2, dst, dstOffset / 2, count / 2);
    }

    /**
     * Int and float arrays divide by 4, and long and double arrays by 8, in the same way as the
     * two-byte overloads.
     */
    public static void copy(int[] src, int srcOffset, int[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 4, dst, dstOffset / 4, count / 4);
    }

    public static void copy(float[] src, int srcOffset, float[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 4, dst, dstOffset / 4, count / 4);
    }

    public static void copy(long[] src, int srcOffset, long[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 8, dst, dstOffset / 8, count / 8);
    }

    public static void copy(double[] src, int srcOffset, double[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        System.arraycopy(src, srcOffset / 8, dst, dstOffset / 8, count / 8);
    }

    /**
     * Throws on null arrays and on a negative offset or count, and returns false only when count
     * is zero so that a caller can skip the copy; copyLongsToBytes acts on that result. Upper
     * bounds are not checked here.
     */
    private static boolean validateCopy(Object src, int srcOffset, Object dst, int dstOffset, int count)
    {
        if (src == null)
        {
            throw new ArgumentNullException("src");
        }

        if (dst == null)
        {
            throw new ArgumentNullException("dst");
        }

        if (srcOffset < 0)
        {
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        }

        if (dstOffset < 0)
        {
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        }

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        if (count == 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Checks each byte range through PrimitiveArrayInfo.checkRange, then turns the byte offsets
     * and count into element positions. Callers reach this only with byte element types or with
     * ranges that are multiples of the element size.
     */
    private static void copyPrimitive(Object src, int srcOffset, Object dst, int dstOffset, int count, int elementSize)
    {
        PrimitiveArrayInfo.checkRange(src, srcOffset, count, elementSize);
        PrimitiveArrayInfo.checkRange(dst, dstOffset, count, elementSize);
        System.arraycopy(src, srcOffset / elementSize, dst, dstOffset / elementSize, count / elementSize);
    }


    /**
     * Returns the array's size in bytes, or throws ArgumentException when the innermost element
     * type is not primitive.
     */
    public static int byteLength(SystemArray array)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }

        int length = computeByteLength(array);
        if (length < 0)
        {
            throw new ArgumentException("Object must be an array of primitives.");
        }

        return length;
    }

    /**
     * Strips every array level to reach the innermost component type, so a nested array is judged
     * by its leaf type; -1 tells byteLength that this type is not primitive. Otherwise the result
     * is getLength() times the element size.
     */
    private static int computeByteLength(SystemArray array)
    {
        Class arrayType = SystemArray.unwrap(array).getClass();

        while (arrayType.isArray())
        {
            arrayType = arrayType.getComponentType();
        }

        PrimitiveArrayInfo.ElementType elementType = PrimitiveArrayInfo.getElementType(arrayType);
        if (elementType == PrimitiveArrayInfo.ElementType.Object)
        {
            return -1;
        }

        return array.getLength() * PrimitiveArrayInfo.getElementSize(elementType);
    }

    /**
     * Reads count bytes from byte srcOffset as little-endian values and stores count / 2 chars
     * from element index dstOffset, so a trailing odd byte is ignored; bytes 0x41, 0x00 give the
     * char 0x0041.
     */
    public static void copyBytesToChars(byte[] src, int srcOffset, char[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        // wrap sets position to srcOffset and limit to srcOffset + count, and the typed view
        // starts at that position, so it covers exactly the requested window.
        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().get(dst, dstOffset, count / 2);
    }

    public static void copyBytesToShorts(byte[] src, int srcOffset, short[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dst, dstOffset, count / 2);
    }

    /**
     * Uses the same pattern with four-byte ints and floats (count / 4) and eight-byte longs and
     * doubles (count / 8); bytes after the last whole value are not read.
     */
    public static void copyBytesToInts(byte[] src, int srcOffset, int[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(dst, dstOffset, count / 4);
    }

    public static void copyBytesToFloats(byte[] src, int srcOffset, float[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(dst, dstOffset, count / 4);
    }

    public static void copyBytesToLongs(byte[] src, int srcOffset, long[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asLongBuffer().get(dst, dstOffset, count / 8);
    }

    public static void copyBytesToDoubles(byte[] src, int srcOffset, double[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(src, srcOffset, count).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().get(dst, dstOffset, count / 8);
    }

    public static void copyShortsToBytes(short[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        // The destination window starts at dstOffset and spans count bytes; here srcOffset is an
        // element index and count / 2 elements are put, which fill the count bytes.
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(src, srcOffset, count / 2);
    }

    /**
     * As in copyShortsToBytes, srcOffset is a char index, dstOffset a byte offset and count a byte
     * length, with the output written little-endian.
     */
    public static void copyCharsToBytes(char[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().put(src, srcOffset, count / 2);
    }

    /**
     * Uses the same layout for ints, floats and doubles, putting count / 4 or count / 8 values
     * into the count-byte window.
     */
    public static void copyIntsToBytes(int[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(src, srcOffset, count / 4);
    }

    public static void copyFloatsToBytes(float[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().put(src, srcOffset, count / 4);
    }

    /**
     * Here srcOffset is a byte offset into the longs read as little-endian bytes, so the copy can
     * start and end inside a long. The range is split into a partial head long, whole longs copied
     * through a LongBuffer, and a partial tail long.
     */
    public static void copyLongsToBytes(long[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        if (!validateCopy(src, srcOffset, dst, dstOffset, count))
        {
            return;
        }

        // With srcOffset 3 and count 20, alignedStartIndex is 0, initialOffset 3, headBytes 5,
        // alignedStartIndex2 1, remaining 15, trailingBytes 7 and alignedLength 1. So bytes 3 to 7
        // of long 0, all of long 1, and bytes 0 to 6 of long 2 fill dst.
        int alignedStartIndex = srcOffset / 8;
        int initialOffset = srcOffset % 8;
        int headBytes = 0;
        if (initialOffset > 0)
        {
            headBytes = 8 - initialOffset;
        }
        int alignedStartIndex2 = initialOffset == 0 ? alignedStartIndex : alignedStartIndex + 1;

        int remaining = count - headBytes;
        int trailingBytes = remaining % 8;
        int alignedLength = remaining / 8;

        // The LongBuffer view starts headBytes into the destination window, after the bytes that
        // the head loop writes.
        if (alignedLength > 0)
        {
            ByteBuffer.wrap(dst, dstOffset + headBytes, count - headBytes).order(ByteOrder.LITTLE_ENDIAN).asLongBuffer().put(src, alignedStartIndex2, alignedLength);
        }

        // The head loop writes bytes initialOffset to 7 of the first long from dstOffset on, and
        // the initialOffset + count bound stops it early when the copy fits in one long. For
        // srcOffset 3 and count 2 it writes only bytes 3 and 4; remaining is then -3, so
        // alignedLength is 0, trailingBytes is negative, and neither other step runs.
        if (initialOffset > 0)
        {
            // Convert head
            for (int index = initialOffset; index < 8 && index < initialOffset + count; index++)
            {
                dst[dstOffset - initialOffset + index] = (byte) (src[alignedStartIndex] >> 8 * index & 0xFF);
            }
        }

        // The tail loop takes the low trailingBytes bytes of the long right after the aligned
        // block and places them at the end of the destination window.
        if (trailingBytes > 0)
        {
            // Convert tail
            for (int index = 0; index < trailingBytes; index++)
            {
                dst[dstOffset + count - trailingBytes + index] = (byte) (src[alignedStartIndex2 + alignedLength] >> 8 * index & 0xFF);
            }
        }
    }

    public static void copyDoublesToBytes(double[] src, int srcOffset, byte[] dst, int dstOffset, int count)
    {
        validateCopy(src, srcOffset, dst, dstOffset, count);

        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().put(src, srcOffset, count / 8);
    }

    public static void setByte(byte[] bytes, int index, byte value)
    {
        bytes[index] = value;
    }

    /**
     * Treats the short array as little-endian bytes: index / 2 picks the element and index % 2 the
     * byte within it. The mask clears that byte's 8 bits before the new value is ORed in, and
     * value & 0xFF stops a negative byte from sign-extending over the other bits.
     */
    public static void setByte(short[] shorts, int index, byte value)
    {
        int shortsIndex = index / 2;
        int byteIndex = index % 2;

        shorts[shortsIndex] = (short) (shorts[shortsIndex] & ~(0xFF << 8 * byteIndex) | ((value & 0xFF) << 8 * byteIndex));
    }

    public static void setByte(int[] ints, int index, byte value)
    {
        int intsIndex = index / 4;
        int byteIndex = index % 4;

        // Index 5, for example, hits ints[1] at byte 1, where the mask ~0xFF00 clears bits 8 to 15
        // and the value is shifted left by 8.
        ints[intsIndex] = ints[intsIndex] & ~(0xFF << 8 * byteIndex) | ((value & 0xFF) << 8 * byteIndex);
    }

    public static void setByte(long[] longs, int index, byte value)
    {
        int longsIndex = index / 8;
        int byteIndex = index % 8;

        // 0xFFL keeps the mask and the shift in 64-bit arithmetic, so byte positions 4 to 7 can be
        // reached; an int shift of 32 or more would wrap around.
        longs[longsIndex] = longs[longsIndex] & ~(0xFFL << 8 * byteIndex) | ((value & 0xFFL) << 8 * byteIndex);
    }

    public static void setByte(byte[] bytes, int index, int value)
    {
        bytes[index] = (byte) value;
    }

    /**
     * The int-valued overloads act like the byte-valued ones and store only the low 8 bits of
     * value.
     */
    public static void setByte(short[] shorts, int index, int value)
    {
        int shortsIndex = index / 2;
        int byteIndex = index % 2;

        shorts[shortsIndex] = (short) (shorts[shortsIndex] & ~(0xFF << 8 * byteIndex) | ((value & 0xFF) << 8 * byteIndex));
    }

    public static void setByte(int[] ints, int index, int value)
    {
        int intsIndex = index / 4;
        int byteIndex = index % 4;

        ints[intsIndex] = ints[intsIndex] & ~(0xFF << 8 * byteIndex) | ((value & 0xFF) << 8 * byteIndex);
    }

    public static void setByte(long[] longs, int index, int value)
    {
        int longsIndex = index / 8;
        int byteIndex = index % 8;

        longs[longsIndex] = longs[longsIndex] & ~(0xFFL << 8 * byteIndex) | ((value & 0xFFL) << 8 * byteIndex);
    }

    public static byte getByte(byte[] bytes, int index)
    {
        return bytes[index];
    }

    /**
     * Reads byte index % 2 of shorts[index / 2] in little-endian order; the shift moves it to the
     * low bits and the cast keeps just those 8, so sign extension of the short does not matter.
     */
    public static byte getByte(short[] shorts, int index)
    {
        int shortsIndex = index / 2;
        int byteIndex = index % 2;

        return (byte) (shorts[shortsIndex] >>> 8 * byteIndex);
    }

    public static byte getByte(int[] ints, int index)
    {
        int intsIndex = index / 4;
        int byteIndex = index % 4;

        return (byte) (ints[intsIndex] >>> 8 * byteIndex);
    }

    public static byte getByte(long[] longs, int index)
    {
        int longsIndex = index / 8;
        int byteIndex = index % 8;

        // Here the shift works on 64 bits, so all eight byte positions are reachable.
        return (byte) (longs[longsIndex] >>> 8 * byteIndex);
    }
}
