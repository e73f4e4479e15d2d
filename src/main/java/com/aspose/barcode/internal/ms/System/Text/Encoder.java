/*
 * Abstract base for char-to-byte converters that keep state between calls. It holds the overflow
 * flag, a must-flush flag only cleared here, and a fallback that starts as the '?' replacement.
 */
package com.aspose.barcode.internal.ms.System.Text;

/**
 * Converts characters to bytes, possibly over several calls; flush ends the sequence.
 */
public abstract class Encoder {
    public boolean throwOnOverflow = true;
    private boolean mustFlush;
    private EncoderFallback fallback = new DefaultEncoderFallback(null);
    private EncoderFallbackBuffer fallbackBuffer;

    public abstract int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush);

    public abstract int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex, int byteCount, boolean flush);

    public abstract int getByteCount(char[] chars, int index, int count, boolean flush);

    /**
     * Built from the fallback on the first call and reused after that. hasFallbackBuffer checks
     * for it without creating one.
     */
    public final EncoderFallbackBuffer getFallbackBuffer() {
        if (fallbackBuffer == null)
            fallbackBuffer = fallback.createFallbackBuffer();
        return fallbackBuffer;
    }

    public final boolean hasFallbackBuffer() {
        return fallbackBuffer != null;
    }

    public final void clearMustFlush() {
        mustFlush = false;
    }
}
