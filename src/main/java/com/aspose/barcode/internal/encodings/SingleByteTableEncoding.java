/*
 * Encodes and decodes one byte per character against the table in upper: decoding indexes the
 * table directly, while encoding searches it for each character and uses the encoder fallback for
 * misses. Byte counts come from running the full encode, so getByteCount and getBytes do the same
 * work.
 */
package com.aspose.barcode.internal.encodings;

import com.aspose.barcode.internal.ms.System.Text.DecoderFallback;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallback;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.io.ByteArrayOutputStream;

/**
 * An ISO 8859 part the runtime has no charset for: bytes below 0xA0 are the same code points,
 * the 96 bytes from 0xA0 come from the table. A character outside the table takes the encoder
 * fallback's replacement, or the fallback throws when it has none.
 */
abstract class SingleByteTableEncoding extends Encoding {
    private final String upper;

    protected SingleByteTableEncoding(int codePage, String upper, DecoderFallback decoderFallback, EncoderFallback encoderFallback) {
        super(codePage, encoderFallback, decoderFallback);
        this.upper = upper;
    }

    /**
     * Returns the byte for c, or -1 when c is 0xA0 or above and absent from the table; for
     * example, the table's third character gives 0xA2.
     */
    private int toByte(char c) {
        if (c < 0xA0)
            return c;
        int index = upper.indexOf(c);
        return index < 0 ? -1 : 0xA0 + index;
    }

    private byte[] encode(char[] chars, int index, int count) {
        // Read once per call; a null replacement sends unmapped characters to the fallback buffer
        // instead of writing replacement bytes.
        String replacement = getEncoderFallback().getReplacement();
        ByteArrayOutputStream out = new ByteArrayOutputStream(count);
        for (int i = index; i < index + count; i++) {
            int b = toByte(chars[i]);
            if (b >= 0) {
                out.write(b);
            } else if (replacement == null) {
                // Nothing is written for this character here, so the output is shorter than the
                // input whenever the fallback returns normally.
                getEncoderFallback().createFallbackBuffer().fallback(chars[i], chars, new int[] { i });
            } else {
                for (int k = 0; k < replacement.length(); k++) {
                    int r = toByte(replacement.charAt(k));
                    // Replacement characters that the table cannot hold are themselves written as
                    // '?'.
                    out.write(r >= 0 ? r : '?');
                }
            }
        }
        return out.toByteArray();
    }

    @Override
    public boolean isSingleByte() {
        return true;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        return encode(chars, index, count).length;
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        byte[] encoded = encode(chars, index, count);
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        return encoded.length;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        for (int i = 0; i < count; i++) {
            int b = bytes[index + i] & 0xFF;
            // Masking with 0xFF turns Java's signed byte into 0..255, so byte -1 reads
            // upper.charAt(95).
            chars[charIndex + i] = b < 0xA0 ? (char) b : upper.charAt(b - 0xA0);
        }
        return count;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        return charCount + 1;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return byteCount;
    }
}
