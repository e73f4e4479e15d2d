package com.aspose.barcode.internal.convert;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A handle to a Java object that code translated from C# uses as a native pointer: each handle
 * gets its own address, and an array held this way can be read and written through Marshal.
 */
public class ByteArrayConverter
{
    private static final AtomicLong handles = new AtomicLong();

    /**
     * The counter goes into the high 32 bits, leaving the low 32 for the offset: the second handle
     * is 0x200000000, and offset 5 gives 0x200000005.
     */
    private final long address = handles.incrementAndGet() << 32;
    private Object target;
    private final int offset;

    protected ByteArrayConverter(Object target, int offset)
    {
        this.target = target;
        this.offset = offset;
    }

    /** The address of the handle, plus the byte offset into the array. */
    public long getAddress() { return address + offset; }

    /**
     * Null after release.
     */
    public Object getArray() { return target; }

    /** Frees the handle: it no longer holds its object. */
    public void release() { target = null; }

    /** The position in the array, in bytes. */
    public int getOffset() { return offset; }

    public static ByteArrayConverter wrap(byte[] data) { return new TypedBuffer<byte[]>(data, 0); }

    /** A handle to any object; an array gets a TypedBuffer. */
    public static ByteArrayConverter convert(Object target)
    {
        // Only arrays get a TypedBuffer; null and other objects get a plain handle.
        return target != null && target.getClass().isArray() ? new TypedBuffer<Object>(target, 0) : new ByteArrayConverter(target, 0);
    }
}
