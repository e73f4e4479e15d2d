package com.aspose.barcode.internal.ms.System.Text;

/**
 * What an encoding does with bytes it cannot decode: write a replacement string, or, for the
 * exception fallback (no replacement), throw.
 */
public class DecoderFallback {
    /**
     * Shared instance; its null replacement is what makes buffers throw.
     */
    private static final DecoderFallback exceptionFallback = new DecoderFallback(null);

    private final String replacement;

    protected DecoderFallback(String replacement) {
        this.replacement = replacement;
    }

    public static DecoderFallback getExceptionFallback() {
        return exceptionFallback;
    }

    /**
     * The strict fallback, the same as getExceptionFallback.
     */
    public static DecoderFallback getDefault() {
        return getExceptionFallback();
    }

    /**
     * Null for the exception fallback.
     */
    public final String getReplacement() {
        return replacement;
    }

    public DecoderFallbackBuffer createFallbackBuffer() {
        return new DecoderFallbackBuffer(replacement);
    }

    /**
     * 0 for the exception fallback, which never writes characters.
     */
    public int getMaxCharCount() {
        return replacement == null ? 0 : replacement.length();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DecoderFallback && java.util.Objects.equals(replacement, ((DecoderFallback) obj).replacement);
    }

    @Override
    public int hashCode() {
        return replacement == null ? 0 : replacement.hashCode();
    }
}
