/*
 * Converts rectangles between the drawing layer's Bounds and RectF and the imaging core's
 * Rectangle2 and RectangleD. Every conversion passes the left, top, right and bottom edges, never
 * width and height. The SystemArray overload checks the wrapped element type and routes to the
 * Rectangle2 or RectangleD array overload.
 */
package com.aspose.barcode.internal.geometry7;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class RectangleConverter {
	/**
	 * Maps each edge straight across. fromRectangle below is the reverse mapping, reading X and Y
	 * as left and top.
	 */
	public static Rectangle2 toRectangle(Bounds srcRect) {
		return Rectangle2.fromLTRB(srcRect.getLeft(), srcRect.getTop(), srcRect.getRight(), srcRect.getBottom());
	}

	public static Bounds fromRectangle(Rectangle2 srcRect) {
		return Bounds.fromLTRB(srcRect.getX(), srcRect.getY(), srcRect.getRight(), srcRect.getBottom());
	}

	/**
	 * The result is as long as the input. Each RectF is built from the source edges and copied
	 * into the slot at the same index. A null input array is dereferenced, so it is not accepted.
	 */
	public static RectF[] toRectangleArray(Rectangle2[] srcRects) {
		RectF[] result = ((RectF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(RectF.class), srcRects.length)));

		for (int i = 0; i < srcRects.length; ++i) {
			RectF.fromLTRB(srcRects[i].getX(), srcRects[i].getY(), srcRects[i].getRight(), srcRects[i].getBottom()).copyTo(result[i]);
		}

		return result;
	}

	/**
	 * Rectangle2 elements are tried before RectangleD, and any other element type raises
	 * ArgumentException listing both.
	 */
	public static RectF[] toRectangleArray(SystemArray pointsArray) {
		Rectangle2[] srcRectangles1 = BitUtil.asType(SystemArray.unwrap(pointsArray), Rectangle2[].class);
		if (srcRectangles1 != null) {
			return toRectangleArray(srcRectangles1);
		} else {
			RectangleD[] srcRectangles2 = BitUtil.asType(SystemArray.unwrap(pointsArray), RectangleD[].class);
			if (srcRectangles2 != null) {
				return toRectangleArray(srcRectangles2);
			}
			throw new ArgumentException(StringUtil.format("Support only {0} or {1} arrays.", new Object[]{BitUtil.typeOf(Rectangle2.class).getName(), BitUtil.typeOf(RectangleD.class).getName()}), "pointsArray");
		}
	}

	public static RectF fromRect(RectangleD src) {
		return RectF.fromLTRB(src.getX(), src.getY(), src.getRight(), src.getBottom());
	}

	public static RectF[] toRectangleArray(RectangleD[] srcRects) {
		RectF[] result = ((RectF[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(RectF.class), srcRects.length)));

		for (int i = 0; i < srcRects.length; ++i) {
			RectF.fromLTRB(srcRects[i].getX(), srcRects[i].getY(), srcRects[i].getRight(), srcRects[i].getBottom()).copyTo(result[i]);
		}

		return result;
	}
}
