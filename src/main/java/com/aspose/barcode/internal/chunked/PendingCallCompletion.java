/*
 * Holds a PendingCall and the ReadResult to complete. Each getCallback call wraps this pair in a
 * new ResponseHandler task.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncTask;

/**
 * Ends the call of a PendingCall when its begin completes, and completes result with the outcome.
 */
class PendingCallCompletion
{
	final PendingCall call;
	final ReadResult result;

	PendingCallCompletion(PendingCall outer, ReadResult result)
	{
		this.call = outer;
		this.result = result;
	}

	AsyncTask getCallback()
	{
		return new ResponseHandler(this);
	}
}
