package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/** 
 Processes raw data results, directly or asynchronously.

*/
public abstract class AsyncOperation extends com.aspose.barcode.internal.arrays.NamedItem2
{
	/** 
	 Processes the given raw data result.

	 @param target The object the result belongs to.
	 @param data The raw data result.

	*/
	public abstract void process(Object target, RawDataException data);

	/** 
	 Starts asynchronous operation.

	 @param target The object the result belongs to.
	 @param data The raw data result.
	 @param task The callback run on completion.
	 @param tag The user state.
	 @return The asynchronous result of the started operation.

	*/
	public final AsyncResult startAsync(final Object target, final RawDataException data, AsyncTask task, Object tag)
	{
		// Runs process on the dispatcher. The task is the completion callback and the tag is the
		// user state.
		return AsyncDispatcher.begin(new AsyncWorkItem(this, task, tag)
			{
				@Override
				public void invoke()
				{
					// Target and data are captured when the operation starts, not when it runs.
					AsyncOperation.this.process(target, data);
				}
			});
	}

	/** 
	 Completes asynchronous operation.

	 @param asyncResult The result returned when the operation was started.

	*/
	public final void complete(AsyncResult asyncResult)
	{
		// Must be given the result that startAsync returned for this operation.
		AsyncDispatcher.end(this, asyncResult);
	}
}
