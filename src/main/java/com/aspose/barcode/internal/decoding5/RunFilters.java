package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.requests.LineBuilder;
import com.aspose.barcode.internal.requests.ScanRequest;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.detection3.PatternDetector;
import com.aspose.barcode.internal.detection5.DecodingOptions;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns scan requests into scan elements and filters them. The selectors keep input order and
 * return an empty list for empty input.
 */
public class RunFilters
{
	// rank values of symbols
	static final int SINGLE_RUN = 1;
	public static final int DOUBLE_RUN = 10;

	/* returns the symbols ranked SINGLE_RUN */
	public static ObjectList<ScanSymbol> selectSingleRuns(List<ScanSymbol> inputList)
	{
		ObjectList<ScanSymbol> outList = new ObjectList<>();
		int k = 0;

		for (k = 0; k < inputList.size(); k++)
		{
			if (SINGLE_RUN == inputList.get(k).rank)
			{
				outList.add(inputList.get(k));
			}
		}

		return outList;
	}

	/* returns the symbols ranked DOUBLE_RUN */
	public static ObjectList<ScanSymbol> selectDoubleRuns(List<ScanSymbol> inputList)
	{
		ObjectList<ScanSymbol> outList = new ObjectList<>();
		int k = 0;

		for (k = 0; k < inputList.size(); k++)
		{
			if (DOUBLE_RUN == inputList.get(k).rank)
			{
				outList.add(inputList.get(k));
			}
		}

		return outList;
	}

	public static List<ScanSymbol> decodeRuns(ByteBitmap2 ibmp, List<ScanElement> verticalResultList,
			Cancelable config)
	{
		// Compact layouts go through the strict filter only. decodeFilteredRuns instead uses a
		// loose filter followed by a refinement step.
		return CandidateFilter.keepStrict(SymbolLayouts.findCompactSymbols(ibmp, verticalResultList, config));
	}

	/* lays out symbols in two passes, filters them loosely, refines the layout and selects the best ones */
	public static List<ScanSymbol> decodeFilteredRuns(ByteBitmap2 ibmp, List<ScanElement> verticalResultList,
			Cancelable config)
	{
		return CandidateFilter.selectBest(
				SymbolLayouts.refineSymbols(ibmp,
						CandidateFilter.keepLoose(SymbolLayouts.findSymbols(ibmp, verticalResultList, config)),
						config),
				config);
	}

	/* scans the detected regions and the whole image, then filters the elements by ratio */
	public static List<ScanElement> decodeFrame(ByteBitmap2 ibmp, DecodingOptions options)
	{
		List<ScanRequest> searchBarcodes;
		ScanRequest upRight = null;
		ScanRequest executeDetected = null;
		List<ScanRequest> frameRequests;

		options.progressMonitor.isCancelled(true);

		searchBarcodes = LineBuilder.toScanRequests((new PatternDetector(ibmp, 1, options.progressMonitor)).getCandidates());
		// Detected requests get their mode from the same size rule as the whole-image requests,
		// which the loop below compares against.
		resetModes(searchBarcodes);

		// whole-image request of type 0
		upRight = new ScanRequest(new Bounds(0, 0, ibmp.width, ibmp.height), 0, 1);
		assignMode(upRight);

		// whole-image request of type 1
		executeDetected = new ScanRequest(new Bounds(0, 0, ibmp.width, ibmp.height), 1, 1);
		assignMode(executeDetected);

		frameRequests = new ArrayList<>();

		// For an image 640 pixels wide, the type 1 whole-image request gets mode 3, so detected
		// type 0 and type 1 requests of mode 3 are dropped. Under 200 pixels wide, those of mode 1
		// are dropped instead. Requests of any other type always stay.
		for (int k = 0; k < searchBarcodes.size(); k++)
		{
			// skip detected requests of type 0 or 1 that have the mode of the type 1 whole-image request
			if ((searchBarcodes.get(k).type != 0 || searchBarcodes.get(k).mode != executeDetected.mode) &&
					(searchBarcodes.get(k).type != 1 || searchBarcodes.get(k).mode != executeDetected.mode))
			{
				frameRequests.add(searchBarcodes.get(k));
			}

		}

		// The whole-image requests go last, after the kept detected requests.
		frameRequests.add(upRight);
		frameRequests.add(executeDetected);

		ScanPasses.DecodeTask pointTask = new ScanPasses.ListTask(ibmp, frameRequests, options, options.progressMonitor);

		// The results are read only after run returns.
		ParallelLoop.instance.run(pointTask);

		options.progressMonitor.isCancelled(true);

		// A low-scale element needs a confidence of 1.0 to survive a scaled pass, and 0.83
		// otherwise.
		return filterByRatio(pointTask.results, options.xDimension, options.scaledPass ? 1.0f : 0.83f);
	}

	/* drops the elements whose scale ratio and confidence are both below the given limits */
	public static List<ScanElement> filterByRatio(List<ScanElement> sourceGroup, float xScaleRef, float xBWRatio)
	{
		List<ScanElement> dstGroupList = new ArrayList<>();
		ScanElement element = null;
		float elementxScale;

		for (int i = 0; i < sourceGroup.size(); i++)
		{
			element = sourceGroup.get(i);
			elementxScale = element.angle / element.endOffset;

			// An element stays when either its scale reaches xScaleRef or its confidence reaches
			// xBWRatio. With xScaleRef 2.0 and xBWRatio 0.83, a scale of 1.5 with confidence 0.9
			// is kept, and with confidence 0.5 it is dropped.
			if (elementxScale < xScaleRef && element.confidence < xBWRatio)
			{
				continue;
			}

			dstGroupList.add(element);
		}

		return dstGroupList;
	}

	protected static void resetModes(List<ScanRequest> candidates)
	{
		int i;
		for (i = 0; i < candidates.size(); i++)
		{
			assignMode(candidates.get(i));
		}
	}

	/* 
	 * sets the scan mode of a request from the size of its bounds:
	 * 1 for sizes below 200, else 3
	 */
	protected static void assignMode(ScanRequest candidate)
	{
		int definitionLevel = candidate.mode;

		// Type 1 tests the width, types 2 and 3 the shorter side, and every other type the height.
		// A 300 by 150 request gets mode 1 as type 2 and mode 3 as type 1.
		switch (candidate.type)
		{
		case 1:
			definitionLevel = candidate.bounds.getWidth() < 200 ? 1 : 3;
			break;
		case 2:
		case 3:
			definitionLevel = MathUtil.min(candidate.bounds.getWidth(), candidate.bounds.getHeight()) < 200 ? 1 : 3;
			break;
		default:
			definitionLevel = candidate.bounds.getHeight() < 200 ? 1 : 3;
			break;
		}

		candidate.mode = definitionLevel;
	}

}
