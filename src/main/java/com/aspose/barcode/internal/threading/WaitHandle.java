package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.TimeSpan;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.ThreadInterruptedException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for waitable handles: a signaled flag guarded by syncRoot plus a latch whose count is 1
 * while unsignaled and 0 once signaled.
 */
public abstract class WaitHandle implements CloseableIterator
{
	protected final Object syncRoot = new Object();
	protected boolean signaled = false;
	protected int waitCount = 0;
	/**
	 * Replaced by waitAll and waitAny with a latch shared across several handles, so signaling one
	 * handle counts down that shared latch.
	 */
	private CountDownLatch latch = null;

	protected static final PixelBuffer infiniteTimeout = new PixelBuffer(-1L);
	private PixelBuffer timeoutSpan;

	/**
	 * Returned by waitAny when no handle was signaled before the time-out
	 * elapsed.
	 */
	public static final int WAIT_TIMEOUT = 0x102;

	protected WaitHandle()
	{
		// Count 1 means not yet signaled; reaching 0 marks the handle as signaled for waitAll and
		// waitAny.
		this.latch = new CountDownLatch(1);
	}

	CountDownLatch getLatch()
	{
		return this.latch;
	}

	void setLatch(CountDownLatch latch)
	{
		this.latch = latch;
	}

	public void close()
	{
		markDisposed();
	}

	/**
	 * Set once this handle has been marked as disposed.
	 */
	private boolean disposed = false;

	public void markDisposed()
	{
		this.disposed = true;
	}

