/*
 * Event source for CloseCallback; constructing it stores a CloseCallbackAdapter bound to it in the
 * outer connection's closeCallback field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$20 extends EventSource<CloseCallback> {
	final AsyncConnection this$0;

	AsyncConnection$20(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.closeCallback = new CloseCallbackAdapter(this);
	}

}
