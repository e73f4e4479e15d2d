/*
 * Converts point data between the imaging core's Point2 and PointD types and the drawing layer's
 * IntPoint and PointF, one point at a time or as arrays. The SystemArray overloads unwrap a boxed
 * array and check whether it holds Point2 or PointD elements. They then hand off to the matching
 * typed window overload, which validates offset and count, can add each point's source predecessor
 * to it, and can append a closing copy of the first point. Every method is static and keeps no
 * state.
 */
package com.aspose.barcode.internal.geometry7;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class PointConverter {
	public static IntPoint toPoint(Point2 srcPoint) {
		return new IntPoint(srcPoint.getX(), srcPoint.getY());
	}

	public static PointF toPointF(PointD src) {
		return new PointF(src.getX(), src.getY());
	}

	/**
	 * A null source returns null. Otherwise each Point2 becomes a new PointF at the same index, so
	 * the output is exactly as long as the input.
	 */
	public static PointF[] toPointFArray(Point2[] srcPoints) {
		if (srcPoints == null) {
			return null;
		} else {
			PointF[] result = ((PointF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(PointF.class), srcPoints.length)));

			for (int i = 0; i < srcPoints.length; ++i) {
				result[i] = new PointF(srcPoints[i].getX(), srcPoints[i].getY());
			}

			return result;
		}
	}

	/**
	 * A null source returns null before leftTop is read. Otherwise the result has one extra slot,
	 * so two source points give three entries, and source index i lands at i + 1.
	 */
	public static PointF[] toPointFArray(Point2[] srcPoints, PointF leftTop) {
		if (srcPoints == null) {
			return null;
		} else {
			PointF[] result = ((PointF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(PointF.class), srcPoints.length + 1)));
			// the given point goes first, the converted points follow
			leftTop.copyTo(result[0]);

			for (int i = 0; i < srcPoints.length; ++i) {
				result[i + 1] = new PointF(srcPoints[i].getX(), srcPoints[i].getY());
			}

			return result;
		}
	}

	/**
	 * Each row goes through the single-array overload, so a null row stays null in the output. The
	 * outer array is dereferenced at once, so it must not be null.
	 */
	public static PointF[][] toPointFArrays(Point2[][] points) {
		PointF[][] resultPoints = new PointF[points.length][];

		for (int i = 0; i < points.length; ++i) {
			resultPoints[i] = toPointFArray(points[i]);
		}

		return resultPoints;
	}

	/**
	 * Converts the whole wrapped array, starting at index 0 and using its full length. Point2
	 * elements are tried first, then PointD, and any other element type raises ArgumentException
	 * naming both accepted types.
	 */
	public static PointF[] toPointFArray(SystemArray pointsArray, boolean relative, boolean closed) {
		Point2[] srcDwords1 = BitUtil.asType(SystemArray.unwrap(pointsArray), Point2[].class);
		if (srcDwords1 != null) {
			return toPointFArray(srcDwords1, 0, pointsArray.getLength(), relative, closed);
		} else {
			PointD[] srcDwords2 = BitUtil.asType(SystemArray.unwrap(pointsArray), PointD[].class);
			if (srcDwords2 != null) {
				return toPointFArray(srcDwords2, 0, pointsArray.getLength(), relative, closed);
			}
			throw new ArgumentException(StringUtil.format("Support only {0} or {1} arrays.", new Object[]{BitUtil.typeOf(Point2.class).getName(), BitUtil.typeOf(PointD.class).getName()}), "pointsArray");
		}
	}

	/**
	 * Uses the same dispatch as the overload above, but over the caller's window of pointsLength
	 * points starting at pointIndex.
	 */
	public static PointF[] toPointFArray(SystemArray pointsArray, int pointIndex, int pointsLength, boolean relative, boolean closed) {
		Point2[] srcDwords1 = BitUtil.asType(SystemArray.unwrap(pointsArray), Point2[].class);
		if (srcDwords1 != null) {
			return toPointFArray(srcDwords1, pointIndex, pointsLength, relative, closed);
		} else {
			PointD[] srcDwords2 = BitUtil.asType(SystemArray.unwrap(pointsArray), PointD[].class);
			if (srcDwords2 != null) {
				return toPointFArray(srcDwords2, pointIndex, pointsLength, relative, closed);
			}
			throw new ArgumentException(StringUtil.format("Support only {0} or {1} arrays.", new Object[]{BitUtil.typeOf(Point2.class).getName(), BitUtil.typeOf(PointD.class).getName()}), "pointsArray");
		}
	}

	/**
	 * Offset must be a valid index, so an empty array always throws for offset, even when
	 * offsetLength is 0. The window must also end inside the array: with 5 points, offset 3 and
	 * offsetLength 2 pass, but offsetLength 3 throws for count. The result holds offsetLength
	 * points, plus one slot when closed is set.
	 */
	public static PointF[] toPointFArray(Point2[] points, int offset, int offsetLength, boolean relative, boolean closed) {
		if (offset >= 0 && offset <= points.length - 1) {
			if (offset + offsetLength <= points.length) {
				PointF[] result = ((PointF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(PointF.class), offsetLength + (closed ? 1 : 0))));
				float left;
				float top;
				int i;
				if (relative) {
					left = 0.0F;
					top = 0.0F;

					// each point is shifted by the previous source point
					for (i = 0; i < offsetLength; ++i) {
						result[i] = new PointF(points[i + offset].getX() + left, points[i + offset].getY() + top);
						// The carried value reads points[i + offset], the same point as the
						// shifted read.
						left = points[i + offset].getX();
						top = points[i + offset].getY();
					}
				} else {
					for (i = 0; i < offsetLength; ++i) {
						result[i] = new PointF(points[i + offset].getX(), points[i + offset].getY());
					}
				}

				// closing point repeats the first one
				if (closed) {
					// In relative mode the copied point equals the first source point, because
					// that point had zero added to it.
					result[0].copyTo(result[result.length - 1]);
				}

				return result;
			} else {
				throw new ArgumentOutOfRangeException("count");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * Works as the PointD twin of the Point2 window overload, with the same range checks, relative
	 * offsets and closing rule.
	 */
	public static PointF[] toPointFArray(PointD[] points, int offset, int count, boolean relative, boolean closed) {
		if (offset >= 0 && offset <= points.length - 1) {
			if (offset + count <= points.length) {
				PointF[] result = ((PointF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(PointF.class), count + (closed ? 1 : 0))));
				float left;
				float top;
				int i;
				if (relative) {
					left = 0.0F;
					top = 0.0F;

					for (i = 0; i < count; ++i) {
						result[i] = new PointF(points[i + offset].getX() + left, points[i + offset].getY() + top);
						left = points[i + offset].getX();
						top = points[i + offset].getY();
					}
				} else {
					for (i = 0; i < count; ++i) {
						result[i] = new PointF(points[i + offset].getX(), points[i + offset].getY());
					}
				}

				if (closed) {
					result[0].copyTo(result[result.length - 1]);
				}

				return result;
			} else {
				throw new ArgumentOutOfRangeException("count");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}
}
