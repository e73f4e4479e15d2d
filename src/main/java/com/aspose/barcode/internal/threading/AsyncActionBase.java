package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Base class for asynchronous worker objects whose handler takes a state
 * argument.
 */
public abstract class AsyncActionBase extends NamedItem2
{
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
		// The anonymous work item captures state and calls run with it when the dispatcher
		// executes it.
		return AsyncDispatcher.begin(new AsyncWorkItem(this, task, sender)
		{
			@Override
			public void execute()
			{
				AsyncActionBase.this.run(state);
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
		// Completes a dispatch started by the other post; the AsyncResult should be the one that
		// call returned.
		AsyncDispatcher.end(this, task);
	}
}
