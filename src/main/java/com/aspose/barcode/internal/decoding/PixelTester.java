/*
 * Tests whether a point lies inside a grayscale bitmap and is darker than a threshold.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class PixelTester
{

	public static boolean isDarkPixelAt(IntPoint point, ByteBitmap2 bitmap, int greyscaleDarkThresold)
	{
		// A threshold of zero or less falls back to 128.
		if (greyscaleDarkThresold <= 0)
			greyscaleDarkThresold = 128;

		var ptx = point.getX();
		var pty = point.getY();
		if (ptx < 0 || pty < 0 || ptx >= bitmap.width || pty >= bitmap.height)
			return false;

		// The mask reads the cell as 0 to 255, so with threshold 128 a cell of 200 is not dark.
		var pixelGreyscaleLuminance = bitmap.getCell(point) & 0xff;
		return pixelGreyscaleLuminance < greyscaleDarkThresold;
	}
}
