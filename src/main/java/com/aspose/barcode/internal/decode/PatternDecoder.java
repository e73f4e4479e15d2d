/*
 * Derives a Pdf417Params by scanning every pixel row of two bitmaps for patterns and voting on the
 * groups and checksums they carry. decodeBothSides decodes the first bitmap through up to three
 * escalating passes in decodeBest, and turns to the second only when the first scores below the
 * high threshold. summarize then tallies the accepted patterns from both lists into histograms and
 * picks the most frequent value of each. Each pass runs a LineScanTask that splits the rows among
 * parallel workers, each with its own forked LineStrategy, and ScoredPatterns wraps a pass's
 * outcome with a score of total weight per row.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.rowdetection.ImageSplitter;

import java.util.ArrayList;
import java.util.List;

public class PatternDecoder extends Pdf417Helper
{

	public PatternDecoder()
	{
	}

	public static Pdf417Params decodeImage(ScanResult image, boolean invert, Cancelable monitor)
	{
		// The splitter returns two bitmaps as a pair; they are decoded with MID_SCORE as the
		// minimum pattern weight and 0.9 as the score that makes further passes unnecessary.
		Pair split = ImageSplitter.split(image, true, invert, monitor);

		return decodeBothSides((ByteBitmap2)split.first, (ByteBitmap2)split.second, MID_SCORE, 0.9F, monitor);
	}

	/**
	 * A null first bitmap leaves best empty with score 0, so the second bitmap is then decoded
	 * whenever it is present; a null second bitmap leaves its list empty.
	 */
	public static Pdf417Params decodeBothSides(ByteBitmap2 bitmap, ByteBitmap2 inverted, float minWeight, float highScore, Cancelable monitor)
	{
		monitor.isCancelled(true);
		ScoredPatterns best = new ScoredPatterns();
		if (null != bitmap)
		{
			best = decodeBest(bitmap, highScore, monitor);
		}
		monitor.isCancelled(true);
		ScoredPatterns inversed = new ScoredPatterns();
		if (best.score < highScore && null != inverted)
		{
			inversed = decodeBest(inverted, highScore, monitor);
		}
		monitor.isCancelled(true);
		return summarize(best.patterns, inversed.patterns, minWeight);
	}

	/**
	 * Escalates from sampled rows, to Otsu-binarized rows, to Otsu-binarized rows with the scaled
	 * strategy, stopping as soon as a pass reaches the desired score. It returns the
	 * highest-scoring pass, and ties keep the earlier one.
	 */
	protected static ScoredPatterns decodeBest(ByteBitmap2 bitmap, float desired, Cancelable monitor)
	{
		ScoredPatterns result = null;
		List<ScoredPatterns> candidates = new ArrayList<ScoredPatterns>();
		monitor.isCancelled(true);
		ScoredPatterns candidate = decodeRows(bitmap, monitor);
		candidates.add(candidate);
		if (candidate.score < desired)
		{
			candidate = decodeRowsShifted(bitmap, monitor);
			candidates.add(candidate);
		}
		if (candidate.score < desired)
		{
			candidate = decodeRowsScaled(bitmap, monitor);
			candidates.add(candidate);
		}
		result = candidates.get(0);
		for (int i = 0; i < candidates.size(); i++)
		{
			if (result.score < candidates.get(i).score)
			{
				result = candidates.get(i);
			}
		}
		return result;
	}

	protected static ScoredPatterns decodeRows(ByteBitmap2 bitmap, Cancelable monitor)
	{
		ScoredPatterns result = null;
		// Bit-samples at 0.05 before scanning; the sampled image's height becomes the divisor of
		// the score.
		ByteBitmap2 sampled = BitSampler.sample(bitmap, 0.05F);
		monitor.isCancelled(true);
		int[] indices = identityIndices(sampled);
		LineScanTask scanTask = new LineScanTask(sampled, indices, new PlainLineStrategy(), monitor);
		result = new ScoredPatterns(scanTask.collectResults(), sampled.height);
		return result;
	}

	protected static ScoredPatterns decodeRowsShifted(ByteBitmap2 bitmap, Cancelable monitor)
	{
		ScoredPatterns result = null;
		ByteBitmap2 shifted = Binarizer.binarizeOtsu(bitmap);
		monitor.isCancelled(true);
		int[] indices = identityIndices(shifted);
		LineScanTask scanTask = new LineScanTask(shifted, indices, new PlainLineStrategy(), monitor);
		result = new ScoredPatterns(scanTask.collectResults(), shifted.height);
		return result;
	}

	protected static ScoredPatterns decodeRowsScaled(ByteBitmap2 bitmap, Cancelable monitor)
	{
		ScoredPatterns result = null;
		ByteBitmap2 shifted = Binarizer.binarizeOtsu(bitmap);
		monitor.isCancelled(true);
		int[] indices = identityIndices(shifted);
		LineScanTask scanTask = new LineScanTask(shifted, indices, new ScaledLineStrategy(), monitor);
		result = new ScoredPatterns(scanTask.collectResults(), shifted.height);
		return result;
	}

	/**
	 * Returns 0, 1, ..., height-1, so every row of the bitmap is scanned.
	 */
	protected static int[] identityIndices(ByteBitmap2 sampled)
	{
		int[] indices = new int[sampled.height];
		for (int i = 0; i < indices.length; i++)
		{
			indices[i] = i;
		}
		return indices;
	}

	/**
	 * Patterns below minWeight are ignored entirely. Each pattern's group picks the histogram its
	 * checksum modulo 30 feeds, and the two lists map groups differently. In the primary list,
	 * group 0 feeds rows, 3 feeds rowGroups and leftColumns, and 6 feeds columns. In the secondary
	 * list, 0 feeds columns, 3 feeds rows, and 6 feeds rowGroups and leftColumns. Other groups
	 * count only toward direction.
	 */
	protected static Pdf417Params summarize(List<ExpandedPair> primary, List<ExpandedPair> secondary, float minWeight)
	{
		int[] rowGroups = new int[10];
		int[] columns = new int[31];
		int[] rows = new int[30];
		int[] leftColumns = new int[4];
		int prev = -1;
		int steepnessUp = 0;
		int steepnessDown = 0;
		int curr;
		ExpandedPair current;
		for (int i = 0; i < primary.size(); i++)
		{
			current = primary.get(i);
			if (current.weight < minWeight)
			{
				continue;
			}
			// position of the pattern along the scan, used to detect the scan direction
			curr = ((current.checksum / 30) * 3) + current.group / 3;
			// For checksum 65 and group 6 the position is 2*3 + 2 = 8. Each rise or fall from the
			// previous accepted pattern adds to steepnessUp or steepnessDown.
			if (prev != -1 && prev < curr)
			{
				steepnessUp++;
			}
			if (prev != -1 && prev > curr)
			{
				steepnessDown++;
			}
			prev = curr;
			switch (current.group)
			{
				case 0 :
				{
					rows[current.checksum % 30]++;
					break;
				}
				case 3 :
				{
					rowGroups[(current.checksum % 30) / 3]++;
					leftColumns[(current.checksum % 30) % 3]++;
					break;
				}
				case 6 :
				{
					columns[current.checksum % 30]++;
					break;
				}
				default :
				{
					break;
				}
			}
		}
		// Resetting prev keeps the last primary pattern from being compared with the first
		// secondary one.
		prev = -1;
		for (int i = 0; i < secondary.size(); i++)
		{
			current = secondary.get(i);
			if (current.weight < minWeight)
			{
				continue;
			}
			curr = ((current.checksum / 30) * 3) + current.group / 3;
			if (prev != -1 && prev < curr)
			{
				steepnessUp++;
			}
			if (prev != -1 && prev > curr)
			{
				steepnessDown++;
			}
			prev = curr;
			switch (current.group)
			{
				case 0 :
				{
					columns[current.checksum % 30]++;
					break;
				}
				case 3 :
				{
					rows[current.checksum % 30]++;
					break;
				}
				case 6 :
				{
					rowGroups[(current.checksum % 30) / 3]++;
					leftColumns[(current.checksum % 30) % 3]++;
					break;
				}
				default :
				{
					break;
				}
			}
		}
		// Each histogram's most frequent index wins. The strict comparison keeps the lowest index
		// on ties, and an all-zero histogram leaves its index at -1.
		int bestRowsIdx = -1;
		int bestRows = 0;
		int bestColsIdx = -1;
		int bestCols = 0;
		int bestRowNumberIdx = -1;
		int bestRowNumber = 0;
		int bestLeftColIdx = -1;
		int bestLeftCol = 0;
		for (int i = 0; i < rowGroups.length; i++)
		{
			if (bestRows < rowGroups[i])
			{
				bestRows = rowGroups[i];
				bestRowsIdx = i;
			}
		}
		for (int i = 0; i < columns.length; i++)
		{
			if (bestCols < columns[i])
			{
				bestCols = columns[i];
				bestColsIdx = i;
			}
		}
		for (int i = 0; i < rows.length; i++)
		{
			if (bestRowNumber < rows[i])
			{
				bestRowNumber = rows[i];
				bestRowNumberIdx = i;
			}
		}
		for (int i = 0; i < leftColumns.length; i++)
		{
			if (bestLeftCol < leftColumns[i])
			{
				bestLeftCol = leftColumns[i];
				bestLeftColIdx = i;
			}
		}
		int totalRows = -1;
		if (0 <= bestRowNumberIdx && 0 <= bestLeftColIdx)
		{
			// A best row bucket of 4 with a best left-column bucket of 2 gives 4*3 + 2 + 1 = 15;
			// if either is missing the value stays -1.
			totalRows = (bestRowNumberIdx * 3) + bestLeftColIdx + 1;
		}
		int totalCols = -1;
		if (0 <= bestColsIdx)
		{
			totalCols = bestColsIdx + 1;
		}
		// The final flag is true only when falling transitions strictly outnumber rising ones.
		return new Pdf417Params(bestRowsIdx, totalRows, totalCols, steepnessDown > steepnessUp);
	}

	protected final static float LOW_SCORE = 0.7F;

	protected final static float MID_SCORE = 0.81F;

	/**
	 * Decodes one pixel row of an image into its best-weighted pattern, or null; fork gives each
	 * worker its own instance.
	 */
	protected static abstract class LineStrategy
	{
		public abstract ExpandedPair decodeLine(ByteBitmap2 image, int offset);

		public abstract LineStrategy fork();
	}

	/**
	 * Fills the line's ends, then scans with column 1 skipped and no target row (-1).
	 */
	protected static class PlainLineStrategy extends LineStrategy
	{
		@Override
		public ExpandedPair decodeLine(ByteBitmap2 image, int offset)
		{
			ExpandedPair result = null;
			int[] skipColumns = { 1 };
			ByteBitmap2 line = Rss14Scanner.extractRow(image, offset);
			Pdf417Helper.fillEndsDefault(line.data, false);
			result = Rss14Scanner.bestExpandedPair(Pdf417Helper.scanRows(line.data, true, skipColumns, -1, LOW_SCORE, MID_SCORE));
			return result;
		}

		@Override
		public LineStrategy fork()
		{
			return new PlainLineStrategy();
		}
	}

	/**
	 * Rescales the line at factor 1.0 with the flag set, fills its ends, and scans with no skip
	 * columns.
	 */
	protected static class ScaledLineStrategy extends LineStrategy
	{
		@Override
		public ExpandedPair decodeLine(ByteBitmap2 image, int offset)
		{
			ExpandedPair result = null;
			ByteBitmap2 line = Rss14Scanner.extractRow(image, offset);
			byte[] data = Rss14Scanner.scaledBytesFlipped(line, 1.0, true);
			Pdf417Helper.fillEndsDefault(data, false);
			result = Rss14Scanner.bestExpandedPair(Pdf417Helper.scanRows(data, true, null, -1, LOW_SCORE, MID_SCORE));
			return result;
		}

		@Override
		public LineStrategy fork()
		{
			return new ScaledLineStrategy();
		}
	}

	/**
	 * Scans a list of row indices in parallel and gathers every non-null pattern. Results arrive
	 * in worker completion order, which ScoredPatterns does not depend on because it only sums
	 * weights.
	 */
	protected static class LineScanTask implements LoopBody
	{
		protected ByteBitmap2 image;

		protected LineStrategy strategy;

		protected int[] indices;

		protected Cancelable progress;

		protected List<ExpandedPair> results;

		public LineScanTask(ByteBitmap2 image, int[] indices, LineStrategy blueprint, Cancelable atLeast)
		{
			this.image = image;

			results = new ArrayList<ExpandedPair>();
			this.indices = indices;
			strategy = blueprint.fork();
			progress = atLeast;
		}

		/**
		 * Starts one worker per ten rows, at least one: 25 rows run on 2 workers. An empty index
		 * list returns at once.
		 */
		public List<ExpandedPair> collectResults()
		{
			results = new ArrayList<ExpandedPair>();
			if (indices.length <= 0)
			{
				return results;
			}
			progress.isCancelled(true);
			ParallelLoop loop = ParallelLoop.instance;
			int procs = MathUtil.max(indices.length / 10, 1);
			loop.run(procs, this);
			progress.isCancelled(true);
			return results;
		}

		/**
		 * Each worker forks its own strategy under the lock and walks the indices from its start
		 * in steps of state.step. It appends its local hits under the lock once; a cancellation
		 * seen mid-loop discards that worker's hits.
		 */
		@Override
		public void run(LoopRange state)
		{
			LineStrategy local;
			synchronized (state.lock)
			{
				local = strategy.fork();
			}
			List<ExpandedPair> partialResults = new ArrayList<ExpandedPair>();
			for (int i = state.start; i < indices.length; i = i + state.step)
			{
				if (progress.isCancelled(false))
				{
					return;
				}
				int index = indices[i];
				ExpandedPair result = local.decodeLine(image, indices[index]);
				if (null != result)
				{
					partialResults.add(result);
				}
			}
			synchronized (state.lock)
			{
				results.addAll(partialResults);
			}
		}
	}

	/**
	 * A pass's patterns and its score, which is the sum of pattern weights divided by modules;
	 * callers set modules to the scanned image's height. Four patterns of weight 0.9 over 8 rows
	 * score 3.6 / 8 = 0.45.
	 */
	protected static class ScoredPatterns
	{
		public List<ExpandedPair> patterns;

		public int modules;

		public float score;

		/**
		 * The empty default scores 0, so it loses against any pass with a positive score.
		 */
		public ScoredPatterns()
		{
			patterns = new ArrayList<ExpandedPair>();
			modules = 0;
			score = 0;
		}

		public ScoredPatterns(List<ExpandedPair> patterns, int modules)
		{
			// The patterns are copied into a new list. With no patterns, or with modules not above
			// zero, the score stays 0.
			this.patterns = new ArrayList<ExpandedPair>();
			this.patterns.addAll(patterns);
			this.modules = modules;
			score = 0;
			if (this.patterns.size() <= 0)
			{
				return;
			}
			double score = 0.0;
			for (int i = 0; i < patterns.size(); i++)
			{
				score += this.patterns.get(i).weight;
			}
			if (0 < this.modules)
			{
				this.score = (float)score / this.modules;
			}
		}
	}
}
