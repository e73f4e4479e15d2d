package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Specifies the scheduling priority of a thread.
 */
@AnnotationMarker()
public final class ThreadPriority extends EnumBase
{
    /**
    * Represents a <c>int</c> value with constant value 0.
    */
    public static final int LOWEST = 0;

    /**
    * Represents a <c>int</c> value with constant value 1.
    */
    public static final int BELOW_NORMAL = 1;

    /**
    * Represents a <c>int</c> value with constant value 2.
    */
    public static final int NORMAL = 2;

    /**
    * Represents a <c>int</c> value with constant value 3.
    */
    public static final int ABOVE_NORMAL = 3;

    /**
    * Represents a <c>int</c> value with constant value 4.
    */
    public static final int HIGHEST = 4;

    /** @exclude */
    private ThreadPriority() {}

    /**
     * The names registered map one to one to the constants above; any change must keep the two in
     * step.
     */
    static
    {
        // Register enumeration
        register(new EnumRegistration(ThreadPriority.class, Integer.class)
        {
            // Names and values
            {
                add("Lowest", 0L);
                add("BelowNormal", 1L);
                add("Normal", 2L);
                add("AboveNormal", 3L);
                add("Highest", 4L);
            }
        });
    }
}
