package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptionsBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

/**
 * Represents image factory.
 */
public interface TargetFactory {
	
	/**
	 * Creates an instance of image.
	 *  
	 * @param stream The stream.
	 * @param options The image options.
	 * @param requestedWidth The requested image width.
	 * @param requestedHeight The requested image height.
	 * 
	 * @return Created image.
	 */
	Image2 createTarget(OffsetStream stream, ImageOptionsBase options,
			int requestedWidth, int requestedHeight);
}
