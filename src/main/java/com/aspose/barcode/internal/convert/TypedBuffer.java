package com.aspose.barcode.internal.convert;

/**
 * A handle to an array of primitives, with the size of its elements in bytes.
 */
public class TypedBuffer<T> extends ByteArrayConverter
{
    public TypedBuffer(T array, int offset)
    {
        super(array, offset);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getArray() { return (T) super.getArray(); }

    public int getElementSize()
    {
        Class<?> c = getArray().getClass().getComponentType();
        // Any other component type, including long, double and references, counts as 8 bytes.
        return c == byte.class || c == boolean.class ? 1 : c == short.class || c == char.class ? 2
                : c == int.class || c == float.class ? 4 : 8;
    }
}
