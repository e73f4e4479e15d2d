/*
 * Lets byte-level code work on a primitive or boxed array. create checks the byte range, widens it
 * to whole elements and copies those elements through reflection into a little-endian ByteBuffer.
 * The caller then edits the buffer at positions relative to getOffset. writeBack decodes every
 * element from the buffer and stores it back with Array.set, and it is the only path by which the
 * buffer's bytes reach the array. The type and size that create takes come from the array's
 * component class through getElementType and getElementSize.
 */
package com.aspose.barcode.internal.buffers;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The bytes of a range of a primitive array, little-endian, as a block copy sees them. Byte offsets
 * and counts are turned into whole elements; writeBack stores changed bytes into the array again.
 */
public final class PrimitiveArrayInfo
{
    public enum ElementType
    {
        BooleanPrimitive, BooleanObject, BytePrimitive, ByteObject, CharPrimitive, CharObject, ShortPrimitive, ShortObject,
        IntPrimitive, IntObject, LongPrimitive, LongObject, FloatPrimitive, FloatObject, DoublePrimitive, DoubleObject, Object
    }

    private final Object array;
    private final ElementType type;
    private final int firstElement;
    private final int elementCount;
    private final int elementSize;
    private final ByteBuffer buffer;

    private PrimitiveArrayInfo(Object array, ElementType type, int firstElement, int elementCount, int elementSize)
    {
        this.array = array;
        this.type = type;
        this.firstElement = firstElement;
        this.elementCount = elementCount;
        this.elementSize = elementSize;
        // Each put writes at the buffer position and advances it; rewind then returns the position
        // to 0 so that reads begin at the first copied element.
        this.buffer = ByteBuffer.allocate(elementCount * elementSize).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < elementCount; i++)
            put(Array.get(array, firstElement + i));
        this.buffer.rewind();
    }

    public static Class getElementClass(Object array)
    {
        return array.getClass().getComponentType();
    }

    public static ElementType getElementType(Class c)
    {
        if (c == boolean.class) return ElementType.BooleanPrimitive;
        if (c == Boolean.class) return ElementType.BooleanObject;
        if (c == byte.class) return ElementType.BytePrimitive;
        if (c == Byte.class) return ElementType.ByteObject;
        if (c == char.class) return ElementType.CharPrimitive;
        if (c == Character.class) return ElementType.CharObject;
        if (c == short.class) return ElementType.ShortPrimitive;
        if (c == Short.class) return ElementType.ShortObject;
        if (c == int.class) return ElementType.IntPrimitive;
        if (c == Integer.class) return ElementType.IntObject;
        if (c == long.class) return ElementType.LongPrimitive;
        if (c == Long.class) return ElementType.LongObject;
        if (c == float.class) return ElementType.FloatPrimitive;
        if (c == Float.class) return ElementType.FloatObject;
        if (c == double.class) return ElementType.DoublePrimitive;
        if (c == Double.class) return ElementType.DoubleObject;
        // Any other component class, such as String or a nested array, counts as Object, which
        // getElementSize refuses.
        return ElementType.Object;
    }

    /**
     * Bytes per element; an array of objects has no byte layout and is refused.
     */
    public static int getElementSize(ElementType type)
    {
        switch (type)
        {
            case BooleanPrimitive: case BooleanObject: case BytePrimitive: case ByteObject:
                return 1;
            case CharPrimitive: case CharObject: case ShortPrimitive: case ShortObject:
                return 2;
            case IntPrimitive: case IntObject: case FloatPrimitive: case FloatObject:
                return 4;
            case LongPrimitive: case LongObject: case DoublePrimitive: case DoubleObject:
                return 8;
            default:
                throw new ArgumentException("Object must be an array of primitives.");
        }
    }

    /**
     * Throws when the byte range does not lie inside the array.
     */
    public static void checkRange(Object array, int byteOffset, int byteCount, int elementSize)
    {
        // The sums are widened to long so that offset plus count cannot overflow int. An int[3]
        // spans 12 bytes, so offset 8 with count 8 is refused.
        if ((long) byteOffset + byteCount > (long) Array.getLength(array) * elementSize)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
    }

    /**
     * Wraps the whole elements that the byte range touches.
     */
    public static PrimitiveArrayInfo create(Object array, int byteOffset, int byteCount, ElementType type, int elementSize)
    {
        checkRange(array, byteOffset, byteCount, elementSize);
        // first rounds down and end rounds up, so a range that splits elements still covers them
        // whole. With 4-byte ints, offset 6 and count 4 touch bytes 6 to 9, giving first 1 and end
        // (6+4+3)/4 = 3, which is two elements starting at byte 4.
        int first = byteOffset / elementSize;
        int end = (byteOffset + byteCount + elementSize - 1) / elementSize;
        return new PrimitiveArrayInfo(array, type, first, end - first, elementSize);
    }

    public ByteBuffer getBuffer()
    {
        return this.buffer;
    }

    /**
     * The byte offset in the array where the buffer starts.
     */
    public int getOffset()
    {
        // Byte k of the array is found at buffer position k - getOffset().
        return this.firstElement * this.elementSize;
    }

    public void writeBack()
    {
        // A duplicate has its own position, so reading from 0 here does not move the position of
        // the buffer the caller holds. A duplicate comes back big-endian, so the order has to be
        // set again.
        ByteBuffer b = this.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.rewind();
        for (int i = 0; i < this.elementCount; i++)
            Array.set(this.array, this.firstElement + i, get(b));
    }

    private void put(Object v)
    {
        switch (this.type)
        {
            // A boolean takes one byte, 1 for true and 0 otherwise, so a null Boolean element
            // becomes 0.
            case BooleanPrimitive: case BooleanObject: this.buffer.put((byte) (Boolean.TRUE.equals(v) ? 1 : 0)); break;
            case BytePrimitive: case ByteObject: this.buffer.put(((Number) v).byteValue()); break;
            case CharPrimitive: case CharObject: this.buffer.putChar((Character) v); break;
            case ShortPrimitive: case ShortObject: this.buffer.putShort(((Number) v).shortValue()); break;
            case IntPrimitive: case IntObject: this.buffer.putInt(((Number) v).intValue()); break;
            case LongPrimitive: case LongObject: this.buffer.putLong(((Number) v).longValue()); break;
            case FloatPrimitive: case FloatObject: this.buffer.putFloat(((Number) v).floatValue()); break;
            default: this.buffer.putDouble(((Number) v).doubleValue()); break;
        }
    }

    private Object get(ByteBuffer b)
    {
        switch (this.type)
        {
            // Any non-zero byte reads back as true. Results are boxed, and Array.set unboxes them
            // when the array is primitive.
            case BooleanPrimitive: case BooleanObject: return b.get() != 0;
            case BytePrimitive: case ByteObject: return b.get();
            case CharPrimitive: case CharObject: return b.getChar();
            case ShortPrimitive: case ShortObject: return b.getShort();
            case IntPrimitive: case IntObject: return b.getInt();
            case LongPrimitive: case LongObject: return b.getLong();
            case FloatPrimitive: case FloatObject: return b.getFloat();
            default: return b.getDouble();
        }
    }
}
