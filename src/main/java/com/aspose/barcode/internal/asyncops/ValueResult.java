/*
 * OperationResult carrying a value. getValue first rethrows any stored error or cancellation, and
 * the state here is always null.
 */
package com.aspose.barcode.internal.asyncops;

public class ValueResult extends OperationResult {
	private Object value;

	public ValueResult(final Object value, final Exception error, final boolean cancelled) {
		super(error, cancelled, null);
		this.value = value;
	}

	public Object getValue() {
		throwIfFailed();
		return value;
	}

	@Override
	public Object getState() {
		return super.getState();
	}
}
