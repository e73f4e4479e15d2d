/*
 * Reads EAN-13, EAN-8, UPC-A and the ISBN, ISMN and ISSN variants from runs of bars found along
 * scan rows. decodeCandidates filters a row's segments, splits them into two panels and grows each
 * panel into candidate sequences. It can optionally pair the panels, then hands the right panel to
 * a SegmentWorker, and merges and filters what comes back. scanRegion tries several row-scan
 * strategies, each going through tryDecodeWithDecoder, decodeSequenceOfLength, the EAN-13 or EAN-8
 * sequence decoder and finally decodeFromStartRow. The pattern table and the three tolerance
 * fields are shared mutable state read by findCandidates, so each stage sets them before passing
 * this reader onward.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cast of settings to Ean13Config in this class relies on the constructor having wrapped the
 * settings in one.
 */
class EanUpcFamilyReader extends BaseDecoder {
	/**
	 * Position tolerance and module-size bounds that findCandidates passes to
	 * ZebraDecoder.scanGroups; each decoding stage overwrites them, so their values depend on
	 * which stage ran last.
	 */
	protected float xTolerance = 0.0f;
	protected float minModuleSize = 0.0f;
	protected float maxModuleSize = 0.0f;
	
	@Override
	public List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> runList) {
		int maxRuns = 0;
		// The pattern searched for is whatever table bitMatrix currently holds, and a run limit of
		// zero is passed through.
		return ZebraDecoder.scanGroups(runList, this.bitMatrix.groups, this.colorMode, this.minModuleSize, this.maxModuleSize, this.xTolerance, maxRuns);
	}

	@Override
	public List<ScanSegment> findRegions(List<RunList.BarcodeRecord> runList) {
		List<ScanSegment> sticks = new ArrayList();
		int maxRuns = 3;
		// Finder-pattern groups are searched with up to three runs and timing-pattern groups with
		// up to two, using module bounds read straight from the config; finder hits come first in
		// the combined list.
		sticks.addAll(ZebraDecoder.scanGroups(runList, this.settings.getFinderPattern().groups, this.colorMode, ((Ean13Config)this.settings).digitRatioB, ((Ean13Config)this.settings).guardRatioA, 0.0f, maxRuns));
		maxRuns = 2;
		sticks.addAll(ZebraDecoder.scanGroups(runList, this.settings.getTimingPattern().groups, this.colorMode, ((Ean13Config)this.settings).digitRatioB, ((Ean13Config)this.settings).guardRatioA, 0.0f, maxRuns));
		return sticks;
	}
	
	@Override
	public List<LinearResult> decodeCandidates(List<ScanSegment> row, ByteBitmap2 dib, BaseDecodeType decodeType, ScanSettings settings) {
		List<LinearResult> results = new ArrayList();
		Cancelable progress = settings.progressChecker;
		// Polls the progress checker for cancellation; the same checkpoint is repeated between
		// each stage throughout this class.
		progress.isCancelled(true);
		float widthCutoff = 8.0f;
		float ratioTolerance = 0.8f;
		List<ScanSegment> filteredRow = CandidateFilter.filterMaxRatio(row, widthCutoff, ratioTolerance);
		float expectedRatio = this.settings.widthRatio;
		// A cropped quiet zone demands a width ratio of at least 1.0 instead of 0.73.
		float minRatio = (settings.cropQuietZone) ? 1.0f : 0.73f;
		filteredRow = CandidateFilter.keepByRatio(filteredRow, expectedRatio, minRatio);
		List<ScanSegment> lps = new ArrayList();
		List<ScanSegment> rps = new ArrayList();
		// segments are split by the two lowest decimal digits of their start index
		for (int pi = 0; pi < filteredRow.size(); ++pi) {
			ScanSegment segment = filteredRow.get(pi);
			// Example: start index 205 leaves 5 and goes left, while 215 leaves 15 and goes right.
			if (segment.startIndex % 100 < 10) {
				lps.add(filteredRow.get(pi));
			} else {
				rps.add(filteredRow.get(pi));
			}
		}
		progress.isCancelled(true);
		
		Ean13Config config = (Ean13Config)this.settings;
		// Module bounds are set before building sequences because buildSequences passes this
		// reader on; the left panel allows three edges and the right panel two.
		this.minModuleSize = config.digitRatioB;
		this.maxModuleSize = config.guardRatioA;
		int maxRuns = 3;
		List<BarcodeCandidate> leftPanel = buildSequences(lps, dib, settings, maxRuns);
		maxRuns = 2;
		List<BarcodeCandidate> rightPanel = buildSequences(rps, dib, settings, maxRuns);
		// When incorrect barcodes are not allowed, the panels are paired geometrically using
		// ScanParameters, and both lists are replaced by the matched ones.
		if (!settings.allowIncorrectBarcodes) {
			SegmentMatcher.MatchParams matchParams = new ScanParameters(decodeType, settings);
			Pair matchResult = SegmentMatcher.matchSegments(dib, leftPanel, rightPanel, matchParams);
			leftPanel = (List<BarcodeCandidate>) matchResult.first;
			rightPanel = (List<BarcodeCandidate>) matchResult.second;
		}
		progress.isCancelled(true);
		List<BarcodeDecoder> barcodeValidators = createDecoders(decodeType);
		RowBarcodeDecoder[] decodeStrategies = createDecoders(settings);
		// Only the right panel is handed to the SegmentWorker, together with this reader, the type
		// validators and the row strategies built just above.
		List<LinearResult> rows = new SegmentWorker(this, rightPanel, dib, decodeType, settings, barcodeValidators, decodeStrategies).collectResults();
		progress.isCancelled(true);
		// Overlapping results are merged with BestResultSelector before filterResults applies its
		// quality rules.
		rows = BarcodeMerger.mergeResults(rows, new BestResultSelector(), settings.progressChecker);
		progress.isCancelled(true);
		rows = filterResults(rows, settings);
		progress.isCancelled(true);
		return rows;
	}
	
	private List<BarcodeCandidate> buildSequences(List<ScanSegment> runs, ByteBitmap2 dib, ScanSettings settings, int maxEdges) {
		// Each narrowing step receives the previous step's list: width ratio, sparse outliers,
		// confidence, refinement, then a short rescan limited to maxEdges.
		List<BarcodeCandidate> sticks = scanLinesWithOptions(runs, dib, this, settings, maxEdges, 2, 12);
		Cancelable progress = settings.progressChecker;
		progress.isCancelled(true);
		float expectedRatio = this.settings.widthRatio;
		// The stricter 1.1 minimum applies only when the quiet zone is cropped and high-quality
		// deconvolution is on.
		float minRatio = (settings.cropQuietZone && settings.highQualityDeconvolution) ? 1.1f : 0.73f;
		sticks = CandidateFilter.filterByWidth(sticks, expectedRatio, minRatio);
		progress.isCancelled(true);
		sticks = CandidateFilter.dropSparseOutliers(sticks, settings);
		progress.isCancelled(true);
		float minConfidence = ((Ean13Config)this.settings).guardRatioA;
		sticks = CandidateFilter.keepByConfidence(sticks, minConfidence);
		progress.isCancelled(true);
		sticks = CandidateFilter.refineCandidates(dib, sticks, this.settings.maxRatio, settings);
		progress.isCancelled(true);
		sticks = CandidateFilter.scanCandidatesShort(sticks, dib, this.settings.minRunLength, this.settings.maxWidth2, maxEdges, 2, settings.progressChecker);
		return sticks;
	}
	
	private RowBarcodeDecoder[] createDecoders(ScanSettings settings) {
		// LOW quality or SLOW deconvolution gets the widest list of seven strategies, and three
		// are used when neither setting is NORMAL. Any other combination gets six. SingleRowScan
		// comes first in every list, and scanRegion treats its result specially and may stop
		// early, so the order matters.
		if (settings.barcodeQuality == BarcodeQualityMode.LOW || settings.deconvolution == DeconvolutionMode.SLOW) {
			return new RowBarcodeDecoder[] { 
					new ScanVariants.SingleRowScan(), 
					new ScanVariants.SimpleTwentyStepScan(), 
					new ScanVariants.SharpenedScan(), 
					new ScanVariants.QuadPassScan(), 
					new ScanVariants.DerivedScan(), 
					new ScanVariants.TransformedRowScan(), 
					new ScanVariants.BlendedScan() 
			};
		} else if (settings.barcodeQuality != BarcodeQualityMode.NORMAL && settings.deconvolution != DeconvolutionMode.NORMAL) {
			return new RowBarcodeDecoder[] { 
					new ScanVariants.SingleRowScan(), 
					new ScanVariants.QuadPassScan(), 
					new ScanVariants.SharpenedScan() 
			};
		} else {
			return new RowBarcodeDecoder[] { 
					new ScanVariants.SingleRowScan(), 
					new ScanVariants.QuadPassScan(), 
					new ScanVariants.DerivedScan(), 
					new ScanVariants.SharpenedScan(), 
					new ScanVariants.SimpleTwentyStepScan(), 
					new ScanVariants.InvertedScan() 
			};
		}
	}
	
	protected List<LinearResult> filterResults(List<LinearResult> codes, ScanSettings settings) {
		List<LinearResult> log;
		if (settings.skipValidation) {
			log = new ArrayList(codes);
		}
		List<LinearResult> output = new ArrayList();
		for (int i = 0; i < codes.size(); ++i) {
			LinearResult result = codes.get(i);
			// The lengths of the result quadrilateral's left and right edges are combined into one
			// value, used below as tilt.
			double leftMargin = GeometryUtils.distance(result.location.topLeft, result.location.bottomLeft);
			double rightMargin = GeometryUtils.distance(result.location.topRight, result.location.bottomRight);
			double spread = MathUtil.combine(leftMargin, rightMargin);
			double tilt = spread;
			// A result is dropped if any clause holds, such as a weak ratio with small tilt and
			// threshold, a low ratio with a threshold under 0.99, small deviation, or tilt under
			// 1.95 times threshold. Example: ratio 0.7, tilt 12 and threshold 1.2 match the first
			// clause, so the result is skipped.
			if ((result.ratio < 0.75 && tilt < 15.0 && result.threshold < 1.5) || ((result.ratio < 0.78 && tilt < 10.0 && result.threshold < 1.5) || (result.ratio < 0.73 && result.scale < 0.78 && tilt < 20.0 && 1.5 < result.threshold) || (result.ratio < 0.85 && result.threshold < 0.99) || (result.deviation < 10.0 && result.ratio < 0.85) || (result.deviation / result.threshold < 4.0 && result.ratio < 0.78) || ((result.ratio < 0.8 || result.scale < 0.8) && tilt < result.threshold * 1.95))) {
				continue;
			}
			// Survivors found on more than one row are kept. A single-row result needs a ratio
			// above 0.8, or else deviation of at least five times threshold, so threshold 2 with
			// deviation 10 passes.
			if (1 < result.rows) {
				output.add(result);
			} else {
				float rawQuality = 0.8f;
				if (rawQuality < result.ratio) {
					output.add(result);
				} else {
					rawQuality = 5f;
					if (result.threshold * rawQuality <= result.deviation) {
						output.add(result);
					}
				}
			}
		}
		return output;
	}
	
	@Override
	protected List<LinearResult> scanRegion(BarcodeCandidate candidate, ByteBitmap2 dib, BaseDecodeType decodeType, ScanSettings settings, List<BarcodeDecoder> plugins, RowBarcodeDecoder[] tryDecode) {
		LinearResult pureResult = null;
		LinearResult best = null;
		List<LinearResult> pures = new ArrayList();
		List<LinearResult> noisy = new ArrayList();
		// Results spanning two or more rows go to pures and the rest go to noisy. A multi-row
		// result with ratio above 0.81 ends the loop, so later strategies are skipped.
		for (int index = 0; index < tryDecode.length; ++index) {
			RowBarcodeDecoder scanner = tryDecode[index];
			Cancelable progress = settings.progressChecker;
			progress.isCancelled(true);
			pureResult = tryDecodeWithDecoder(candidate, dib, decodeType, settings, plugins, scanner);
			if (pureResult != null) {
				// A copy of the SingleRowScan result is kept so that it can compete with the
				// combined pick below.
				if (BitUtil.isInstance(scanner, ScanVariants.SingleRowScan.class)) {
					best = new LinearResult(pureResult);
				}
				if (pureResult.rows >= 2) {
					pures.add(pureResult);
				} else {
					noisy.add(pureResult);
				}
				if (pureResult.rows >= 2 && pureResult.ratio > 0.81) {
					break;
				}
			}
		}
		// Multi-row results are preferred, and noisy ones are used only when there are none. If no
		// strategy produced anything, pureResult is still null from the last attempt and an empty
		// list is returned.
		if (0 < pures.size()) {
			pureResult = ResultCombiner.selectPreferredSymbol(pures);
		}
		if (0 == pures.size() && 0 < noisy.size()) {
			pureResult = ResultCombiner.selectPreferredSymbol(noisy);
		}
		if (pureResult == null) {
			return new ArrayList();
		}
		// The SingleRowScan copy wins when it has the same extent count and a ratio at most 0.03
		// lower and scale at most 0.02 lower. It must also have ratio above 0.75 and scale above
		// 0.8, and be multi-row or have threshold under 1.7. Example: ratios 0.80 against 0.82
		// differ by -0.02, which passes.
		if (null != best) {
			boolean isSameData = best.extents.length == pureResult.extents.length;
			boolean isBetterRatio = -0.03f < best.ratio - pureResult.ratio;
			boolean isBetterThreshold = -0.02 < best.scale - pureResult.scale;
			boolean isClearSignal = 0.75 < best.ratio && 0.8 < best.scale;
			boolean isSimpleResult = best.rows > 1 || best.threshold < 1.7f;
			if (isSameData && isBetterRatio && isBetterThreshold && isClearSignal && isSimpleResult) {
				pureResult = best;
			}
		}
		List<LinearResult> output = new ArrayList();
		output.add(pureResult);
		return output;
	}

	@Override
	protected LinearResult tryDecodeWithDecoder(BarcodeCandidate candidate, ByteBitmap2 dib, BaseDecodeType decodeType, ScanSettings settings, List<BarcodeDecoder> plugins, RowBarcodeDecoder tryDecode) {
		LinearResult pureResult = null;
		Cancelable progress = settings.progressChecker;
		progress.isCancelled(true);

		// Configures findCandidates for the right-hand pattern before the extension search that
		// starts from the candidate.
		this.bitMatrix = ((Ean13Config)this.settings).getRightTableValue();
		
		this.xTolerance = ((Ean13Config)this.settings).offsetRatio;
		this.minModuleSize = ((Ean13Config)this.settings).digitRatioA;
		this.maxModuleSize = this.settings.edgeRatio;
		
		float minScale = 0.0f;
		double yardstick = 0.29;
		float slideRange = ((Ean13Config)this.settings).maxGap;
		// Five extents are sought when any EAN-13-family type is requested, and three when only
		// EAN-8 is.
		int width = isEanFamily(decodeType) ? 5 : 3;
		
		List<BarcodeCandidate> extents = extendSingle(candidate, dib, this, tryDecode, false, minScale, slideRange, true, width, 0.0f, yardstick, settings, settings.progressChecker);
		// The starting candidate is appended last. With fewer than four entries in total neither
		// layout can be formed, and null is returned.
		extents.add(candidate);
		if (extents.size() < 4) {
			return pureResult;
		}
		
		List<LinearResult> buffer = new ArrayList();
		Object candidates = null;
		// Exactly six entries are treated as the borders of a 12-digit layout, which is tried with
		// both the odd and the even parity tables.
		if (extents.size() == 6) {
			LinearResult oddResult = this.decodeSequenceOfLength(extents, dib, tryDecode, 6, settings, false, plugins);
			if (oddResult != null) {
				buffer.add(oddResult);
			}
			LinearResult evenResult = this.decodeSequenceOfLength(extents, dib, tryDecode, 6, settings, true, plugins);
			if (evenResult != null) {
				buffer.add(evenResult);
			}
		}
		// For EAN-8 the list is trimmed to its last four entries, so six entries become the final
		// four. This runs after the six-entry attempt because it mutates extents.
		if (decodeType.containsAny(DecodeType.EAN_8)) {
			extents.subList(0, extents.size() - 4).clear();
			LinearResult ean8Result = this.decodeSequenceOfLength(extents, dib, tryDecode, 4, settings, true, plugins);
			if (ean8Result != null) {
				buffer.add(ean8Result);
			}
		}
		progress.isCancelled(true);
		// The preferred decode among up to three attempts is chosen by ResultCombiner.
		pureResult = ResultCombiner.selectPreferredSymbol(buffer);
		return pureResult;
	}
	
	private LinearResult decodeSequenceOfLength(List<BarcodeCandidate> borders, ByteBitmap2 dib, RowBarcodeDecoder tryDecode, int digits, ScanSettings settings, boolean swapCorners, List<BarcodeDecoder> plugins) {
		Ean13Config config = (Ean13Config)this.settings;
		Cancelable progress = settings.progressChecker;
		progress.isCancelled(true);
		
		// Middle-guard pattern with its own module bounds, searched from the first border; finding
		// none means failure.
		this.bitMatrix = config.getMiddleGuard();
		this.xTolerance = config.offsetRatio;
		this.minModuleSize = config.digitRatioC;
		this.maxModuleSize = config.guardRatioB;

		float minScale = 0.0f;
		float minRatio = 0.0f;
		double yardstick = -1.0;
		int width = 1;
		boolean followRow = false;
		List<BarcodeCandidate> extents = extendSingle(borders.get(0), dib, this, tryDecode, followRow, minScale, config.maxGap, true, width, minRatio, yardstick, settings, settings.progressChecker);
		if (extents.size() == 0) {
			return null;
		}
		
		progress.isCancelled(true);
		// swapCorners selects the even parity table, and otherwise the odd one is used.
		if (swapCorners) {
			this.bitMatrix = config.getEvenTableValue();
		} else {
			this.bitMatrix = config.getOddTableValue();
		}
		
		this.xTolerance = config.offsetRatio;
		this.minModuleSize = config.digitRatioA;
		this.maxModuleSize = this.settings.edgeRatio;

		minScale = 5f;
		yardstick = 0.29;
		extents = extendSingle(extents.get(0), dib, this, tryDecode, followRow, minScale, config.maxGap, true, digits, 0.0f, yardstick, settings, settings.progressChecker);
		// Anything other than exactly the requested number of symbols fails.
		if (extents.size() != digits) {
			return null;
		}
		// Digits come first, then the borders. Six plus six makes 12 and takes the EAN-13 path,
		// four plus four makes 8 and takes the EAN-8 path, and other totals such as six plus four
		// give null.
		List<BarcodeCandidate> full = new ArrayList();
		full.addAll(extents);
		full.addAll(borders);
		LinearResult pureResult = null;
		if (full.size() == 12) {
			BaseDecodeType decodeType = this.getDecodeType();
			pureResult = this.decodeEan13Sequence(full, decodeType, settings, plugins, tryDecode, dib); 
		} else if (full.size() == 8) {
			BaseDecodeType decodeType = this.getDecodeType();
			pureResult = this.decodeEan8Sequence(full, decodeType, settings, plugins, tryDecode, dib);
		}
		return pureResult;
	}

	protected LinearResult decodeFromStartRow(List<BarcodeCandidate> sticks, BarcodeDecoder.DecodeContext used, RowBarcodeDecoder tryDecode, ByteBitmap2 dib, Cancelable progress) {
		progress.isCancelled(true);
		
		// The first stick's code selects the digit table through setDensity. That stick is then
		// extended and replaced in place, and a failed extension returns null.
		this.minModuleSize = ((Ean13Config)this.settings).digitRatioB;
		this.maxModuleSize = ((Ean13Config)this.settings).guardRatioA;
		int decodeLevel = sticks.get(0).code;
		this.setDensity(decodeLevel);
		
		float extentRatio = 6.0f;
		int maxExtent = 100;
		boolean plusDirection = false;
		BarcodeCandidate augmenting = extendCandidate(sticks.get(0), dib, this, tryDecode, plusDirection, extentRatio, maxExtent, false, progress);
		if (null == augmenting) {
			return null;
		}
		sticks.remove(0);
		sticks.add(0, augmenting);
		
		progress.isCancelled(true);
		// The extended first stick must pass the alternating range check before any result is
		// built.
		boolean matched = CandidateFilter.matchesRangeAlternate(sticks.get(0), dib, false, this.settings.minRunLength, this.settings.maxWidth2, 0);
		if (!matched) {
			return null;
		} else {
			LinearResult pureResult = new LinearResult(used);
			BarcodeGeometry.fillResult(pureResult, sticks);
			// For contexts shorter than two, positive quality and confidence values override the
			// result's scale and ratio.
			if (used.length < 2) {
				float scale = used.quality;
				float ratio = used.confidence;
				if (0.0f < scale && 0.0f < ratio) {
					pureResult.scale = scale;
					pureResult.ratio = ratio;
				}
			}
			return pureResult;
		}
	}

	protected LinearResult decodeEan13Sequence(List<BarcodeCandidate> sticks, BaseDecodeType decodeType, ScanSettings settings, List<BarcodeDecoder> plugins, RowBarcodeDecoder tryDecode, ByteBitmap2 dib) {
		boolean gate = sticks.size() == 12;
		if (!gate) {
			return null;
		}
		
		// Every validator is first run on the raw codes of the 12 sticks.
		BarcodeDecoder.DecodeContext pick = tryDecoders(plugins, BarcodeGeometry.extractCodes(sticks), decodeType, settings);
		
		// First fallback: ResultCombiner picks alternative readings with width 256,
		// TwelveDigitAltChecker and the EAN-13 rule, and the preferred successful decode wins.
		if (null == pick) {
			int minWidth = 256;
			ResultCombiner.IndexFilter indexFilter = new TwelveDigitAltChecker();
			ResultCombiner.ResultFilter digitsFilter = new Ean13Filter();
			
			List<BarcodeDecoder.DecodeContext> rows = decodeAll(ResultCombiner.selectResults(sticks, minWidth, indexFilter, digitsFilter, false), plugins, decodeType, settings);
			if (0 < rows.size()) {
				pick = ResultCombiner.selectPreferredLinear(rows);
			}
		}
		
		// Second fallback: width 128, TwelveDigitChecker and the UPC-A rule.
		if (null == pick) {
			int minWidth = 128;
			ResultCombiner.IndexFilter indexFilter = new TwelveDigitChecker();
			ResultCombiner.ResultFilter digitsFilter = new UpcaFilter();
			
			List<BarcodeDecoder.DecodeContext> rows = decodeAll(ResultCombiner.selectResults(sticks, minWidth, indexFilter, digitsFilter, false), plugins, decodeType, settings);
			if (0 < rows.size()) {
				pick = ResultCombiner.selectPreferredLinear(rows);
			}
		}
		
		if (null == pick) {
			return null;
		}
		Cancelable progress = settings.progressChecker;
		progress.isCancelled(true);
		return decodeFromStartRow(sticks, pick, tryDecode, dib, progress);
	}
	
	protected LinearResult decodeEan8Sequence(List<BarcodeCandidate> sticks, BaseDecodeType decodeType, ScanSettings settings, List<BarcodeDecoder> validators, RowBarcodeDecoder scanner, ByteBitmap2 bitmap) {
		boolean valid = sticks.size() == 8;
		if (!valid) {
			return null;
		}
		
		// The same scheme for 8 sticks, with a single fallback using width 128, EightDigitChecker
		// and the EAN-8 rule.
		BarcodeDecoder.DecodeContext pick = tryDecoders(validators, BarcodeGeometry.extractCodes(sticks), decodeType, settings);
		
		if (null == pick) {
			int minWidth = 128;
			ResultCombiner.IndexFilter indexFilter = new EightDigitChecker();
			ResultCombiner.ResultFilter digitsFilter = new Ean8Filter();
			
			List<BarcodeDecoder.DecodeContext> rows = decodeAll(ResultCombiner.selectResults(sticks, minWidth, indexFilter, digitsFilter, false), validators, decodeType, settings);
			if (0 < rows.size()) {
				pick = ResultCombiner.selectPreferredLinear(rows);
			}
		}
		if (pick == null) {
			return null;
		}
		
		Cancelable progress = settings.progressChecker;
		progress.isCancelled(true);
		return decodeFromStartRow(sticks, pick, scanner, bitmap, progress);
	}
	
	@Override
	public boolean supports(BaseDecodeType decodeType) {
		return decodeType.containsAny(DecodeType.EAN_13, DecodeType.EAN_8, DecodeType.UPCA, DecodeType.ISBN, DecodeType.ISMN, DecodeType.ISSN);
	}
	
	@Override
	protected List<BarcodeDecoder> createDecoders(BaseDecodeType decodeType) {
		// One validator is added per requested type. Ean13Reader joins whenever isEanFamily holds,
		// so an ISBN request gets both Ean13Reader and IsbnDecoder.
		List<BarcodeDecoder> item = new ArrayList();
		if (isEanFamily(decodeType)) {
			BarcodeDecoder ean13Decoder = new Ean13Reader();
			item.add(ean13Decoder);
		}
		
		if (decodeType.containsAny(DecodeType.ISBN)) {
			BarcodeDecoder isbnDecoder = new IsbnDecoder();
			item.add(isbnDecoder);
		}
		
		if (decodeType.containsAny(DecodeType.ISMN)) {
			BarcodeDecoder ismnDecoder = new IsmnReader();
			item.add(ismnDecoder);
		}
		
		if (decodeType.containsAny(DecodeType.ISSN)) {
			BarcodeDecoder issnDecoder = new IssnRecognizer();
			item.add(issnDecoder);
		}
		
		if (decodeType.containsAny(DecodeType.UPCA)) {
			BarcodeDecoder upcaDecoder = new UpcaDecoder();
			item.add(upcaDecoder);
		}
		
		if (decodeType.containsAny(DecodeType.EAN_8)) {
			BarcodeDecoder ean8Decoder = new Ean8Decoder();
			item.add(ean8Decoder);
		}
		return item;
	}
	
	/**
	 * True for EAN-13, UPC-A, ISBN, ISMN and ISSN but not EAN-8, which makes the 12-digit versus
	 * 8-digit parameter choices below.
	 */
	protected static boolean isEanFamily(BaseDecodeType decode) {
		boolean output = decode.containsAny(DecodeType.ISSN, DecodeType.ISBN, DecodeType.ISMN, DecodeType.EAN_13, DecodeType.UPCA);
		return output;
	}
	
	@Override
	public AbstractDecoder copy() {
		EanUpcFamilyReader clone = new EanUpcFamilyReader(this);
		return clone;
	}
	
	@Override
	public void setDensity(int level) {
		int decode = level;
		// The level selects the digit pattern table that findCandidates will search.
		this.bitMatrix = Ean13Config.getDigitTable(decode);
	}
	
	public EanUpcFamilyReader(ScanSettings settings) {
		super(settings);
		this.settings = new Ean13Config(settings);
	}
	
	public EanUpcFamilyReader(EanUpcFamilyReader value) {
		super(value);
		// The three tolerance fields are copied so the copy starts in the same stage state.
		this.xTolerance = value.xTolerance;
		this.minModuleSize = value.minModuleSize;
		this.maxModuleSize = value.maxModuleSize;
	}
	
	/**
	 * Only 8-symbol sequences are allowed. The value taken modulo 10000 must be below 10 at
	 * positions 0 to 6 and below 100 at position 7. Example: 10007 gives 7 and passes everywhere,
	 * while 10042 gives 42 and passes only at position 7.
	 */
	protected static class EightDigitChecker implements ResultCombiner.IndexFilter {
		@Override
		public boolean isAllowed(int digit, int index, int length) {
			boolean truth = false;
			if (length != 8) {
				return truth;
			}
			truth = true;
			
			int testValue = digit % 10000;
			int barsWanted = 100;
			int checkDigits = 10;
			switch (index) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				truth = testValue < checkDigits;
				break;
			case 7:
				truth = testValue < barsWanted;
				break;
			}
			return truth;
		}
	}
	
	/**
	 * Accepts a digit array only when Ean8Decoder's isValid does.
	 */
	protected static class Ean8Filter implements ResultCombiner.ResultFilter {
		public Ean8Decoder ean8Rule;
		
		@Override
		public boolean isValid(Integer[] digits) {
			boolean valid = true;
			boolean ready = this.ean8Rule.isValid(digits);
			if (!ready) {
				valid = false;
			}
			return valid;
		}
		
		public Ean8Filter() {
			super();
			this.ean8Rule = new Ean8Decoder();
		}
	}

	/**
	 * The same rule for 12 symbols: below 10 at positions 0 to 10 and below 100 at 11. Other
	 * lengths are rejected, and indexes outside the switch stay allowed.
	 */
	protected static class TwelveDigitChecker implements ResultCombiner.IndexFilter {
		@Override
		public boolean isAllowed(int digit, int index, int length) {
			boolean truth = false;
			if (length != 12) {
				return truth;
			}
			truth = true;
			
			int testValue = digit % 10000;
			int barsWanted = 100;
			int checkDigits = 10;
			switch (index) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				truth = testValue < checkDigits;
				break;
			case 11:
				truth = testValue < barsWanted;
			}
			return truth;
		}
	}
	
	/**
	 * Accepts a digit array only when UpcaDecoder's isValid does.
	 */
	protected static class UpcaFilter implements ResultCombiner.ResultFilter {
		public UpcaDecoder upcaRule;
		
		@Override
		public boolean isValid(Integer[] digits) {
			boolean valid = true;
			boolean ready = this.upcaRule.isValid(digits);
			if (!ready) {
				valid = false;
			}
			return valid;
		}
		
		public UpcaFilter() {
			super();
			this.upcaRule = new UpcaDecoder();
		}
	}
	
	/**
	 * A 12-symbol variant that allows values up to 99 at positions 1 to 5 and 11, and below 10 at
	 * positions 0 and 6 to 10.
	 */
	protected static class TwelveDigitAltChecker implements ResultCombiner.IndexFilter {
		@Override
		public boolean isAllowed(int digit, int index, int length) {
			boolean truth = false;
			if (length != 12) {
				return truth;
			}
			truth = true;
			
			int testValue = digit % 10000;
			int barsWanted = 100;
			int checkDigits = 10;
			switch (index) {
			case 0:
				truth = testValue < checkDigits;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				truth = testValue < barsWanted;
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				truth = testValue < checkDigits;
				break;
			case 11:
				truth = testValue < barsWanted;
				break;
			}
			return truth;
		}
	}

	/**
	 * Accepts a digit array only when Ean13Reader's isValid does.
	 */
	protected static class Ean13Filter implements ResultCombiner.ResultFilter {
		public Ean13Reader ean13Rule;
		
		@Override
		public boolean isValid(Integer[] digits) {
			boolean valid = true;
			boolean ready = this.ean13Rule.isValid(digits);
			if (!ready) {
				valid = false;
			}
			return valid;
		}
		
		public Ean13Filter() {
			super();
			this.ean13Rule = new Ean13Reader();
		}
	}

	/**
	 * Keeps every trial with scale at least 0.85 and ratio at least 0.8, plus one fallback. The
	 * fallback starts as the first trial and is replaced by any non-kept trial with more rows, or
	 * with equal rows and a larger scale times mean. Example: one-row trials with scales 0.5 and
	 * 0.6 and mean 10 give 5 and 6, so the second wins. The fallback is added unless already kept,
	 * and empty input gives an empty list.
	 */
	protected static class BestResultSelector implements BarcodeMerger.ResultFilter {
		@Override
		public List<LinearResult> filter(List<LinearResult> trials) {
			LinearResult pureResult = null;
			List<LinearResult> keep = new ArrayList();
			if (trials.size() <= 0) {
				return keep;
			} else {
				pureResult = trials.get(0);
			}
			
			LinearResult result = null;
			for (int i = 0; i < trials.size(); ++i) {
				result = trials.get(i);
				if (0.85 <= result.scale && 0.8 <= result.ratio) {
					keep.add(result);
				} else if (pureResult.rows == result.rows) {
					if (pureResult.scale * pureResult.mean < result.scale * result.mean) {
						pureResult = result;
					}
				} else if (pureResult.rows < result.rows) {
					pureResult = result;
				}
			}
			
			if (keep.indexOf(pureResult) < 0) {
				keep.add(pureResult);
			}
			return keep;
		}
	}
	
	/**
	 * Quality HIGH tightens the scale and offset tolerances. The sample count and overlap take
	 * their EAN-8 values whenever EAN_8 is requested, while sampleStep follows isEanFamily.
	 */
	private static class ScanParameters extends SegmentMatcher.MatchParams {
		public ScanParameters(BaseDecodeType decodeType, ScanSettings settings) {
			this.scaleTolerance = (settings.barcodeQuality == BarcodeQualityMode.HIGH) ? 1.25 : 1.45;
			this.minOffset = (settings.barcodeQuality == BarcodeQualityMode.HIGH) ? 0.3141592653589793 : 0.5817764173314431;
			this.maxOffset = 0.24933275028490423;
			this.minSamples = (decodeType.containsAny(DecodeType.EAN_8)) ? 67 : 95;
			this.sampleStep = (isEanFamily(decodeType)) ? 95 : 67;
			this.maxAngle = 0.9;
			this.minAngle = 1.15;
			this.requireOrder = false;
			this.minOverlap = (decodeType.containsAny(DecodeType.EAN_8)) ? 11 : 15;
			this.overlapTolerance = 3.9;
			this.angleTolerance = 0.84;
		}
	}
}
