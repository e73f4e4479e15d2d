/*
 * Binarizes with one global threshold: every apply passes the byte given to the constructor
 * unchanged to Binarizer.applyGlobalThreshold.
 */
package com.aspose.barcode.internal.filters2;

import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

class ParameterizedFilter implements ImageFilter
{
    /**
     * The initial -1 is always replaced by the constructor argument.
     */
    protected byte parameter = -1;

    @Override
    public ByteBitmap2 apply(ByteBitmap2 input)
    {
        return Binarizer.applyGlobalThreshold(input, parameter);
    }

    public ParameterizedFilter(byte parameter)
    {
        this.parameter = parameter;
    }
}
