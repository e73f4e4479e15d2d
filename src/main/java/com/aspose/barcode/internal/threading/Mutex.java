/*
 * Provides a counted, per-thread lock guarded by the private lockObject monitor. waitOne records
 * in holdCounts how many times each thread has taken the mutex and blocks on lockObject while
 * another thread holds it. releaseMutex lowers the caller's count and, at zero, clears held and
 * wakes one waiter. Named instances are kept in a static map, so open returns the existing mutex
 * for a known name and openExisting only finds one.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ApplicationException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.HandleNotFoundException;
import com.aspose.barcode.internal.exceptions3.ThreadInterruptedException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Mutex extends WaitHandle
{
    private boolean recursive = false;
    private String name = null;

    /**
     * Thread that last took the mutex; the constructor sets it to the creating thread even though
     * held starts out false.
     */
    private Thread owner;

    // Named mutexes by name
    private static HashMap<String, Mutex> namedMutexes = new HashMap<String, Mutex>();

    public Mutex()
    {
        this(false);
    }

    public Mutex(boolean recursive)
    {
        this.recursive = recursive;
        owner = Thread.currentThread();
    }

    /**
     * Delegates with a throwaway one-element array, so the caller can't learn whether a mutex was
     * created.
     */
    public static Mutex open(boolean recursive, String name)
    {
        boolean[] createdNew = new boolean[1];
        createdNew[0] = false;

        return open(recursive, name, createdNew);
    }

    /**
     * Static synchronized, like register and lookup, so the lookup-then-register step for a name
     * runs under the class lock. createdNew needs at least one element. A null or empty name skips
     * the map and gives a new mutex. Example: two calls with name "a" return one instance and set
     * createdNew[0] to true, then to false.
     */
    public synchronized static Mutex open(boolean recursive, String name, boolean[] createdNew)
    {
        Mutex mutex = null;

        if (name != null && name.length() > 260)
        {
            throw new ArgumentException("Name is longer than 260 characters.");
        }

        if (!StringUtil.isNullOrEmpty(name))
        {
            mutex = lookup(name);
            if (mutex != null)
            {
                createdNew[0] = false;
                return mutex;
            }
            else
            {
                mutex = new Mutex(recursive);
                mutex.name = name;
                register(mutex);
                createdNew[0] = true;
            }
        }
        else
        {
            mutex = new Mutex(recursive);
            createdNew[0] = true;
        }

        return mutex;
    }

    /**
     * Keeps the first mutex stored under a name; null, unnamed or already-registered names leave
     * the map unchanged.
     */
    private synchronized static void register(Mutex mutex)
    {
        if (mutex == null)
            return;

        if (StringUtil.isNullOrEmpty(mutex.name))
            return;

        if (!namedMutexes.containsKey(mutex.name))
            namedMutexes.put(mutex.name, mutex);
    }

    private synchronized static Mutex lookup(String name)
    {
        if (StringUtil.isNullOrEmpty(name))
            return null;

        return namedMutexes.get(name);
    }

    public void releaseMutex()
    {
        synchronized (this.lockObject)
        {
            Thread current = Thread.currentThread();
            // Each check throws ApplicationException: the caller has no hold count, the mutex is
            // not held, or the count is not positive.
            if (!this.holdCounts.containsKey(current))
                throw new ApplicationException();

            AtomicInteger count = this.holdCounts.get(current);

            if (!this.held)
                throw new ApplicationException();

            if (count.get() <= 0)
                throw new ApplicationException();

            count.decrementAndGet();

            if (count.get() == 0)
                this.holdCounts.remove(current);

            // held follows only the releasing thread's remaining count. Example: a thread that
            // entered twice has count 2; the first release leaves 1 and held true, and the second
            // removes its entry, sets held false and notifies one waiter.
            this.held = count.get() > 0;

            if (!this.held)
                this.lockObject.notify();
        }
    }

    /**
     * Opens the specified named mutex, if it already exists,
     * and returns an object that represents it.
     *
     * @param name The name of the mutex to open.
     * @return A Mutex that represents the specified named mutex.
     */
    public static Mutex openExisting(String name)
    {
        // Never creates a mutex: null throws ArgumentNullException, an empty name or one over 260
        // characters throws ArgumentException, and an unregistered name throws
        // HandleNotFoundException.
        if (name == null)
            throw new ArgumentNullException("name");

        if (name.length() == 0 || name.length() > 260)
            throw new ArgumentException("name");

        Mutex instance = lookup(name);

        if (instance == null)
            throw new HandleNotFoundException();

        return instance;
    }

    /**
     * held and holdCounts are only touched while synchronized on lockObject, the same monitor that
     * waiters block on.
     */
    private boolean held = false;
    private Object lockObject = new Object();
    private HashMap<Thread, AtomicInteger> holdCounts = new HashMap<Thread, AtomicInteger>();

    public boolean isHeld()
    {
        synchronized (this.lockObject)
        {
            return this.held;
        }
    }

    /**
     * Waits without a time limit and returns true; an interrupt throws ThreadInterruptedException.
     */
    @Override
    public boolean waitOne()
    {
        synchronized (this.lockObject)
        {
            Thread current = Thread.currentThread();
            // A thread that already has a count just increments it, so a nested acquire by the
            // current owner returns without waiting.
            if (this.holdCounts.containsKey(current))
            {
                AtomicInteger c = this.holdCounts.get(current);
                c.incrementAndGet();

                if (this.held)
                {
                    if (this.owner != current)
                    {
                        try
                        {
                            this.lockObject.wait();

                            this.held = true;
                            this.owner = current;
                        }
                        catch (InterruptedException ex)
                        {
                            throw new ThreadInterruptedException(ex.getMessage());
                        }
                    }
                }
                else
                {
                    this.held = true;
                    this.owner = current;
                }
            }
            else
            {
                // On a thread's first acquire, its count of 1 is stored before any wait, so an
                // interrupt has to remove it again.
                this.holdCounts.put(current, new AtomicInteger(1));
                if (this.held)
                {
                    try
                    {
                        // held is checked again after each wake-up, because a woken thread may
                        // find that another thread has taken the mutex first.
                        while (this.held)
                        {
                            this.lockObject.wait();
                        }
                        this.held = true;
                        this.owner = current;
                    }
                    catch (InterruptedException ex)
                    {
                        this.holdCounts.remove(current);
                        throw new ThreadInterruptedException(ex.getMessage());
                    }
                }
                else
                {
                    this.held = true;
                    this.owner = current;
                }
            }
        }

        return true;
    }
}
