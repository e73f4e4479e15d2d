package com.aspose.barcode.generation;

import com.aspose.barcode.internal.parameters.HanXinParameters2;

public class HanXinExtendedEncoder extends HanXinMatrixEncoder
{
    /**
     * Initializes new instance of {@link HanXinExtendedEncoder} class.
     */
    public HanXinExtendedEncoder(HanXinParameters2 p)
    {
        super(p);
    }
}
