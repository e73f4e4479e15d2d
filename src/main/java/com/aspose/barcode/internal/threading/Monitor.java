package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.TimeSpan;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.SynchronizationLockException;
import com.aspose.barcode.internal.exceptions3.ThreadInterruptedException;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provides a mechanism that synchronizes access to objects.
 */
public class Monitor
{

	/**
	 * Per-object entry in the lock table: a reentrant lock paired with the event used by pulse and
	 * waitForPulse.
	 */
	private static class LockEntry
	{
		private ReentrantLock lock;
		private MonitorSignal signal;
		// Threads holding this entry while they acquire or wait; guarded by locks.
		private int users;

		private class MonitorSignal extends SignalEvent
		{
			MonitorSignal(boolean signaled)
			{
				super(signaled, EventResetMode.MANUAL_RESET);
			}

			@Override
			public boolean signal()
			{
				synchronized (syncRoot)
				{
					signaled = true;
					// Wakes only one thread waiting on syncRoot; the latch countdown also releases
					// waitAll and waitAny callers.
					syncRoot.notify();

					this.getLatch().countDown();
				}
				return true;
			}

			public boolean pulseAll()
			{
				synchronized (syncRoot)
				{
					signaled = true;
					syncRoot.notifyAll();

					this.getLatch().countDown();
				}
				return true;
			}
		}

		private LockEntry(ReentrantLock lock)
		{
			this.lock = lock;
			this.signal = new MonitorSignal(false);
		}

		public ReentrantLock getLock()
		{
			return this.lock;
		}

		public MonitorSignal getSignal()
		{
			return this.signal;
		}
	}

	/**
	 * Keys use the object's equals and hashCode, so equal objects share one lock. Every access
	 * happens inside synchronized(locks).
	 */
	private final static Hashtable<Object, LockEntry> locks = new Hashtable<Object, LockEntry>(20);

