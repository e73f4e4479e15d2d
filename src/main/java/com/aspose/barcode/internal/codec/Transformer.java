/*
 * Declares one transform step over an int window array, bounds, a byte stream and a render state.
 */
package com.aspose.barcode.internal.codec;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * This interface defines transforms function
 */
public interface Transformer {
    void transform(int[] windows, Bounds bounds, ByteStream stream, RenderState renderState);
}
