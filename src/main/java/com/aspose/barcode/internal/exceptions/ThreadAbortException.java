/*
 * Signals a thread abort through a package-private constructor. getExceptionState returns the
 * current managed thread's data, not state held by the exception.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.threading.ManagedThread;

public final class ThreadAbortException extends SystemException
{
	ThreadAbortException()
	{
		super("Thread was being aborted");
	}

	public Object getExceptionState()
	{
		return ManagedThread.current().getData();
	}
}