	/**
	 * Acquires an exclusive lock on the specified object.
	 * 
	 * @param obj
	 *            The object on which to wait.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 */
	public static void enter(Object obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		try
		{
			LockEntry entry;
			synchronized (locks)
			{
				if (locks.containsKey(obj))
					entry = locks.get(obj);
				else
				{
					entry = new LockEntry(new ReentrantLock());
					locks.put(obj, entry);
				}
				entry.users++;
			}
			entry.getLock().lock();
			synchronized (locks)
			{
				entry.users--;
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throwNotOwner();
		}
	}

	/**
	 * Releases an exclusive lock on the specified object.
	 * 
	 * @param obj
	 *            The object on which to wait.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 */
	public static void exit(Object obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		try
		{
			synchronized (locks)
			{
				if (locks.containsKey(obj))
				{
					ReentrantLock lock = locks.get(obj).getLock();

					if (lock.isHeldByCurrentThread())
					{
						lock.unlock();

						// The entry is dropped once no thread holds or waits on the lock, so a
						// later enter creates a new one.
						if ((!lock.hasQueuedThreads()) && (!lock.isLocked()) && locks.get(obj).users == 0)
							locks.remove(obj);
					}
					else
					{
						throwNotOwner();
					}
				}
				else
				{
					throwNotOwner();
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throwNotOwner();
		}
	}

	private static void throwNotOwner()
	{
		// Shared failure for any call made by a thread that does not own the lock.
		throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
	}

	/**
	 * Notifies a thread in the waiting queue of a change in the locked object's
	 * state.
	 * 
	 * @param obj
	 *            The object a thread is waiting for.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own the lock for the object.
	 */
	public static void pulse(Object obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		try
		{
			synchronized (locks)
			{
				if (locks.containsKey(obj))
				{
					LockEntry lock = locks.get(obj);

					if (lock.getLock().isHeldByCurrentThread())
					{
						lock.getSignal().signal();
					}
					else
					{
						throwNotOwner();
					}
				}
				else
				{
					throwNotOwner();
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throw new SynchronizationLockException(e.getMessage());
		}
	}

	/**
	 * Notifies all waiting threads of a change in the locked object's state.
	 * 
	 * @param obj
	 *            The object a thread is waiting for.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own a lock on the object.
	 */
	public static void pulseAll(Object obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		try
		{
			synchronized (locks)
			{
				if (locks.containsKey(obj))
				{
					LockEntry lock = locks.get(obj);

					if (lock.getLock().isHeldByCurrentThread())
					{
						lock.getSignal().pulseAll();
					}
					else
					{
						throwNotOwner();
					}
				}
				else
				{
					throwNotOwner();
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throw new SynchronizationLockException(e.getMessage());
		}
	}

	/**
	 * Releases the lock on an object and blocks the current thread until it
	 * reacquires the lock.
	 * 
	 * @return true if the lock was reacquired before timing out; otherwise,
	 *         false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own the lock for the object.
	 */
	public static boolean waitForPulse(Object obj)
	{
		return waitForPulse(obj, -1, false);
	}

	/**
	 * Releases the lock on an object and blocks the current thread until it
	 * reacquires the lock.
	 * 
	 * @param millisecondsTimeout
	 *            The number of milliseconds to wait before the thread enters
	 *            the ready queue.
	 * 
	 * @return true if the lock was reacquired before timing out; otherwise,
	 *         false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own the lock for the object.
	 */
	public static boolean waitForPulse(Object obj, int millisecondsTimeout)
	{
		return waitForPulse(obj, millisecondsTimeout, false);
	}

	/**
	 * Releases the lock on an object and blocks the current thread until it
	 * reacquires the lock.
	 * 
	 * @param timeout
	 *            The amount of time to wait before the thread enters the ready
	 *            queue.
	 * 
	 * @return true if the lock was reacquired before timing out; otherwise,
	 *         false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own the lock for the object.
	 */
	public static boolean waitForPulse(Object obj, TimeSpan timeout)
	{
		long num = (long) timeout.getTotalMilliseconds();
		if (num < -1 || num > 0x7fffffff)
			throw new ArgumentOutOfRangeException("timeout");

		return waitForPulse(obj, (int) num, false);
	}

	public static boolean waitForPulse(Object obj, int millisecondsTimeout, boolean exit)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		if (millisecondsTimeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}

		boolean pulsed = true;
		LockEntry waitEntry = null;

		try
		{
			synchronized (locks)
			{
				if (locks.containsKey(obj))
				{
					LockEntry lock = locks.get(obj);
					ReentrantLock lockInst = lock.getLock();

					if (lockInst.isHeldByCurrentThread())
					{
						// The lock is released and the wait happens outside the locks monitor; the
						// entry stays in the table until the thread holds the lock again.
						lockInst.unlock();
						lock.users++;
						waitEntry = lock;
					}
					else
					{
						throwNotOwner();
					}
				}
				else
				{
					// An object with no entry gets a new lock held by the caller, and the method
					// returns true without waiting.
					ReentrantLock lock = new ReentrantLock();
					lock.lock();
					locks.put(obj, new LockEntry(lock));
				}
			}

			if (waitEntry != null)
			{
				try
				{
					pulsed = waitEntry.getSignal().waitOne(millisecondsTimeout);
					waitEntry.getLock().lock();
				}
				finally
				{
					synchronized (locks)
					{
						waitEntry.users--;
					}
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throw new SynchronizationLockException(e.getMessage());
		}

		return pulsed;
	}

	/**
	 * Releases the lock on an object and blocks the current thread until it
	 * reacquires the lock.
	 * 
	 * @param timeout
	 *            The amount of time to wait before the thread enters the ready
	 *            queue.
	 * 
	 * @param exitContext
	 *            not used.
	 * 
	 * @return true if the lock was reacquired before timing out; otherwise,
	 *         false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 * 
	 * @exception SynchronizationLockException
	 *                The calling thread does not own the lock for the object.
	 */
	public static boolean waitForPulse(Object obj, TimeSpan timeout, boolean exitContext)
	{
		long num = (long) timeout.getTotalMilliseconds();
		if (num < -1 || num > 0x7fffffff)
			throw new ArgumentOutOfRangeException("timeout");

		return waitForPulse(obj, (int) num, exitContext);
	}

	/**
	 * Attempts to acquire an exclusive lock on the specified object.
	 * 
	 * @param obj
	 *            The object on which to acquire the lock.
	 * 
	 * @return true if the calling thread obtains the lock; otherwise, false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 */
	public static boolean tryEnter(Object obj)
	{
		return tryEnter(obj, 0);
	}

	/**
	 * Attempts to acquire an exclusive lock on the specified object.
	 * 
	 * @param obj
	 *            The object on which to acquire the lock.
	 * 
	 * @param timeout
	 *            The amount of time to wait for the lock.
	 * 
	 * @return true if the calling thread obtains the lock; otherwise, false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 */
	public static boolean tryEnter(Object obj, TimeSpan timeout)
	{
		long num = (long) timeout.getTotalMilliseconds();
		if (num < -1 || num > 0x7fffffff)
			throw new ArgumentOutOfRangeException("timeout");

		return tryEnter(obj, (int) num);
	}

	/**
	 * Attempts, for the specified number of milliseconds, to acquire an
	 * exclusive lock on the specified object.
	 * 
	 * @param obj
	 *            The object on which to wait.
	 * 
	 * @param millisecondsTimeout
	 *            The number of milliseconds to wait for the lock.
	 * 
	 * @return true if the calling thread obtains the lock; otherwise, false.
	 * 
	 * @exception ArgumentNullException
	 *                The obj parameter is a null reference.
	 */
	public static boolean tryEnter(Object obj, int millisecondsTimeout)
	{
		if (obj == null)
		{
			throw new ArgumentNullException("obj");
		}

		if (millisecondsTimeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}

		boolean tryLock = true;

		try
		{
			LockEntry entry;
			synchronized (locks)
			{
				if (locks.containsKey(obj))
				{
					entry = locks.get(obj);
				}
				else
				{
					entry = new LockEntry(new ReentrantLock());
					// The entry is stored even when tryLock fails.
					locks.put(obj, entry);
				}
				entry.users++;
			}

			try
			{
				// A timeout of -1 waits until the lock is free.
				if (millisecondsTimeout == -1)
					entry.getLock().lockInterruptibly();
				else
					tryLock = entry.getLock().tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
			}
			finally
			{
				synchronized (locks)
				{
					entry.users--;
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			throw new SynchronizationLockException(e.getMessage());
		}
		catch (InterruptedException e)
		{
			throw new ThreadInterruptedException(e.getMessage());
		}

		return tryLock;
	}
}
