/*
 * Finds and decodes linear symbols in stages. decodeCandidates filters candidate segments, rescans
 * them against the start pattern and narrows the lines through a chain of CandidateFilter passes.
 * It then hands the lines to DecodeTask, which runs decodeWithAllScanners on each line across
 * parallel ranges, and filterResults finally drops weak or zero-heavy results. findCandidates
 * matches against the mutable scanSession and scanStep fields, so every scan stage sets both
 * before passing this reader on, and each DecodeTask range works on a copy of the reader.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants.DirectScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.HalfWeightScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.InvertedSharpenScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.MixedLevelScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.RowOffsetScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.TwentyStepScan;

import java.util.ArrayList;
import java.util.List;

abstract class BaseSymbologyDecoder extends LinearScanBase {
	/**
	 * Symbology configuration: patterns, ratios and module limits. Methods that also take a
	 * ScanSettings parameter named settings reach this field as this.settings.
	 */
	protected BaseLinearDecoder settings;

	/**
	 * Pattern whose clusters findCandidates matches; decodeCandidates sets it to the start
	 * pattern, decodeSymbols to the end pattern and decodeLastSymbol to the middle pattern.
	 */
	protected ScanCollector scanSession = null;
	/**
	 * Step value passed to findCandidates; each stage sets it to 0 or to maxSequenceLength,
	 * preambleLength or postambleLength before scanning.
	 */
	protected int scanStep = 0;

	@Override
	public List<ScanSegment> findCandidates(List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> rows) {
		return BarcodePatternDecoder.findAllMatches(rows, scanSession.clusters, this.colorMode, settings.decodeRatio,
				settings.stabilityThold, settings.sizeRatioLimit, scanStep, settings.checkQuietZone, false, 0);
	}

	/**
	 * Unlike findCandidates, this always matches the start pattern with step maxSequenceLength,
	 * whatever the shared scan state holds.
	 */
	@Override
	public List<ScanSegment> findRegions(List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> rows) {
		return BarcodePatternDecoder.findAllMatches(rows, settings.getStartPattern().clusters, this.colorMode,
				settings.decodeRatio, settings.stabilityThold, settings.sizeRatioLimit, settings.maxSequenceLength, false, false, 3);
	}

	@Override
	protected SingleDecodeType computeDecodeType() {
		return settings.decodeType;
	}

	@Override
	public List<LinearResult> decodeCandidates(List<ScanSegment> candidates, ByteBitmap2 bitmapAccess,
			BaseDecodeType decodeContext, ScanSettings settings) {
		List<LinearResult> results = new ArrayList<LinearResult>();

		List<BarcodeDecoder> decoders = createDecoders(decodeContext);

		// Drops candidates with the max-ratio filter (8.0, 0.8), then keeps those fitting
		// widthRatio with tolerance 1.0 when quiet zones are cropped and 0.75 otherwise.
		candidates = CandidateFilter.keepByRatio(CandidateFilter.filterMaxRatio(candidates,
				8.0F, 0.8F),
				this.settings.widthRatio, settings.cropQuietZone ? 1.0F : 0.75f);
		
		scanSession = this.settings.getStartPattern();
		scanStep = this.settings.maxSequenceLength;
		settings.progressChecker.isCancelled(true);
		List lines = scanLinesWithOptions(candidates, bitmapAccess, this, settings,
				3, this.settings.minModule, this.settings.maxModule);
		settings.progressChecker.isCancelled(true);
        
        // Each following pass narrows the line list further: width, sparse outliers, confidence
        // against decodeRatio, refinement, a short rescan and a final count limit.
        lines = CandidateFilter.filterByWidth(lines, this.settings.widthRatio, 0.75f); 
		
		settings.progressChecker.isCancelled(true);
		lines = CandidateFilter.dropSparseOutliers(lines, settings); 
		settings.progressChecker.isCancelled(true);
		lines = CandidateFilter.keepByConfidence(lines, this.settings.decodeRatio); 
		
		settings.progressChecker.isCancelled(true);
		lines = CandidateFilter.refineCandidates(bitmapAccess, lines,
				this.settings.balanceRatioLimit, settings); 
		
		settings.progressChecker.isCancelled(true);
		lines = CandidateFilter.scanCandidatesShort(lines, bitmapAccess,
				this.settings.minModule, this.settings.maxModule, 3, 2, settings.progressChecker);
		
		settings.progressChecker.isCancelled(true);
		lines = CandidateFilter.limitCandidates(lines, settings);

		// Clears the step so per-line decoding does not inherit maxSequenceLength; decodeSymbols
		// and decodeLastSymbol set their own.
		scanStep = 0;

		RowBarcodeDecoder[] scanners = createScanners(settings.barcodeQuality, settings.deconvolution);
		
		settings.progressChecker.isCancelled(true);
		// DecodeTask keeps the decoders from copyDecoders and a cloned scanner array, and each
		// range decodes with its own copy of this reader.
		DecodeTask task = new DecodeTask(this, lines, bitmapAccess, decodeContext, settings, decoders, scanners);
		results = task.collectResults();
		settings.progressChecker.isCancelled(true);
		
		results = filterResults(results, settings, bitmapAccess);
		settings.progressChecker.isCancelled(true);
		return results;
	}

	/**
	 * LOW quality or SLOW deconvolution gives six scanners, NORMAL in either gives five, anything
	 * else three. The LOW/SLOW test runs first, so NORMAL quality with SLOW deconvolution still
	 * gets six. Order matters because decodeWithAllScanners stops at the first result with rows.
	 */
	protected RowBarcodeDecoder[] createScanners(BarcodeQualityMode scanMode, DeconvolutionMode deconvolutionMode) {
		RowBarcodeDecoder[] scanners = new RowBarcodeDecoder[] {};
		if (scanMode == BarcodeQualityMode.LOW || deconvolutionMode == DeconvolutionMode.SLOW) {
			scanners = new RowBarcodeDecoder[] { new DirectScan(), new TwentyStepScan(), new InvertedSharpenScan(),
					new MixedLevelScan(), new RowOffsetScan(), new HalfWeightScan() };
		} else if (scanMode == BarcodeQualityMode.NORMAL || deconvolutionMode == DeconvolutionMode.NORMAL) {
			scanners = new RowBarcodeDecoder[] { new DirectScan(), new InvertedSharpenScan(), new MixedLevelScan(),
					new RowOffsetScan(), new HalfWeightScan() };
		} else {
			scanners = new RowBarcodeDecoder[] { new DirectScan(), new InvertedSharpenScan(), new HalfWeightScan() };
		}
		return scanners;
	}

	/**
	 * A result is kept only while shortMatch stays true. Every result must pass the length, row
	 * and confidence tests, and MSI, DataLogic 2 of 5 and Standard 2 of 5 results must also pass
	 * zero-content and geometry tests.
	 */
	protected List<LinearResult> filterResults(List<LinearResult> results, ScanSettings settings,
			ByteBitmap2 bitmapAccess) {
		List<LinearResult> altResults = null;
		if (settings.skipValidation) {
			altResults = new ArrayList<LinearResult>(results);
		}

		List<LinearResult> output = new ArrayList<LinearResult>();
		for (int r = 0; r < results.size(); r++) {
			LinearResult result = results.get(r);

			// short results need enough rows or enough confidence
			boolean shortMatch = (0 < result.rows || 4 <= result.value.length());

			// The three tests together: rows above 0 or at least 4 characters, then at least 2
			// characters or exactly 3 rows, then at least 3 characters or ratio >= 0.8 with score
			// >= 0.85. Example: "12" with 1 row and ratio 0.7 passes the first two tests and fails
			// the third.
			shortMatch = shortMatch && ((2 <= result.value.length()) || (3 == result.rows));
			
			shortMatch = shortMatch
					&& ((3 <= result.value.length()) || !(0.8 > result.ratio) && !(0.85 > result.score));

			if (shortMatch) {
				// Only these three types get the extra tests; an empty value skips them, so
				// repeat0 is never computed as 0 / 0.
				if (result.type.containsAny(DecodeType.MSI, DecodeType.DATA_LOGIC_2_OF_5,
						DecodeType.STANDARD_2_OF_5) && 0 < result.value.length()) {
					double repeat0 = (double) countChar(result.value, '0') / result.value.length();

					// reject results that are mostly or only zeros
					boolean zerosMatch = 0.49 <= repeat0 && (2 > result.value.length());
					// An all-zero value is always rejected; the 0.49 test can only reach
					// one-character values. Example: "0" has repeat0 1.0 and is dropped, while
					// "100" has 0.67 and goes on.
					zerosMatch = zerosMatch || (1.0 == repeat0);
					shortMatch = !zerosMatch;

					if (shortMatch) {
						// Mean and shorter diagonal of the location, each divided by
						// result.threshold. Example: diagonals 60 and 40 with threshold 10 give
						// refThreshold 5 and shortThreshold 4.
						double diagonal1 = GeometryUtils.distance(result.location.topLeft, result.location.bottomRight);
						double diagonal2 = GeometryUtils.distance(result.location.topRight, result.location.bottomLeft);
						double diagonal = (diagonal1 + diagonal2) / 2;
						double diagonalMin = Math.min(diagonal2, diagonal1);
						double refThreshold = diagonal / result.threshold;
						double shortThreshold = diagonalMin / result.threshold;

						// Reject when refThreshold is under 5 (unless validation is skipped),
						// under 8 with ratio under 0.9, when the threshold is over 3 with ratio
						// under 0.8, or when the value is over 79% zeros with ratio under 0.9 and
						// a short diagonal.
						zerosMatch = !settings.skipValidation && (5 > refThreshold);
						zerosMatch = zerosMatch || (8 > refThreshold && 0.9 > result.ratio);
						zerosMatch = zerosMatch || (3 < result.threshold && 0.8 > result.ratio);
						zerosMatch = zerosMatch
								|| (0.79 < repeat0 && 0.9 > result.ratio
										&& ((10 > diagonalMin) || (4 > shortThreshold)));

						// sizeMatch is a further rejection. It needs a small scaled threshold or
						// at least 49% zeros, and it is confirmed only when the second module size
						// from computeModuleSizes is under 20. That measurement runs only when the
						// cheaper test already holds.
						boolean sizeMatch = !zerosMatch
								&& (1.5f > result.threshold * settings.moduleScale || 0.49 <= repeat0);
						if (sizeMatch) {
							sizeMatch = BarcodeGeometry.computeModuleSizes(result.location,
									bitmapAccess).second < 20.0;
						}
						zerosMatch = zerosMatch || sizeMatch;

						shortMatch = !zerosMatch;
					}
				}
			}
			if (shortMatch) {
				output.add(result);
			}
		}
		return output;
	}

	protected int countChar(String data, char search) {
		int count = 0;
		for (int i = 0; i < data.length(); i++) {
			if (data.charAt(i) == search) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Confirms the end of a decoded symbol. It rescans from the last line with the middle pattern,
	 * limited to maxTries steps when limitRange is set. The result is valid only if that scan
	 * finds a line and the line passes the gradient range check.
	 */
	protected ValidatedSymbol decodeLastSymbol(List<BarcodeCandidate> lines, ByteBitmap2 bitmapAccess,
			RowBarcodeDecoder scanner, boolean forward, boolean limitRange,
			com.aspose.barcode.internal.cancellation.Cancelable progressChecker) {
		// The postamble length bounds the rescan only when limitRange is set; otherwise the step
		// is 0.
		scanStep = 0;
		if (limitRange) {
			scanStep = settings.postambleLength;
		}
		progressChecker.isCancelled(true);
		// Switches the shared scan pattern to the middle pattern; decodeSymbols sets the end
		// pattern again before its next scan.
		scanSession = this.settings.getMiddlePattern();
		// Extends only from the last line, so lines must not be empty; a null last leaves the
		// result invalid.
		BarcodeCandidate last = extendCandidate(lines.get(lines.size() - 1), bitmapAccess, this, scanner, forward,
				this.settings.rsQuietGap, 10000, true, progressChecker);
		progressChecker.isCancelled(true);
		boolean ok = false;
		if (null != last) {
			ok = CandidateFilter.matchesRangeWithGradient(last, bitmapAccess, forward,
					this.settings.minModule, this.settings.minModule, 0);
		}
		return new ValidatedSymbol(ok, last);
	}

	/**
	 * Scans from line with the end pattern, joins line to the scanned lines at the start or end
	 * depending on forward, and tries the decoders on the extracted codes. The alternative pass
	 * uses preambleLength as its step; when that is 0 it returns no lines and a null symbol, which
	 * decodeSymbol treats as a failure.
	 */
	protected DecodeResult decodeSymbols(BarcodeCandidate line, ByteBitmap2 bitmapAccess,
			BaseDecodeType decodeContext, ScanSettings settings, RowBarcodeDecoder scanner,
			List<BarcodeDecoder> decoders, boolean forward, boolean useAltSession) {
		scanStep = 0;
		if (useAltSession) {
			scanStep = this.settings.preambleLength;
			if (0 == scanStep) {
				return new DecodeResult(new ArrayList<BarcodeCandidate>(), null);
			}
		}

		scanSession = this.settings.getEndPattern();
		List<BarcodeCandidate> scanLines = extendSingle(line, bitmapAccess, this, scanner, forward,
				this.settings.quietZone, this.settings.barWidthLimit, true, -1, 0.0F, -1.0, settings,
				settings.progressChecker);
		scanLines = prependOrAppend(scanLines, line, forward);

		Integer[] codes = BarcodeGeometry.extractCodes(scanLines);
		BarcodeDecoder.DecodeContext symbol = tryDecoders(decoders, codes, decodeContext, settings);

		// In the alternative pass a symbol of length 1 or less keeps its text but gets length 0.
		if (useAltSession && null != symbol) {
			if (1 >= symbol.length) {
				symbol.length = 0;
			}
		}
		return new DecodeResult(scanLines, symbol);
	}

	/**
	 * Decodes one line with one scanner. The normal end-pattern pass runs first; if it fails or
	 * decodeLastSymbol does not confirm its end, the alternative pass runs. Returns null when both
	 * fail.
	 */
	protected LinearResult decodeSymbol(BarcodeCandidate line, ByteBitmap2 bitmapAccess,
			BaseDecodeType decodeContext, ScanSettings settings, RowBarcodeDecoder scanner,
			List<BarcodeDecoder> decoders) {
		LinearResult result = null;
		
		boolean forward = true;
		scanStep = 0;

		DecodeResult candidate = null;
		ValidatedSymbol validated = null;
		
		settings.progressChecker.isCancelled(true);
		candidate = decodeSymbols(line, bitmapAccess, decodeContext, settings, scanner,decoders,forward, false);
		if (null != candidate.symbol && 1 <= candidate.lines.size()) {
			settings.progressChecker.isCancelled(true);
			validated = decodeLastSymbol(candidate.lines, bitmapAccess, scanner, forward, true, settings.progressChecker);
			if (!validated.valid) {
				candidate.symbol = null;
			}
		}
		
		// retry with the alternative end pattern settings
		if(null == candidate.symbol) {
			settings.progressChecker.isCancelled(true);
			candidate = decodeSymbols(line, bitmapAccess, decodeContext,settings, scanner, decoders,forward, true);
			if (null != candidate.symbol && 1 <= candidate.lines.size()) {
				settings.progressChecker.isCancelled(true);
				validated = decodeLastSymbol(candidate.lines, bitmapAccess, scanner, forward, true, settings.progressChecker);
				if (!validated.valid) {
					candidate.symbol = null;
				}
			}
		}
		if(null == candidate.symbol) {
			return result;
		}
		
		settings.progressChecker.isCancelled(true);
		
		// Geometry spans the decoded lines plus the confirming last line. Score, ratio and
		// threshold use the decoded lines only, and filterResults tests these values later.
		List<BarcodeCandidate> linesList = new ArrayList<BarcodeCandidate>();
		linesList.addAll(candidate.lines);
		if(null!= validated.line) {
			linesList.add(validated.line);
		}
		
		result = new LinearResult(candidate.symbol);
		BarcodeGeometry.fillResult(result, linesList);
		result.score = BarcodeGeometry.averageScore(candidate.lines);
		result.ratio = BarcodeGeometry.minScore(candidate.lines);
		result.threshold = BarcodeGeometry.averageHeight(candidate.lines);
		
		settings.progressChecker.isCancelled(true);
		return result;
	}

	/**
	 * Tries scanners in order, and the first result with rows above 0 is taken at once. Results
	 * without rows are collected, and if no scanner gives rows, ResultCombiner chooses one of
	 * them. The returned list holds zero or one result.
	 */
	protected List<LinearResult> decodeWithAllScanners(BarcodeCandidate line, ByteBitmap2 bitmapAccess,
			BaseDecodeType decodeContext, ScanSettings settings, RowBarcodeDecoder[] scanners,
			List<BarcodeDecoder> decoders) {
		List<LinearResult> output = new ArrayList<LinearResult>();

		LinearResult result = null;

		List<LinearResult> pendingResults = new ArrayList<LinearResult>();

		for (int r = 0; r < scanners.length; r++) {
			settings.progressChecker.isCancelled(true);
			LinearResult candidate = decodeSymbol(line, bitmapAccess, decodeContext, settings,
					scanners[r], decoders);

			if (null != candidate) {

				if (0 < candidate.rows) {
					result = candidate;
					break;
				}
				pendingResults.add(candidate);
			}
		}
		boolean usePending = (null == result) && (0 < pendingResults.size());
		if (usePending) {
			result = ResultCombiner.selectPreferredSymbol(pendingResults);
		}

		if (null != result) {
			output.add(result);
		}
		return output;
	}

	/**
	 * Builds the five readers in a fixed order and keeps each only if it supports decodeContext,
	 * so the list may be empty.
	 */
	public static List<AbstractDecoder> createReaders(BaseDecodeType decodeContext, ScanSettings settings) {
		List<AbstractDecoder> decoders = new ArrayList<AbstractDecoder>();

		AbstractDecoder decoder = null;

		decoder = new MsiReader(settings);
		if (decoder.supports(decodeContext)) {
			decoders.add(decoder);
		}

		decoder = new Standard2Of5Reader2(settings);
		if (decoder.supports(decodeContext)) {
			decoders.add(decoder);
		}

		decoder = new IataReader(settings);
		if (decoder.supports(decodeContext)) {
			decoders.add(decoder);
		}

		decoder = new DataLogic2Of5Reader2(settings);
		if (decoder.supports(decodeContext)) {
			decoders.add(decoder);
		}

		decoder = new Interleaved2Of5Reader(settings);
		if (decoder.supports(decodeContext)) {
			decoders.add(decoder);
		}

		return decoders;
	}

	public BaseSymbologyDecoder(ScanSettings settings) {
		super(settings);
	}

	/**
	 * Copies the settings reference and the current scanSession and scanStep, so the copy starts
	 * in the same scan stage as symReader.
	 */
	public BaseSymbologyDecoder(BaseSymbologyDecoder symReader) {
		super(symReader);

		this.settings = symReader.settings;

		this.scanSession = symReader.scanSession;
		this.scanStep = symReader.scanStep;

		this.settings = symReader.settings;
	}

	protected static class DecodeTask extends ResultBuilder {
		protected RowBarcodeDecoder[] scanners;
		protected List<BarcodeDecoder> decoders = null;

		public DecodeTask(LinearScanBase baseReader, List<BarcodeCandidate> scanLines, ByteBitmap2 bitmapAccess,
				BaseDecodeType decodeContext, ScanSettings settings, List<BarcodeDecoder> decoders,
				RowBarcodeDecoder[] scanners) {
			super(baseReader, scanLines, bitmapAccess, decodeContext, settings);

			this.decoders = BarcodeDecoder.copyDecoders(decoders);

			this.scanners = com.aspose.barcode.internal.utils.TypeCast.cast(
					SystemArray.wrap((Object) scanners).deepClone(),
					RowBarcodeDecoder[].class);
		}

		@Override
		public void run(com.aspose.barcode.internal.parallel.LoopRange range) {
			if (options.progressChecker.isCancelled(false)) {
				return;
			}
			BaseSymbologyDecoder baseReader;
			List<BarcodeDecoder> decoders0;
			// Copying the owner and decoders under syncRoot gives each range its own reader, so
			// its scanSession, scanStep and colorMode changes stay local.
			synchronized (range.syncRoot) {
				baseReader = (BaseSymbologyDecoder) owner.copy();
				decoders0 = BarcodeDecoder.copyDecoders(this.decoders);
			}

			List<LinearResult> allResults = new ArrayList<LinearResult>();

			for (int i = range.start; i < elements.size(); i += range.step) {
				if (options.progressChecker.isCancelled(false)) {
					return;
				}
				BarcodeCandidate line = elements.get(i);

				baseReader.colorMode = line.reversed ? com.aspose.barcode.internal.grouping.ColorMode.White
						: com.aspose.barcode.internal.grouping.ColorMode.Black;

				List<LinearResult> someResults = baseReader.decodeWithAllScanners(line, scanner,
						decodeType, options, this.scanners, decoders0);

				allResults.addAll(someResults);
			}

			if (options.progressChecker.isCancelled(false)) {
				return;
			}

			synchronized (range.syncRoot) {
				// A cancelled range has already returned, so its partial results are never added
				// here.
				this.results.addAll(allResults);
			}
		}
	}

	/**
	 * Holds the scanned lines in a new list, so later changes to lineList do not affect it; symbol
	 * is null when decoding failed.
	 */
	protected static class DecodeResult {

		public List<BarcodeCandidate> lines = new ArrayList<BarcodeCandidate>();
		public BarcodeDecoder.DecodeContext symbol = null;

		public DecodeResult(List<BarcodeCandidate> lineList, BarcodeDecoder.DecodeContext symbol) {
			lines = new ArrayList<BarcodeCandidate>();
			lines.addAll(lineList);
			this.symbol = symbol;
		}
	}

	protected static class ValidatedSymbol {

		public boolean valid = false;
		public BarcodeCandidate line = null;

		public ValidatedSymbol(boolean ok, BarcodeCandidate last) {
			valid = ok;
			line = last;
		}
	}
}
