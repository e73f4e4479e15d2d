/*
 * Finds barcode candidates from demarcated scan segments in two nested parallel stages.
 * buildSegments groups the segments, and LineGroupTask then handles each group: it sorts by angle,
 * links segments into candidates, drops tiny ones, refines them and runs short scans. SegmentTask
 * then rescans the area around each candidate with a per-worker decoder copy, and the outer worker
 * links, filters and refines what it finds. Both tasks hand out indices by stride through
 * ParallelLoop and merge per-worker lists into the shared results under range.lock. Cancellation
 * is checked between steps, and a cancelled worker returns without merging its partial results.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

class SegmentDetector
{
	/**
	 * The last four arguments reach LineGroupTask in this order: maxRotationAngle as threshold,
	 * top as minGap, bottom as maxGap and interval as step. This method checks progress with true
	 * around each stage, while the workers pass false.
	 */
	public static List<BarcodeCandidate> buildSegments(List<ScanSegment> demarcatedEdges, ByteBitmap2 preparedImage, AbstractDecoder canvas, ScanSettings context, float maxRotationAngle, int top, int bottom, int interval)
	{
		context.progressChecker.isCancelled(true);
		List<List<ScanSegment>> horizontalSegments = CandidateCorners.groupSegments(demarcatedEdges);
		context.progressChecker.isCancelled(true);
		List<BarcodeCandidate> segments = new LineGroupTask(horizontalSegments, preparedImage, canvas, context, maxRotationAngle, top, bottom, interval).execute();
		context.progressChecker.isCancelled(true);

		return segments;
	}

	// Turns each group of scan segments into barcode candidates; groups are spread over parallel workers.
	protected static class LineGroupTask implements LoopBody
	{
		protected List<List<ScanSegment>> lineGroups;

		protected Cancelable cancel;

		protected ScanSettings context;

		protected ByteBitmap2 filter;

		protected AbstractDecoder canvas;

		protected int minGap = 0;

		protected int maxGap;

		protected int step;

		protected float threshold;

		private List<BarcodeCandidate> results = new ArrayList<>();

		public LineGroupTask(List<List<ScanSegment>> lineGroups, ByteBitmap2 filter, AbstractDecoder canvas, ScanSettings context, float threshold, int minGap, int maxGap, int step)
		{
			this.lineGroups = lineGroups;
			this.filter = filter;
			this.canvas = canvas;
			// The settings are copied, but cancel still comes from the caller's progressChecker,
			// so cancelling the caller stops these workers.
			this.context = new ScanSettings(context);
			this.cancel = context.progressChecker;
			this.minGap = minGap;
			this.maxGap = maxGap;
			this.step = step;
			this.threshold = threshold;
		}

		protected int getTaskCount()
		{
			// At least one task is requested, though execute already returns early when there are
			// no groups.
			int taskCount = MathUtil.max(lineGroups.size(), 1);

			return taskCount;
		}

		public List<BarcodeCandidate> execute()
		{
			// The results are reset on each call, so calling execute again does not add to the
			// previous list.
			results = new ArrayList<>();

			if (lineGroups.size() <= 0)
				return results;

			int taskCount = getTaskCount();
			ParallelLoop.instance.run(taskCount, this);

			return results;
		}

		@Override
		public void run(LoopRange range)
		{
			AbstractDecoder localDecoder;

			// The shared decoder is copied under the lock so that each worker has its own. This
			// matters because buildSegmentCandidates sets density and colour mode on the decoder
			// it is given.
			synchronized (range.lock)
			{
				localDecoder = canvas.copy();
			}

			List<BarcodeCandidate> totalResults = new ArrayList<>();
			// sideOptions keeps the defaults for the second linking pass. testParams loosens the
			// first pass: a relative error of 0.5, a span error of 3, and both width bounds
			// widened by twice the scan limit.
			CandidateCorners.ScanTuning sideOptions = new CandidateCorners.ScanTuning();
			CandidateCorners.ScanTuning testParams = new CandidateCorners.ScanTuning();
			testParams.maxRelError = 0.5f;
			testParams.minWidth += context.getScanLimit() * 2;
			testParams.maxWidth += context.getScanLimit() * 2;
			testParams.maxSpanError = 3.0f;

			// Worker indices are strided, so a worker with start 1 and step 4 handles groups 1, 5,
			// 9 and so on.
			for (int i = range.start; i < lineGroups.size(); i += range.step)
			{
				if (cancel.isCancelled(false))
					return;

				List<ScanSegment> sortedGroups = ResultSorter.sortByAngle(lineGroups.get(i));

				if (cancel.isCancelled(false))
					return;

				List<BarcodeCandidate> horizontalSegments = CandidateCorners.linkSegments(sortedGroups, testParams, cancel);

				if (cancel.isCancelled(false))
					return;

				horizontalSegments = CandidateFilter.keepNonTiny(horizontalSegments);

				if (cancel.isCancelled(false))
					return;

				// The list is cast through a raw List to treat the refined results as
				// BarcodeCandidate.
				List<BarcodeCandidate> segments = (List<BarcodeCandidate>)(List) CandidateFilter.refineCandidatesWithFlag(filter, horizontalSegments, threshold, context, false);

				if (cancel.isCancelled(false))
					return;

				List<BarcodeCandidate> scannedSegments = CandidateFilter.scanCandidatesShort(segments, filter, maxGap, step, minGap, 2, cancel);

				if (cancel.isCancelled(false))
					return;

				// Each group starts a nested parallel SegmentTask that is given this worker's
				// decoder copy, and each inner worker copies it again.
				List<ScanSegment> segmentCandidates = new SegmentTask(scannedSegments, filter, localDecoder, context).execute();

				if (cancel.isCancelled(false))
					return;

				List<ScanSegment> sortedSegmentCandidates = ResultSorter.sortByAngle(segmentCandidates);

				if (cancel.isCancelled(false))
					return;

				// The rescanned segments are linked again with default tuning and then passed
				// through filterValid with default options.
				segments = (List<BarcodeCandidate>)(List) CandidateFilter.filterValid(CandidateCorners.linkSegments(sortedSegmentCandidates, sideOptions, cancel), new CandidateFilter.FilterOptions());

				if (cancel.isCancelled(false))
					return;

				// refineAll works on the list in place before the candidates are collected.
				ScanFitter.refineAll(segments, filter, 0, cancel);

				totalResults.addAll(segments);
			}

			if (cancel.isCancelled(false))
				return;

			// Only completed, non-cancelled workers reach this merge, so the order of the results
			// follows worker completion order.
			synchronized (range.lock)
			{
				results.addAll(totalResults);
			}
		}
	}

	// Rescans the area around each candidate; candidates are spread over parallel workers.
	protected static class SegmentTask implements LoopBody
	{
		protected List<BarcodeCandidate> segments;

		protected Cancelable cancel;

		protected ScanSettings context;

		protected ByteBitmap2 filter;

		protected AbstractDecoder canvas;

		public List<ScanSegment> results = new ArrayList<>();

		public SegmentTask(List<BarcodeCandidate> segments, ByteBitmap2 filter, AbstractDecoder canvas, ScanSettings context)
		{
			this.segments = segments;
			this.filter = filter;
			this.canvas = canvas;
			this.context = new ScanSettings(context);
			this.cancel = context.progressChecker;
		}

		protected int getTaskCount()
		{
			int taskCount = MathUtil.max(segments.size(), 1);

			return taskCount;
		}

		public List<ScanSegment> execute()
		{
			results = new ArrayList<>();

			if (segments.size() <= 0)
				return results;

			int taskCount = getTaskCount();
			ParallelLoop.instance.run(taskCount, this);

			return results;
		}

		@Override
		public void run(LoopRange range)
		{
			AbstractDecoder localDecoder;

			synchronized (range.lock)
			{
				localDecoder = canvas.copy();
			}

			List<ScanSegment> totalResults = new ArrayList<>();

			for (int i = range.start; i < segments.size(); i += range.step)
			{
				BarcodeCandidate segment = segments.get(i);

				if (cancel.isCancelled(false))
					return;

				// Candidates without a start point are refined first, because
				// buildSegmentCandidates reads startPoint, endPoint and rotation.
				if (segment.startPoint == null)
				{
					ScanFitter.refine(segment, filter, 0);
				}

				// The search margin grows with both the scan limit and the module width. For
				// example, a scan limit of 3 and a module width of 20 give 6 + 2 = 8 before it is
				// combined with 5 and 40.
				float threshold = context.getScanLimit() * 2f + segment.moduleWidth * 0.1f;
				threshold = GeometryHelper.maxOfThree(threshold, 5, 40);
				float maxAngle = GeometryHelper.maxOfThree(segment.barHeight * 2f, 4, 20);

				if (cancel.isCancelled(false))
					return;

				// The fixed length of 10 is passed on to both segment extensions in
				// buildSegmentCandidates.
				List<ScanSegment> segmentCandidates = buildSegmentCandidates(segment, localDecoder, filter, threshold, maxAngle, 10f, context);

				totalResults.addAll(segmentCandidates);
			}

			if (cancel.isCancelled(false))
				return;

			synchronized (range.lock)
			{
				results.addAll(totalResults);
			}
		}
	}

	public static List<ScanSegment> buildSegmentCandidates(BarcodeCandidate segment, AbstractDecoder canvas, ByteBitmap2 filter, float threshold, float angle, float length, ScanSettings context)
	{
		List<ScanSegment> candidates = new ArrayList<>();
		// Builds the search area by extending the candidate in both directions along its rotation,
		// joining the two extended segments into a quad and rotating the quad by the candidate's
		// rotation.
		Quadrangle area = new Quadrangle(GeometryHelper.rotatedQuad(GeometryHelper.quadFromSegments(
				GeometryHelper.extendSegment(segment.startPoint, segment.endPoint, segment.rotation, threshold, MathUtil.abs(angle), false, length),
				GeometryHelper.extendSegment(segment.endPoint, segment.startPoint, segment.rotation, threshold, MathUtil.abs(angle), false, length)), segment.rotation));
		// Edges of the area are sampled with a step argument of 1 to give the lines that the
		// threshold scan reads.
		List<Segment2> demarcatedEdges = GeometryHelper.sampleQuadEdges(area, 1);
		// The decoder is reconfigured per candidate: its density comes from the candidate's code,
		// and its colour mode is White for reversed candidates and Black otherwise.
		canvas.setDensity(segment.code);
		canvas.colorMode = segment.reversed ? ColorMode.White : ColorMode.Black;
		ScanVariants.ThresholdScan thresholdScan = new ScanVariants.ThresholdScan();
		List<ScanSegment> horizontalSegments = thresholdScan.decodeOne(filter, demarcatedEdges, canvas, true, false, false, context.progressChecker);
		// Keeps only the scan results that match the candidate's type and code, then those whose
		// module width falls in the 0.7 to 1.3 window around the candidate's module width.
		horizontalSegments = CandidateCorners.filterByTypeAndStart(horizontalSegments, segment.type, segment.code);
		horizontalSegments = CandidateFilter.selectByRatioWindow((List) horizontalSegments, segment.moduleWidth, 0.7f, 1.3f);

		// When the rescan yields nothing, the candidate's own elements are returned instead, so
		// the candidate still contributes what it already had.
		if (horizontalSegments.size() > 0)
		{
			candidates.addAll(horizontalSegments);
		}
		else
		{
			candidates.addAll((List<? extends ScanSegment>)segment.elements);
		}

		return candidates;
	}
}
