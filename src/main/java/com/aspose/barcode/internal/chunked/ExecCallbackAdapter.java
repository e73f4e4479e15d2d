package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class ExecCallbackAdapter extends ExecCallback {
	final AsyncConnection$7 owner;

	ExecCallbackAdapter(AsyncConnection$7 owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, OperationResult e) {
		// Every handler gets the same sender and event object, so a change one handler makes to e
		// is seen by later ones.
		for (ExecCallback h : owner.handlers) {
			h.invoke(sender, e);
		}
	}
}
