package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Decodes one compaction run starting at valueRef[0] into accRef[0]; valueRef[0] is left on the
 * last codeword of the run.
 */
public interface CompactionHandler
{
    /**
     * The one-element arrays let a decoder move the position and replace the builder.
     */
    CompactionHandler decode(ObjectList codewords, int[] valueRef, StringBuilder[] accRef);
}
