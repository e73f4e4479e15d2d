package com.aspose.barcode.internal.async;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.threading.WaitHandle;

/**
 * One asynchronous call of a delegate. Subclasses put the call in run, execute, invoke or call;
 * each calls the next by default. The item is its own AsyncResult: when the call ends it is
 * marked completed, its wait handle is set and the callback, if any, is handed the item.
 */
public abstract class AsyncWorkItem implements AsyncResult, Runnable
{
	private final Object delegate;
	private final Object callback;
	private final Object state;
	private final ManualResetEvent done = new ManualResetEvent(false);
	/**
	 * Volatile so that another thread calling isCompleted sees the finish without waiting on the
	 * handle.
	 */
	private volatile boolean completed;
	private RuntimeException error;

	public AsyncWorkItem(Object delegate, Object callback, Object state)
	{
		this.delegate = delegate;
		this.callback = callback;
		this.state = state;
	}

	public void run()
	{
		execute();
	}

	public void execute()
	{
		invoke();
	}

	public void invoke()
	{
		call();
	}

	public void call()
	{
		// Reached only when a subclass overrides none of run, execute, invoke or call.
		throw new NotImplementedException();
	}

	/**
	 * Runs the call on the current thread and finishes the item; an exception of the call is
	 * kept for the one who ends the call.
	 */
	public final void complete()
	{
		try
		{
			run();
		}
		catch (RuntimeException e)
		{
			// Kept rather than thrown, so the completion steps below still run and await can
			// rethrow it.
			error = e;
		}
		finally
		{
			// The flag and the signal come before the callback, so the callback sees a finished
			// item and await never blocks.
			completed = true;
			done.signal();
			if (callback instanceof AsyncTask)
			{
				((AsyncTask) callback).execute(this);
			}
		}
	}

	/**
	 * Blocks until the call has ended, then rethrows its exception, if any.
	 */
	public final void await()
	{
		done.waitOne();
		if (error != null)
		{
			// Every call to await rethrows the same exception, on each waiting thread.
			throw error;
		}
	}

	public final Object getDelegate()
	{
		return delegate;
	}

	public Object getAsyncState()
	{
		return state;
	}

	public WaitHandle getAsyncWaitHandle()
	{
		return done;
	}

	public boolean isCompletedSynchronously()
	{
		return false;
	}

	public boolean isCompleted()
	{
		return completed;
	}
}
