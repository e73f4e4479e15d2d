/*
 * Base for PathContext strategies that keeps the cancellation handle and supplies defaults: fresh
 * PathParams on each call, elements passed through unrefined, and a symbol built and refined from
 * the elements. Subclasses supply scanning and forking.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

public abstract class ScanStrategyBase implements PathContext {
	protected Cancelable settings;

	@Override
	public abstract List<ScanElement> scanSegments(ByteBitmap2 paramByteBitmap,
			List<Segment2> paramList, ColorMode paramColorMode);

	public ScanStrategyBase(Cancelable settings) {
		this.settings = settings;
	}
	  
	public ScanStrategyBase(ScanStrategyBase copyItem) {
		// The copy shares the same cancellation handle rather than creating a new one.
		settings = copyItem.settings;
	}

	@Override
	public abstract PathContext fork();
	
	@Override
	public PathParams getParams() {
		return new PathParams();
	}

	@Override
	public List<ScanElement> refineElements(List<ScanElement> elements, ScanSymbol segment) {
		// Returns the same list object, untouched.
		return elements;
	}

	@Override
	public ScanSymbol decodeSymbol(List<ScanElement> elements,
			ByteBitmap2 image) {
		ScanSymbol result = SymbolBuilder.fromElements(elements);
		SymbolBuilder.refine(result, image, 1);
		return result;
	}

	@Override
	public Cancelable getTracker() {
		return settings;
	}
}
