/*
 * Static access to the current ExecutionContext2. begin opens a CompletionToken on it, and the
 * token calls leave on that context immediately.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.threading.ExecutionContext2;

public class TaskContext {
	/**
	 * If none is current, installs a new ExecutionContext2 and then reads the current one again.
	 */
	public static ExecutionContext2 getCurrent() {
		if (ExecutionContext2.getCurrent() == null) {
			ExecutionContext2.setCurrent(new ExecutionContext2());
		}
		return ExecutionContext2.getCurrent();
	}

	public static void setCurrent(final ExecutionContext2 value) {
		ExecutionContext2.setCurrent(value);
	}

	public static CompletionToken begin(final Object state) {
		return new CompletionToken(getCurrent(), state);
	}
}
