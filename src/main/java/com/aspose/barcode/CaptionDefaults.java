/*
 * Supplies caption defaults: spacing is given in points, and createFont builds a new plain size-8
 * font on each call, using the sans-serif family name that Resource returns.
 */
package com.aspose.barcode;

import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.internal.cache.Resource;

/**
 * Caption defaults: the unit its space is given in and its font.
 */
public class CaptionDefaults
{
    public static final GraphicsUnit SPACE_UNIT = GraphicsUnit.POINT;

    public static java.awt.Font createFont()
    {
        return new java.awt.Font(Resource.getSansSerif(), java.awt.Font.PLAIN, 8);
    }
}
