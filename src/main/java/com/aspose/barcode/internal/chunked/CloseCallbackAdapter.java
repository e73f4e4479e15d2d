package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class CloseCallbackAdapter extends CloseCallback {
	final AsyncConnection$20 owner;

	CloseCallbackAdapter(AsyncConnection$20 owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, OperationResult e) {
		// Every handler gets the same sender and event object, so a change one handler makes to e
		// is seen by later ones.
		for (CloseCallback h : owner.handlers) {
			h.invoke(sender, e);
		}
	}
}
