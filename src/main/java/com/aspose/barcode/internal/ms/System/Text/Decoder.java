/*
 * Abstract base for byte-to-char converters that keep state between calls. It holds the overflow
 * flag and a must-flush flag that only clearMustFlush touches here. It also holds a fallback that
 * starts as the U+FFFD replacement.
 */
package com.aspose.barcode.internal.ms.System.Text;

/**
 * Converts bytes to characters, possibly over several calls; flush ends the sequence.
 */
public abstract class Decoder {
    public boolean throwOnOverflow = true;
    private boolean mustFlush;
    private DecoderFallback fallback = new DefaultDecoderFallback(null);
    private DecoderFallbackBuffer fallbackBuffer;

    public abstract int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex);

    public abstract int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush);

    public abstract int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex, int charCount, boolean flush);

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getCharCount(byte[] bytes, int index, int count, boolean flush);

    /**
     * Created lazily from the fallback on the first call and reused after that. hasFallbackBuffer
     * reports whether this has happened without creating the buffer.
     */
    public final DecoderFallbackBuffer getFallbackBuffer() {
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
