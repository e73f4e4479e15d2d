/*
 * Converts a region of the source image into an 8-bit gray bitmap plus a 256-bin histogram of its
 * values. The region's bounds are split into blocks. A parallel task crops each block from the
 * source, blends its four-byte pixels onto white and writes gray bytes into one shared bitmap.
 * Each worker keeps a private histogram and adds it into the shared one under the loop's lock.
 * getFilter then caches the bitmap as level 1 and the histogram as level 2 from that single pass.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.IntArrayValue;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.recognition.FrameCrop;
import com.aspose.barcode.internal.recognition.FrameInfo;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.RegionRequest;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.List;

/**
 * Gray level buider for image
 *
 */
class GrayFilter extends FilterBase {
	/**
	 * Loop body run by every worker; the target bitmap and histogram are the same objects for all
	 * of them.
	 */
	protected static class GrayHistogramTask implements LoopBody {
		private ImageSource source;

		private List<RegionRequest> regions;

		private ByteBitmap2 bounds;

		private int[] histogram;

		private Cancelable progress;

		public GrayHistogramTask(ImageSource source, List<RegionRequest> regions, ByteBitmap2 target,
				int[] histogram, Cancelable progress) {
			super();
			this.source = source;
			this.regions = regions;
			this.bounds = target;
			this.histogram = histogram;
			this.progress = progress;
		}

		void run() {
			// ParallelLoop calls run(LoopRange) with ranges over the block indexes; each range
			// starts at its own index and strides by its step.
			ParallelLoop.instance.run(regions.size(), this);
		}

		@Override
		public void run(LoopRange range) {
			this.progress.isCancelled(false);
			int[] scanAccum = new int[this.histogram.length];
			// Blocks start, start+step, start+2*step and so on go to this worker, so with a step
			// of 4 the worker starting at 1 handles blocks 1, 5 and 9.
			for (int offset = range.start; offset < regions.size(); offset += range.step) {
				RegionRequest block = regions.get(offset);
				FrameCrop part = source.cropFrame(block);
				// only frames with four bytes per pixel are converted
				if (925707 != part.format && 2498570 != part.format) {
					continue;
				}
				// Crops hold four bytes per pixel, so a crop row is width*4 bytes while a target
				// row is width bytes.
				int stride = block.bounds.getWidth() * 4;
				int blockStride = block.bounds.getWidth();
				int width = block.bounds.getWidth();
				int height = block.bounds.getHeight();

				for (int y = 0; y < height; y++) {
					int rowOffset = y * stride;

					// part.index offsets the block's rows within the target bitmap, so crop row y
					// lands at target row y + part.index.
					int blockOffset = (y + part.index) * blockStride;

					// xBase becomes x*4 after each increment, giving the byte offset of pixel x,
					// whose channels are read in b, g, r, a order.
					for (int x = 0, xBase = 0; x < width; xBase = ++x << 2) {
						int b = part.pixels[rowOffset + xBase] & 0xFF;

						int g = part.pixels[rowOffset + xBase + 1] & 0xFF;

						int r = part.pixels[rowOffset + xBase + 2] & 0xFF;

						int a = part.pixels[rowOffset + xBase + 3] & 0xFF;

						// channel average blended onto white by the alpha value
						int v = 255 - ((255 - (b + g + r) / 3) * a) / 255;

						// Worked values: opaque black gives 255 - (255*255)/255 = 0, any pixel
						// with alpha 0 gives 255, and black at alpha 128 gives 255 - 32640/255 =
						// 255 - 128 = 127.
						bounds.data[blockOffset + x] = (byte) v;

						++scanAccum[v];
					}
				}
				// Block counts are merged under the loop lock and zeroed in the same pass, so the
				// next block starts from an empty local histogram and nothing is added twice.
				synchronized (range.lock) {
					for (int i = 0; i < histogram.length; i++) {
						histogram[i] += scanAccum[i];
						scanAccum[i] = 0;
					}
				}
			}

		}

	}

	protected HistogramImage extractRegion(int regionIndex) {
		if (source.regionCount() < regionIndex) {
			throw new BarCodeRecognitionException(StringUtil
					.concat(new String[] { "Incorrect region value:", Int32Utils.formatInt(regionIndex) }));
		}
		this.cancelToken.isCancelled(true);
		FrameInfo fragment = source.buildFrameInfo(regionIndex);

		ByteBitmap2 result = new ByteBitmap2(fragment.bounds.getWidth(), fragment.bounds.getHeight());

		// One bin for each gray byte from 0 through 255, which covers every v the blend can
		// produce.
		int[] histogram = new int[256];

		// The frame's bounds are divided by splitRegions with 100000 as its size argument, and the
		// resulting blocks become the parallel loop's work items.
		ObjectList<RegionRequest> blocks = splitRegions(fragment.bounds, 100000);
		GrayHistogramTask task = new GrayHistogramTask(source, blocks, result, histogram, cancelToken);

		task.run();
		this.cancelToken.isCancelled(true);
		return new HistogramImage(result, histogram);

	}

	@Override
	protected CopyableValue getFilter(int regionIndex, int filterId) {
		// Only requests 0, 1 and 2 are served; anything else fails before any pixel work starts.
		switch (filterId) {
		case 0:
		case 1:
		case 2:
			break;
		default:
			throw new BarCodeRecognitionException(StringUtil.concat(new String[] { EnumUtil.format(FilterType.class, filterId),
					" entity is not supported by GrayBitmapFilter." }));

		}

		this.cancelToken.isCancelled(true);

		HistogramImage grayImage = extractRegion(regionIndex);

		TypedValue target = new TypedValue(grayImage.image);
		IntArrayValue scanTo = new IntArrayValue(grayImage.histogram);

		// Both outputs are cached from one conversion, so a later request for the other level need
		// not rebuild the image.
		cacheLevel(regionIndex, 1, target);
		cacheLevel(regionIndex, 2, scanTo);
		this.cancelToken.isCancelled(true);
		switch (filterId) {
		case 0:
		case 1:
			return target;
		case 2:
			return scanTo;
		default:
			break;
		}
		throw new BarCodeRecognitionException(StringUtil.concat(new String[] { EnumUtil.format(FilterType.class, filterId),
				" entity is not supported by GrayBitmapFilter." }));
	}

	public GrayFilter(ImageSource source, RecognitionOptions options, Cancelable context) {
		super(source, options, context);
	}
}
