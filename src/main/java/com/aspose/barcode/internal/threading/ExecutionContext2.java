/*
 * Keeps a per-thread current context in a static ThreadLocal and runs PayloadAction callbacks
 * either on the calling thread or through WorkerPool. A context starts unstopped, and only the
 * protected stop() sets the flag. getCurrent returns null on a thread until setCurrent or copy
 * stores a context there.
 */
package com.aspose.barcode.internal.threading;

public class ExecutionContext2
{
    private boolean stopped;
    static java.lang.ThreadLocal<ExecutionContext2> current = new java.lang.ThreadLocal<ExecutionContext2>();

    public ExecutionContext2()
    {}

    /**
     * Besides creating the instance, this stores ec as the calling thread's current context; the
     * new instance itself starts with stopped false.
     */
    ExecutionContext2(ExecutionContext2 ec)
    {
        current.set(ec);
    }

    public static ExecutionContext2 getCurrent()
    {
        return current.get();
    }

    public ExecutionContext2 copy()
    {
        return new ExecutionContext2(this);
    }

    public boolean isStopped()
    {
        return stopped;
    }

    public void enter()
    {

    }

    public void leave()
    {

    }

    public void runAsync(
            final PayloadAction method,
            final java.lang.Object state)
    {
        // Wraps method in an ObjectAction so that WorkerPool can run it with state; run() below
        // calls it on the calling thread instead.
        com.aspose.barcode.internal.threading.WorkerPool.execute(new ObjectAction()
        {
            @Override
            public void invoke(java.lang.Object state0)
            {
                method.invoke(state0);
            }
        }, state);
    }

    public void run(PayloadAction method, java.lang.Object state)
    {
        method.invoke(state);
    }

    public static void setCurrent(ExecutionContext2 ec)
    {
        current.set(ec);
    }

    protected void stop()
    {
        stopped = true;
    }

    public int invoke(com.aspose.barcode.internal.arrays.PixelBuffer[] buff, boolean writeable, int size)
    {
        return invokeImpl(buff, writeable, size);
    }

    protected static int invokeImpl(
            com.aspose.barcode.internal.arrays.PixelBuffer[] buff, boolean writeable, int size)
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }
}
