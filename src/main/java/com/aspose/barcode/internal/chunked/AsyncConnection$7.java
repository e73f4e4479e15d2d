/*
 * Event source for ExecCallback; constructing it stores an ExecCallbackAdapter bound to it in the
 * outer connection's execCallback field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$7 extends EventSource<ExecCallback> {
	final AsyncConnection this$0;

	AsyncConnection$7(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.execCallback = new ExecCallbackAdapter(this);
	}

}
