package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

class ResponseHandler extends AsyncTask
{
	final ppu$5 parent;

	ResponseHandler(final ppu$5 parent)
	{
		this.parent = parent;
	}

	@Override
	public void execute(AsyncResult result)
	{
		try
		{
			// The end result is stored before completion, so completion handlers see it. A
			// RuntimeSystemException completes the operation with that error instead.
			parent.this$0.endResult = parent.this$0.handler.end(parent.this$0.target, false, result);
			parent.val$a.complete(false);
		}
		catch (RuntimeSystemException exc)
		{
			parent.val$a.completeWithError(false, exc);
		}
	}
}
