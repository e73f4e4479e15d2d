/*
 * Holds an ordered list of call frames that can be stored in a thread's execution-context state
 * and later put back. capture and captureCurrent build a new stack from the frames captured at the
 * call site plus the frames already stored on the current ManagedThread, which getCompressedStack
 * hands out as a copy. runInContext swaps a given stack onto the thread for the span of one
 * callback. A null frame list and an empty one both count as empty.
 */
package com.aspose.barcode.internal.threading;

@com.aspose.barcode.internal.arrays.AnnotationMarker
public final class CompressedStack implements com.aspose.barcode.internal.serialization.CustomSerializable
{
    /**
     * Stays null when built with capacity zero, from a null array, or from a stack without a list;
     * isEmpty treats that the same as an empty list.
     */
    private com.aspose.barcode.internal.collections.ObjectList frames;

    CompressedStack(int capacity)
    {
        if (capacity > 0)
        {
            frames = new com.aspose.barcode.internal.collections.ObjectList(capacity);
        }
    }

    CompressedStack(CompressedStack stack)
    {
        if (stack != null && stack.frames != null)
        {
            frames = (com.aspose.barcode.internal.collections.ObjectList) stack.frames.clone();
        }
    }

    public CompressedStack(java.lang.StackTraceElement[] elements)
    {
        if (elements != null)
        {
            frames = new com.aspose.barcode.internal.collections.ObjectList(elements.length);
            for (java.lang.StackTraceElement element : elements)
            {
                frames.add(element);
            }
        }
    }

    public CompressedStack copy()
    {
        return new CompressedStack(this);
    }

    /*
     * Возвращает копию текущего сжатого стека вызовов для текущего потока.
     */
    public static CompressedStack capture()
    {
        CompressedStack result = new CompressedStack(0);
        // Replaces the null list left by the capacity-0 constructor with the frames captured here,
        // so they come first, ahead of any stored frames appended below.
        result.frames = com.aspose.barcode.internal.diagnostics.FrameInfo.capture(1);

        // Frames of the stack already set on this thread are appended
        CompressedStack prev = ManagedThread.current().getCompressedStack();
        // prev.frames cannot be null here, because getCompressedStack returns null for an empty
        // stack.
        if (prev != null)
        {
            int frameCnt = prev.frames.size();
            for (int i = 0; i < frameCnt; i++)
            {
                result.frames.add(prev.frames.get(i));
            }
        }

        return result;
    }

    /*
     * Возвращает копию текущего сжатого стека вызовов для текущего потока.
     */
    public static CompressedStack captureCurrent()
    {
        CompressedStack result = null;
        CompressedStack prev = ManagedThread.current().getCompressedStack();
        if (prev == null)
        {
            result = capture();
        }
        else
        {
            // A copy of the existing stack is extended with the newly captured frames only;
            // the new capture ends with prev's frames, which are not appended again.
            result = new CompressedStack(prev);
            CompressedStack cur = capture();
            // Example: prev holds 3 frames and the capture yields 5 new frames followed by prev's
            // 3, so frameCnt is 5 and the result is prev's 3 followed by the 5 new ones, the
            // reverse of the order capture() gives.
            int frameCnt = cur.frames.size() - prev.frames.size();
            for (int i = 0; i < frameCnt; i++)
            {
                result.frames.add(cur.frames.get(i));
            }
        }

        return result;
    }

    @Override
    public void serialize(com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo info,
                                     com.aspose.barcode.internal.ms.System.Runtime.Serialization.
                                             StreamingContext context)
    {
        if (info == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("info");
        }
    }

    /*
     * Executes the specified method in the specified compressed stack.
     */
    public static void runInContext(CompressedStack compressedStack, AsyncActionBase method, java.lang.Object state)
    {
        if (compressedStack == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("compressedStack");
        }

        ManagedThread thread = ManagedThread.current();
        CompressedStack prev = null;
        try
        {
            prev = thread.getCompressedStack();
            // The given stack object is stored as is, while prev was read through
            // getCompressedStack and so is a copy, or null when the stored stack was empty.
            thread.setCompressedStack(compressedStack);
            method.run(state);
        }
        finally
        {
            // The previous stack, even when null, is written back so the call's stack does not
            // stay on the thread afterwards.
            thread.setCompressedStack(prev);
        }
    }

    /**
     * Returns true only when both stacks are empty, or when both have the same length and each
     * pair of frames at the same index matches by FrameInfo.sameAs; stacks of different lengths
     * give false.
     */
    boolean isSubsetOf(CompressedStack stack)
    {
        if (isEmpty())
        {
            return stack.isEmpty();
        }
        if (stack.isEmpty())
        {
            return false;
        }
        if (frames.size() != stack.frames.size())
        {
            return false;
        }

        int frameCnt = frames.size();
        for (int i = 0; i < frameCnt; i++)
        {
            if (!((com.aspose.barcode.internal.diagnostics.FrameInfo) frames.get(i)).sameAs(
                            (com.aspose.barcode.internal.diagnostics.FrameInfo) stack.frames.get(i)))
            {
                return false;
            }
        }

        return true;
    }

    boolean isEmpty()
    {
        return frames == null || frames.size() == 0;
    }

    com.aspose.barcode.internal.collections.ObjectList getFrames()
    {
        return frames;
    }
}
