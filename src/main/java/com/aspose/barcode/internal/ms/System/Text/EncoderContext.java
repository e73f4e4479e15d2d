package com.aspose.barcode.internal.ms.System.Text;

/**
 * State an encoder carries between calls: the pending fallback and whether the call flushes.
 */
public abstract class EncoderContext {
    /**
     * Set by the caller for the call that ends the character sequence.
     */
    public boolean mustFlush;

    /**
     * The encoding whose fallback this context applies.
     */
    public abstract Encoding getEncoding();

    public abstract EncoderFallback getFallback();

    public abstract EncoderFallbackBuffer getFallbackBuffer();

    public abstract boolean hasPending();

    public abstract void resetState();
}
