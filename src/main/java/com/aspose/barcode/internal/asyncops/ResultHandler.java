package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.delegates.Action;
import com.aspose.barcode.internal.delegates.TaskRunner;

/**
 * Base for OperationResult handlers; invokeAsync schedules handle through TaskRunner.
 */
public abstract class ResultHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final OperationResult args);

	public final AsyncResult invokeAsync(final Object sender, final OperationResult args, final AsyncTask t, final Object state) {
		return TaskRunner.schedule(new Action(this, t, state) {
			@Override
			public void run() {
				ResultHandler.this.handle(sender, args);
			}
		});
	}

	public final void complete(final AsyncResult t) {
		TaskRunner.attach(this, t);
	}
}
