/*
 * Contract for splitting scan elements into groups with or without filtering, building a
 * ScanSymbol from one group, exposing the cancellation handle and making an independent copy.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

public abstract interface ScanLineSplitter {
	public abstract List<List<ScanElement>> splitLines(List<ScanElement> paramList);

	public abstract List<List<ScanElement>> splitLinesFiltered(List<ScanElement> paramList);

	public abstract ScanSymbol createResult(List<ScanElement> paramList, ByteBitmap2 paramByteBitmap);

	public abstract Cancelable getSettings();

	public abstract ScanLineSplitter copy();
}
