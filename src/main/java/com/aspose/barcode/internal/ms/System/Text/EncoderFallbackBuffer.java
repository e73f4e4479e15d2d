package com.aspose.barcode.internal.ms.System.Text;

/**
 * Hands out the replacement characters of one fallback, one at a time; the exception fallback
 * (null replacement) throws instead.
 */
public class EncoderFallbackBuffer {
    private final String replacement;
    /**
     * -1 means no fallback has started; otherwise the index of the next replacement character.
     */
    private int pos = -1;
    public boolean fallbackActive;

    public EncoderFallbackBuffer(String replacement) {
        this.replacement = replacement;
    }

    /**
     * Only resets; the other arguments go unused.
     */
    public void initialize(int charStart, int charEnd, EncoderContext encoder, boolean setEncoder) {
        reset();
    }

    /**
     * Starts the replacement for the unknown character at index[0]; true when there is
     * something to write.
     */
    public boolean fallback(char unknown, char[] chars, int[] index) {
        // The hex is forced to four digits: 0xE9 | 0x10000 is "100e9", which becomes "00E9".
        if (replacement == null)
            throw new EncoderFallbackException("Unable to translate Unicode character \\u"
                    + Integer.toHexString(unknown | 0x10000).substring(1).toUpperCase() + " at index " + index[0]
                    + " to specified code page.", unknown, index[0]);
        pos = 0;
        // An empty replacement returns false with nothing to write, and remaining() is 0.
        fallbackActive = replacement.length() > 0;
        return fallbackActive;
    }

    /**
     * The next replacement character, or 0 when none is left.
     */
    public char nextChar() {
        // Also returns 0 for a U+0000 inside the replacement; remaining() tells the two apart.
        if (pos < 0 || pos >= replacement.length()) {
            fallbackActive = false;
            return 0;
        }
        return replacement.charAt(pos++);
    }

    /**
     * Steps back one character so it is handed out again; false before any character was handed
     * out.
     */
    public boolean moveBack() {
        if (pos <= 0)
            return false;
        pos--;
        fallbackActive = true;
        return true;
    }

    /**
     * Characters not yet handed out; 0 when no fallback has started.
     */
    public int remaining() {
        return pos < 0 ? 0 : replacement.length() - pos;
    }

    public void reset() {
        pos = -1;
        fallbackActive = false;
    }
}
