/*
 * Completion callback for a pending call. It ends the parent's call, stores the end result, and
 * then marks the parent's result complete. If ending throws a RuntimeSystemException, it completes
 * the result with that error instead.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

class ResponseHandler extends AsyncTask
{
	final PendingCallCompletion parent;

	ResponseHandler(final PendingCallCompletion parent)
	{
		this.parent = parent;
	}

	@Override
	public void execute(AsyncResult result)
	{
		try
		{
			parent.call.endResult = parent.call.handler.end(parent.call.target, false, result);
			parent.result.complete(false);
		}
		catch (RuntimeSystemException exc)
		{
			parent.result.completeWithError(false, exc);
		}
	}
}
