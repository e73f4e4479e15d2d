package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.delegates.Action;
import com.aspose.barcode.internal.delegates.TaskRunner;

/**
 * Base for handlers of IndexedValueEvent; invokeAsync wraps handle in an Action scheduled on
 * TaskRunner.
 */
public abstract class IndexedValueHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final IndexedValueEvent args);

	/**
	 * The task and state go to the Action; the returned task comes from TaskRunner.
	 */
	public final AsyncResult invokeAsync(final Object sender, final IndexedValueEvent args, final AsyncTask t, final Object state) {
		return TaskRunner.schedule(new Action(this, t, state) {
			@Override
			public void run() {
				IndexedValueHandler.this.handle(sender, args);
			}
		});
	}

	public final void complete(final AsyncResult t) {
		TaskRunner.attach(this, t);
	}
}
