package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

/**
 * Scan context that rescans a symbol inside its own box; subclasses supply the element scan and
 * the copy. Elements are passed on unrefined.
 */
public abstract class SegmentScanner implements ScanContext {
	protected Cancelable cancelable;

	public SegmentScanner(Cancelable cancelable) {
		this.cancelable = cancelable;
	}

	public SegmentScanner(SegmentScanner other) {
		// The token is shared, so cancelling stops every copy.
		this.cancelable = other.cancelable;
	}

	@Override
	public Quadrangle symbolQuad(ScanSymbol symbol) {
		// A new quadrangle on every call, spanning the symbol's own box rather than any tighter
		// outline.
		return new Quadrangle(symbol.box);
	}

	@Override
	public List<ScanElement> refine(List<ScanElement> elements, ScanSymbol symbol) {
		// Returns the very list it was given, so later changes by the caller also change the input
		// list.
		return elements;
	}

	@Override
	public Cancelable cancelToken() {
		return cancelable;
	}
}
