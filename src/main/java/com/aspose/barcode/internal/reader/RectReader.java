/*
 * Reads rectangles stored as four ints in the order X, Y, Width, Height, either one at a time or
 * as a fixed-count array.
 */
package com.aspose.barcode.internal.reader;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class RectReader {
	public static Rectangle2 readRect(ContextReader contextReader) {
		Rectangle2 rect = new Rectangle2();
		rect.setX(contextReader.readInt());
		rect.setY(contextReader.readInt());
		rect.setWidth(contextReader.readInt());
		rect.setHeight(contextReader.readInt());
		return rect;
	}

	public static Rectangle2[] readRects(int nNum, ContextReader contextReader) {
		Rectangle2[] a = (Rectangle2[]) SystemArray.unwrap(
				SystemArray.createArray(BitUtil.typeOf(Rectangle2.class), nNum));
		for (int i = 0; i < a.length; i++) {
			Rectangle2 rect = new Rectangle2();
			rect.setX(contextReader.readInt());
			rect.setY(contextReader.readInt());
			rect.setWidth(contextReader.readInt());
			rect.setHeight(contextReader.readInt());
			// Instead of assigning a new object, this copies the read values into the element
			// already held in a[i], so it depends on createArray having filled every slot.
			rect.copyTo(a[i]);
		}
		return a;
	}

}
