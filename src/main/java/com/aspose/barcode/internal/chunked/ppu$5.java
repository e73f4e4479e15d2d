package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncTask;

/**
 * Ends the call of a ppu when its begin completes, and completes val$a with the outcome.
 */
class ppu$5
{
	final ppu this$0;
	final ReadResult val$a;

	ppu$5(ppu outer, ReadResult a)
	{
		this.this$0 = outer;
		this.val$a = a;
	}

	AsyncTask getCallback()
	{
		// Returns a new handler on every call, each bound to this object and val$a.
		return new ResponseHandler(this);
	}
}
