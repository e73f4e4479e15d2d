package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.parameters.DotCodeParameters2;

/**
 * DotCode symbol encoder. The code text is turned into DotCode codeword values by the data
 * encoder; laying the values out as dots needs the 113 nine-dot codeword patterns, which this
 * library does not hold.
 */
public class DotCodeEncoder extends BarcodeEncoder
{
    /** Whether the code text still has to be read as GS1 data. */
    protected boolean gs1Enabled;

    public DotCodeEncoder(DotCodeParameters2 parameters)
    {
        super(parameters);
    }

    @Override
    public String encode(String text)
    {
        // Validation runs first, so invalid code text reports its own error before the layout
        // error.
        validateCodetext(text);
        setDisplayText(text);
        // The codeword result is discarded. Any exception the data encoder raises surfaces ahead
        // of the exception below.
        new com.aspose.barcode.internal.dotcode.DotCodeEncoder().encode(text, new boolean[1]);
        throw new BarCodeException("DotCode symbol layout is not supported: the codeword dot patterns are missing.");
    }
}
