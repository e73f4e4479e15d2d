/*
 * Wraps a bitmap pattern together with an offset and a width, and writes the pattern to a byte
 * stream: stacked elements go through MatrixImageCodec, others are saved in TIFF format.
 */
package com.aspose.barcode.internal.render8;

import com.aspose.barcode.internal.decoding6.MatrixImageCodec;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.nnt.ByteStream;

public class BarElement {
	private final BitmapImage pattern;
	private final float offset;
	private final float width;

	public BarElement(BitmapImage pattern, float offset, float width) {
		this.pattern = pattern;
		this.offset = offset;
		this.width = width;
	}

	public void draw(ByteStream stream, boolean isStacked) {
		if (isStacked)
			MatrixImageCodec.write(pattern, stream);
		else
			pattern.saveToFormat(stream, ImageFormat.tiff());
	}
}
