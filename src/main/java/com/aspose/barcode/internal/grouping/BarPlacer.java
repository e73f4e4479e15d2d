/*
 * Turns binarized pixel rows into bar elements positioned in the image. A row is split into runs,
 * and a Transform maps the runs to elements whose X values are run positions. placeOnLine or
 * placeOnLineSteps then replaces those positions with points along a segment and fills in the
 * centre and angle fields. The anchor mode selects a forward pass from the segment start, a
 * reversed pass from its end, or both, and new elements are filtered against an existing list by
 * removeConflicting. Static helpers at the end produce binarized rows through resampling,
 * sharpening, local-mean thresholding and spur removal.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.ConvolutionFilters;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.PointSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.filters.ImageFilter;
import com.aspose.barcode.internal.filters.ParametricFilter;

public class BarPlacer {
	protected static ImageFilter defaultFilter = new ParametricFilter(1.8);

	/**
	 * Each element's start and end X are read as step counts along the line from start to end, and
	 * both endpoints are overwritten with the sampled points. Because the X values are consumed as
	 * positions, running this twice on the same elements would treat image coordinates as steps.
	 */
	protected void placeOnLine(java.util.List<ScanElement> elements, IntPoint start, IntPoint end) {
		for (int i = 0; i < elements.size(); ++i) {
			ScanElement element = elements.get(i);
			IntPoint[] points = LineSampler.pointsAtSteps(start.copy(), end.copy(),
					new int[] { element.startPoint.getX(), element.endPoint.getX() });
			points[0].copyTo(element.startPoint);
			points[1].copyTo(element.endPoint);
			// Must come after the endpoint update, since the centre and angle are derived from the
			// new endpoints.
			computeCenterAndAngle(element);
		}
	}

	/**
	 * Same placement as placeOnLine, but it uses PointSampler and also passes the row length,
	 * which the Scaled variants supply as the binarized row size.
	 */
	protected void placeOnLineSteps(java.util.List<ScanElement> elements, IntPoint start, IntPoint end, int length) {
		for (int i2 = 0; i2 < elements.size(); ++i2) {
			ScanElement element = elements.get(i2);
			IntPoint[] points = PointSampler.sample(start.copy(), end.copy(), length,
					new int[] { element.startPoint.getX(), element.endPoint.getX() });
			points[0].copyTo(element.startPoint);
			points[1].copyTo(element.endPoint);
			computeCenterAndAngle(element);
		}
	}

	/**
	 * The centre is the integer midpoint: endpoints (3,4) and (8,10) give (5,7) after truncating
	 * 11/2 and 14/2. The angle field receives the endpoint distance plus one, so (0,0) to (3,4)
	 * stores 6.
	 */
	protected static void computeCenterAndAngle(ScanElement element) {
		element.point = new IntPoint((element.startPoint.getX() + element.endPoint.getX()) / 2,
				(element.startPoint.getY() + element.endPoint.getY()) / 2);
		element.angle = (float) GeometryUtils.distance(element.startPoint.copy(), element.endPoint.copy()) + 1.0F;
	}

	/**
	 * Starts with the elements of the uncollapsed runs. Then, for each contrast level in order, it
	 * collapses the runs, transforms them again and appends only what removeConflicting returns
	 * against the elements collected so far, so earlier levels take precedence. A null contrastRef
	 * leaves just the first pass, and the list returned by transform must accept additions.
	 */
	protected java.util.List<ScanElement> transformRecords(java.util.List<BarcodeRecord> records, Transform transform,
			float scale, int contrastRef[]) {
		java.util.List<ScanElement> elements = transform.transform(records);
		if (null != contrastRef) {
			for (int i = 0; i < contrastRef.length; i++) {
				java.util.List<BarcodeRecord> shifted = RunList.collapse(records, contrastRef[i], true);
				java.util.List<ScanElement> transformed = transform.transform(shifted);
				elements.addAll(BarPatternUtils.removeConflicting(elements, transformed, scale));
			}
		}
		return elements;
	}

	/**
	 * Multiplies every index by the rounded scale, clamped to at least 1, so a scale that rounds
	 * to 0 leaves the indices unchanged. A rounded factor of 3 turns {1, 4} into {3, 12}, and null
	 * input gives null.
	 */
	protected static int[] scaleIndices(int indices[], double scale) {
		if (null == indices)
			return null;

		int res[] = new int[indices.length];
		int sf = BitUtil.toInt(MathUtil.round(scale), 14);
		sf = MathUtil.max(sf, 1);
		for (int i = 0; i < res.length; i++)
			res[i] = indices[i] * sf;

		return res;
	}

	/**
	 * Concatenates the per-transform results; conflicts are removed only within each transform's
	 * contrast passes, not between transforms.
	 */
	protected java.util.List<ScanElement> transformRecordsAll(java.util.List<BarcodeRecord> records,
			java.util.List<Transform> transforms, float scale, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		for (int i = 0; i < transforms.size(); i++)
			res.addAll(transformRecords(records, transforms.get(i), scale, contrastRef));

		return res;
	}

	/**
	 * START maps run positions from the segment start toward its end. END reverses the runs over
	 * the row length and maps them from the end toward the start. BOTH keeps both sets, and NONE
	 * produces no elements. With an existing list, the result is replaced by what
	 * removeConflicting returns for existing against the new elements.
	 */
	protected java.util.List<ScanElement> placeBytes(java.util.List<ScanElement> existing, Segment2 segment, byte[] row,
			Transform transform, int mode, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		java.util.List<BarcodeRecord> records = RunList.fromBytes(row);
		// The same tolerance is used by removeConflicting inside transformRecords and in the final
		// filtering.
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecords(records, transform, scale, contrastRef);
			placeOnLine(placed, segment.start.copy(), segment.end.copy());
			res.addAll(placed);
		}
		// the end-anchored pass walks the runs from the far end of the segment
		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, row.length);
			java.util.List<ScanElement> placed = transformRecords(reversed, transform, scale, contrastRef);
			placeOnLine(placed, segment.end.copy(), segment.start.copy());
			res.addAll(placed);
		}
		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}
		return res;
	}

	/**
	 * Same flow as placeBytes, but every pass runs each transform in the list and pools their
	 * elements before placement.
	 */
	protected java.util.List<ScanElement> placeBytesAll(java.util.List<ScanElement> existing, Segment2 segment, byte[] row,
			java.util.List<Transform> transforms, int mode, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		java.util.List<BarcodeRecord> records = RunList.fromBytes(row);
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecordsAll(records, transforms, scale, contrastRef);
			placeOnLine(placed, segment.start.copy(), segment.end.copy());
			res.addAll(placed);
		}
		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, row.length);
			java.util.List<ScanElement> placed = transformRecordsAll(reversed, transforms, scale, contrastRef);
			placeOnLine(placed, segment.end.copy(), segment.start.copy());
			res.addAll(placed);
		}
		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}
		return res;
	}

	/**
	 * Same flow as placeBytes for runs that are already built. bytesLength must be the length of
	 * the row they came from, since the END pass reverses the runs relative to it.
	 */
	protected java.util.List<ScanElement> placeRecords(java.util.List<ScanElement> existing, Segment2 segment,
			java.util.List<BarcodeRecord> records, int bytesLength, Transform transform, int mode, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecords(records, transform, scale, contrastRef);
			placeOnLine(placed, segment.start.copy(), segment.end.copy());
			res.addAll(placed);
		}

		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, bytesLength);
			java.util.List<ScanElement> placed = transformRecords(reversed, transform, scale, contrastRef);
			placeOnLine(placed, segment.end.copy(), segment.start.copy());
			res.addAll(placed);
		}
		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}
		return res;
	}

	/**
	 * Combines the prebuilt runs of placeRecords with the transform list of placeBytesAll.
	 */
	protected java.util.List<ScanElement> placeRecordsAll(java.util.List<ScanElement> existing, Segment2 segment,
			java.util.List<BarcodeRecord> records, int bytesLength, java.util.List<Transform> transforms, int mode,
			int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecordsAll(records, transforms, scale, contrastRef);
			placeOnLine(placed, segment.start.copy(), segment.end.copy());
			res.addAll(placed);
		}

		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, bytesLength);
			java.util.List<ScanElement> placed = transformRecordsAll(reversed, transforms, scale, contrastRef);
			placeOnLine(placed, segment.end.copy(), segment.start.copy());
			res.addAll(placed);
		}

		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}

		return res;
	}

	/**
	 * Same as placeBytes, except placement goes through placeOnLineSteps with the row length.
	 */
	protected java.util.List<ScanElement> placeBytesScaled(java.util.List<ScanElement> existing, Segment2 segment, byte[] row,
			Transform transform, int mode, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		java.util.List<BarcodeRecord> records = RunList.fromBytes(row);
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecords(records, transform, scale, contrastRef);
			placeOnLineSteps(placed, segment.start.copy(), segment.end.copy(), row.length);
			res.addAll(placed);
		}
		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, row.length);
			java.util.List<ScanElement> placed = transformRecords(reversed, transform, scale, contrastRef);
			placeOnLineSteps(placed, segment.end.copy(), segment.start.copy(), row.length);
			res.addAll(placed);
		}
		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}
		return res;
	}

	/**
	 * Multi-transform form of placeBytesScaled.
	 */
	protected java.util.List<ScanElement> placeBytesScaledAll(java.util.List<ScanElement> existing, Segment2 segment, byte[] row,
			java.util.List<Transform> transforms, int mode, int contrastRef[]) {
		java.util.List<ScanElement> res = new java.util.ArrayList<>();
		java.util.List<BarcodeRecord> records = RunList.fromBytes(row);
		float scale = 2.1F;
		if (mode == AnchorMode.BOTH || mode == AnchorMode.START) {
			java.util.List<ScanElement> placed = transformRecordsAll(records, transforms, scale, contrastRef);
			placeOnLineSteps(placed, segment.start.copy(), segment.end.copy(), row.length);
			res.addAll(placed);
		}
		if (mode == AnchorMode.BOTH || mode == AnchorMode.END) {
			java.util.List<BarcodeRecord> reversed = RunList.reverse(records, row.length);
			java.util.List<ScanElement> placed = transformRecordsAll(reversed, transforms, scale, contrastRef);
			placeOnLineSteps(placed, segment.end.copy(), segment.start.copy(), row.length);
			res.addAll(placed);
		}
		if (null != existing) {
			res = BarPatternUtils.removeConflicting(existing, res, scale);
		}
		return res;
	}

	protected static byte[] binarizeBitmap(ByteBitmap2 bitmap) {
		return Binarizer2.binarize(bitmap.data);
	}

	/**
	 * Resamples linearly to width times factor before binarizing, so factor 2 on a bitmap 100
	 * pixels wide asks for a target length of 200.
	 */
	protected static byte[] binarizeResampled(ByteBitmap2 bitmap, int factor) {
		byte[] image = Binarizer2.resampleLinear(bitmap.data, bitmap.width * factor);
		return Binarizer2.binarize(image);
	}

	/**
	 * Local-mean thresholding with a fixed ratio of 0.9; binarizeLocalRatio exposes the ratio as a
	 * parameter.
	 */
	protected static byte[] binarizeLocal(ByteBitmap2 bitmap, int blockSize) {
		return Binarizer2.binarizeByLocalMean(bitmap.data, blockSize, 0.9F);
	}

	protected static byte[] binarizeLocalRatio(ByteBitmap2 bitmap, int blockSize, float ratio) {
		return Binarizer2.binarizeByLocalMean(bitmap.data, blockSize, ratio);
	}

	/**
	 * Sharpening followed by local-mean thresholding with block size 15 and ratio 0.9.
	 */
	protected static byte[] binarizeDefault(ByteBitmap2 bitmap) {
		return binarizeSharpened(bitmap, 15, 0.9F);
	}

	/**
	 * The order is filter, then sharpen3, then local-mean thresholding, so the threshold works on
	 * the sharpened, filtered data.
	 */
	protected static byte[] binarizeFiltered(ByteBitmap2 bitmap, ImageFilter filter, int blockSize, float ratio) {
		byte[] data = filter.apply(bitmap.data, true);
		byte[] sharpened = ConvolutionFilters.apply3(data, ConvolutionFilters.sharpen3);
		return Binarizer2.binarizeByLocalMean(sharpened, blockSize, ratio);
	}

	protected static byte[] binarizeSharpened(ByteBitmap2 bitmap, int blockSize, float ratio) {
		byte[] sharpened = ConvolutionFilters.apply3(bitmap.data, ConvolutionFilters.sharpen3);
		return Binarizer2.binarizeByLocalMean(sharpened, blockSize, ratio);
	}

	/**
	 * binarizeFull with block size 15 and ratio 0.9.
	 */
	protected static byte[] binarizeSpurs(ByteBitmap2 bitmap, int factor, boolean spurs) {
		return binarizeFull(bitmap, factor, spurs, 15, 0.9F);
	}

	/**
	 * Nearest-neighbour resampling to width times factor, then local-mean thresholding, then
	 * removeSpurs with the given flag, in that order.
	 */
	public static byte[] binarizeFull(ByteBitmap2 bitmap, int factor, boolean spurs, int blockSize,
			float ratio) {
		byte[] resampled = Binarizer2.resampleNearest(bitmap.data, bitmap.width * factor);
		byte[] binarized = Binarizer2.binarizeByLocalMean(resampled, blockSize, ratio);
		return Binarizer2.removeSpurs(binarized, spurs);
	}
}
