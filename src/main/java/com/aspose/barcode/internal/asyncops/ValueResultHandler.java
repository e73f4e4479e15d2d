package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.delegates.Action;
import com.aspose.barcode.internal.delegates.TaskRunner;

/**
 * Base for handlers of ValueResult events; subclasses supply handle, which may run synchronously
 * or be scheduled.
 */
public abstract class ValueResultHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final ValueResult args);

	/**
	 * Schedules handle on TaskRunner, passing callback and state to the Action, and returns the
	 * task.
	 */
	public final AsyncResult invokeAsync(final Object sender, final ValueResult args, final AsyncTask callback, final Object state) {
		return TaskRunner.schedule(new Action(this, callback, state) {
			@Override
			public void run() {
				ValueResultHandler.this.handle(sender, args);
			}
		});
	}

	/**
	 * Passes the task to TaskRunner.attach along with this handler.
	 */
	public final void complete(final AsyncResult t) {
		TaskRunner.attach(this, t);
	}
}
