/*
 * Each mode decoder reads from the stream, appends to result[0] and returns the next mode key.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public interface ModeDecoder
{
    int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder);
}
