package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Base class for asynchronous worker objects whose handler takes no argument.
 */
public abstract class AsyncTaskBase extends NamedItem2
{
	/**
	 * Handler with no argument that runs when the posted work item executes.
	 */
	public abstract void run();

	/**
	 * Instructs this object to apply its asynchronous handler method.
	 * 
	 * @param task async task handed to the work item.
	 * 
	 * @param sender object handed to the work item.
	 * 
	 * @return asynchronous result of the dispatched work item.
	 */
	public final AsyncResult post(AsyncTask task, java.lang.Object sender)
	{
		// The anonymous AsyncWorkItem calls run when the dispatcher executes it.
		return AsyncDispatcher.begin(new AsyncWorkItem(this, task, sender)
		{
			@Override
			public void execute()
			{
				AsyncTaskBase.this.run();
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
		AsyncDispatcher.end(this, task);
	}
}
