/*
 * Wraps a java.lang.Thread with lifecycle calls, a bit-flag state word, naming, priority mapping,
 * and culture and execution-context accessors. The public constructors wrap a task or a
 * one-argument callback and create an unstarted Thread in the creating thread's group, while
 * current() lazily wraps the calling thread and caches that wrapper in a ThreadLocal. Lifecycle
 * methods turn Java exceptions into the library's exception types and update threadState, which
 * getThreadState corrects from the live Thread before reporting it. Execution contexts, and the
 * compressed stacks kept in them, sit in a static ThreadLocal, so they belong to the calling
 * thread, not to the instance.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.common.FinalizableObject;

public final class ManagedThread extends FinalizableObject implements com.aspose.barcode.internal.marshal.MemoryOperations
{
    private java.lang.Thread thread;

    private com.aspose.barcode.internal.datetime.FormatProvider culture;
    private com.aspose.barcode.internal.datetime.FormatProvider uiCulture;
    /**
     * Valid values are 0 to 2, as enforced by setApartmentState.
     */
    private int apartmentState = 2;
    /**
     * The first setName call sets this, after which a second call is rejected, even if the first
     * one passed null.
     */
    private boolean nameSet = false;
    private java.lang.String name;

    // State bit flags: 8 unstarted, 16 stopped, 0x20 waiting, 0x40 suspended, 0x80 abort requested
    private int threadState = 8;

    /**
     * Guards only the increment of the shared threadCounter in generateName.
     */
    private final java.lang.Object stateLock = new java.lang.Object();

    /**
     * Free slot for caller data; abort(Object) also writes its argument here.
     */
    private java.lang.Object data;

    /**
     * Holds the wrapper built by a public constructor, or null for a thread obtained through
     * current(); start(Object) checks its type to reject task-based threads.
     */
    private com.aspose.barcode.internal.arrays.NamedItem2 threadStart;
    /**
     * The callback Runnables read this when the thread runs, so start(Object) must assign it
     * before Thread.start; the start call makes that write visible to the new thread.
     */
    private java.lang.Object startArgument = null;
    /**
     * Set by abort() on a thread that is not running; start() then throws, and start(Object) does
     * nothing.
     */
    private boolean aborted = false;

    /**
     * Static, so it is shared by all instances, and bumped once per created Thread to number the
     * generated names.
     */
    private static int threadCounter = 0;

    @com.aspose.barcode.internal.arrays.FieldMarker
    private static final java.lang.ThreadLocal<ManagedThread> currentThreads = new java.lang.ThreadLocal<ManagedThread>();

    @com.aspose.barcode.internal.arrays.FieldMarker
    private static final java.lang.ThreadLocal<ExecutionContext> executionContexts = new java.lang.ThreadLocal<ExecutionContext>();

    /**
     * Only current() uses this constructor; the name is copied once, so getName does not reflect
     * later renames made directly on the Java thread.
     */
    private ManagedThread(java.lang.Thread thread)
    {
        this.thread = thread;
        name = thread.getName();
    }

    public ManagedThread(AsyncTaskBase start)
    {
        if (start == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("Null ThreadStart");
        }

        // threadStart keeps the wrapper rather than start itself, so for this constructor its type
        // is always AsyncTaskBase.
        AsyncTaskBase wrapper = new AsyncTaskBase()
        {
            @Override
            public void run()
            {
                start.run();
            }
        };

        threadStart = wrapper;
        thread = createThread(wrapper);
    }

    public ManagedThread(AsyncTaskBase start, int stackSize)
    {
        if (start == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("start");
        }

        AsyncTaskBase wrapper = new AsyncTaskBase()
        {
            @Override
            public void run()
            {
                start.run();
            }
        };

        threadStart = wrapper;
        // Same wrapping as the constructor above, with the requested stack size passed on to the
        // Thread constructor.
        thread = createThread(wrapper, stackSize);
    }

    public ManagedThread(AsyncCallbackBase start)
    {
        if (start == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("start");
        }

        // For callback threads, start(Object) supplies the argument that the Runnable from
        // createThread passes to this wrapper.
        AsyncCallbackBase wrapper = new AsyncCallbackBase()
        {
            @Override
            public void run(java.lang.Object o)
            {
                start.run(o);
            }
        };

        threadStart = wrapper;
        thread = createThread(wrapper);
    }

    public ManagedThread(AsyncCallbackBase start, int stackSize)
    {
        if (start == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("start");
        }

        AsyncCallbackBase wrapper = new AsyncCallbackBase()
        {
            @Override
            public void run(java.lang.Object o)
            {
                start.run(o);
            }
        };

        threadStart = wrapper;
        thread = createThread(wrapper, stackSize);
    }

    private java.lang.Thread createThread(final AsyncTaskBase start)
    {
        // The thread group is that of the constructing thread, and the name comes from
        // generateName; the Thread is created here but not started.
        return new java.lang.Thread(threadGroup(), new java.lang.Runnable()
        {
            @Override
            public void run()
            {
                start.run();
            }
        }, generateName());
    }

    public static ManagedThread current()
    {
        ManagedThread managed = currentThreads.get();
        // First call on this thread: wraps Thread.currentThread(). start() is never called on this
        // wrapper, so threadState stays 8 (unstarted) while the thread runs.
        if (managed == null)
        {
            managed = new ManagedThread(java.lang.Thread.currentThread());
            currentThreads.set(managed);
        }

        return managed;
    }

    private java.lang.Thread createThread(
            final AsyncCallbackBase start)
    {
        return new java.lang.Thread(threadGroup(), new java.lang.Runnable()
        {
            @Override
            public void run()
            {
                // startArgument is read when the thread runs, not when this Runnable is built, so
                // a value set later by start(Object) still reaches the callback.
                start.run(startArgument);
            }
        }, generateName());
    }

    private java.lang.Thread createThread(
            final AsyncCallbackBase start, int stackSize)
    {
        return new java.lang.Thread(threadGroup(), new java.lang.Runnable()
        {
            @Override
            public void run()
            {
                start.run(startArgument);
            }
        }, generateName(), stackSize);
    }

    private java.lang.Thread createThread(final AsyncTaskBase start, int stackSize)
    {
        return new java.lang.Thread(threadGroup(), new java.lang.Runnable()
        {
            @Override
            public void run()
            {
                start.run();
            }
        }, generateName(), stackSize);
    }

    private java.lang.ThreadGroup threadGroup()
    {
        return java.lang.Thread.currentThread().getThreadGroup();
    }

    private java.lang.String generateName()
    {
        synchronized (stateLock)
        {
            threadCounter++;
        }
        // The group is formatted through its string form, so the name includes whatever
        // ThreadGroup.toString returns, followed by the counter.
        return com.aspose.barcode.internal.arrays.StringUtil.format("{0}_{1}", new java.lang.Object[]{threadGroup(), java.lang.Integer.valueOf(threadCounter)});
    }

    /**
     * First marks abort as requested. On a live thread with the suspended bit set it throws
     * ThreadStateException; on any other live thread it stops the Java thread, sets the state to
     * 256 and throws ThreadAbortException to the caller. A thread that is not alive, whether
     * unstarted or finished, is only flagged so that a later start() fails.
     */
    public void abort()
    {
        try
        {
            threadState |= 0x80;
            thread.checkAccess();
            if (thread.isAlive())
            {
                if ((threadState & 0x40) == 64)
                {
                    throw new com.aspose.barcode.internal.exceptions3.ThreadStateException();
                }
                thread.stop();
                threadState = 256;
                throw new com.aspose.barcode.internal.exceptions3.ThreadAbortException();
            }
            aborted = true;
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
    }

    /**
     * Stores state in data and then always ends in an exception: ThreadStateException when the
     * suspended bit is set, otherwise the thread is stopped and ThreadAbortException is thrown. A
     * thread that is not alive is also flagged as aborted.
     */
    public void abort(java.lang.Object state)
    {
        setData(state);
        try
        {
            threadState |= 0x80;
            thread.checkAccess();
            if (!thread.isAlive())
            {
                aborted = true;
            }
            if ((threadState & 0x40) != 64)
            {
                thread.stop();
                threadState = 256;
                throw new com.aspose.barcode.internal.exceptions3.ThreadAbortException();
            }
            throw new com.aspose.barcode.internal.exceptions3.ThreadStateException();
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
    }

    public java.lang.Object getData()
    {
        return data;
    }

    public void setData(java.lang.Object data)
    {
        this.data = data;
    }

    @java.lang.Override
    public void finalize() throws java.lang.Throwable
    {
        super.finalize();
    }

    public void interrupt()
    {
        try
        {
            // Replaces the whole state word with 16 (stopped) before interrupting, so
            // getThreadState reports stopped even while the thread is still running.
            threadState = 16;
            thread.interrupt();
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
    }

    public void join()
    {
        try
        {
            threadState |= 0x20;
            thread.join();
        }
        catch (java.lang.InterruptedException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadInterruptedException();
        }
    }

    public boolean join(int timeout)
    {
        if (timeout < -1)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout");
        }
        try
        {
            // Maps -1 (wait without limit) to 0, which Thread.join treats as no limit, and maps 0
            // to 1 ms so that a zero timeout does not become an endless wait.
            if (timeout == -1)
            {
                timeout = 0;
            }
            else if (timeout == 0)
            {
                timeout = 1;
            }
            threadState |= 0x20;
            thread.join(timeout);
        }
        catch (java.lang.InterruptedException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadInterruptedException();
        }

        // True when the thread ended within the timeout; a thread that was never started is not
        // alive, so the call gives true at once.
        return !thread.isAlive();
    }

    public boolean join(com.aspose.barcode.internal.arrays.TimeSpan timeout)
    {
        try
        {
            // The cast drops fractional milliseconds, so 1.9 ms becomes 1 ms; values above
            // Integer.MAX_VALUE are rejected.
            long millisec = (long) timeout.getTotalMilliseconds();
            if (millisec < 0 ||
                    millisec > Integer.MAX_VALUE)
            {
                throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout", "timeout out of range");
            }

            threadState |= 0x20;
            thread.join(millisec);
        }
        catch (java.lang.InterruptedException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadInterruptedException();
        }

        return !thread.isAlive();
    }

    @java.lang.Deprecated
    public void resume()
    {
        try
        {
            // Resuming needs a live thread with the suspended bit 0x40 set; the XOR below clears
            // that bit, which works only because this check proved it was set.
            if (thread.isAlive() &&
                    (threadState & 0x40) == 64)
            {
                thread.resume();
                if (thread.isAlive())
                {
                    threadState ^= 0x40;
                }
                return;
            }

            throw new com.aspose.barcode.internal.exceptions3.ThreadStateException("The thread has not been started, is dead, or is not in the suspended state.");
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
    }

    public static void sleep(int timeout)
    {
        if (timeout < -1)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout");
        }
        try
        {
            current().threadState |= 0x20;
            if (timeout == -1)
            {
                // -1 means sleep without limit, approximated by the longest delay Thread.sleep
                // accepts.
                java.lang.Thread.sleep(java.lang.Long.MAX_VALUE);
            }
            else
            {
                java.lang.Thread.sleep(timeout);
            }
            // The XOR clears the waiting bit because it was set just above.
            current().threadState ^= 0x20;
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
        catch (java.lang.InterruptedException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadInterruptedException(ex.getMessage());
        }
    }

    public static void sleep(com.aspose.barcode.internal.arrays.TimeSpan timeout)
    {
        try
        {
            long millisec = (long) timeout.getTotalMilliseconds();
            if (millisec < 0 ||
                    millisec > Integer.MAX_VALUE)
            {
                throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout", "timeout out of range");
            }

            current().threadState |= 0x20;
            java.lang.Thread.sleep(millisec);
            current().threadState ^= 0x20;
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
        catch (java.lang.InterruptedException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadInterruptedException(ex.getMessage());
        }
    }

    public void start()
    {
        try
        {
            // An aborted wrapper can never start, and a live one cannot be started twice; on a
            // finished Java thread, Thread.start throws IllegalThreadStateException, which is
            // mapped below.
            if (aborted)
            {
                throw new com.aspose.barcode.internal.exceptions3.ThreadStateException("Thread was aborted");
            }

            if (thread.isAlive())
            {
                throw new com.aspose.barcode.internal.exceptions3.ThreadStateException();
            }

            thread.checkAccess();
            thread.start();
            // State 0 clears the unstarted bit 8, which getThreadState later uses to report 16
            // once the thread has ended.
            threadState = 0;
        }
        catch (java.lang.IllegalThreadStateException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadStateException(ex.getMessage());
        }

    }

    public void start(java.lang.Object argument)
    {
        // A thread built from an AsyncTaskBase cannot take an argument; a wrapper from current()
        // has a null threadStart and so passes this check.
        if (threadStart instanceof AsyncTaskBase)
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The thread was created with a ThreadStart delegate that does not accept a parameter.");
        this.startArgument = argument;
        try
        {
            // On an aborted wrapper the argument is stored, but the thread is silently not
            // started.
            if (!aborted)
            {
                if (thread.isAlive())
                {
                    throw new com.aspose.barcode.internal.exceptions3.ThreadStateException();
                }
                thread.checkAccess();
                thread.start();
                threadState = 0;
            }
        }
        catch (java.lang.IllegalThreadStateException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadStateException(ex.getMessage());
        }
    }
    
    @java.lang.Deprecated
    public void suspend()
    {
        try
        {
            // The word is set to 2 while suspending and to 64 (suspended) once Thread.suspend
            // returns; both assignments drop any other bits that were set.
            threadState = 2;
            thread.suspend();
            threadState = 64;
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
    }

    public void setCulture(com.aspose.barcode.internal.datetime.FormatProvider value)
    {
        if (value == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        culture = value;
        // Locale.setDefault changes the JVM-wide default, so the culture set here is seen by every
        // thread, not just this one.
        java.util.Locale.setDefault(com.aspose.barcode.internal.datetime.FormatProvider.toLocale(value));
    }

    public com.aspose.barcode.internal.datetime.FormatProvider getCulture()
    {
        // The cached culture is rebuilt whenever its locale no longer equals the default Locale,
        // for example after another thread calls setCulture.
        if (culture == null || !com.aspose.barcode.internal.arrays.TypeUtils.equalValues(com.aspose.barcode.internal.datetime.FormatProvider.toLocale(culture),
                                                                                         java.util.Locale.getDefault()))
        {
            culture = com.aspose.barcode.internal.datetime.FormatProvider.fromLocale(java.util.Locale.getDefault());
        }
        return culture;
    }

    public void setUICulture(com.aspose.barcode.internal.datetime.FormatProvider value)
    {
        if (value == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        uiCulture = value;
    }

    public com.aspose.barcode.internal.datetime.FormatProvider getUICulture()
    {
        if (uiCulture == null)
        {
            // Falls back lazily to FormatProvider.getDefault(); unlike getCulture, this never
            // follows later Locale changes.
            uiCulture = com.aspose.barcode.internal.datetime.FormatProvider.getDefault();
        }

        return uiCulture;
    }

    @com.aspose.barcode.internal.common.JsProperty(modifier = 3, access = 1)
    public ExecutionContext getExecutionContext()
    {
        ExecutionContext executionContext = executionContexts.get();
        if (executionContext == null)
        {
            executionContext = new ExecutionContext();
            executionContexts.set(executionContext);
        }

        return executionContext;
    }

    @java.lang.Deprecated
    public CompressedStack getCompressedStack()
    {
        CompressedStack stack = getExecutionContext().getState().getCompressedStack();
        // Callers get null for an empty stack and otherwise a copy, so changing the returned
        // object leaves the stored stack unchanged; setCompressedStack, by contrast, stores the
        // reference it is given.
        return stack == null || stack.isEmpty() ? null : stack.copy();
    }

    @java.lang.Deprecated
    public void setCompressedStack(CompressedStack value)
    {
        getExecutionContext().getState().setCompressedStack(value);
    }

    @java.lang.Deprecated
    public int getApartmentState()
    {
        return apartmentState;
    }

    @java.lang.Deprecated
    public void setApartmentState(int value)
    {
        if (value < 0 ||
                value > 2)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("value");
        }
        apartmentState = value;
    }

    public boolean isAlive()
    {
        // Also false for a running thread whose interrupt flag is set, for example after
        // interrupt().
        return thread.isAlive() && !thread.isInterrupted();
    }

    public boolean isBackground()
    {
        // Only the stopped bit 16, as reported by getThreadState, makes this throw, and a finished
        // thread counts as stopped.
        if ((getThreadState() & 0x10) != 16)
        {
            return thread.isDaemon();
        }
        throw new com.aspose.barcode.internal.exceptions3.ThreadStateException();
    }

    public void setBackground(boolean value)
    {
        try
        {
            // Thread.setDaemon fails on a live thread with IllegalThreadStateException, mapped
            // below, and threadState is then left unchanged; otherwise bit 4 mirrors the daemon
            // flag.
            thread.setDaemon(value);
            if (value)
            {
                threadState |= 4;
            }
            else if ((threadState & 4) == 4)
            {
                threadState ^= 4;
            }
        }
        catch (java.lang.SecurityException ex)
        {
            throw new com.aspose.barcode.internal.exceptions.SecurityException(ex.getMessage());
        }
        catch (java.lang.IllegalThreadStateException ex)
        {
            throw new com.aspose.barcode.internal.exceptions3.ThreadStateException(ex.getMessage());
        }
    }

    public boolean isThreadPoolThread()
    {
        return false;
    }

    public long getManagedThreadId()
    {
        return thread.getId();
    }

    public java.lang.String getName()
    {
        return name;
    }

    public void setName(java.lang.String value)
    {
        if (nameSet)
        {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("This property has already been set and cannot be modified.");
        }

        // A null name leaves the Java thread's name unchanged, while getName then returns null.
        if (value != null)
        {
            thread.setName(value);
        }

        name = value;
        nameSet = true;
    }

    public int getPriority()
    {
        // Maps Java priorities 1 to 10 onto five levels: 1-2 become 0, 3-4 become 1, 5-6 become 2,
        // 7-8 become 3 and 9-10 become 4.
        switch (thread.getPriority())
        {
            case java.lang.Thread.MIN_PRIORITY:
            case java.lang.Thread.MIN_PRIORITY + 1:
                return 0;
            case java.lang.Thread.MIN_PRIORITY + 2:
            case java.lang.Thread.MIN_PRIORITY + 3:
                return 1;
            case java.lang.Thread.MAX_PRIORITY - 3:
            case java.lang.Thread.MAX_PRIORITY - 2:
                return 3;
            case java.lang.Thread.MAX_PRIORITY - 1:
            case java.lang.Thread.MAX_PRIORITY:
                return 4;
            default:
                return 2;
        }
    }

    public void setPriority(int value)
    {
        if (value < 0 ||
                value > 4)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("value");
        }

        // Inverse of getPriority: level n becomes Java priority 2n+2, so 0 gives 2, 2 gives 6 and
        // 4 gives 10, and getPriority maps each of these back to n.
        thread.setPriority(value * 2 + 2);
    }

    public int getThreadState()
    {
        // A thread that is not alive reports 16 if its interrupt flag is set or if start() has
        // cleared bit 8; a thread that was never started and not interrupted keeps reporting its
        // stored word, such as 8.
        if (!thread.isAlive())
        {
            if (thread.isInterrupted())
            {
                return 16;
            }
            if ((threadState & 8) != 8)
            {
                return 16;
            }
        }
        return threadState;
    }

    @java.lang.Override
    public void call(@com.aspose.barcode.internal.marshal.InParam com.aspose.barcode.internal.arrays.AssemblyRef[] refs, com.aspose.barcode.internal.arrays.PixelBuffer buffer, long from,
                  long to, com.aspose.barcode.internal.arrays.PixelBuffer target)
    {
    }

    @java.lang.Override
    public void store(long from, long to, com.aspose.barcode.internal.arrays.PixelBuffer buffer)
    {
    }

    @java.lang.Override
    public void release(long[] handles)
    {
    }

    @java.lang.Override
    public void invokeNative(long handle, @com.aspose.barcode.internal.marshal.InParam com.aspose.barcode.internal.arrays.AssemblyRef[] refs, long offset, short kind,
                  com.aspose.barcode.internal.arrays.PixelBuffer first, com.aspose.barcode.internal.arrays.PixelBuffer second, com.aspose.barcode.internal.arrays.PixelBuffer third,
                  com.aspose.barcode.internal.arrays.PixelBuffer fourth)
    {
    }
}
