package com.aspose.barcode.internal.chunked;

/**
 * The body of a response, read one asynchronous read at a time: pendingRead is the read the
 * caller waits for, and pendingState the state it was started with.
 */
class ResponseStream
{
	ReadResult pendingRead;
	Object pendingState;

	/**
	 * Lets other classes fail the pending read; it does nothing when no read is pending.
	 */
	static void access$1100(ResponseStream stream, RuntimeException error)
	{
		stream.fail(error);
	}

	/**
	 * The pending read, if any, completes with the error.
	 */
	private void fail(RuntimeException error)
	{
		if (pendingRead != null)
		{
			ReadResult read = pendingRead;
			// The field is cleared before completing, so the same read is never failed twice.
			pendingRead = null;
			read.completeWithError(false, error);
		}
	}
}
