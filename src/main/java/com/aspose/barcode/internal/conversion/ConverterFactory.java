package com.aspose.barcode.internal.conversion;

import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.JpegState;

/**
 * Makes the block converter of a frame component from its quantization table.
 */
public class ConverterFactory
{
    public static BlockConverter create(JpegState state, ComponentInfo component)
    {
        // The table id is masked to 0..255, so an id byte above 127 does not index negatively.
        return new BlockConverter(state.getCoefficientTables().get(component.getQuantTableId() & 0xff).coefficients, JpegDecoder.getClampTable());
    }
}
