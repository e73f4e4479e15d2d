/*
 * Tracks one pending operation against an ExecutionContext2. The constructor calls leave on the
 * context and complete calls enter, so a leave is later matched by an enter. Until the token is
 * completed, post hands work to the context through runAsync. postOperationCompleted does both
 * steps in order. A token dropped without completion calls enter from its finalizer instead.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.threading.ExecutionContext2;
import com.aspose.barcode.internal.threading.PayloadAction;

public final class CompletionToken {
	private ExecutionContext2 context;
	private Object state;
	private boolean completed;

	CompletionToken(final ExecutionContext2 context, final Object state) {
		this.context = context;
		this.state = state;
		// Balanced later by complete, or by finalize if complete never runs.
		context.leave();
	}

	/**
	 * Makes up the enter for a token that was never completed.
	 */
	protected void finalize() throws Throwable {
		if (!completed && (context != null)) {
			context.enter();
		}
		super.finalize();
	}

	public ExecutionContext2 getContext() {
		return context;
	}

	public Object getState() {
		return state;
	}

	/**
	 * A second call throws. completed is set only after enter returns, so if enter fails the token
	 * stays open.
	 */
	public void complete() {
		if (completed) {
			throw new InvalidOperationException("This task is already completed. Multiple call to OperationCompleted is not allowed.");
		}
		context.enter();
		completed = true;
	}

	/**
	 * The state passed here goes to runAsync; the token's own state is not used.
	 */
	public void post(final PayloadAction d, final Object state) {
		if (d == null) {
			throw new ArgumentNullException("d");
		}
		if (completed) {
			throw new InvalidOperationException("This task is already completed. Multiple call to Post is not allowed.");
		}
		context.runAsync(d, state);
	}

	/**
	 * Checks completion first, so a finished token neither posts nor completes again; otherwise
	 * the post is queued before complete runs.
	 */
	public void postOperationCompleted(final PayloadAction d, final Object state) {
		if (d == null) {
			throw new ArgumentNullException("d");
		}
		if (completed) {
			throw new InvalidOperationException("This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
		}
		post(d, state);
		complete();
	}
}
