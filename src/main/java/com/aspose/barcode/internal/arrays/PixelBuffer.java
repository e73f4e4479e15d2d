package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.convert.ByteArrayConverter;

/**
 * A native-sized pointer: either a plain address value or a position in a Java array held by a
 * ByteArrayConverter. NONE is the null pointer.
 */
public final class PixelBuffer {
    public static final PixelBuffer NONE = new PixelBuffer(0L);

    private final long pointer;
    private final ByteArrayConverter buffer;

    public PixelBuffer(long pointer) {
        this.pointer = pointer;
        this.buffer = null;
    }

    public PixelBuffer(ByteArrayConverter buffer) {
        this.pointer = 0L;
        this.buffer = buffer;
    }

    /**
     * Size of a pointer in bytes.
     */
    public static int getSize() {
        // Always 8, whatever the running JVM uses.
        return 8;
    }

    public ByteArrayConverter getBuffer() {
        return buffer;
    }

    public long getPointer() {
        // When a buffer is held, the stored pointer is 0 and the buffer's address is reported.
        return buffer != null ? buffer.getAddress() : pointer;
    }

    public boolean isNull() {
        return buffer == null && pointer == 0L;
    }

    @Override
    public boolean equals(Object obj) {
        // Buffers compare by identity, so two distinct converters are unequal even when getPointer
        // matches.
        return obj instanceof PixelBuffer && ((PixelBuffer) obj).pointer == pointer && ((PixelBuffer) obj).buffer == buffer;
    }

    @Override
    public int hashCode() {
        // The identity hash matches the identity comparison in equals.
        return buffer != null ? System.identityHashCode(buffer) : Long.hashCode(pointer);
    }
}
