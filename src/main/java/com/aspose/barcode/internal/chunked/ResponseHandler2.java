/*
 * Completion handler for a read on the owning response stream. An error result goes to
 * ResponseStream.access$1100 with the outer stream. Otherwise the stream's pendingRead, if any, is
 * given the value and pendingState and then completed.
 */
package com.aspose.barcode.internal.chunked;

class ResponseHandler2 extends ReadCompletionHandler {

	ResponseHandler2(final ResponseStream$3 parent) {
		super();
		this.owner = parent;
	}
	
	@Override
	public void onComplete(final ReadResult value) {
		if (value.hasError()) {
			ResponseStream.access$1100(this.owner.this$0, value.getError());
		} else {
			if (this.owner.this$0.pendingRead != null) {
				this.owner.this$0.pendingRead.setResult(value.getValue(), this.owner.this$0.pendingState);
				this.owner.this$0.pendingRead.complete();
				// Cleared so a later completion finds no read and does nothing.
				this.owner.this$0.pendingRead = null;
			}
		}
	}
	
	final ResponseStream$3 owner;
}
