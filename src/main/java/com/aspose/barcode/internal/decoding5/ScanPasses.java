/*
 * Finds barcode bar patterns along lines of a grayscale bitmap by binarizing each line, splitting
 * it into dark and light runs and turning those runs into ScanElement hits. scanWithPass covers
 * the whole image with evenly spaced horizontal lines and runs DirectScan over them.
 * scanCandidates gathers segments from scan requests and picks SingleScan, MediumScan or FastScan
 * from the decoding options. Each strategy's scanSegment samples one segment, binarizes it one or
 * more ways and passes each result to placeBytes or placeBytesScaled, which encode runs forward
 * and reversed. LineTask and ListTask wrap the two entry points as StateBody jobs that leave their
 * hits in a results field.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.requests.ScanRequest;
import com.aspose.barcode.internal.parallel.StateBody;
import com.aspose.barcode.internal.parallel.StateHolder;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.detection5.DecodingOptions;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.ArrayList;
import java.util.List;

class ScanPasses
{
	/**
	 * Scans horizontal lines spaced by step across the full image bounds with DirectScan in pass
	 * mode 3, returning whatever decode collects over all those lines.
	 */
	public static List<ScanElement> scanWithPass(ByteBitmap2 image, int step, ColorMode colorMode, Cancelable config)
	{
		Bounds imageBounds = new Bounds(0, 0, image.width, image.height);
		List<Segment2> scanLines = ScanLineBuilder.buildHorizontalLines(image, imageBounds, step);

		ModuleRenderer rend = new ModuleRenderer(colorMode);
		// pass mode 3 scans every line in both directions
		DirectScan ea = new DirectScan(image, scanLines, rend, 3, new int[] { 1 }, config);

		return ea.decode();
	}

	/*
	 * Picks the scan strategy from the decoding options and runs it over the
	 * scan lines of the given requests.
	 */
	public static List<ScanElement> scanCandidates(ByteBitmap2 image, List<ScanRequest> lines,
			DecodingOptions options)
	{
		// Segments of all requests are concatenated in request order, so every request is scanned
		// by the single strategy chosen below.
		List<Segment2> segments = collectRuns(image, lines);

		options.progressMonitor.isCancelled(true);

		DecodeContext ea;
		// The renderer built from binarizationMode is the transform for whichever strategy is
		// chosen.
		ModuleRenderer rend = new ModuleRenderer(options.binarizationMode);

		// highQualityFastDeconv is tested first, so it wins even with LOW quality or SLOW
		// deconvolution; any other quality with non-slow deconvolution falls through to FastScan.
		if (options.highQualityFastDeconv)
		{
			ea = new SingleScan(image, segments, rend, 3, new int[] { 1 }, options.progressMonitor);
		}
		else if (options.barcodeQuality == BarcodeQualityMode.LOW ||
				options.deconvolutionMode == DeconvolutionMode.SLOW)
		{
			ea = new MediumScan(image, segments, rend, 3, new int[] { 1 }, options.progressMonitor);
		}
		else
		{
			ea = new FastScan(image, segments, rend, 3, new int[] { 1 }, options.progressMonitor);
		}

		return ea.decode();
	}

	/**
	 * Builds the segments of each request with ScanLineBuilder and flattens them into one list; an
	 * empty request list yields an empty list.
	 */
	public static List<Segment2> collectRuns(ByteBitmap2 image, List<ScanRequest> lines)
	{
		List<Segment2> res = new ArrayList<>();
		for (int i = 0; i < lines.size(); ++i)
		{
			res.addAll(ScanLineBuilder.buildScanLines(image, lines.get(i)));
		}

		return res;
	}

	/**
	 * Base of the parallel jobs: run receives a StateHolder that the subclasses ignore, and hits
	 * are left in the public results field, which stays empty until run has finished.
	 */
	static abstract class DecodeTask implements StateBody
	{
		protected ByteBitmap2 image;
		protected Cancelable config;
		public List<ScanElement> results = new ArrayList<>();

		public DecodeTask(ByteBitmap2 image, Cancelable config)
		{
			this.image = image;
			this.config = config;
		}

		@Override
		abstract public void run(StateHolder ctx);
	}

	/**
	 * Runs scanWithPass, passing lineType through as the spacing step between horizontal lines.
	 */
	static class LineTask extends DecodeTask
	{
		protected int lineType;
		private ColorMode color = ColorMode.Black;

		public LineTask(ByteBitmap2 image, int lineType, ColorMode color, Cancelable config)
		{
			super(image, config);
			this.lineType = lineType;
			this.color = color;
		}

		@Override
		public void run(StateHolder ctx)
		{
			// Replaces the results list instead of appending to it, so running the task twice
			// keeps only the last scan.
			this.results = scanWithPass(this.image, this.lineType, this.color, this.config);
		}
	}

	/**
	 * Runs scanCandidates over the given requests; cancellation there comes from
	 * options.progressMonitor, not from the config stored in the base class.
	 */
	static class ListTask extends DecodeTask
	{
		protected List<ScanRequest> lines;
		private DecodingOptions options;

		public ListTask(ByteBitmap2 image, List<ScanRequest> lines, DecodingOptions options, Cancelable config)
		{
			super(image, config);
			this.lines = lines;
			this.options = options;
		}

		@Override
		public void run(StateHolder ctx)
		{
			this.results = scanCandidates(this.image, this.lines, this.options);
		}
	}

	/**
	 * Holds the run encoding and element placement shared by all strategies; each subclass decides
	 * in scanSegment which binarizations run and in what order.
	 */
	abstract static class ScanStrategy extends DecodeContext
	{
		protected ScanStrategy(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		/*
		 * Splits a binarized line into runs and scans them forward (pass mode 3 or 1)
		 * and backward (pass mode 3 or 2); merges the hits with earlier results if given.
		 */
		@Override
		protected List<ScanElement> placeBytes(List<ScanElement> results, Segment2 segment, byte[] gray,
				Transform transform, int passes, int[] order)
		{
			// Fixed thresholds: dark runs narrower than 6 samples count as short, at most 4 short
			// dark runs in a row are kept, and 2.1 is used both when transforming records and when
			// removing conflicts.
			final int minRunWidth = 6;
			final int rookLaneLimit = 4;
			final float minHeightFactor = 2.1f;
			List<ScanElement> elements = new ArrayList<>();
			List<RunList.BarcodeRecord> runs0 = encodeRuns(gray, minRunWidth, rookLaneLimit);

			// Pass mode 1 scans forward only, 2 backward only, 3 both; any other value yields no
			// new elements. Subclasses pass their minimumLength field here.
			if (passes == 3 || passes == 1)
			{
				List<ScanElement> direct = transformRecords(runs0, transform, minHeightFactor, order);
				placeOnLine(direct, segment.start, segment.end);
				elements.addAll(direct);
			}

			if (passes == 3 || passes == 2)
			{
				// Reversal works on a copy so gray keeps its order for the caller, and the
				// reversed hits are placed from segment end back to start so they land on the same
				// image line.
				byte[] reversedGray = new byte[gray.length];
				System.arraycopy(gray, 0, reversedGray, 0, gray.length);
				SystemArray.reverse(SystemArray.wrap(reversedGray));
				List<RunList.BarcodeRecord> reversedRuns = encodeRuns(reversedGray, minRunWidth, rookLaneLimit);
				List<ScanElement> reversed = transformRecords(reversedRuns, transform, minHeightFactor, order);
				placeOnLine(reversed, segment.end, segment.start);
				elements.addAll(reversed);
			}

			// With a non-null results list, elements becomes what removeConflicting returns for
			// the earlier results and the new hits; DirectScan passes null and skips this step.
			if (null != results)   // merge with earlier results
				elements = BarPatternUtils.removeConflicting(results, elements, minHeightFactor);

			return elements;
		}

		/*
		 * Same as collectElements, but the hits are placed using the line length.
		 */
		@Override
		protected List<ScanElement> placeBytesScaled(List<ScanElement> results, Segment2 segment, byte[] gray, Transform transform,
				int passes, int[] order)
		{
			// Differs from placeBytes only in placement: placeOnLineSteps also gets gray.length,
			// the number of sampled values, to map run positions onto the segment.
			final int minRunWidth = 6;
			final int LANE_WIDTH = 4;
			final float minHeightFactor = 2.1f;
			List<ScanElement> elements = new ArrayList<>();
			List<RunList.BarcodeRecord> runs0 = encodeRuns(gray, minRunWidth, LANE_WIDTH);

			if (passes == 3 || passes == 1)
			{
				List<ScanElement> direct = transformRecords(runs0, transform, minHeightFactor, order);
				placeOnLineSteps(direct, segment.start, segment.end, gray.length);
				elements.addAll(direct);
			}

			if (passes == 3 || passes == 2)
			{
				byte[] reversedGray = new byte[gray.length];
				System.arraycopy(gray, 0, reversedGray, 0, gray.length);
				SystemArray.reverse(SystemArray.wrap(reversedGray));
				List<RunList.BarcodeRecord> reversedRuns = encodeRuns(reversedGray, minRunWidth, LANE_WIDTH);
				List<ScanElement> reversed = transformRecords(reversedRuns, transform, minHeightFactor, order);
				placeOnLineSteps(reversed, segment.end, segment.start, gray.length);
				elements.addAll(reversed);
			}

			if (null != results)   // merge with earlier results
				elements = BarPatternUtils.removeConflicting(results, elements, minHeightFactor);

			return elements;
		}

		/**
		 * Run-length encodes a binarized line: byte 0 is dark, every other value is light and
		 * stored as 0xFF. Records are contiguous with increasing starts, their lengths sum to
		 * gray.length, and adjacent light runs are merged, so dark and light records alternate.
		 * Null or empty input gives an empty list.
		 */
		protected List<RunList.BarcodeRecord> encodeRuns(byte[] gray, int minRunWidth, int rookLaneLimit)
		{
			if (gray == null) return new ArrayList<>();
			if (gray.length <= 0) return new ArrayList<>();
			// The counter starts at the limit, so leading short dark runs are absorbed. With
			// widths 6 and limit 4, dark runs 8,2,3,2,2,3 after a light run: 8 resets the counter
			// to 0, the next four short runs are kept (counter 1 to 4), and the final 3 is folded
			// into the light run.
			int laneCounter = rookLaneLimit;

			List<RunList.BarcodeRecord> runsVector = new ArrayList<>();
			int previousIndex = 0;
			byte previousByte = gray[previousIndex];

			for (int endIndex = 1; endIndex < gray.length; endIndex++)
			{
				// Masking with 255 compares the signed Java bytes as unsigned values.
				if ((previousByte & 255) != (gray[endIndex] & 255))
				{
					//dark item is found
					if ((previousByte & 255) == 0)
					{
						//a short dark run is added to the light run once rookLaneLimit short runs follow each other
						if (laneCounter < rookLaneLimit || endIndex - previousIndex >= minRunWidth)
						{
							runsVector.add(new RunList.BarcodeRecord((byte)0, (endIndex - previousIndex), previousIndex));
							// A wide kept run resets the counter to 0, a short kept run increments
							// it; only a wide dark run restarts the allowance.
							laneCounter = endIndex - previousIndex < minRunWidth ? laneCounter + 1 : 0;
						}
						else if (runsVector.size() > 0 && ( runsVector.get(runsVector.size() - 1).color  & 255) == 0xFF)
							(runsVector.get(runsVector.size() - 1)).length += endIndex - previousIndex;
						else
							runsVector.add(new RunList.BarcodeRecord( ((byte)0xFF), (endIndex - previousIndex), previousIndex));
					} //white item is found
					else
					{
						if (runsVector.size() > 0 && ( runsVector.get(runsVector.size() - 1).color  & 255) == 0xFF)
							(runsVector.get(runsVector.size() - 1)).length += endIndex - previousIndex;
						else
							runsVector.add(new RunList.BarcodeRecord( ((byte)0xFF), (endIndex - previousIndex), previousIndex));
					}

					previousIndex = endIndex;
					previousByte = gray[previousIndex];
				}
			}

			//last element in gray data processing
			if ((previousByte & 255) == 0)
			{
				// a short trailing dark run after short runs is added to the light run instead
				if (laneCounter >= rookLaneLimit && gray.length - previousIndex < minRunWidth)
				{
					if (runsVector.size() > 0 && ( runsVector.get(runsVector.size() - 1).color  & 255) == 0xFF)
						(runsVector.get(runsVector.size() - 1)).length += gray.length - previousIndex;
					else
						runsVector.add(new RunList.BarcodeRecord( ((byte)0xFF), (gray.length - previousIndex), previousIndex));
				}
				else
				{
					runsVector.add(new RunList.BarcodeRecord( (byte)0, (gray.length - previousIndex), previousIndex));
				}
			}
			else
			{
				if (runsVector.size() > 0 && ( runsVector.get(runsVector.size() - 1).color  & 255) == 0xFF)
					(runsVector.get(runsVector.size() - 1)).length += gray.length - previousIndex;
				else
					runsVector.add(new RunList.BarcodeRecord( ((byte)0xFF), (gray.length - previousIndex), previousIndex));
			}

			return runsVector;
		}


	}

	/**
	 * Uses one binarization, a local-mean threshold with arguments 50 and 1.0; passing the empty
	 * res makes the merge step run against an empty list.
	 */
	static class SingleScan extends ScanStrategy
	{
		public SingleScan(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		@Override
		protected List<ScanElement> scanSegment(Transform transform, Segment2 segment)
		{
			// Samples the image between segment.start and segment.end; the sampled data is what
			// every binarization below works on.
			ByteBitmap2 filteredLine = LineSampler.sampleLine(this.image, segment.start, segment.end, (byte)-1);

			List<ScanElement> res = new ArrayList<>();

			byte[] searchForElements = Binarizer2.binarizeByLocalMean(filteredLine.data, 50, 1.f);
			res.addAll(this.placeBytes(res, segment, searchForElements, transform, this.minimumLength, this.allowedLengths));

			return res;
		}
	}

	/**
	 * Runs three binarizations in turn; each call receives the hits gathered so far as its merge
	 * input, so this order decides what later hits are checked against. The scaled passes pass
	 * null in place of allowedLengths.
	 */
	static class FastScan extends ScanStrategy
	{
		public FastScan(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		@Override
		protected List<ScanElement> scanSegment(Transform transform, Segment2 segment)
		{
			ByteBitmap2 filteredLine = LineSampler.sampleLine(this.image, segment.start, segment.end, (byte)-1);

			List<ScanElement> res = new ArrayList<>();

			byte[] searchForElements = Binarizer2.binarizeByLocalMean(filteredLine.data, 50, 0.87f);
			res.addAll(this.placeBytes(res, segment, searchForElements, transform, this.minimumLength, this.allowedLengths));

			searchForElements = this.binarizeLocalRatio(filteredLine, 50, 0.95f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			searchForElements = this.binarizeFull(filteredLine, 2, true, 100, 0.9f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			return res;
		}
	}

	/**
	 * Like FastScan but with four binarizations: the local-mean factor is 0.95 instead of 0.87,
	 * and a defaultFilter-based binarization is inserted second.
	 */
	static class MediumScan extends ScanStrategy
	{
		public MediumScan(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		@Override
		protected List<ScanElement> scanSegment(Transform transform, Segment2 segment)
		{
			ByteBitmap2 filteredLine = LineSampler.sampleLine(this.image, segment.start, segment.end, (byte)-1);

			List<ScanElement> res = new ArrayList<>();

			byte[] searchForElements = Binarizer2.binarizeByLocalMean(filteredLine.data, 50, 0.95f);
			res.addAll(this.placeBytes(res, segment, searchForElements, transform, this.minimumLength, this.allowedLengths));

			searchForElements = this.binarizeFiltered(filteredLine, defaultFilter, 50, 0.9f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			searchForElements = this.binarizeLocalRatio(filteredLine, 50, 0.95f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			searchForElements = this.binarizeFull(filteredLine, 2, true, 100, 0.9f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			return res;
		}
	}

	/**
	 * Runs five binarizations; the first two are placed with placeBytes and the last three with
	 * placeBytesScaled, each merged against the hits gathered before it.
	 */
	static class FullScan extends ScanStrategy
	{
		public FullScan(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		@Override
		protected List<ScanElement> scanSegment(Transform transform, Segment2 segment)
		{
			ByteBitmap2 filteredLine = LineSampler.sampleLine(this.image, segment.start, segment.end, (byte)-1);

			List<ScanElement> res = new ArrayList<>();

			byte[] searchForElements = this.binarizeBitmap(filteredLine);
			res.addAll(this.placeBytes(res, segment, searchForElements, transform, this.minimumLength, this.allowedLengths));

			searchForElements = Binarizer2.binarizeByMean(filteredLine.data, 0.95f);
			res.addAll(this.placeBytes(res, segment, searchForElements, transform, this.minimumLength, this.allowedLengths));

			searchForElements = this.binarizeFiltered(filteredLine, defaultFilter, 50, 0.9f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			searchForElements = this.binarizeDefault(filteredLine);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			searchForElements = this.binarizeFull(filteredLine, 2, true, 50, 0.9f);
			res.addAll(this.placeBytesScaled(res, segment, searchForElements, transform, this.minimumLength, null));

			return res;
		}
	}

	/**
	 * Uses a single binarizeBitmap result and passes null as results, so no conflict removal
	 * happens and the placed hits are returned as they are.
	 */
	static class DirectScan extends ScanStrategy
	{
		public DirectScan(ByteBitmap2 image, List<Segment2> segments, Transform transform, int passes,
				int[] directions, Cancelable config)
		{
			super(image, segments, transform, passes, directions, config);
		}

		@Override
		protected List<ScanElement> scanSegment(Transform transform, Segment2 segment)
		{
			ByteBitmap2 filteredLine = LineSampler.sampleLine(this.image, segment.start, segment.end, (byte)-1);
			byte[] searchForElements = this.binarizeBitmap(filteredLine);

			return this.placeBytes(null, segment, searchForElements, transform, this.minimumLength, this.allowedLengths);
		}
	}
}
