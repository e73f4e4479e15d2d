package com.aspose.barcode.internal.ms.System.Text;

/**
 * What an encoding does with a character it cannot encode: write a replacement string, or, for
 * the exception fallback (no replacement), throw EncoderFallbackException.
 */
public class EncoderFallback {
    /**
     * Shared instance; its null replacement is what makes buffers throw.
     */
    private static final EncoderFallback exceptionFallback = new EncoderFallback(null);

    private final String replacement;

    protected EncoderFallback(String replacement) {
        this.replacement = replacement;
    }

    public static EncoderFallback getExceptionFallback() {
        return exceptionFallback;
    }

    /**
     * The strict fallback, the same as getExceptionFallback.
     */
    public static EncoderFallback getDefault() {
        return getExceptionFallback();
    }

    /**
     * Null for the exception fallback.
     */
    public final String getReplacement() {
        return replacement;
    }

    public EncoderFallbackBuffer createFallbackBuffer() {
        return new EncoderFallbackBuffer(replacement);
    }

    /**
     * 0 for the exception fallback, which never yields characters.
     */
    public int getMaxCharCount() {
        return replacement == null ? 0 : replacement.length();
    }

    /**
     * Equal when replacements are equal, so a DefaultEncoderFallback equals any EncoderFallback
     * with "?".
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncoderFallback && java.util.Objects.equals(replacement, ((EncoderFallback) obj).replacement);
    }

    @Override
    public int hashCode() {
        return replacement == null ? 0 : replacement.hashCode();
    }
}
