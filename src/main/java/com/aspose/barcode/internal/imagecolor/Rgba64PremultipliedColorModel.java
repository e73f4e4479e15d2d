/*
 * Marks the 16-bit-per-channel RGBA color model as premultiplied while reusing its parent's raster
 * layout and conversions; coercion leaves raster samples untouched.
 */
package com.aspose.barcode.internal.imagecolor;

import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public class Rgba64PremultipliedColorModel extends Rgba64ColorModel 
{
public Rgba64PremultipliedColorModel() 
{
    super(true);
} /* END BODY CONSTRUCTOR */

@Override public ColorModel coerceData(WritableRaster raster, boolean isAlphaPremultiplied) 
{
    // Returns this model for either flag value, so raster samples are never multiplied or divided
    // by alpha here.
    return this;
} /* END METHOD */
} /* END CLASS */
