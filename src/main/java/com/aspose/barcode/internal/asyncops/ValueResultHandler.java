package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Base for handlers of ValueResult events; subclasses supply handle, which may run synchronously
 * or be scheduled.
 */
public abstract class ValueResultHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final ValueResult args);

	/**
	 * Schedules handle on AsyncDispatcher, passing callback and state to the AsyncWorkItem, and returns the
	 * task.
	 */
	public final AsyncResult invokeAsync(final Object sender, final ValueResult args, final AsyncTask callback, final Object state) {
		return AsyncDispatcher.begin(new AsyncWorkItem(this, callback, state) {
			@Override
			public void run() {
				ValueResultHandler.this.handle(sender, args);
			}
		});
	}

	/**
	 * Passes the task to AsyncDispatcher.end along with this handler.
	 */
	public final void complete(final AsyncResult t) {
		AsyncDispatcher.end(this, t);
	}
}
