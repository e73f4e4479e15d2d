/*
 * Decodes the codeword grid of a scanned multi-row symbol by running one of several
 * interchangeable image-processing strategies over every sample cut from the scan rows.
 * decodeWithStrategy gathers samples from the rows that isScannableRow accepts and hands them to a
 * CandidateTask. That task decodes them in parallel, giving each worker its own forked copy of the
 * chosen ScanStrategy. The surviving symbols are then binned by row and column, and the best one
 * per cell goes into a CodewordMatrix sized by createResultGrid. The four public entry points
 * differ only in the strategy they pass; the histogram variant first tallies byte values across
 * the whole scan so its strategy can derive one shared threshold.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.ImageScaler;
import com.aspose.barcode.internal.decoding.GradientField;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.filter.ImageConversions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.rowdetection.ScanLine;
import com.aspose.barcode.internal.rowdetection.ScanState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiStrategyDecoder extends Pdf417Helper
{

	public MultiStrategyDecoder()
	{
	}

	/**
	 * Reports whether every scan run holds exactly rowCount samples; it stops at the first
	 * mismatch and returns true when there are no runs at all.
	 */
	public static boolean hasUniformRows(ScanState state)
	{
		boolean rv = true;
		for (int i = 0; i < state.runs.size(); i++)
		{
			if (state.runs.get(i).samples.size() != state.rowCount)
			{
				rv = false;
				break;
			}
		}
		return rv;
	}

	public static CodewordMatrix decodeDefault(ScanState state, Cancelable monitor)
	{
		return decodeWithStrategy(state, new ProjectionStrategy(), monitor);
	}

	public static CodewordMatrix decodeTwoPass(ScanState state, Cancelable monitor)
	{
		return decodeWithStrategy(state, new ScaledStrategy(), monitor);
	}

	public static CodewordMatrix decodeBinarized(ScanState state, Cancelable monitor)
	{
		return decodeWithStrategy(state, new BinarizedStrategy(), monitor);
	}

	public static CodewordMatrix decodeHistogram(ScanState state, Cancelable monitor)
	{
		// The histogram covers all runs, including rows that isScannableRow later skips, and is
		// built before any decoding starts.
		int[] histogram = countByteValues(state);
		return decodeWithStrategy(state, new HistogramStrategy(histogram), monitor);
	}

	protected static CodewordMatrix decodeWithStrategy(ScanState state, ScanStrategy blueprint, Cancelable monitor)
	{
		CodewordMatrix result = createResultGrid(state);
		// Samples are flattened into one list so the parallel task can split them evenly,
		// whichever run they came from.
		List<Sample> collected = new ArrayList<Sample>();
		for (int i = 0; i < state.runs.size(); i++)
		{
			ScanLine row = state.runs.get(i);
			if (isScannableRow(state, row))
			{
				for (int s = 0; s < row.samples.size(); s++)
				{
					collected.add(new Sample(row.row, s, row.samples.get(s)));
				}
			}
		}
		// Polls the monitor between phases; the returned flag is not used here.
		monitor.isCancelled(true);
		CandidateTask task = new CandidateTask(collected, blueprint, state.rowCount, state.finished, monitor);
		List<Candidate> candidates = task.collectCandidates();
		monitor.isCancelled(true);
		int width = result.width;
		int height = result.height;
		// Cells are indexed [row-1][column], and run row r lands in slot r-1 because row 0 is
		// never scanned. With offset 6 and enabled set, rows 1 to 4 fill slots 0 to 3 of a grid 4
		// wide.
		List<ExpandedPair>[][] grouped = new List[width][height];
		for (int i = 0; i < candidates.size(); i++)
		{
			// Entries without a symbol or with a negative checksum are dropped, and positions
			// outside the grid are skipped without error.
			if (candidates.get(i) == null || candidates.get(i).symbol == null || candidates.get(i).symbol.checksum < 0)
			{
				continue;
			}
			int col = candidates.get(i).column;
			int rowIdx = candidates.get(i).row - 1;
			if (rowIdx >= 0 && rowIdx < width && col >= 0 && col < height)
			{
				if (grouped[rowIdx][col] == null)
				{
					grouped[rowIdx][col] = new ArrayList<ExpandedPair>();
				}
				grouped[rowIdx][col].add(candidates.get(i).symbol);
			}
		}
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				// When state.finished is set the second index is mirrored: with rowCount 5, slot y
				// = 1 is written to position 3. Each cell receives the best of all symbols that
				// landed in it.
				if (grouped[x][y] != null)
				{
					result.setCell(x, (!state.finished) ? (y) : (state.rowCount - y - 1), bestExpandedPair(grouped[x][y]));
				}
			}
		}
		return result;
	}

	/**
	 * Tallies all 256 byte values across every sample of every run; masking with 0xFF maps a
	 * signed byte such as -1 to bucket 255.
	 */
	protected static int[] countByteValues(ScanState state)
	{
		int[] counts = new int[256];
		for (int i = 0; i < state.runs.size(); i++)
		{
			ScanLine row = state.runs.get(i);
			for (int s = 0; s < row.samples.size(); s++)
			{
				byte[] values = row.samples.get(s).data;
				for (int v = 0; v < values.length; v++)
				{
					counts[values[v] & 0xFF]++;
				}
			}
		}
		return counts;
	}

	/**
	 * When enabled, both row 0 and row offset-1 are excluded; otherwise only row 0 is. These
	 * counts match createResultGrid, which makes the grid offset-2 or offset-1 wide.
	 */
	protected static boolean isScannableRow(ScanState state, ScanLine row)
	{
		if (state.enabled && (row.row == 0 || row.row == state.offset - 1))
		{
			return false;
		}
		if (!state.enabled && row.row == 0)
		{
			return false;
		}
		return true;
	}

	protected static CodewordMatrix createResultGrid(ScanState state)
	{
		CodewordMatrix grid;
		if (state.enabled)
		{
			grid = new CodewordMatrix(state.offset - 2, state.rowCount);
		}
		else
		{
			grid = new CodewordMatrix(state.offset - 1, state.rowCount);
		}
		return grid;
	}

	/**
	 * LOW_SCORE and MID_SCORE are passed to scanRows as its two score levels; HIGH_SCORE is the
	 * weight at which the binarized and histogram strategies stop early.
	 */
	protected final static float LOW_SCORE = 0.7F;

	protected final static float MID_SCORE = 0.81F;

	protected final static float HIGH_SCORE = 0.9F;

	/**
	 * Turns one sample bitmap into the best-weighted symbol found for a given target row, or null.
	 * fork must return an independent instance because each parallel worker decodes with its own
	 * copy.
	 */
	protected static abstract class ScanStrategy
	{
		public abstract ExpandedPair decodeRegion(ByteBitmap2 region, int targetRow, Cancelable monitor);

		public abstract ScanStrategy fork();
	}

	/**
	 * Pools candidates from three renditions of the region and returns the best-weighted one:
	 * converted and bit-sampled rows, raw row bytes, and rows thresholded at the gray level of the
	 * 0.7 percentile.
	 */
	protected static class ProjectionStrategy extends ScanStrategy
	{
		@Override
		public ExpandedPair decodeRegion(ByteBitmap2 region, int targetRow, Cancelable monitor)
		{
			ExpandedPair result = null;
			List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
			ByteBitmap2 bitmap = ImageConversions.convert(region);
			bitmap = BitSampler.sample(bitmap);
			for (int row = 0; row < bitmap.height; row++)
			{
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(bitmap, row);
				candidates.addAll(Pdf417Helper.scanRows(scanLine.data, true, null, targetRow, LOW_SCORE, MID_SCORE));
			}
			for (int row = 0; row < region.height; row++)
			{
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(region, row);
				byte[] scanData = Rss14Scanner.rawBytes(scanLine);
				candidates.addAll(Pdf417Helper.scanRows(scanData, true, null, targetRow, LOW_SCORE, MID_SCORE));
			}
			byte midGray = Binarizer.percentileThreshold(region, 0.7);
			for (int row = 0; row < region.height; row++)
			{
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(region, row);
				byte[] scanData = Rss14Scanner.bytesWith(scanLine, midGray);
				candidates.addAll(Pdf417Helper.scanRows(scanData, true, null, targetRow, LOW_SCORE, MID_SCORE));
			}
			result = Rss14Scanner.bestExpandedPair(candidates);
			return result;
		}

		@Override
		public ScanStrategy fork()
		{
			return new ProjectionStrategy();
		}
	}

	/**
	 * Doubles the region's width with linear resizing, bit-samples at 0.05 and thins the result
	 * with the gradient field, then scans each row after filling its ends.
	 */
	protected static class ScaledStrategy extends ScanStrategy
	{
		@Override
		public ExpandedPair decodeRegion(ByteBitmap2 region, int targetRow, Cancelable monitor)
		{
			ExpandedPair result = null;
			ByteBitmap2 scaled = ImageScaler.resizeLinear(region, new Dimension2(region.width * 2, region.height));
			ByteBitmap2 bitmap = BitSampler.sample(scaled, 0.05F);
			monitor.isCancelled(true);
			bitmap = GradientField.thin(bitmap);
			monitor.isCancelled(true);
			List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
			for (int row = 0; row < region.height; row++)
			{
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(bitmap, row);
				Pdf417Helper.fillEndsDefault(scanLine.data, false);
				candidates.addAll(Pdf417Helper.scanRows(scanLine.data, true, null, targetRow, LOW_SCORE, MID_SCORE));
			}
			result = Rss14Scanner.bestExpandedPair(candidates);
			return result;
		}

		@Override
		public ScanStrategy fork()
		{
			return new ScaledStrategy();
		}
	}

	/**
	 * Tries a single fast pass over the density mask of the sampled region first. Only if that
	 * pass's best weight is below HIGH_SCORE does it scan each raw row, adding to the same
	 * candidate list so the first pass's results still compete.
	 */
	protected static class BinarizedStrategy extends ScanStrategy
	{
		@Override
		public ExpandedPair decodeRegion(ByteBitmap2 region, int targetRow, Cancelable monitor)
		{
			ExpandedPair result = null;
			ByteBitmap2 bitmap = BitSampler.sample(region, 0.05F);
			monitor.isCancelled(true);
			// Column 1 is the only skip column passed to scanRows, in both passes.
			int[] skipColumns = { 1 };
			byte[] scanData = Pdf417Helper.fillEndsDefault(Pdf417Helper.densityMask(bitmap), true);
			List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
			candidates.addAll(Pdf417Helper.scanRows(scanData, true, skipColumns, targetRow, LOW_SCORE, MID_SCORE));
			if (0 < candidates.size())
			{
				ExpandedPair candidate = Rss14Scanner.bestExpandedPair(candidates);
				if (HIGH_SCORE <= candidate.weight)
				{
					return candidate;
				}
			}
			for (int row = 0; row < region.height; row++)
			{
				monitor.isCancelled(true);
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(region, row);
				byte[] scanData2 = Rss14Scanner.bytesOf(scanLine);
				Pdf417Helper.fillEndsDefault(scanData2, false);
				candidates.addAll(Pdf417Helper.scanRows(scanData2, true, skipColumns, targetRow, LOW_SCORE, MID_SCORE));
			}
			result = Rss14Scanner.bestExpandedPair(candidates);
			return result;
		}

		@Override
		public ScanStrategy fork()
		{
			return new BinarizedStrategy();
		}
	}

	/**
	 * Holds an Otsu threshold computed once from the whole-scan histogram. The fast pass binarizes
	 * each region by its own Otsu threshold instead, while the fallback pass uses the shared one.
	 */
	protected static class HistogramStrategy extends ScanStrategy
	{
		protected int[] histogram;

		protected byte threshold;

		public HistogramStrategy(int[] histo)
		{
			// The histogram is copied so the strategy owns its array.
			histogram = Arrays.copyOf(histo, histo.length);
			threshold = Binarizer.otsuThresholdFromHistogram(histogram);
		}

		/**
		 * Used by fork, so each worker gets its own histogram copy and the same threshold.
		 */
		public HistogramStrategy(HistogramStrategy other)
		{
			histogram = Arrays.copyOf(other.histogram, other.histogram.length);
			threshold = other.threshold;
		}

		@Override
		public ExpandedPair decodeRegion(ByteBitmap2 region, int targetRow, Cancelable monitor)
		{
			ExpandedPair result = null;
			ByteBitmap2 bitmap = Binarizer.binarizeOtsu(region);
			monitor.isCancelled(true);
			int[] skipColumns = { 1 };
			byte[] scanData = Pdf417Helper.densityMask(bitmap);
			Pdf417Helper.fillEndsDefault(scanData, false);
			List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
			candidates.addAll(Pdf417Helper.scanRows(scanData, true, skipColumns, targetRow, LOW_SCORE, MID_SCORE));
			if (0 < candidates.size())
			{
				ExpandedPair candidate = Rss14Scanner.bestExpandedPair(candidates);
				if (HIGH_SCORE <= candidate.weight)
				{
					return candidate;
				}
			}
			// rescale so that each of the 17 modules spans about six pixels
			final double modulePixel = 6.0;
			// For a region 34 pixels wide each module is 2 pixels, so factor = 6 / 2 = 3.
			double factor = modulePixel / (region.width / 17.0);
			for (int row = 0; row < region.height; row++)
			{
				monitor.isCancelled(true);
				ByteBitmap2 scanLine = Rss14Scanner.extractRow(region, row);
				// Each row is scanned twice at the same scale, once as plain scaled bytes and once
				// cut at the shared threshold, both without skip columns.
				byte[] scanData2 = Rss14Scanner.scaledBytes(scanLine, factor);
				Pdf417Helper.fillEndsDefault(scanData2, false);
				candidates.addAll(Pdf417Helper.scanRows(scanData2, true, null, targetRow, LOW_SCORE, MID_SCORE));
				byte[] scanData3 = Rss14Scanner.scaledBytes(scanLine, factor, threshold);
				Pdf417Helper.fillEndsDefault(scanData3, false);
				candidates.addAll(Pdf417Helper.scanRows(scanData3, true, null, targetRow, LOW_SCORE, MID_SCORE));
			}
			result = Rss14Scanner.bestExpandedPair(candidates);
			return result;
		}

		@Override
		public ScanStrategy fork()
		{
			return new HistogramStrategy(this);
		}
	}

	/**
	 * Decodes a list of samples in parallel and returns the non-null results as Candidates sorted
	 * by position. The given strategy is forked at construction and again inside each worker, so
	 * no two workers share strategy state.
	 */
	protected static class CandidateTask implements LoopBody
	{
		protected List<Sample> collectCandidates;

		protected ScanStrategy strategy;

		protected int columns;

		protected boolean reversed;

		protected Cancelable monitor;

		protected ObjectList<Candidate> results;

		public CandidateTask(List<Sample> data, ScanStrategy blueprint, int cols, boolean rev, Cancelable monitor)
		{
			collectCandidates = new ArrayList<Sample>();
			results = new ObjectList<Candidate>();
			collectCandidates = new ArrayList<Sample>(data);
			strategy = blueprint.fork();
			columns = cols;
			reversed = rev;
			this.monitor = monitor;
		}

		/**
		 * Starts one worker per five samples, at least one: 23 samples run on 4 workers. Workers
		 * append in no fixed order, so the results are sorted by row, then column, after the loop.
		 * An empty input returns an empty list without starting the loop.
		 */
		public List<Candidate> collectCandidates()
		{
			results = new ObjectList<Candidate>();
			if (collectCandidates.size() <= 0)
			{
				return results;
			}
			monitor.isCancelled(true);
			ParallelLoop loop = ParallelLoop.instance;
			int procs = MathUtil.max(collectCandidates.size() / 5, 1);
			loop.run(procs, this);
			monitor.isCancelled(true);
			results.sort();
			return results;
		}

		/**
		 * Each worker walks the shared sample list from its start index in steps of state.step and
		 * collects hits locally. It appends them under the lock once, so the shared list is
		 * touched only once per worker. A cancellation seen mid-loop returns at once and discards
		 * that worker's hits.
		 */
		@Override
		public void run(LoopRange state)
		{
			ScanStrategy local;
			synchronized (state.lock)
			{
				local = strategy.fork();
			}
			List<Candidate> candidates = new ArrayList<Candidate>();
			for (int i = state.start; i < collectCandidates.size(); i = i + state.step)
			{
				if (monitor.isCancelled(false))
				{
					return;
				}
				Sample sample = collectCandidates.get(i);
				// The target row given to the strategy is computed from the sample's index, the
				// column count and the reversed flag.
				ExpandedPair symbol = local.decodeRegion(sample.sample, Rss14Scanner.groupOffset(sample.index, columns, reversed), monitor);
				if (null != symbol)
				{
					candidates.add(new Candidate(sample.row, sample.index, symbol));
				}
			}
			synchronized (state.lock)
			{
				results.addAll(candidates);
			}
		}
	}

	/**
	 * One region to decode, tagged with the run row it came from and its position within that run.
	 */
	protected static class Sample
	{
		public int row;

		public int index;

		public ByteBitmap2 sample;

		public Sample(int row, int column, ByteBitmap2 sample)
		{
			this.row = row;
			this.index = column;
			this.sample = sample;
		}
	}

	/**
	 * A decoded symbol with its source position. Candidates order by row, then by column, which is
	 * the order collectCandidates sorts into.
	 */
	protected static class Candidate implements Comparable
	{
		public int row;

		public int column;

		public ExpandedPair symbol;

		public Candidate(int row, int column, ExpandedPair symbol)
		{
			this.row = row;
			this.column = column;
			this.symbol = symbol;
		}

		public int compareByPosition(Candidate other)
		{
			int result = Int32Utils.compare(row, other.row);
			if (0 == result)
			{
				result = Int32Utils.compare(column, other.column);
			}
			return result;
		}

		@Override
		public int compareTo(Object obj)
		{
			return compareByPosition((Candidate)obj);
		}
	}
}
