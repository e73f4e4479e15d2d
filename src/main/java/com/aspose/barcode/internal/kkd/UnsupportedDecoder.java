package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class UnsupportedDecoder implements ModeDecoder
{
    // Mode that is not decoded: returns the end state
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        return -1;
    }
}
