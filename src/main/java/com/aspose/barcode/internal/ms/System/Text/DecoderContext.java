package com.aspose.barcode.internal.ms.System.Text;

/**
 * State a decoder carries between calls: the pending fallback and whether the call flushes.
 */
public abstract class DecoderContext {
    /**
     * Set by the caller for the call that ends the byte sequence.
     */
    public boolean mustFlush;

    public abstract DecoderFallbackBuffer getFallbackBuffer();

    public abstract boolean hasPending();

    public abstract void resetState();
}
