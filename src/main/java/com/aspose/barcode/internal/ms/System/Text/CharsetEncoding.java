/*
 * Encodes and decodes text through the Java charset that EncodingTable maps to the code page.
 * Every count and conversion method runs a full encode or decode and then measures or copies the
 * result, so getByteCount costs as much as getBytes. The base class fallbacks choose the path. A
 * null replacement means strict conversion that throws on bad input. Any other replacement is
 * substituted for the characters or bytes that cannot be converted.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

/**
 * An encoding of the code page table done by the matching Java charset. The fallbacks decide
 * what happens to characters or bytes the charset cannot map: a replacement, or an exception.
 */
public class CharsetEncoding extends Encoding {
    /**
     * Built during class initialisation. If the runtime lacks one of these charsets, the
     * constructor throws and the class fails to initialise.
     */
    static final Encoding ascii = new CharsetEncoding(20127, new byte[0]);
    static final Encoding latin1 = new CharsetEncoding(28591, new byte[0]);
    static final Encoding unicode = new CharsetEncoding(1200, new byte[] { (byte) 0xFF, (byte) 0xFE });
    static final Encoding bigEndianUnicode = new CharsetEncoding(1201, new byte[] { (byte) 0xFE, (byte) 0xFF });
    static final Encoding utf32 = new CharsetEncoding(12000, new byte[] { (byte) 0xFF, (byte) 0xFE, 0, 0 });
    static final Encoding utf32BE = new CharsetEncoding(12001, new byte[] { 0, 0, (byte) 0xFE, (byte) 0xFF });

    private final Charset charset;
    private final byte[] preamble;

    /**
     * Throws NotSupportedException when the runtime has no charset for the code page.
     */
    public CharsetEncoding(int codePage, byte[] preamble) {
        super(codePage);
        this.charset = EncodingTable.javaCharset(codePage);
        if (this.charset == null)
            throw new NotSupportedException("No data is available for encoding " + codePage + ".");
        this.preamble = preamble;
    }

    @Override
    public byte[] getPreamble() {
        return preamble.clone();
    }

    @Override
    public boolean isSingleByte() {
        // True for charsets such as US-ASCII or ISO-8859-1, whose encoder needs at most one byte
        // per character.
        return charset.newEncoder().maxBytesPerChar() == 1.0f;
    }

    /**
     * Encodes chars[index, index + count). With a null replacement it encodes strictly. Otherwise
     * it builds a string in which each unencodable character, or whole surrogate pair, is swapped
     * for the replacement, and then encodes that string.
     */
    private byte[] encode(char[] chars, int index, int count) {
        String replacement = getEncoderFallback().getReplacement();
        CharsetEncoder encoder = charset.newEncoder();
        CharBuffer in = CharBuffer.wrap(chars, index, count);
        if (replacement == null) {
            try {
                ByteBuffer out = encoder.onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT).encode(in);
                return Arrays.copyOf(out.array(), out.limit());
            } catch (CharacterCodingException e) {
                int at = index + in.position();
                // With the exception fallback, the buffer throws EncoderFallbackException here
                // instead of returning.
                getEncoderFallback().createFallbackBuffer().fallback(chars[at], chars, new int[] { at });
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = index; i < index + count; i++) {
            char c = chars[i];
            // A high surrogate followed by a low one inside the range is tested and copied as one
            // code point, while a lone surrogate always gets the replacement. For example, with
            // '?', the sequence a, lone high surrogate, b becomes a?b.
            boolean pair = Character.isHighSurrogate(c) && i + 1 < index + count && Character.isLowSurrogate(chars[i + 1]);
            if (pair ? encoder.canEncode(new String(chars, i, 2)) : !Character.isSurrogate(c) && encoder.canEncode(c))
                sb.append(chars, i, pair ? 2 : 1);
            else
                sb.append(replacement);
            if (pair)
                i++;
        }
        // The encoded buffer can be larger than its data, so only the bytes up to limit are kept.
        ByteBuffer out = charset.encode(sb.toString());
        return Arrays.copyOf(out.array(), out.limit());
    }

    private char[] decode(byte[] bytes, int index, int count) {
        String replacement = getDecoderFallback().getReplacement();
        CharsetDecoder decoder = charset.newDecoder();
        try {
            // Strict decoding reports bad input. Otherwise, malformed and unmappable bytes become
            // the replacement string.
            CharBuffer out = (replacement == null ? decoder.onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    : decoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE)
                            .replaceWith(replacement)).decode(ByteBuffer.wrap(bytes, index, count));
            return Arrays.copyOf(out.array(), out.limit());
        } catch (CharacterCodingException e) {
            // For the exception fallback, fallbackCount throws an EncodingException naming the
            // start index before the rethrow below.
            getDecoderFallback().createFallbackBuffer().fallbackCount(bytes, index);
            throw new EncodingException(e.getMessage());
        }
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        return encode(chars, index, count).length;
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        byte[] b = encode(chars, index, count);
        // All bytes are produced before the room after byteIndex is checked. Example: 4 encoded
        // bytes with bytes.length 10 and byteIndex 7 leave room for only 3, so throwBytesOverflow
        // is called.
        if (b.length > bytes.length - byteIndex)
            throwBytesOverflow();
        System.arraycopy(b, 0, bytes, byteIndex, b.length);
        return b.length;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return decode(bytes, index, count).length;
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        char[] c = decode(bytes, index, count);
        if (c.length > chars.length - charIndex)
            throwCharsOverflow();
        System.arraycopy(c, 0, chars, charIndex, c.length);
        return c.length;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        // One more than charCount, times the encoder's worst case, rounded up. For US-ASCII,
        // charCount 4 gives 5.
        return (int) Math.ceil((charCount + 1) * (double) charset.newEncoder().maxBytesPerChar());
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return (int) Math.ceil((byteCount + 1) * (double) charset.newDecoder().maxCharsPerByte());
    }
}
