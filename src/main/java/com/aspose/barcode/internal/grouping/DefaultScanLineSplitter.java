/*
 * Bundles a cancellation handle with a private copy of grouping parameters, passes scan elements
 * to ScanElementGrouper with or without those parameters, and turns a chosen group into a refined
 * ScanSymbol.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

public class DefaultScanLineSplitter implements ScanLineSplitter {
	protected Cancelable settings;
	protected ScanElementGrouper.GroupingParams filter;

	public DefaultScanLineSplitter(Cancelable settings, ScanElementGrouper.GroupingParams filter) {
		this.settings = settings;
		// Copying the params means later changes to the caller's object do not reach this
		// splitter, while settings stays shared with the caller.
		this.filter = filter.copy();
	}

	public DefaultScanLineSplitter(DefaultScanLineSplitter copyItem) {
		settings = copyItem.settings;
		filter = copyItem.filter.copy();
	}

	@Override
	public List<List<ScanElement>> splitLines(List<ScanElement> scanElements) {
		// Ignores filter and settings; only splitLinesFiltered applies them.
		return ScanElementGrouper.groupElements(scanElements);
	}

	@Override
	public List<List<ScanElement>> splitLinesFiltered(List<ScanElement> scanElements) {
		return ScanElementGrouper.groupBySimilarity(scanElements, filter, settings);
	}

	@Override
	public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 image) {
		ScanSymbol result = SymbolBuilder.fromElements(elements);
		SymbolBuilder.refine(result, image, 1);
		return result;
	}

	@Override
	public Cancelable getSettings() {
		return settings;
	}

	@Override
	public ScanLineSplitter copy() {
		return new DefaultScanLineSplitter(this);
	}
}
