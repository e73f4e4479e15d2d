package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.TimeSpan;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorkerPool
{
    private static int MAX_THREADS = 500;
    private static int CORE_THREADS = 2;
    private static int IDLE_TIMEOUT = 1000;
    private static int DEFAULT_CORE = 2;
    private static int workerCore = MAX_THREADS;

    /**
     * Created lazily and set to null by the drain thread once there is no more work, so the next
     * submit creates a new one.
     */
    static ThreadPoolExecutor executor;

    private static ThreadPoolScheduler scheduler;
    static ObjectList<Future<?>> pendingTasks = new ObjectList<Future<?>>();
    static AtomicBoolean draining = new AtomicBoolean(false);
    static final Object lock = new Object();

    private static ThreadPoolExecutor getExecutor()
    {
        if (executor == null)
        {
            // Core size is the configured worker limit (MAX_THREADS by default) on an unbounded
            // queue, so core threads are created up to that limit and never time out.
            executor = new ThreadPoolExecutor(
                    workerCore, MAX_THREADS, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    static
    {
        scheduler = new ThreadPoolScheduler(CORE_THREADS);
    }

    private WorkerPool()
    {
    }




    /**
     * Gets the number of free (available) threads in the pool.
     */

    public static void getFreeThreads(int [ ] s, int [ ] cp)
    {
        // The cp argument is never written.
        s[0] = getExecutor().getMaximumPoolSize() - getExecutor().getActiveCount();
    }
    /// <summary>
    /// Gets the number of currently active (busy) threads in the pool.
    /// </summary>

    public static void getActiveThreads(int [ ] s, int [ ] cp)
    {
        s[0] = getExecutor().getActiveCount();
    }



    /// <summary>
    /// Gets the minimum number of threads that will be kept in the pool.
    /// </summary>

    public static void getCoreThreads(int [ ] s, int [ ] cp)
    {
        s[0] = CORE_THREADS;
    }


    /**
     * Submits an action to the thread pool for execution.
     */
    public static boolean execute(ObjectAction action)
    {
        return execute(action, null);
    }




    /**
     * Submits an action to the thread pool with optional parameter.
     */

    public static boolean execute(final ObjectAction action, final Object state)
    {
        // Under the lock so the drain thread cannot shut down and clear the executor between
        // submitting and recording the future.
        synchronized (lock)
        {
            Future<?> future = getExecutor().submit(new Runnable()
            {
                public void run()
                {
                    action.invoke(state);
                }
            });
            pendingTasks.add(future);

        }
        // Called after the lock is released.
        startDrain();
        return true;
    }


    /**
     * Sets the executor's core pool size and the scheduler's maximum pool size.
     */
    public static boolean setThreadLimits(int workerLimit, int unused)
    {
        // Only the executor's core size changes; its maximum stays MAX_THREADS.
        getExecutor().setCorePoolSize(workerLimit);
        workerCore = workerLimit;
        scheduler.setMaximumPoolSize(workerLimit);
        return true;
    }


    /**
     * Sets the minimum (core) number of threads to maintain in the pool.
     */
    public static boolean setCoreThreads(int coreThreads, int unused)
    {
        // Changes only the scheduler and the value reported by getCoreThreads; the executor is
        // left as it is.
        CORE_THREADS = coreThreads;
        scheduler.setCorePoolSize(coreThreads);
        return true;
    }

    public static boolean submit2(ObjectAction action, Object state)
    {
        WorkerPool.execute(action, state);
        return true;
    }

    public static TimerRegistration schedule(WaitHandle waitHandle, BoolArgAction action, Object state, int millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        return scheduler.registerWait(waitHandle, action, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }


    public static TimerRegistration schedule(WaitHandle waitHandle, BoolArgAction action, Object state, long millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        return scheduler.registerWait(waitHandle, action, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    public static TimerRegistration schedule(WaitHandle waitHandle, BoolArgAction action, Object state, TimeSpan millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        return scheduler.registerWait(waitHandle, action, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }


    // Starts a background thread that drops finished futures and shuts the executor down once none are left.
    private static void startDrain()
    {
        // Only one drain thread runs at a time while draining is true.
        if (!draining.compareAndSet(false, true)) return;
        new ManagedThread(new AsyncTaskBase()
        {
            public void run()
            {
                while (pendingTasks.size() > 0)
                {
                    synchronized (lock)
                    {
                        // Finished futures are removed while holding the lock, so no new
                        // submission can slip past the emptiness check below.
                        pendingTasks.removeIf(new FutureCompletionFilter(this)::test);
                        if (pendingTasks.size() == 0)
                        {
                            if (executor != null)
                                executor.shutdown();
                            executor = null;
                            break;
                        }
                    }
                    // Checks again every 100 ms while work is still pending.
                    ManagedThread.sleep(100);
                }

                draining.set(false);
                if (pendingTasks.size() > 0)
                    WorkerPool.startDrain();
            }
        }).start();
    }

}
