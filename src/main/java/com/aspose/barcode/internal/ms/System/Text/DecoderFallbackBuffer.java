package com.aspose.barcode.internal.ms.System.Text;

/**
 * Writes the replacement of one fallback for undecodable bytes; the exception fallback (null
 * replacement) throws instead.
 */
public class DecoderFallbackBuffer {
    private final String replacement;

    public DecoderFallbackBuffer(String replacement) {
        this.replacement = replacement;
    }

    /**
     * The buffer keeps no per-fallback state, so the positions go unused.
     */
    public void initialize(int byteStart, int charEnd) {
        reset();
    }

    /**
     * Writes the replacement into chars at charPos[0] and moves it on; false when it does not fit.
     */
    public boolean fallback(byte[] bytesUnknown, int index, char[] chars, int[] charPos) {
        // Throws here for the exception fallback, before anything is written.
        int n = fallbackCount(bytesUnknown, index);
        // Checks against the whole array; on false nothing is written and charPos[0] is left as it
        // was.
        if (charPos[0] + n > chars.length)
            return false;
        // An empty replacement writes nothing and still returns true.
        replacement.getChars(0, n, chars, charPos[0]);
        charPos[0] += n;
        return true;
    }

    /**
     * Number of characters the replacement takes.
     */
    public int fallbackCount(byte[] bytesUnknown, int index) {
        if (replacement == null)
            throw new EncodingException("Unable to translate bytes at index " + index + " from specified code page to Unicode.");
        return replacement.length();
    }

    public void reset() {
    }
}
