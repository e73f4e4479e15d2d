package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;
import com.aspose.barcode.internal.asyncops.ResultHandler;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class ResultHandlerAdapter extends ResultHandler {
	final AsyncConnection$11 owner;

	ResultHandlerAdapter(AsyncConnection$11 owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, OperationResult e) {
		// Every handler gets the same sender and event object, so a change one handler makes to e
		// is seen by later ones; a throw stops delivery.
		for (ResultHandler h : owner.handlers) {
			h.handle(sender, e);
		}
	}
}
