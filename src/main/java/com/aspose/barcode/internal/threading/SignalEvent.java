/*
 * An event built on WaitHandle's shared fields. signal sets the flag, wakes every thread waiting
 * on syncRoot and counts down the latch, while resetSignal only clears the flag; both change state
 * under syncRoot and return true.
 */
package com.aspose.barcode.internal.threading;

public class SignalEvent extends WaitHandle
{
    /**
     * Accepts only 0 or 1 and reports whether mode is 1.
     */
    static boolean validateMode(int mode)
    {
        if (mode < 0 ||
                mode > 1)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("mode");
        }
        return mode == 1;
    }

    public SignalEvent(boolean initialState, int mode)
    {
        signaled = initialState;
        // mode is stored as given, without validateMode; the other constructors ignore their name
        // and createNew arguments.
        waitCount = mode;
    }

    public SignalEvent(boolean initialState, int mode, String name)
    {
        this(initialState, mode);
    }

    public SignalEvent(boolean initialState, int mode, String name, boolean[] createNew)
    {
        this(initialState, mode);
    }

    public boolean resetSignal()
    {
        synchronized (syncRoot)
        {
            signaled = false;
        }
        return true;
    }

    public boolean signal()
    {
        synchronized (syncRoot)
        {
            signaled = true;
            syncRoot.notifyAll();
            getLatch().countDown();
        }
        return true;
    }
}
