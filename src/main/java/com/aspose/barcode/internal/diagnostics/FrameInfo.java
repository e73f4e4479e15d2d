package com.aspose.barcode.internal.diagnostics;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * One frame of a call stack: the class, method, file and line it stands at.
 */
public final class FrameInfo
{
    private final StackTraceElement element;

    private FrameInfo(StackTraceElement element)
    {
        this.element = element;
    }

    /**
     * The frames of the current thread, innermost first, starting skip frames above the caller.
     */
    public static ObjectList capture(int skip)
    {
        // Index 0 of this trace is capture itself, so skip + 1 frames are dropped; skip 0 starts
        // at the caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Math.max keeps the capacity at zero when skip reaches past the stack depth.
        ObjectList frames = new ObjectList(Math.max(0, trace.length - skip - 1));
        for (int i = skip + 1; i < trace.length; i++)
            frames.add(new FrameInfo(trace[i]));
        return frames;
    }

    /**
     * Compares the wrapped stack trace elements; other must not be null.
     */
    public boolean sameAs(FrameInfo other)
    {
        return this.element.equals(other.element);
    }
}
