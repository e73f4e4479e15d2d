package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Base class for the asynchronous callback worker objects.
 */
public abstract class AsyncCallbackBase extends NamedItem2
{
	/**
	 * Handler run on the dispatcher with the state given to post.
	 */
	public abstract void run(java.lang.Object state);

	/**
	 * Instructs this object to apply its asynchronous handler method with the specified input.
	 * 
	 * @param state user provided state which is used as argument for {@link #run(Object)} method.
	 * 
	 * @param task async task handed to the work item.
	 * 
	 * @param sender object handed to the work item.
	 * 
	 * @return asynchronous result of the dispatched work item.
	 */
	public final AsyncResult post(java.lang.Object state, AsyncTask task, java.lang.Object sender)
	{
		return AsyncDispatcher.begin(new AsyncWorkItem(this, task, sender)
		{
			@Override
			public void execute()
			{
				// The state is captured when post is called and handed to run when the work item
				// executes.
				AsyncCallbackBase.this.run(state);
			}
		});
	}

	/**
	 * For internal use only.
	 * 
	 * @param task asynchronous result to finish.
	 */
	public final void post(AsyncResult task)
	{
		// Finishes the dispatch started by post; pass the AsyncResult that call returned.
		AsyncDispatcher.end(this, task);
	}
}
