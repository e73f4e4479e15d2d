/*
 * Passes the image, options and a copy of the bounds straight to PixelSource and adds nothing
 * else.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class TiffTagBase extends PixelSource {
    public TiffTagBase(RasterImage2 image, DataOptions options, Bounds bounds){
	    super(image, options, bounds.copy());
    }
}
