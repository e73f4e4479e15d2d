/*
 * Finds and decodes a linear barcode with vertical bars by comparing image rows against one
 * reference row. decode picks a reference row at a quarter, half or three quarters of the height.
 * It then samples rows with ParallelRowScan to find the vertical span whose rows repeat that row's
 * black/white pattern. A few of those rows are merged into one cleaned row, its runs normalized to
 * a small module width, and that row, stacked five high, goes to the standard decoders through
 * decodeQuick. rescaleResults maps found x positions back to image pixels and sets their y to the
 * span; results are then size-checked, their vertical edges refined, and kept only if one is
 * confidently read.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.postprocessing.PostProcessor;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.multiscan.ScanVariants.ClampedScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanlineDecoder {
	/**
	 * Reference row: a copy of one image row with its Otsu threshold, its thresholded copy and
	 * counts of black pixels and bar edges; other rows are compared against binary using this
	 * threshold.
	 */
	protected static class ScanLine {
		/**
		 * Row y in the image this line was copied from.
		 */
		public int index = 0;
		public int length = 0;
		public int blackCount = 0;
		public ByteBitmap2 row;
		public ByteBitmap2 binary;
		public byte threshold;
		public int transitionCount = 0;

		public ScanLine(ByteBitmap2 row, int index) {
			this.row = row;
			this.index = index;
			analyze();
		}

		/**
		 * Fills the derived fields. transitionCount ends up as the number of black/white edges
		 * with the row padded by white on both sides, so for pixels black, white, black it is 2
		 * inner changes plus 1 for each black end, 4 in all, twice the number of bars.
		 */
		protected void analyze() {
			length = row.width;
			threshold = Binarizer.otsuThreshold(row);
			binary = Binarizer.applyGlobalThreshold(row, threshold);
			byte[] data = binary.data;
			// Count black pixels and black/white transitions from the second pixel on;
			// the first pixel and black pixels at either end are accounted for below.
			for (int x = 1; x < length; ++x) {
				if (0 == (data[x] & 255)) {
					++blackCount;
				}
				if ((data[x - 1] & 255) != (data[x] & 255)) {
					++transitionCount;
				}
			}
			// The loop starts at x = 1, so pixel 0 is counted here, and a black first or last
			// pixel adds the edge against the implied white margin.
			if ((data[0] & 255) == 0) {
				++blackCount;
				++transitionCount;
			}
			if ((data[length - 1] & 255) == 0) {
				++transitionCount;
			}
		}
	}

	/**
	 * Vertical span found by findScanCandidate: first and last are the top and bottom accepted
	 * rows, edges holds every accepted row sorted, expanded holds the sampled rows between them,
	 * and samples keeps the coarse full-width measurements that filterCandidates reuses.
	 */
	protected static class ScanCandidate {
		public ScanLine line;

		public int first = 0;
		public int last = 0;
		public List<Integer> expanded = new ArrayList<Integer>();
		public List<Integer> edges = new ArrayList<Integer>();
		public List<RunSegment> samples = new ArrayList<RunSegment>();
		public List<LinearResult> decoded = new ArrayList<LinearResult>();

		public ScanCandidate(ScanLine line) {
			this.line = line;
		}
	}

	/**
	 * Normalized barcode row plus the mapping back to image x: an x in grid corresponds to offset
	 * + scale * x in the image, and without normalization offset is 0 and scale 1.
	 */
	protected static class GridProjection {
		public ByteBitmap2 grid;
		public double offset;
		public double scale;

		public GridProjection(ByteBitmap2 grid, double offset, double scale) {
			this.grid = grid;
			this.offset = offset;
			this.scale = scale;
		}
	}

	/**
	 * Result of comparing one image row with the reference row over columns start to end: index is
	 * the row y, mismatches counts pixels whose thresholded value differs, blackCount counts
	 * pixels at or below the threshold.
	 */
	protected static class RunSegment {
		public int index = 0;
		public int mismatches = 0;
		public int blackCount = 0;
		public int start;
		public int end;

		public RunSegment(int index, int start, int end) {
			this.index = index;
			this.start = start;
			this.end = end;
		}
	}

	/**
	 * Measures a list of rows against one reference row over columns from..to, in parallel; the
	 * row list is copied into a new list at construction, so later changes to the caller's list do
	 * not affect the scan.
	 */
	protected static class ParallelRowScan implements LoopBody {
		protected ByteBitmap2 image;
		protected ScanLine scanLine;
		protected int from;
		protected int to;
		protected List<Integer> positions;
		public List<RunSegment> results = new ArrayList<RunSegment>();
		protected Cancelable progress;

		public ParallelRowScan(ByteBitmap2 image, ScanLine scanLine, List<Integer> list, Cancelable progress) {
			this.image = image;
			this.scanLine = scanLine;
			this.from = 0;
			this.to = image.width - 1;
			this.positions = new ArrayList<Integer>();
			this.positions.addAll(list);
			this.progress = progress;
		}

		public ParallelRowScan(ByteBitmap2 image, ScanLine scanLine, List<Integer> list, int from, int to,
				Cancelable progress) {
			this.image = image;
			this.scanLine = scanLine;
			this.from = from;
			this.to = to;
			this.positions = new ArrayList<Integer>();
			this.positions.addAll(list);
			this.progress = progress;
		}

		/**
		 * About 4000 pixels of work per unit, capped at the row count and at least 1; for an 800
		 * pixel line and 100 rows that is 80000 / 4000 = 20.
		 */
		protected int computeBatchSize() {
			int batchSize = MathUtil.max(MathUtil.min((scanLine.length * positions.size()) / 4000, positions.size()), 1);
			return batchSize;
		}

		/**
		 * Replaces results on every call and returns it; an empty row list returns an empty list
		 * without starting the loop.
		 */
		public List<RunSegment> runTasks() {
			results = new ArrayList<RunSegment>();
			if (positions.size() <= 0) {
				return results;
			}
			progress.isCancelled(true);
			int batch = computeBatchSize();
			ParallelLoop.DEFAULT.run(batch, this);
			progress.isCancelled(true);
			return results;
		}

		@Override
		public void run(LoopRange range) {
			List<RunSegment> chunk = new ArrayList<RunSegment>();
			// Each call handles the indices range.start, range.start + range.step and so on, so
			// calls with different starts cover different rows.
			for (int i = (range.start); i < (positions.size()); i += range.step) {
				if (progress.isCancelled(false)) {
					return;
				}
				int position = positions.get(i);
				RunSegment sample = measureSegment(image, scanLine.binary, scanLine.threshold, position, from, to);
				chunk.add(sample);
			}
			// A cancelled call drops its whole chunk rather than adding partial rows.
			if (progress.isCancelled(false)) {
				return;
			}
			// The shared results list is only touched under range.lock; chunks arrive in whatever
			// order calls finish, so callers sort the selected row indices themselves.
			synchronized (range.lock) {
				results.addAll(chunk);
			}
		}
	}

	public static List<LinearResult> decode(ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings) {
		List<LinearResult> results = new ArrayList<LinearResult>();
		settings.progressChecker.isCancelled(true);
		// Pick a representative scan line at a quarter, half or three quarters of the height.
		ScanLine scanLine = pickBestScanLine(bitmap, 3);
		if (null == scanLine) {
			return results;
		}
		settings.progressChecker.isCancelled(true);
		// Sample about 100 rows across the height, at least 3 pixels apart, to find the span of
		// rows that repeat the reference pattern.
		ScanCandidate candidate = findScanCandidate(bitmap, scanLine, 100, settings.progressChecker);
		if (null == candidate) {
			return results;
		}
		settings.progressChecker.isCancelled(true);
		GridProjection projection = projectGrid(bitmap, candidate);
		if (null == projection) {
			return results;
		}
		settings.progressChecker.isCancelled(true);
		// Decode the five-row normalized grid and map positions back: x through offset and scale,
		// y to the span's first and last rows.
		results = rescaleResults(projection.grid, projection.offset, projection.scale, candidate.first, candidate.last,
				type, settings);
		settings.progressChecker.isCancelled(true);
		results = PostProcessor.process(results, settings);
		settings.progressChecker.isCancelled(true);
		// Filtering is all or nothing, so one implausible result empties the list.
		List<LinearResult> filtered = filterCandidates(bitmap, candidate, results, type);
		settings.progressChecker.isCancelled(true);
		// Probe 3 rows beyond each edge, and sample the remaining height in about 30 steps, when
		// growing each result's vertical bounds.
		refineSegments(bitmap, filtered, 3, 30, settings.progressChecker);
		// Unless at least one result is confident, nothing is returned, not even results that
		// passed filtering.
		if (!hasConfidentResult(filtered)) {
			return new ArrayList<LinearResult>();
		}
		return filtered;
	}

	/**
	 * One qualifying result is enough; the others are not checked or removed here.
	 */
	protected static boolean hasConfidentResult(List<LinearResult> results) {
		for (int i = 0; i < results.size(); ++i) {
			LinearResult result = results.get(i);
			if (0.95 <= result.ratio) {
				if (0 != result.rows) {
					if (4 < result.value.length()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Checks the decoded results against the span geometry and returns all of them or none. The
	 * expected barcode height is the image height times the share of coarse samples whose black
	 * count reaches 70% of the reference row's; with 400 rows and 60 of 100 samples dense that is
	 * 240, so a result 150 rows tall has stretch 0.625 and vertical scale 0.375 and passes.
	 */
	protected static List<LinearResult> filterCandidates(ByteBitmap2 bitmap, ScanCandidate candidate,
			List<LinearResult> list, BaseDecodeType type) {
		List<LinearResult> results = new ArrayList<LinearResult>();
		if (list.size() <= 0) {
			return results;
		}
		List<Integer> filtered = selectLinesByDensity(candidate.line, candidate.samples, 0.7);
		double ratio = filtered.size() / (double) (candidate.samples.size());
		int estimatedBarcodeHeight = BitUtil.toInt32(MathUtil.round(bitmap.height * ratio), 14);
		int minx = (bitmap.width - 1), maxx = (0);
		for (int i = 0; i < list.size(); ++i) {
			LinearResult result = list.get(i);
			// Any single result failing the module scale, height share or stretch check rejects
			// the whole list.
			if (result.scale < 0.95) {
				return results;
			}
			int miny = MathUtil.min(MathUtil.min(result.location.topLeft.getY(), result.location.topRight.getY()),
					MathUtil.min(result.location.bottomRight.getY(), result.location.bottomLeft.getY()));
			int maxy = MathUtil.max(MathUtil.max(result.location.topLeft.getY(), result.location.topRight.getY()),
					MathUtil.max(result.location.bottomRight.getY(), result.location.bottomLeft.getY()));
			int height = (maxy - miny + 1);
			double verticalScale = height / (double) (bitmap.height);
			double verticalStretch = height / (double) estimatedBarcodeHeight;
			if (verticalScale < 0.25) {
				return results;
			}
			if (verticalStretch < 0.6) {
				return results;
			}
			// minx and maxx accumulate the union of all result extents, so the width check below
			// applies to the results together.
			minx = MathUtil.min(minx,
					MathUtil.min(MathUtil.min(result.location.topLeft.getX(), result.location.topRight.getX()),
							MathUtil.min(result.location.bottomRight.getX(), result.location.bottomLeft.getX())));
			maxx = MathUtil.max(maxx,
					MathUtil.max(MathUtil.max(result.location.topLeft.getX(), result.location.topRight.getX()),
							MathUtil.max(result.location.bottomRight.getX(), result.location.bottomLeft.getX())));
		}
		int width = (maxx - minx + 1);
		double horizontalScale = width / (double) (bitmap.width);
		// Together the results must span at least 70% of the image width.
		if (horizontalScale < 0.7) {
			return results;
		}
		results.addAll(list);
		return results;
	}

	// Extends the vertical bounds of each result to the rows that still match its
	// scan line, checking first the rows verticalOffset above and below the result.
	protected static void refineSegments(ByteBitmap2 bitmap, List<LinearResult> list, int verticalOffset, int error,
			Cancelable progress) {
		for (int i = 0; i < list.size(); ++i) {
			progress.isCancelled(true);
			refineSegment(bitmap, list.get(i), verticalOffset, error, progress);
		}
	}

	/**
	 * Grows the result's top and bottom in place by sampling rows above and below it against a
	 * reference row taken at the result's average y, comparing only between the mean left and mean
	 * right x.
	 */
	protected static void refineSegment(ByteBitmap2 bitmap, LinearResult result, int verticalOffset, int error,
			Cancelable progress) {
		int averageY = (result.location.topLeft.getY() + result.location.topRight.getY() + result.location.bottomRight.getY()
				+ result.location.bottomLeft.getY()) / 4;
		int from = (result.location.topLeft.getX() + result.location.bottomLeft.getX()) / 2;
		int to = (result.location.topRight.getX() + result.location.bottomRight.getX()) / 2;
		if (to < from) {
			int temp = from;
			from = to;
			to = temp;
		}
		int top = (result.location.topLeft.getY() + result.location.topRight.getY()) / 2;
		int bottom = (result.location.bottomRight.getY() + result.location.bottomLeft.getY()) / 2;
		if (bottom < top) {
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		int v1 = averageY;
		boolean isTopOK = false;
		boolean isBottomOK = false;
		// The reference row gets its own Otsu threshold; mismatches are counted only between from
		// and to, while its transitionCount covers the full width.
		ScanLine scanLine = extractScanLine(bitmap, v1);
		// Probe one row verticalOffset above the top and one below the bottom; only sides whose
		// probe matches are scanned further.
		if (verticalOffset < top) {
			int v1v = MathUtil.max(top - verticalOffset, 0);
			int mismatches = countMismatchesInRange(bitmap, scanLine.binary, scanLine.threshold, v1v, from, to);
			isTopOK = isAcceptableRunCount(scanLine, mismatches);
		}
		if (verticalOffset < (bitmap.height - bottom)) {
			int v2v = MathUtil.min(bottom + verticalOffset, bitmap.height - 1);
			int mismatches = countMismatchesInRange(bitmap, scanLine.binary, scanLine.threshold, v2v, from, to);
			isBottomOK = isAcceptableRunCount(scanLine, mismatches);
		}
		if (!isTopOK && !isBottomOK) {
			return;
		}
		List<Integer> linesInt = new ArrayList<Integer>();
		int step = 0;
		if (isTopOK) {
			// Coarse step of top / error rows, at least 3: with top 150 and error 30 rows 0, 5,
			// ..., 150 are sampled. step keeps the larger step of the scanned sides for the fine
			// pass.
			int sn = MathUtil.max(top / error, 3);
			step = MathUtil.max(step, sn);
			for (int i1 = 0; i1 <= top; i1 += sn) {
				linesInt.add(i1);
			}
		}
		if (isBottomOK) {
			int sn = MathUtil.max((bitmap.height - bottom) / error, 3);
			step = MathUtil.max(step, sn);
			for (int i1 = bottom; i1 < bitmap.height; i1 += sn) {
				linesInt.add(i1);
			}
		}
		ParallelRowScan tester = new ParallelRowScan(bitmap, scanLine, linesInt, from, to, progress);
		List<RunSegment> segments = tester.runTasks();
		// Bounds only grow: accepted rows can raise the top or lower the bottom, never shrink
		// them.
		List<Integer> lines = selectLinesByRuns(scanLine, segments);
		if (lines.size() <= 0) {
			return;
		}
		Collections.sort(lines);
		int newTop = lines.get(0);
		int newBottom = lines.get(lines.size() - 1);
		newTop = MathUtil.min(newTop, top);
		newBottom = MathUtil.max(newBottom, bottom);
		linesInt.clear();
		int y = MathUtil.max(newTop - 1, 0);
		int y2 = MathUtil.max(y - step - 4, 0);
		for (int i1 = y; i1 <= y2; ++i1) {
			linesInt.add(i1);
		}
		// Fine pass over a band of about step + 4 rows either side of the new top, one row at a
		// time, so the top is not left off by up to a coarse step.
		y = MathUtil.min(y2 + 1, bitmap.height - 1);
		y2 = MathUtil.min(newTop + step + 4, bitmap.height - 1);
		for (int i1 = y; i1 <= y2; ++i1) {
			linesInt.add(i1);
		}
		ParallelRowScan tester2 = new ParallelRowScan(bitmap, scanLine, linesInt, from, to, progress);
		List<RunSegment> segments2 = tester2.runTasks();
		List<Integer> lines2 = selectLinesByRuns(scanLine, segments2);
		if (0 < lines2.size()) {
			Collections.sort(lines2);
			newTop = MathUtil.min(lines2.get(0), newTop);
			newBottom = MathUtil.max(lines2.get(lines2.size() - 1), newBottom);
		}
		// For |score| below pi/4 the top corners take newTop; otherwise the corners are flipped
		// and the top corners take newBottom, matching the orientation rules in rescaleResults.
		boolean isVertical = MathUtil.abs(result.score) < (Math.PI / 4.0);
		Quadrangle q = result.location;
		if (isVertical) {
			q.topLeft = new IntPoint(q.topLeft.getX(), newTop);
			q.topRight = new IntPoint(q.topRight.getX(), newTop);
			q.bottomRight = new IntPoint(q.bottomRight.getX(), newBottom);
			q.bottomLeft = new IntPoint(q.bottomLeft.getX(), newBottom);
		} else {
			q.topLeft = new IntPoint(q.topLeft.getX(), newBottom);
			q.topRight = new IntPoint(q.topRight.getX(), newBottom);
			q.bottomRight = new IntPoint(q.bottomRight.getX(), newTop);
			q.bottomLeft = new IntPoint(q.bottomLeft.getX(), newTop);
		}
	}

	/**
	 * Runs decodeQuick on the normalized grid and maps each result back to image coordinates. Left
	 * x becomes offset + scale * x; right x adds scale - 1 to reach the last image pixel of that
	 * module, so with offset 10 and scale 2 grid column 3 spans image columns 16 to 17. All
	 * corners get y1 or y2, the span's top and bottom rows.
	 */
	protected static List<LinearResult> rescaleResults(ByteBitmap2 reformattedBitmap, double offset, double scale,
			int y1, int y2, BaseDecodeType type, ScanSettings settings) {
		List<LinearResult> results = decodeQuick(reformattedBitmap, type, settings);
		for (int i = 0; i < results.size(); ++i) {
			LinearResult result = results.get(i);
			boolean isVertical = MathUtil.abs(result.score) < (Math.PI / 4.0);
			// The threshold is scaled with the x axis, from grid pixels to image pixels.
			result.threshold = (float) (result.threshold * scale);
			Quadrangle q = result.location;
			if (isVertical) {
				q.topLeft = new IntPoint(BitUtil.toInt32(offset + scale * q.topLeft.getX(), 14), y1);
				q.topRight = new IntPoint(BitUtil.toInt32(offset + scale * q.topRight.getX() + scale - 1, 14), y1);
				q.bottomRight = new IntPoint(BitUtil.toInt32(offset + scale * q.bottomRight.getX() + scale - 1, 14), y2);
				q.bottomLeft = new IntPoint(BitUtil.toInt32(offset + scale * q.bottomLeft.getX(), 14), y2);
			} else {
				q.topLeft = new IntPoint(BitUtil.toInt32(offset + scale * q.topLeft.getX() + scale - 1, 14), y2);
				q.topRight = new IntPoint(BitUtil.toInt32(offset + scale * q.topRight.getX(), 14), y2);
				q.bottomRight = new IntPoint(BitUtil.toInt32(offset + scale * q.bottomRight.getX(), 14), y1);
				q.bottomLeft = new IntPoint(BitUtil.toInt32(offset + scale * q.bottomLeft.getX() + scale - 1, 14), y1);
			}
		}
		return results;
	}

	/**
	 * Builds decoders from a new ScanSettings made from settings, with fast single-depth options
	 * for small modules, so these fields are not written to the caller's settings; the horizontal
	 * scan lines still use the caller's searchDepth.
	 */
	public static List<LinearResult> decodeQuick(ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings) {
		settings.progressChecker.isCancelled(true);
		ScanSettings fastSettings = new ScanSettings(settings);
		fastSettings.searchDepth = (1);
		fastSettings.moduleScale = 1.0f;
		fastSettings.xDimensionMode = XDimensionMode.SMALL;
		fastSettings.barcodeQuality = BarcodeQualityMode.HIGH;
		fastSettings.deconvolution = DeconvolutionMode.FAST;
		List<AbstractDecoder> decoders = AbstractDecoder.createDecoders(type, fastSettings);
		// With no decoder for type there is nothing to run.
		if (decoders.size() <= 0) {
			return new ArrayList<LinearResult>();
		}
		settings.progressChecker.isCancelled(true);
		Bounds bounds = new Bounds(0, 0, bitmap.width, bitmap.height);
		List lines = ScanLineBuilder.buildHorizontalLines(bitmap, bounds, settings.searchDepth);
		ClampedScan scan = new ClampedScan();
		List variants = scan.decodeAll(bitmap, lines, decoders, true, true, true, settings.progressChecker);
		settings.progressChecker.isCancelled(true);
		return DecodeRunner.decodeCandidates(variants, decoders, bitmap, type, settings);
	}

	/**
	 * Builds the five-row grid for the decoders: five accepted rows are thresholded together and
	 * reduced to one row by a per-column majority, or the reference row is used when fewer than
	 * five rows were accepted; the row's runs are then normalized and the row stacked five high.
	 */
	protected static GridProjection projectGrid(ByteBitmap2 bitmap, ScanCandidate candidate) {
		ByteBitmap2 rows = sampleRows(bitmap, candidate.edges);
		ByteBitmap2 barcodeline = candidate.line.binary;
		if (null != rows) {
			barcodeline = Binarizer.binarizeOtsu(rows);
			barcodeline = columnThreshold(barcodeline);
		}
		// Minimum module width 2 keeps each module two pixels wide in the normalized row.
		GridProjection result = decodeRunLengths(barcodeline, 2);
		// copyRow uses the source width for both bitmaps, so the new grid takes result.grid's
		// width.
		ByteBitmap2 reformattedBitmap = new ByteBitmap2(result.grid.width, 5);
		for (int i = 0; i < reformattedBitmap.height; ++i) {
			copyRow(result.grid, reformattedBitmap, 0, i);
		}
		result.grid = reformattedBitmap;
		return result;
	}

	/**
	 * Rewrites a one-row bar pattern so its narrowest run becomes minModuleSize pixels. Leading
	 * and trailing white runs are dropped and every other run must be an exact multiple of the
	 * narrowest; runs 4, 8, 4, 12 with minModuleSize 2 become 2, 4, 2, 6, width 14, with scale 2.
	 * Any failed check returns the row unchanged with offset 0 and scale 1.
	 */
	protected static GridProjection decodeRunLengths(ByteBitmap2 barcodeline, int minModuleSize) {
		GridProjection result = new GridProjection(barcodeline, 0.0, 1.0);
		List<RunList.BarcodeRecord> barcode = RunList.fromBytes(barcodeline.data);
		if (barcode.size() < 3) {
			return result;
		}
		int first = 0;
		int last = barcode.size() - 1;
		// A run with nonzero color is white; skipping it makes the pattern start and end on a
		// black run.
		if ((barcode.get(first).color & 255) != 0) {
			++first;
		}
		if ((barcode.get(last).color & 255) != 0) {
			--last;
		}
		int moduleSize = barcode.get(first).length;
		for (int i = (first); i <= (last); ++i) {
			if (barcode.get(i).length < moduleSize) {
				moduleSize = barcode.get(i).length;
			}
		}
		if (moduleSize < minModuleSize) {
			return result;
		}
		boolean isGoodBarcode = true;
		for (int i = (first); i <= (last); ++i) {
			// One run that is not an exact multiple, such as 6 with module 4, rejects the whole
			// row.
			if ((barcode.get(i).length % (double) moduleSize) != 0) {
				isGoodBarcode = false;
				break;
			}
		}
		if (!isGoodBarcode) {
			return result;
		}
		int width = 0;
		for (int i = (first); i <= (last); ++i) {
			barcode.get(i).length = (BitUtil.toInt32(
					MathUtil.round((barcode.get(i).length / (double) (moduleSize)) * minModuleSize), 14));
			width += barcode.get(i).length;
		}
		barcodeline = new ByteBitmap2(width, 1);
		byte[] w = barcodeline.data;
		int x = 0;
		for (int i = (first); i <= (last); ++i) {
			int runWidth = barcode.get(i).length;
			byte color = barcode.get(i).color;
			for (int m = 0; m < runWidth; ++m) {
				w[x + m] = color;
			}
			x += runWidth;
		}
		result.grid = barcodeline;
		// offset is the width of the dropped leading white run, so grid x 0 maps to the first
		// black image pixel.
		if (0 != first) {
			result.offset = barcode.get(0).length;
		}
		result.scale = (double) moduleSize / minModuleSize;
		return result;
	}

	/**
	 * Majority vote per column: a column becomes black (0) when more than half the rows are black
	 * there, else -1, read as 255. The counts live in the output bytes and are read back unsigned,
	 * which holds for up to 255 rows; with the five rows from projectGrid, 3 black rows make a
	 * black column.
	 */
	protected static ByteBitmap2 columnThreshold(ByteBitmap2 bitmap) {
		ByteBitmap2 columns = new ByteBitmap2(bitmap.width, 1);
		byte[] source = bitmap.data;
		byte[] sums = columns.data;
		int width = bitmap.width;
		for (int y = 0; y < bitmap.height; ++y) {
			for (int x = 0; x < width; ++x) {
				if (0 == (source[y * width + x] & 255)) {
					++sums[x];
				}
			}
		}
		int middle = bitmap.height / 2;
		for (int x = 0; x < width; ++x) {
			int value = sums[x];
			sums[x] = -1;
			if (middle < (value & 255)) {
				sums[x] = 0;
			}
		}
		return columns;
	}

	/**
	 * Copies five accepted rows, from the middle and the quarters of the sorted list, into a
	 * five-row bitmap; with 12 rows it takes the entries at indices 6, 5, 7, 3 and 9. Fewer than
	 * five rows returns null, which projectGrid treats as a fallback to the reference row.
	 */
	protected static ByteBitmap2 sampleRows(ByteBitmap2 bitmap, List<Integer> list) {
		ByteBitmap2 rows = new ByteBitmap2(bitmap.width, 5);
		if (list.size() < 5) {
			return null;
		}
		List<Integer> lines = new ArrayList<Integer>();
		lines.add(list.get(list.size() / 2));
		lines.add(list.get(MathUtil.max((list.size() / 2) - 1, 0)));
		lines.add(list.get(MathUtil.min((list.size() / 2) + 1, list.size() - 1)));
		lines.add(list.get(list.size() / 4));
		lines.add(list.get((3 * list.size()) / 4));
		for (int y = 0; y < rows.height; ++y) {
			copyRow(bitmap, rows, lines.get(y), y);
		}
		return rows;
	}

	/**
	 * Both bitmaps must have the same width, since the source width sets the offset into each.
	 */
	protected static void copyRow(ByteBitmap2 src, ByteBitmap2 dest, int srcY, int destY) {
		byte[] source = src.data;
		byte[] destination = dest.data;
		int width = src.width;
		for (int x = 0; x < width; ++x) {
			destination[destY * width + x] = source[srcY * width + x];
		}
	}

	/**
	 * Finds the vertical span of rows that repeat the reference row. Rows are sampled every delta
	 * = max(height / initialCount, 3) pixels, so a 400-row image gives rows 0, 4, ..., 396; the
	 * first and last accepted rows are then widened by scanning every row within delta + 4 beyond
	 * each. Returns null unless at least two coarse rows pass, five rows are accepted in all, five
	 * sampled rows lie in the span and it covers a quarter of the height.
	 */
	protected static ScanCandidate findScanCandidate(ByteBitmap2 bitmap, ScanLine scanLine, int initialCount,
			Cancelable progress) {
		double delta = MathUtil.max(bitmap.height / (double) (initialCount), 3.0);
		double y = 0;
		List<Integer> linesInt = new ArrayList<Integer>();
		for (; BitUtil.toInt32(y, 14) < bitmap.height; y += delta) {
			linesInt.add(BitUtil.toInt32(y, 14));
		}
		ParallelRowScan tester = new ParallelRowScan(bitmap, scanLine, linesInt, progress);
		List<RunSegment> lines = tester.runTasks();
		List<Integer> validLines = selectLinesByRuns(scanLine, lines);
		if (validLines.size() <= 1) {
			return null;
		}
		Collections.sort(validLines);
		int v1 = validLines.get(0);
		int v2 = validLines.get(validLines.size() - 1);
		List<Integer> edgeLines = new ArrayList<Integer>();
		// Row band just above the first accepted row: with v1 100 and delta 4 it covers rows 91 to
		// 99.
		int y3 = MathUtil.max(v1 - 1, 0);
		int y4 = MathUtil.max(y3 - BitUtil.toInt32(delta, 14) - 4, 0);
		for (int i = y4; i <= y3; ++i) {
			edgeLines.add(i);
		}
		int y5 = MathUtil.min(v2 + 1, bitmap.height - 1);
		int y6 = MathUtil.min(y5 + BitUtil.toInt32(delta, 14) + 4, bitmap.height - 1);
		for (int i = y5; i <= y6; ++i) {
			edgeLines.add(i);
		}
		ParallelRowScan tester2 = new ParallelRowScan(bitmap, scanLine, edgeLines, progress);
		List<RunSegment> lines2 = tester2.runTasks();
		List<Integer> validLines2 = selectLinesByRuns(scanLine, lines2);
		List<Integer> edges = new ArrayList<Integer>();
		edges.addAll(validLines);
		edges.addAll(validLines2);
		Collections.sort(edges);
		v1 = edges.get(0);
		v2 = edges.get(edges.size() - 1);
		// expanded holds every row sampled in either pass; the span is cut from it between the
		// rows nearest v1 and v2.
		List<Integer> expanded = new ArrayList<Integer>();
		expanded.addAll(linesInt);
		expanded.addAll(edgeLines);
		Collections.sort(expanded);
		List<Integer> range = sublistBetween(expanded, v1, v2);
		if (edges.size() < 5 || range.size() < 5) {
			return null;
		}
		double verticalScale = (double) (v2 - v1 + 1) / bitmap.height;
		if (verticalScale < 0.25) {
			return null;
		}
		int deltaSize = range.size() - edges.size();
		double densityRatio = (double) (range.size()) / (double) (edges.size());
		if (2 < deltaSize && densityRatio < 0.9) {
			return null;
		}
		ScanCandidate result = new ScanCandidate(scanLine);
		result.first = v1;
		result.last = v2;
		result.expanded.addAll(range);
		result.edges.addAll(edges);
		// Only the coarse samples are kept; they were measured over the full width, which
		// filterCandidates compares with the full reference row.
		result.samples.addAll(lines);
		return result;
	}

	/**
	 * Returns the inclusive slice of list from the first entry nearest v1 to the first entry
	 * nearest v2, ties going to the earlier index, so it only makes sense for an ascending list.
	 * An empty list, or a v2 match before the v1 match, gives an empty result.
	 */
	protected static List<Integer> sublistBetween(List<Integer> list, int v1, int v2) {
		List<Integer> range = new ArrayList<Integer>();
		int nearest = -1;
		int minDistance = 0x7FFFFFFF;
		for (int i = 0; i < list.size(); ++i) {
			int d = MathUtil.abs(list.get(i) - v1);
			if (d < minDistance) {
				minDistance = d;
				nearest = i;
			}
		}
		int farest = -1;
		minDistance = 0x7FFFFFFF;
		for (int i = 0; i < list.size(); ++i) {
			int d = MathUtil.abs(list.get(i) - v2);
			if (d < minDistance) {
				minDistance = d;
				farest = i;
			}
		}
		if (nearest < 0 || farest < 0) {
			return range;
		}
		int len = farest - nearest;
		if (len < 0) {
			return range;
		}
		for (int i = nearest; i <= farest; ++i) {
			range.add(list.get(i));
		}
		return range;
	}

	/**
	 * Keeps the row indices whose black count is at least density times the reference row's black
	 * count, rounded; with 200 black pixels and density 0.7 a row needs 140.
	 */
	protected static List<Integer> selectLinesByDensity(ScanLine scanLine, List<RunSegment> samples, double density) {
		List<Integer> lines = new ArrayList<Integer>();
		int min = BitUtil.toInt32(MathUtil.round(scanLine.blackCount * density), 14);
		for (int i = 0; i < samples.size(); ++i) {
			RunSegment line = samples.get(i);
			if (!(min > line.blackCount)) {
				lines.add(line.index);
			}
		}
		return lines;
	}

	/**
	 * Keeps the indices of rows whose mismatch count passes isAcceptableRunCount, in input order.
	 */
	protected static List<Integer> selectLinesByRuns(ScanLine scanLine, List<RunSegment> samples) {
		List<Integer> lines = new ArrayList<Integer>();
		for (int i = 0; i < samples.size(); ++i) {
			RunSegment line = samples.get(i);
			if (isAcceptableRunCount(scanLine, line.mismatches)) {
				lines.add(line.index);
			}
		}
		return lines;
	}

	/**
	 * Fewer than 2 mismatches always passes. Otherwise the row passes only if the mismatches are
	 * at most 70% of the scan line's transitions and number no more than 5.
	 */
	protected static boolean isAcceptableRunCount(ScanLine scanLine, int mismatches) {
		if (mismatches < 2) {
			return true;
		}
		// With 6 transitions, 5 mismatches give a ratio of about 0.83 and fail; with 20
		// transitions 5 pass and 6 fail on the count limit.
		double mismatchRatio = (double) mismatches / scanLine.transitionCount;
		if (0.7 < mismatchRatio) {
			return false;
		}
		if (5 < mismatches) {
			return false;
		}
		return true;
	}

	/**
	 * A candidate row needs at least 30% black pixels, at least 10 edges, and rows verticalStep
	 * above and below that both pass isAcceptableRunCount. Quality is black count times edge
	 * count, each divided by the highest among candidates; lines with 300 black and 40 edges and
	 * with 250 and 60 score 0.67 and 0.83, so the second wins, and ties keep the earlier position.
	 */
	protected static ScanLine pickBestScanLine(ByteBitmap2 bitmap, int verticalStep) {
		// Try the rows at a quarter, half and three quarters of the height and keep
		// those whose neighbouring rows match them.
		int[] verticalPositions = new int[] { bitmap.height / 4, bitmap.height / 2, (bitmap.height * 3) / 4 };
		List<ScanLine> linesInt = new ArrayList<ScanLine>();
		for (int i = 0; i < verticalPositions.length; ++i) {
			int y = verticalPositions[i];
			ScanLine scanLine = extractScanLine(bitmap, y);
			if (0.3 > scanLine.blackCount / (double) (scanLine.length)) {
				continue;
			}
			if (scanLine.transitionCount < 10) { // too few black/white transitions
				continue;
			}
			// verticalStep is taken as at least 1 and the neighbour rows are clamped to the image.
			int top = MathUtil.max(y - MathUtil.max(verticalStep, 1), 0);
			int head = countMismatches(bitmap, scanLine.binary, scanLine.threshold, top);
			int bottom = MathUtil.min(y + MathUtil.max(verticalStep, 1), bitmap.height - 1);
			int tail = countMismatches(bitmap, scanLine.binary, scanLine.threshold, bottom);
			if (isAcceptableRunCount(scanLine, head) && isAcceptableRunCount(scanLine, tail)) {
				linesInt.add(scanLine);
			}
		}
		if (linesInt.size() <= 0) {
			return null;
		}
		// Find the best scan line in terms of the signal quality.
		double highestBlackCount = 0;
		double highestTransitionCount = 0;
		for (int i = 0; i < linesInt.size(); ++i) {
			ScanLine scanLine = linesInt.get(i);
			highestBlackCount = MathUtil.max(highestBlackCount, scanLine.blackCount);
			highestTransitionCount = MathUtil.max(highestTransitionCount, scanLine.transitionCount);
		}
		ScanLine best = linesInt.get(0);
		double bestQuality = 0;
		for (int i = 0; i < linesInt.size(); ++i) {
			ScanLine scanLine = linesInt.get(i);
			double quality = (scanLine.blackCount / highestBlackCount)
					* (scanLine.transitionCount / highestTransitionCount);
			if (bestQuality < quality) {
				bestQuality = quality;
				best = scanLine;
			}
		}
		return best;
	}

	/**
	 * Copies row y into a one-row bitmap; the ScanLine constructor thresholds and counts it
	 * immediately.
	 */
	protected static ScanLine extractScanLine(ByteBitmap2 bitmap, int y) {
		ByteBitmap2 lineInt = new ByteBitmap2(bitmap.width, 1);
		byte[] source = bitmap.data;
		byte[] line = lineInt.data;
		int width = bitmap.width;
		for (int x = 0; x < width; ++x) {
			line[x] = source[y * width + x];
		}
		return new ScanLine(lineInt, y);
	}

	/**
	 * Mismatch count over the full width of the reference row.
	 */
	protected static int countMismatches(ByteBitmap2 bitmap, ByteBitmap2 binary, byte threshold, int y) {
		RunSegment line = measureSegment(bitmap, binary, threshold, y, 0, binary.width - 1);
		return line.mismatches;
	}

	protected static int countMismatchesInRange(ByteBitmap2 bitmap, ByteBitmap2 binary, byte threshold, int y, int from,
			int to) {
		RunSegment line = measureSegment(bitmap, binary, threshold, y, from, to);
		return line.mismatches;
	}

	/**
	 * Thresholds row y of bitmap with the reference threshold, pixels at or below it black, and
	 * compares each with the reference row's binary value over from..to inclusive. to is clamped
	 * to the last column and from to at most to, so a reversed range still checks one pixel.
	 */
	protected static RunSegment measureSegment(ByteBitmap2 bitmap, ByteBitmap2 binary, byte threshold, int y, int from,
			int to) {
		if (binary.width <= to) {
			to = binary.width - 1;
		}
		if (to < from) {
			from = to;
		}
		RunSegment line = new RunSegment(y, from, to);
		int mismatches = 0;
		int blackCount = 0;
		byte[] source = bitmap.data;
		byte[] scan = binary.data;
		int width = bitmap.width;
		for (int x = from; x <= to; ++x) {
			byte scanValue = scan[x];
			// -1 is read as 255 in the unsigned comparison below.
			byte value = -1;
			if ((source[y * width + x] & 255) <= (threshold & 255)) {
				value = 0;
				++blackCount;
			}
			if ((value & 255) != (scanValue & 255)) {
				++mismatches;
			}
		}
		line.mismatches = mismatches;
		line.blackCount = blackCount;
		return line;
	}

}
