package com.aspose.barcode.internal.chunked;

/**
 * Passes each event to every handler of the owner's list, in list order; an exception from one
 * handler stops delivery to the later ones.
 */
class ParallelWorker extends AsyncAction {
	final AsyncConnection$16 owner;

	ParallelWorker(AsyncConnection$16 owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, ActionEventArgs e) {
		// Every handler gets the same sender and event object; a handler that throws stops
		// delivery here.
		for (AsyncAction h : owner.handlers) {
			h.invoke(sender, e);
		}
	}
}