	/**
	 * Signals one WaitHandle and waits on another.
	 * 
	 * @param toSignal
	 *            The handle to set to the signaled state.
	 * @param toWaitOn
	 *            The handle on which to wait.
	 * 
	 * @return <c>true</c> if it successfully signaled and received a signal;
	 *         otherwise, <c>false</c>.
	 * 
	 * @exception ArgumentNullException
	 *                toSignal is a null reference. -or- toWaitOn is a null
	 *                reference.
	 */
	public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn)
	{
		return signalAndWait(toSignal, toWaitOn, -1, false);
	}

	/*
	 * Signals one handle and waits on another, specifying a time-out interval.
	 * 
	 * @param toSignal The handle to set to the signaled state.
	 * 
	 * @param toWaitOn The handle on which to wait.
	 * 
	 * @param timeout The time to wait, or -1 milliseconds to wait indefinitely.
	 * 
	 * @param exitContext passed on to the wait.
	 * 
	 * @return <c>true</c> if toWaitOn receives a signal; <c>false</c> if it
	 * does not receive a signal before the time-out interval elapses.
	 * 
	 * @exception ArgumentOutOfRangeException
	 * The value of timeout is a negative number other than -1 milliseconds,
	 * or it is larger than Integer.MAX_VALUE.
	 */
	public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn, TimeSpan timeout, boolean exitContext)
	{
		// The fraction is cut off, so 1.9 ms becomes 1 ms before the range check.
		long num = (long) timeout.getTotalMilliseconds();
		// Only -1 (wait forever) or 0 to 2147483647 ms pass; the int cast below then cannot
		// overflow.
		if ((-1L > num) || (0x7FFFFFFFL < num))
		{
			throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}
		return signalAndWait(toSignal, toWaitOn, (int) num, exitContext);
	}

	/*
	 * Signals one handle and waits on another, specifying a time-out interval
	 * in milliseconds.
	 * 
	 * @param toSignal The handle to set to the signaled state.
	 * 
	 * @param toWaitOn The handle on which to wait.
	 * 
	 * @param millisecondsTimeout The number of milliseconds to wait, or -1 to
	 * wait indefinitely.
	 * 
	 * @param exitContext passed on to the wait.
	 * 
	 * @return <c>true</c> if toWaitOn receives a signal; <c>false</c> if it
	 * does not receive a signal before the time-out interval elapses.
	 * 
	 * @exception ArgumentNullException
	 * toSignal is a null reference. -or- toWaitOn is a null reference.
	 * 
	 * @exception ArgumentOutOfRangeException
	 * The value of millisecondsTimeout is a negative number other than -1.
	 */
	public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn, int millisecondsTimeout, boolean exitContext)
	{
		if (toSignal == null)
		{
			throw new ArgumentNullException("toSignal");
		}
		if (toWaitOn == null)
		{
			throw new ArgumentNullException("toWaitOn");
		}
		if (-1 > millisecondsTimeout)
		{
			throw new ArgumentOutOfRangeException("millisecondsTimeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}

		((SignalEvent) toSignal).signal();
		// The signal happens before the wait, so if toWaitOn is toSignal the wait can return at
		// once. toSignal must be a SignalEvent or the cast throws.
		return toWaitOn.waitOne(millisecondsTimeout, exitContext);
	}

	public static boolean waitAll(WaitHandle[] waitHandles)
	{
		return waitAll(waitHandles, -1, true);
	}

	public static boolean waitAll(WaitHandle[] waitHandles, int millisecondsTimeout)
	{
		return waitAll(waitHandles, millisecondsTimeout, true);
	}

	public static boolean waitAll(WaitHandle[] waitHandles, TimeSpan timeout)
	{
		return waitAll(waitHandles, timeout, true);
	}

	public static boolean waitAll(WaitHandle[] waitHandles, TimeSpan timeout, boolean exitContext)
	{
		long num = (long) timeout.getTotalMilliseconds();
		if ((-1L > num) || (0x7FFFFFFFL < num))
		{
			throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}
		return waitAll(waitHandles, (int) num, exitContext);
	}

	public static boolean waitAll(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext)
	{
		if (waitHandles == null)
		{
			throw new ArgumentNullException("waitHandles");
		}

		for (int i = 0; i < waitHandles.length; i++)
		{
			if (waitHandles[i] == null)
			{
				throw new ArgumentNullException("waitHandle");
			}
		}

		// A negative value below -1 is rejected here; an int can never exceed the upper bound.
		if ((-1L > millisecondsTimeout) || (0x7FFFFFFFL < millisecondsTimeout))
		{
			throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}

		// One count per handle; the wait succeeds only when every handle has counted down once.
		CountDownLatch latch = new CountDownLatch(waitHandles.length);

		// handles that are already signaled count down the shared latch at once
		for (int i = 0; i < waitHandles.length; i++)
		{
			// A count of 1 means this handle is still unsignaled and will count down the shared
			// latch when it is signaled.
			if (waitHandles[i].getLatch().getCount() == 1)
			{
				waitHandles[i].setLatch(latch);
			}
			else
			{
				// Handles already signaled count down now, so for example 3 handles with 1 already
				// set leave 2 counts to wait for.
				latch.countDown();
				waitHandles[i].setLatch(latch);
			}
		}

		try
		{
			if (millisecondsTimeout == -1)
			{
				latch.await();
			}
			else if (millisecondsTimeout == 0)
			{
				// Zero becomes a 1 ns poll so that a zero timeout never blocks.
				latch.await(1, TimeUnit.NANOSECONDS);
			}
			else
			{
				latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
			}
		}
		catch (InterruptedException e)
		{
			// Interruption is reported as InvalidOperationException rather than being passed on.
			throw new InvalidOperationException(e.getMessage());
		}

		// On a timeout the handles keep the shared latch, and no signal is reset.
		boolean retVal = latch.getCount() == 0;

		if (retVal)
		{ // reset all signals
			for (int i = 0; i < waitHandles.length; i++)
			{
				(waitHandles[i]).resetSignal();
			}
		}

		return retVal;
	}

	@com.aspose.barcode.internal.annotations.MemberInfo(level = 3, kind = 1)
	public static int waitAny(WaitHandle[] waitHandles)
	{
		return waitAny(waitHandles, -1, true);
	}

	@com.aspose.barcode.internal.annotations.MemberInfo(level = 3, kind = 1)
	public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout)
	{
		return waitAny(waitHandles, millisecondsTimeout, true);
	}

	@com.aspose.barcode.internal.annotations.MemberInfo(level = 3, kind = 1)
	public static int waitAny(WaitHandle[] waitHandles, TimeSpan timeout)
	{
		return waitAny(waitHandles, timeout, true);
	}

	@com.aspose.barcode.internal.annotations.MemberInfo(level = 3, kind = 1)
	public static int waitAny(WaitHandle[] waitHandles, TimeSpan timeout, boolean exitContext)
	{
		// Unlike the other TimeSpan overloads, there is no range check before the int cast; the
		// int overload below checks only for values under -1.
		int millis = (int) (long) timeout.getTotalMilliseconds();
		return waitAny(waitHandles, millis, exitContext);
	}

	@com.aspose.barcode.internal.annotations.MemberInfo(level = 3, kind = 1)
	public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext)
	{
		if (waitHandles == null)
		{
			throw new ArgumentNullException("waitHandles");
		}

		for (int i = 0; i < waitHandles.length; i++)
		{
			if (waitHandles[i] == null)
			{
				throw new ArgumentNullException("waitHandle");
			}
		}

		if ((-1L > millisecondsTimeout) || (0x7FFFFFFFL < millisecondsTimeout))
		{
			throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}

		// One shared count, so the first handle that signals releases the wait.
		CountDownLatch latch = new CountDownLatch(1);

		for (int i = 0; i < waitHandles.length; i++)
		{
			// A handle that is already signaled wins at once, and the lowest index is chosen
			// first; handles after it keep their own latches.
			if (waitHandles[i].getLatch().getCount() == 0)
			{
				waitHandles[i].resetSignal();
				return i;
			}
			else
			{
				waitHandles[i].setLatch(latch);
			}
		}

		try
		{
			if (millisecondsTimeout == -1)
			{
				latch.await();
			}
			else if (millisecondsTimeout == 0)
			{
				latch.await(1, TimeUnit.NANOSECONDS);
			}
			else
			{
				latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
			}
		}
		catch (InterruptedException e)
		{
			throw new InvalidOperationException(e.getMessage());
		}

		// Handles that did not signal drop the shared latch so a later wait sees them as unsignaled.
		for (int i = 0; i < waitHandles.length; i++)
		{
			synchronized (waitHandles[i].syncRoot)
			{
				if (!waitHandles[i].signaled)
				{
					waitHandles[i].setLatch(new CountDownLatch(1));
				}
			}
		}

		// After waking, the lowest-indexed signaled handle is reported, which need not be the one
		// that woke the wait.
		for (int i = 0; i < waitHandles.length; i++)
		{
			synchronized (waitHandles[i].syncRoot)
			{
				if (waitHandles[i].signaled)
				{
					waitHandles[i].resetSignal();
					return i;
				}
			}
		}

		// Returned both on a timeout and when no handle shows as signaled after the wait.
		return WAIT_TIMEOUT;
	}

	public boolean waitOne()
	{
		return waitOne(-1, false);
	}

	public boolean waitOne(int millisecondsTimeout)
	{
		return waitOne(millisecondsTimeout, false);
	}

	public boolean waitOne(TimeSpan timeout)
	{
		return waitOne(timeout, false);
	}

	public boolean waitOne(TimeSpan timeout, boolean exitContext)
	{
		long num = (long) timeout.getTotalMilliseconds();
		if ((-1L > num) || (0x7FFFFFFFL < num))
		{
			throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}
		return waitOne((int) num, exitContext);
	}

	/**
	 * Consumes the signal when it returns true, so each successful wait resets the handle.
	 */
	public boolean waitOne(int millisecondsTimeout, boolean exitContext)
	{
		if (millisecondsTimeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}
		synchronized (syncRoot)
		{
			if (!signaled)
			{
				try
				{
					if (millisecondsTimeout == -1)
					{
						// Waits until the signal is still set when this thread wakes.
						while (!signaled)
						{
							syncRoot.wait();
						}
						resetSignal();
						return true;
					}
					else
					{
						// wait(0) would block forever in Java, so a zero timeout is turned into 1
						// ms.
						syncRoot.wait((millisecondsTimeout == 0) ? 1 : millisecondsTimeout);
						boolean wasSignaled = signaled;
						resetSignal();
						return wasSignaled;
					}
				}
				catch (InterruptedException e)
				{
					throw new ThreadInterruptedException(e.getMessage());
				}
			}
			else
			{
				resetSignal();
				return true;
			}
		}
	}

	private void resetSignal()
	{
		synchronized (syncRoot)
		{
			// While waitCount is nonzero the signal stays set for the other waiters.
			if (waitCount == 0)
			{
				if (signaled)
				{
					signaled = false;
					// A fresh latch with count 1 restores the unsignaled state for waitAll and
					// waitAny.
					setLatch(new CountDownLatch(1));
				}
			}
		}
	}
}
