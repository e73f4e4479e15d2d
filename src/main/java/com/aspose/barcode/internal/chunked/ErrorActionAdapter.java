package com.aspose.barcode.internal.chunked;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class ErrorActionAdapter extends AsyncErrorAction {
	final AsyncConnection$8 owner;

	ErrorActionAdapter(AsyncConnection$8 owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, ResultException e) {
		// Every handler gets the same sender and error object; a handler that throws stops
		// delivery here.
		for (AsyncErrorAction h : owner.handlers) {
			h.invoke(sender, e);
		}
	}
}
