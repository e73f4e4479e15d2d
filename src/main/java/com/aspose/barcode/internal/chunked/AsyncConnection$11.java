/*
 * Event source for ResultHandler; constructing it stores a ResultHandlerAdapter wrapping itself in
 * the outer connection's resultHandler field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.ResultHandler;
import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$11 extends EventSource<ResultHandler> {
	final AsyncConnection this$0;

	AsyncConnection$11(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.resultHandler = new ResultHandlerAdapter(this);
	}

}
