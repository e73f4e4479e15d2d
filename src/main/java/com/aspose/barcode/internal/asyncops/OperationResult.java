/*
 * Holds the outcome of an asynchronous operation: an error, a cancelled flag and caller state, all
 * set at construction. Subclasses call throwIfFailed before they expose a result.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.TargetInvocationException;

public class OperationResult extends Empty {
	private Exception error;
	private boolean cancelled;
	private Object state;

	public OperationResult(final Exception error, final boolean cancelled, final Object state) {
		this.error = error;
		this.cancelled = cancelled;
		this.state = state;
	}

	/**
	 * The error takes precedence over cancellation. If both are set, a TargetInvocationException
	 * wrapping the error is thrown. If neither is set, the method returns normally.
	 */
	protected void throwIfFailed() {
		if (error != null) {
			throw new TargetInvocationException(error);
		}
		if (cancelled) {
			throw new InvalidOperationException("The operation was cancelled");
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public Exception getError() {
		return error;
	}

	public Object getState() {
		return state;
	}
}
