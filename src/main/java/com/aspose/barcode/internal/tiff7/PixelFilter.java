/*
 * Abstract PixelDecoder whose subclasses implement filterPixels, which receives a pixel array, the
 * rectangle it covers and an output sink; construction forwards the options and dimensions
 * unchanged.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public abstract class PixelFilter extends PixelDecoder {

	protected PixelFilter(TiffOptions options, int width, int height){
		super(options, width, height);
	}
	
	public abstract void filterPixels(int[] pixels, Rectangle2 rectangle, FlushableSink output);
}
