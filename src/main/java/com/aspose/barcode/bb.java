package com.aspose.barcode;

import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.internal.cache.Resource;

/**
 * Caption defaults: the unit its space is given in and its font.
 */
public class bb
{
    public static final GraphicsUnit L = GraphicsUnit.POINT;

    /**
     * A new plain font of size 8 in Resource's sans-serif family on each call.
     */
    public static java.awt.Font b()
    {
        return new java.awt.Font(Resource.getSansSerif(), java.awt.Font.PLAIN, 8);
    }
}
