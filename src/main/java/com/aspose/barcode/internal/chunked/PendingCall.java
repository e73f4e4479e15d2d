/*
 * Groups the handler and target that end an asynchronous call with a mutable endResult slot, which
 * starts as null.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;

/**
 * A call that was begun on target and is ended by handler; endResult keeps what the end
 * returned.
 */
class PendingCall
{
	/**
	 * Ends a call begun on target.
	 */
	interface EndCall
	{
		Object end(Object target, boolean synchronously, AsyncResult result);
	}

	final EndCall handler;
	final Object target;
	Object endResult;

	PendingCall(EndCall handler, Object target)
	{
		this.handler = handler;
		this.target = target;
	}
}
