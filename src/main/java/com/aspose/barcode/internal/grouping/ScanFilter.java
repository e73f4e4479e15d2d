/*
 * Clusters scan symbols with the generic Clusterer by viewing ScanSymbol lists as Region lists and
 * back again. ProcessorAdapter lets the clusterer run a SymbolProcessor on those Region lists.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Clusterer;
import com.aspose.barcode.internal.binarization.PointListTransform;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class ScanFilter {

	protected static List<Region> toBaseList(List<ScanSymbol> src) {
		List list = new ArrayList();
		for (int i = 0; i < src.size(); i++) {
			list.add(src.get(i));
		}
		return list;
	}

	protected static List<ScanSymbol> toSymbolList(List<Region> src) {
		List list = new ArrayList();
		for (int i = 0; i < src.size(); i++) {
			// Every element must really be a ScanSymbol, or this cast throws ClassCastException.
			list.add((ScanSymbol) src.get(i));
		}
		return list;
	}

	public static List<ScanSymbol> filterSegments(List<ScanSymbol> scanSegments, SymbolProcessor processor,
			Cancelable tracker) {
		// Uses a default clustering threshold of 1.5.
		return filterSegments(scanSegments, processor, 1.5D, tracker);
	}

	public static List<ScanSymbol> filterSegments(List<ScanSymbol> scanSegments, SymbolProcessor processor,
			double threshold, Cancelable tracker) {
		return toSymbolList(Clusterer.cluster(toBaseList(scanSegments),
				new ProcessorAdapter(processor), threshold, tracker));
	}

	protected static class ProcessorAdapter implements PointListTransform {
		protected SymbolProcessor processor;

		public ProcessorAdapter(SymbolProcessor processor) {
			this.processor = processor;
		}

		@Override
		public List<Region> transformPoints(List<Region> points) {
			// Converts to symbols, runs the processor, and converts its output back to regions for
			// the clusterer.
			return toBaseList(processor.process(toSymbolList(points)));
		}
	}
}
