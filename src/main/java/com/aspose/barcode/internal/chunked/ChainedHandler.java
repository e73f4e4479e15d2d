/*
 * A consumer that fans each accept call out to every AsyncConsumer registered with its owning
 * EventSource, in the order the owner's handler list iterates them. An exception from one handler
 * ends the loop.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.runtime.EventSource;

import java.util.Iterator;

class ChainedHandler extends AsyncConsumer {

	ChainedHandler(EventSource<AsyncConsumer> parent) {
		super();
		this.owner = parent;
	}
	
	@Override
	public void accept(Object value, Empty value2) {
		Iterator iterator = this.owner.handlers.iterator();
		while (iterator.hasNext()) { 
			((AsyncConsumer)iterator.next()).accept(value, value2);
		}
	}
	
	final EventSource<AsyncConsumer> owner;
}
