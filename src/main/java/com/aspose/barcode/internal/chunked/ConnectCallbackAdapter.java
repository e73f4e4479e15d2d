package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class ConnectCallbackAdapter extends ConnectCallback {
	final AsyncConnection$2 owner;

	ConnectCallbackAdapter(AsyncConnection$2 owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, OperationResult e) {
		// Every handler gets the same sender and event object, so a change one handler makes to e
		// is seen by later ones.
		for (ConnectCallback h : owner.handlers) {
			h.invoke(sender, e);
		}
	}
}
