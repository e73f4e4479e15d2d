/*
 * The producer stores the value with setResult and then calls complete or completeWithError.
 * Callers either poll isCompleted or block on the wait handle, which is built only when first
 * asked for.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.threading.WaitHandle;

/**
 * The result of an asynchronous read or call: its value or its error, and whether it has
 * completed. Waiters are released on completion.
 */
class ReadResult implements AsyncResult
{
	private Object value;
	private Object state;
	private RuntimeException error;
	private boolean completed;
	private boolean completedSynchronously;
	private ManualResetEvent waitHandle;

	Object getValue()
	{
		return value;
	}

	boolean hasError()
	{
		return error != null;
	}

	RuntimeException getError()
	{
		return error;
	}

	void setResult(Object value, Object state)
	{
		this.value = value;
		this.state = state;
	}

	void complete()
	{
		complete(false);
	}

	/**
	 * Shares the lock with getAsyncWaitHandle, so a handle made concurrently is either built
	 * already set or signalled here.
	 */
	synchronized void complete(boolean synchronously)
	{
		completedSynchronously = synchronously;
		completed = true;
		if (waitHandle != null)
		{
			waitHandle.signal();
		}
	}

	void completeWithError(boolean synchronously, RuntimeException error)
	{
		// The error is stored before completion, so hasError already holds when waiters are
		// released.
		this.error = error;
		complete(synchronously);
	}

	public Object getAsyncState()
	{
		return state;
	}

	public synchronized WaitHandle getAsyncWaitHandle()
	{
		if (waitHandle == null)
		{
			// Starting set covers callers that ask for the handle after completion, when no later
			// signal will come.
			waitHandle = new ManualResetEvent(completed);
		}
		return waitHandle;
	}

	public boolean isCompletedSynchronously()
	{
		return completedSynchronously;
	}

	public boolean isCompleted()
	{
		return completed;
	}
}
