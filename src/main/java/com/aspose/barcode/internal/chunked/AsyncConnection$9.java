/*
 * Event source for BeginCallback; constructing it stores a BeginCallbackAdapter bound to it in the
 * outer connection's beginCallback field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$9 extends EventSource<BeginCallback> {
	final AsyncConnection this$0;

	AsyncConnection$9(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.beginCallback = new BeginCallbackAdapter(this);
	}

}
