/*
 * Base class for text encodings, converting between chars, strings and bytes, plus static lookup
 * of encodings by code page number, by name or from a Java Charset. Subclasses supply the abstract
 * count, encode, decode and max-size primitives. Most convenience overloads here check their
 * arguments, size an output array with a count call, and then fill it with the matching
 * five-argument conversion. Lookups ask the EncodingProviderRegistry first and fall back to a
 * built-in switch and EncodingTable. The nested buffer classes track positions, fallbacks and
 * overflow for subclass conversion loops, and the adapters expose an encoding as an Encoder or
 * Decoder.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.Operators;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.serialization.EncodingMarker;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

import java.nio.charset.Charset;

public abstract class Encoding implements IGraphicsObject, Cloneable {
    /**
     * Shared instance returned for code page 0 and by getDefault; the false argument is passed to
     * UTF8Encoding as it stands.
     */
    private final static Encoding defaultEncoding = new UTF8Encoding(false);

    public static Encoding getDefault() {
        return defaultEncoding;
    }

    /**
     * Delegates with code page 0, so the instance reports the same code page number that
     * getEncoding(int) maps to the default encoding.
     */
    protected Encoding() {
        this(0);
    }

    /**
     * Rejects negative code pages, then installs fresh default fallbacks bound to this instance,
     * so neither fallback field is left null.
     */
    protected Encoding(int codePage) {
        if (codePage < 0) {
            throw new ArgumentOutOfRangeException("codePage");
        }

        this._codePage = codePage;
        setDefaultFallbacks();
    }

    /**
     * A null fallback argument is replaced by the matching default fallback rather than rejected;
     * the public setters, by contrast, throw on null.
     */
    protected Encoding(int codePage, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        if (codePage < 0) {
            throw new ArgumentOutOfRangeException("codePage");
        }

        this._codePage = codePage;
        this.encoderFallback = encoderFallback != null ? encoderFallback : new DefaultEncoderFallback(this);
        this.decoderFallback = decoderFallback != null ? decoderFallback : new DefaultDecoderFallback(this);
    }

    public void setDefaultFallbacks() {
        encoderFallback = new DefaultEncoderFallback(this);
        decoderFallback = new DefaultDecoderFallback(this);
    }

    /**
     * Converts the whole array; see the ranged overload for the checks.
     */
    public static byte[] convert(Encoding srcEncoding, Encoding dstEncoding, byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return convert(srcEncoding, dstEncoding, bytes, 0, bytes.length);
    }

    /**
     * Decodes the range to chars with srcEncoding, then encodes all of them with dstEncoding, so
     * any fallback substitution of either encoding applies on the way.
     */
    public static byte[] convert(Encoding srcEncoding, Encoding dstEncoding, byte[] bytes, int index, int count) {
        if (srcEncoding == null || dstEncoding == null) {
            throw new ArgumentNullException(srcEncoding == null ? "srcEncoding" : "dstEncoding", "Array cannot be null.");
        }

        if (bytes == null) {
            throw new ArgumentNullException("bytes", "Array cannot be null.");
        }

        // index may equal bytes.length, which together with count 0 gives an empty range and an
        // empty result.
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        // Written as a subtraction to avoid int overflow of index + count; for a 10-byte array,
        // index 4 allows count up to 6, while count 7 fails because 10 - 4 = 6 < 7.
        if (count < 0 || bytes.length - index < count) {
            throw new ArgumentOutOfRangeException("count", "Count must be positive and count must refer to a location within the string/array/collection.");
        }

        char[] chars = srcEncoding.getChars(bytes, index, count);

        return dstEncoding.getBytes(chars);
    }

    public static void registerProvider(EncodingProviderRegistry provider) {
        EncodingProviderRegistry.register(provider);
    }

    /**
     * Resolves a code page through the switch of built-in encodings, then registered providers,
     * then EncodingTable; only values 0 through 65535 are accepted.
     */
    public static Encoding getEncoding(int codepage) {
        if (codepage < 0 || codepage > 65535) {
            throw new ArgumentOutOfRangeException("codepage", StringUtil.format("Valid values are between {0} and {1}, inclusive.", 0, 65535));
        }

        // The built-in cases are tested before any provider, so a registered provider can't
        // replace the encodings returned for these code pages.
        switch (codepage) {
            case CODE_PAGE_0:
                return getDefault();

            // These four code page values are rejected outright with ArgumentException rather than
            // NotSupportedException.
            case CODE_PAGE_1:
            case CODE_PAGE_2:
            case CODE_PAGE_3:
            case CODE_PAGE_42:
                throw new ArgumentException(StringUtil.format("{0} is not a supported code page.", codepage), "codepage");

            case CODE_PAGE_1200:
                return getUnicode();

            case CODE_PAGE_1201:
                return getBigEndianUnicode();

            case CODE_PAGE_12000:
                return getUTF32();

            case CODE_PAGE_12001:
                return getUTF32BE();

            case CodePageASCII:
                return getASCII();

            case ISO_8859_1:
                return latin1();

            case CODE_PAGE_65000:
                return getUTF7();

            case CODE_PAGE_65001:
                return getUTF8();

            default:
                // A provider registered through registerProvider wins over the EncodingTable
                // lookup.
                Encoding enc = EncodingProviderRegistry.findEncoding(codepage);
                if (enc != null)
                    return enc;

                CodePageData ei = EncodingTable.find(codepage);

                // A code page absent from both the registry and EncodingTable ends the lookup with
                // NotSupportedException.
                if (ei == null)
                    throw new NotSupportedException(StringUtil.format("No data is available for encoding {0}. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", codepage));

                // Each call in this branch builds a new CharsetEncoding, unlike the built-in
                // cases, which return shared instances.
                return new CharsetEncoding(codepage, new byte[0]);
        }
    }

    /**
     * Providers are asked first with the fallbacks; otherwise the shared encoding is cloned so
     * that setting fallbacks never changes the instance other callers get. The setters then throw
     * ArgumentNullException if either fallback is null.
     */
    public static Encoding getEncoding(int codepage, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        Encoding enc = EncodingProviderRegistry.findEncoding(codepage, encoderFallback, decoderFallback);
        if (enc != null)
            return enc;

        // deepClone clears readOnly on the copy; without the clone, the setters below would throw
        // InvalidOperationException on the read-only shared instance.
        enc = (Encoding)getEncoding(codepage).deepClone();
        enc.setEncoderFallback(encoderFallback);
        enc.setDecoderFallback(decoderFallback);

        return enc;
    }

    /**
     * Same lookup with the fallback arguments in the other order; it only swaps them and
     * delegates.
     */
    public static Encoding getEncoding(int codepage, DecoderFallback decoderFallback, EncoderFallback encoderFallback) {
        return getEncoding(codepage, encoderFallback, decoderFallback);
    }

    /**
     * Provider lookup by name first; otherwise the name is turned into a code page by
     * EncodingTable and resolved through getEncoding(int).
     */
    public static Encoding getEncoding(String name) {
        Encoding enc = EncodingProviderRegistry.findEncoding(name);
        if (enc != null)
            return enc;

        return getEncoding(EncodingTable.findCodePage(name));
    }

    /**
     * Same two-step lookup as getEncoding(String), but both paths carry the fallbacks, and the
     * code page path clones as in the int overload.
     */
    public static Encoding getEncoding(String name, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        Encoding enc = EncodingProviderRegistry.findEncoding(name, encoderFallback, decoderFallback);
        if (enc != null)
            return enc;

        return getEncoding(EncodingTable.findCodePage(name), encoderFallback, decoderFallback);
    }

    public static EncodingInfo[] getEncodings() {
        return EncodingTable.getAll();
    }

    /**
     * Delegates to getPreamble_Rename_Namesake, so overriding that method changes what getPreamble
     * returns; in this base class both give an empty array.
     */
    public byte[] getPreamble() {
        return getPreamble_Rename_Namesake();
    }

    public byte[] getPreamble_Rename_Namesake() {
        return new byte[0];
    }

    /**
     * Fetches and caches the EncodingTable entry for this code page on first use; the name and
     * flag getters below depend on it and throw NotSupportedException when the table has no entry.
     */
    private void ensureDataItem() {
        if (_dataItem == null) {
            _dataItem = EncodingTable.find(_codePage);
            if (_dataItem == null) {
                throw new NotSupportedException(StringUtil.format("No data is available for encoding {0}. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", _codePage));
            }
        }
    }

    public String getBodyName() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return _dataItem.getBodyName();
    }

    /**
     * Unlike the other name getters, this one reads EncodingTable directly and doesn't fill the
     * cached _dataItem.
     */
    public String getEncodingName() {
        return EncodingTable.getEnglishName(_codePage);
    }

    public String getHeaderName() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return _dataItem.getHeaderName();
    }

    public String getWebName() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return _dataItem.getWebName();
    }

    public int getWindowsCodePage() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return _dataItem.getWindowsCodePage();
    }

    /**
     * The flags are a bit set tested against the MIMECONTF masks; for flags 514 (512 | 2), both
     * browser checks return true and both mail checks return false.
     */
    public boolean isBrowserDisplay() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return (_dataItem.getFlags() & MIMECONTF_BROWSER) != 0;
    }

    public boolean isBrowserSave() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return (_dataItem.getFlags() & MIMECONTF_SAVABLE_BROWSER) != 0;
    }

    public boolean isMailNewsDisplay() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return (_dataItem.getFlags() & MIMECONTF_MAILNEWS) != 0;
    }

    public boolean isMailNewsSave() {
        if (_dataItem == null) {
            ensureDataItem();
        }

        return (_dataItem.getFlags() & MIMECONTF_SAVABLE_MAILNEWS) != 0;
    }

    public boolean isSingleByte() {
        return false;
    }

    public final EncoderFallback getEncoderFallback() {
        return encoderFallback;
    }

    /**
     * The read-only check comes first, so on a shared instance even a null value yields
     * InvalidOperationException, not ArgumentNullException.
     */
    public final void setEncoderFallback(EncoderFallback value) {
        if (isReadOnly()) {
            throw new InvalidOperationException("Instance is read-only.");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        encoderFallback = value;
    }

    public final DecoderFallback getDecoderFallback() {
        return decoderFallback;
    }

    /**
     * Same order of checks as setEncoderFallback: read-only first, then null.
     */
    public final void setDecoderFallback(DecoderFallback value) {
        if (isReadOnly()) {
            throw new InvalidOperationException("Instance is read-only.");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        decoderFallback = value;
    }

    @Override
    public Object deepClone() {
        // memberwiseClone makes a shallow copy, so the clone shares the fallback objects and
        // cached _dataItem with the original until its setters replace them.
        final Encoding enc = (Encoding)this.memberwiseClone();

        // A cloned encoding is always writable.
        enc.readOnly = false;

        return enc;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public static Encoding getASCII() {
        return CharsetEncoding.ascii;
    }

    private static Encoding latin1() {
        return CharsetEncoding.latin1;
    }

    public int getByteCount(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars", "Array cannot be null.");
        }

        return getByteCount(chars, 0, chars.length);
    }

    /**
     * Counts the whole string by converting it to a char array and calling the abstract ranged
     * count.
     */
    public int getByteCount(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        final char[] chars = StringUtil.toCharArray(s);
        return this.getByteCount(chars, 0, chars.length);
    }

    public abstract int getByteCount(char[] chars, int index, int count);

    /**
     * Checks for null, negative index, negative count and range, in that order; each problem gets
     * its own message.
     */
    public final int getByteCount(String s, int index, int count) {
        if (s == null) {
            throw new ArgumentNullException("s", "String reference not set to an instance of a String.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        // Subtraction form avoids overflow; for a 5-char string, index 3 with count 3 throws
        // because 3 > 5 - 3.
        if (index > s.length() - count) {
            throw new ArgumentOutOfRangeException("index", "Index and count must refer to a location within the string.");
        }

        final char[] c = StringUtil.toCharArray(s);
        return getByteCount(c, index, count);
    }

    /**
     * The encoder context is ignored here, so this base version counts as if no state carried over
     * between calls.
     */
    public int getByteCount(char[] chars, int charIndex, int count, EncoderContext encoder) {
        return getByteCount(chars, charIndex, count);
    }

    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars", "Array cannot be null.");
        }

        return getBytes(chars, 0, chars.length);
    }

    /**
     * Two passes over the same range: getByteCount sizes the array exactly, then the abstract fill
     * writes into it from offset 0.
     */
    public byte[] getBytes(char[] chars, int index, int count) {
        byte[] newBytes = new byte[getByteCount(chars, index, count)];

        getBytes(chars, index, count, newBytes, 0);

        return newBytes;
    }

    public abstract int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex);

    public byte[] getBytes(String s) {
        if (s == null) {
            throw new ArgumentNullException("s", "String reference not set to an instance of a String.");
        }

        // Sized from the whole string, then filled through the string overload, which converts to
        // a char array again.
        byte[] newBytes = new byte[getByteCount(s)];

        getBytes(s, 0, s.length(), newBytes, 0);

        return newBytes;
    }

    public final byte[] getBytes(String s, int index, int count) {
        if (s == null) {
            throw new ArgumentNullException("s", "String reference not set to an instance of a String.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        if (index > s.length() - count) {
            throw new ArgumentOutOfRangeException("index", "Index and count must refer to a location within the string.");
        }

        char[] c = StringUtil.toCharArray(s);
        int byteCount = getByteCount(c, index, count);

        // An empty result returns early without calling the fill method.
        if (byteCount == 0) {
            return new byte[0];
        }

        byte[] newBytes = new byte[byteCount];
        getBytes(c, index, count, newBytes, 0);

        return newBytes;
    }

    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        return getBytes(StringUtil.toCharArray(s), charIndex, charCount, bytes, byteIndex);
    }

    /**
     * Ignores the encoder context and delegates to the bounded six-argument overload.
     */
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount, EncoderContext encoder) {
        return getBytes(chars, charIndex, charCount, bytes, byteIndex, byteCount);
    }

    /**
     * Encodes into a scratch array of byteCount bytes and copies back at most byteCount bytes, so
     * the caller's array past byteIndex + byteCount is never written. The return value is
     * min(encoded, byteCount); for example, 3 bytes encoded with byteCount 8 copies 3 bytes and
     * returns 3.
     */
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null || chars == null) {
            throw new ArgumentNullException(bytes == null ? "bytes" : "chars", "Array cannot be null.");
        }

        if (charCount < 0 || byteCount < 0) {
            throw new ArgumentOutOfRangeException(charCount < 0 ? "charCount" : "byteCount", "Non-negative number required.");
        }

        // Copies the source slice so the abstract encoder always sees index 0 and exactly
        // charCount chars.
        char[] c = new char[charCount];
        for (int i = 0; i < charCount; ++i) {
            c[i] = chars[i + charIndex];
        }

        byte[] b = new byte[byteCount];
        int result = getBytes(c, 0, charCount, b, 0);
        // Clamps to the bytes actually produced so that only real output is copied to the caller.
        if (result < byteCount)
            byteCount = result;

        for (int i = 0; i < byteCount; ++i) {
            bytes[i + byteIndex] = b[i];
        }

        return byteCount;
    }

    /**
     * Uses both whole arrays, bounded by the length of bytes.
     */
    public int getBytes(char[] chars, byte[] bytes) {
        return getBytes(chars, 0, chars.length, bytes, 0, bytes.length);
    }

    public int getCharCount(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes", "Array cannot be null.");
        }

        return getCharCount(bytes, 0, bytes.length);
    }

    public abstract int getCharCount(byte[] bytes, int index, int count);

    /**
     * Ignores the decoder context and counts as a stateless decode.
     */
    public int getCharCount(byte[] bytes, int byteIndex, int count, DecoderContext decoder) {
        return getCharCount(bytes, byteIndex, count);
    }

    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes", "Array cannot be null.");
        }

        return getChars(bytes, 0, bytes.length);
    }

    /**
     * Counts first to size the char array exactly, then decodes into it from offset 0.
     */
    public char[] getChars(byte[] bytes, int index, int count) {
        char[] newChars = new char[getCharCount(bytes, index, count)];

        getChars(bytes, index, count, newChars, 0);

        return newChars;
    }

    public abstract int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex);

    /**
     * Mirror of the bounded getBytes: it decodes a copied byte slice into a scratch array of
     * charCount chars and copies back min(decoded, charCount) chars, which it returns.
     */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, int charCount) {
        if (chars == null || bytes == null) {
            throw new ArgumentNullException(chars == null ? "chars" : "bytes", "Array cannot be null.");
        }

        if (byteCount < 0 || charCount < 0) {
            throw new ArgumentOutOfRangeException(byteCount < 0 ? "byteCount" : "charCount", "Non-negative number required.");
        }

        byte[] b = new byte[byteCount];
        for (int i = 0; i < byteCount; ++i) {
            b[i] = bytes[i + byteIndex];
        }

        char[] c = new char[charCount];

        int result = getChars(b, 0, byteCount, c, 0);

        if (result < charCount)
            charCount = result;

        for (int i = 0; i < charCount; ++i) {
            chars[i + charIndex] = c[i];
        }

        return charCount;
    }

    /**
     * Decodes the whole byte array, bounded by the length of chars.
     */
    public int getChars(byte[] bytes, char[] chars) {
        return getChars(bytes, 0, bytes.length, chars, 0, chars.length);
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, int charCount, DecoderContext decoder) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, charCount);
    }

    public int getCodePage() {
        return _codePage;
    }

    /**
     * Passes FORM_C; this base class reports false for every form.
     */
    public final boolean isAlwaysNormalized() {
        return isAlwaysNormalized(FORM_C);
    }

    public boolean isAlwaysNormalized(int form) {
        return false;
    }

    /**
     * The adapter forwards every call to this encoding and ignores the flush flag, so it keeps no
     * state between calls.
     */
    public Decoder getDecoder() {
        return new DecoderAdapter(this);
    }

    public Encoder getEncoder() {
        return new EncoderAdapter(this);
    }

    public abstract int getMaxByteCount(int charCount);

    public abstract int getMaxCharCount(int byteCount);

    /**
     * Decodes the whole array via the ranged overload, which counts, decodes and builds a String.
     */
    public String getString(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes", "Array cannot be null.");
        }

        return getString(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count) {
        return StringUtil.charsToString(getChars(bytes, index, count));
    }

    public static Encoding getUnicode() {
        return CharsetEncoding.unicode;
    }

    public static Encoding getBigEndianUnicode() {
        return CharsetEncoding.bigEndianUnicode;
    }

    /**
     * Unlike the other static getters, this builds a new CharsetEncoding on every call.
     */
    public static Encoding getUTF7() {
        return new CharsetEncoding(CODE_PAGE_65000, new byte[0]);
    }

    public static Encoding getUTF8() {
        return UTF8Encoding.utf8;
    }

    public static Encoding getUTF8Unmarked() {
        return UTF8Encoding.utf8Unmarked;
    }

    public static Encoding getUTF32() {
        return CharsetEncoding.utf32;
    }

    public static Encoding getUTF32BE() {
        return CharsetEncoding.utf32BE;
    }

    /**
     * Compares code page and both fallbacks by equals; readOnly and the cached _dataItem are
     * ignored, so a clone with the same fallbacks equals its original.
     */
    @Override
    public boolean equals(Object value) {
        // Yields null when value is not an Encoding
        Encoding that = Operators.as(value, Encoding.class);
        return that != null
            && this._codePage == that._codePage
            && this.getEncoderFallback().equals(that.getEncoderFallback())
            && this.getDecoderFallback().equals(that.getDecoderFallback());
    }

    @Override
    public int hashCode() {
        // A sum of the same three parts equals compares, so equal encodings get equal hash codes.
        return _codePage +
            this.getEncoderFallback().hashCode() +
            this.getDecoderFallback().hashCode();
    }

    public char[] getBestFitUnicodeToBytesData() {
        return new char[0];
    }

    public char[] getBestFitBytesToUnicodeData() {
        return new char[0];
    }

    /**
     * The message names the encoding through getEncodingName and the runtime type of the encoder
     * fallback.
     */
    public final void throwBytesOverflow() {
        throw new ArgumentException(StringUtil.format("The output byte buffer is too small to contain the encoded data, encoding '{0}' fallback '{1}'.", getEncodingName(), TypeUtils.getTypeOf(getEncoderFallback())), "bytes");
    }

    /**
     * Throws only when there is no encoder, a flush was requested, or nothing was encoded yet.
     * Otherwise it resets the encoder state and returns, so the caller can hand back a partial
     * result. A pending fallback is reset before throwing, so the encoder can be reused.
     */
    public final void throwBytesOverflow(EncoderContext encoder, boolean nothingEncoded) {
        if (encoder == null || encoder.mustFlush || nothingEncoded) {
            if (encoder != null && encoder.hasPending()) {
                encoder.getFallbackBuffer().reset();
            }

            throwBytesOverflow();
        } else {
            encoder.resetState();
        }
    }

    public final void throwCharsOverflow() {
        throw new ArgumentException(StringUtil.format("The output char buffer is too small to contain the decoded characters, encoding '{0}' fallback '{1}'.", getEncodingName(), TypeUtils.getTypeOf(getDecoderFallback())), "chars");
    }

    /**
     * Same rule as throwBytesOverflow for decoding: throw when there is no decoder, on flush, or
     * when nothing was decoded; otherwise reset the decoder and return normally.
     */
    public final void throwCharsOverflow(DecoderContext decoder, boolean nothingDecoded) {
        if (decoder == null || decoder.mustFlush || nothingDecoded) {
            if (decoder != null && decoder.hasPending()) {
                decoder.getFallbackBuffer().reset();
            }

            throwCharsOverflow();
        } else {
            decoder.resetState();
        }
    }

    /**
     * Counts first and returns the empty string without allocating when the range decodes to no
     * chars.
     */
    public final String createStringFromEncoding(byte[] bytes, int byteIndex, int byteLength) {
        int charCount = getCharCount(bytes, byteIndex, byteLength);
        if (charCount == 0) {
            return StringUtil.empty;
        }

        char[] chars = new char[charCount];
        getChars(bytes, byteIndex, byteLength, chars, 0);
        return StringUtil.charsToString(chars);
    }

    /**
     * Wraps Object.clone; the class implements Cloneable, so the checked exception is turned into
     * IllegalStateException instead of being declared.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps a Java Charset to an encoding by trying its display name and then each alias through
     * getEncoding(String), returning the first match; a null charset gives null.
     */
    public static Encoding fromJava(Charset charset) {
        if (charset == null) {
            return null;
        }

        Encoding enc = null;

        try {
            // ArgumentException from a failed name lookup is swallowed so the aliases still get a
            // try.
            enc = Encoding.getEncoding(charset.displayName());
        } catch (ArgumentException e) {
            // ignore
        }

        if (enc != null) {
            return enc;
        }

        for (String name: charset.aliases()) {
            try {
                enc = Encoding.getEncoding(name);
            } catch (ArgumentException e) {
                // ignore
            }

            if (enc != null) {
                return enc;
            }
        }


        // Reached only when neither the display name nor any alias resolved; the message reports
        // the display name.
        if (enc == null) {
            throw new ArgumentException(StringUtil.format("'{0}' is not a supported encoding name. For " +
                "information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", charset.displayName()), "name");
        }

        return enc;
    }

    /**
     * Maps back through the web name from EncodingTable; getWebName itself throws
     * NotSupportedException when the code page has no table entry.
     */
    public static Charset toJava(Encoding encoding) {
        if (encoding == null) {
            return null;
        }

        if (StringUtil.isNullOrEmpty(encoding.getWebName())) {
            throw new IllegalStateException("Encoding missed in java CodePage:" + encoding.getCodePage());
        }

        // Charset.forName throws IllegalArgumentException (or a subclass of it) for an unknown or
        // illegal name; that becomes IllegalStateException naming the code page.
        try {
            return Charset.forName(encoding.getWebName());
        } catch (IllegalArgumentException e){
            throw new IllegalStateException("Encoding missed in java CodePage:" + encoding.getCodePage(), e);
        }
    }


    /**
     * Bit masks tested against CodePageData flags by the isBrowser and isMailNews methods.
     */
    public static final int MIMECONTF_MAILNEWS = 1;
    public static final int MIMECONTF_BROWSER = 2;
    public static final int MIMECONTF_SAVABLE_MAILNEWS = 256;
    public static final int MIMECONTF_SAVABLE_BROWSER = 512;
    /**
     * Code page numbers written in hex; getEncoding(int) switches on several of them.
     */
    private static final int CODE_PAGE_0 = 0x0;
    private static final int CODE_PAGE_1 = 0x1;
    private static final int CODE_PAGE_2 = 0x2;
    private static final int CODE_PAGE_3 = 0x3;
    private static final int CODE_PAGE_42 = 0x2a;
    private static final int CODE_PAGE_1200 = 0x4b0;
    private static final int CODE_PAGE_1201 = 0x4b1;
    private static final int CODE_PAGE_1252 = 0x4e4;
    private static final int CODE_PAGE_10008 = 0x2718;
    private static final int CODE_PAGE_20936 = 0x51c8;
    private static final int CODE_PAGE_10003 = 0x2713;
    private static final int CODE_PAGE_20949 = 0x51d5;
    private static final int CODE_PAGE_50220 = 0xc42c;
    private static final int CODE_PAGE_50221 = 0xc42d;
    private static final int CODE_PAGE_50222 = 0xc42e;
    private static final int CODE_PAGE_50225 = 0xc431;
    private static final int CODE_PAGE_50227 = 0xc433;
    private static final int CODE_PAGE_51932 = 0xcadc;
    private static final int CODE_PAGE_52936 = 0xcec8;
    private static final int CODE_PAGE_51936 = 0xcae0;
    private static final int CODE_PAGE_936 = 0x3a8;
    private static final int CODE_PAGE_51949 = 0xcaed;
    public static final int CodePageASCII = 0x4e9f;
    public static final int ISO_8859_1 = 0x6faf;
    private static final int CODE_PAGE_57006 = 0xdeae;
    private static final int CODE_PAGE_57003 = 0xdeab;
    private static final int CODE_PAGE_57002 = 0xdeaa;
    private static final int CODE_PAGE_57010 = 0xdeb2;
    private static final int CODE_PAGE_57008 = 0xdeb0;
    private static final int CODE_PAGE_57009 = 0xdeb1;
    private static final int CODE_PAGE_57007 = 0xdeaf;
    private static final int CODE_PAGE_57011 = 0xdeb3;
    private static final int CODE_PAGE_57004 = 0xdeac;
    private static final int CODE_PAGE_57005 = 0xdead;
    private static final int CODE_PAGE_54936 = 0xd698;
    private static final int CODE_PAGE_38598 = 0x96c6;
    private static final int CODE_PAGE_28598 = 0x6fb6;
    private static final int CODE_PAGE_50229 = 0xc435;
    private static final int CODE_PAGE_65000 = 0xfde8;
    private static final int CODE_PAGE_65001 = 0xfde9;
    private static final int CODE_PAGE_12000 = 0x2ee0;
    private static final int CODE_PAGE_12001 = 0x2ee1;
    /**
     * The code page passed to the constructor; it is public, so subclasses and callers can read it
     * directly.
     */
    public int _codePage = CODE_PAGE_0;
    static final int FORM_C = 1;
    /**
     * Lazily filled by ensureDataItem and then reused by the metadata getters.
     */
    public CodePageData _dataItem = null;
    /**
     * Starts true for every constructed instance, so the fallback setters throw until a deepClone
     * copy clears it.
     */
    private boolean readOnly = true;
    public EncoderFallback encoderFallback = null;
    public DecoderFallback decoderFallback = null;

    /**
     * Cursor over a source char range and an output byte range for subclass encoders, with
     * fallback and overflow handling. A null byte array puts it in counting mode, where putByte
     * only increments bytesWritten.
     */
    public static class EncoderBuffer {
        private byte[] bytes;
        private int byteIndex;
        private int byteStart;
        private int byteEnd;
        private char[] chars;
        private int charStart;
        private int charEnd;
        private int[] charPos = new int[1];
        private int bytesWritten = 0;
        private Encoding encoding;
        private EncoderContext encoderContext;
        public EncoderFallbackBuffer fallbackBuffer;

        /**
         * charEnd and byteEnd are exclusive ends computed from start plus count.
         */
        public EncoderBuffer(Encoding encoding, EncoderContext encoderContext, byte[] bytes, int byteIndex, int byteCount, char[] chars, int charStart, int charCount) {
            this.encoding = encoding;
            this.encoderContext = encoderContext;
            this.charStart = charStart;
            this.chars = chars;
            this.charPos[0] = charStart;
            this.charEnd = charStart + charCount;
            this.bytes = bytes;
            this.byteIndex = byteIndex;
            this.byteStart = byteIndex;
            this.byteEnd = byteIndex + byteCount;

            // Without an encoder context, a fresh fallback buffer comes from the encoding's
            // fallback; with one, the context's buffer is reused so pending fallback chars carry
            // over between calls.
            if (this.encoderContext == null) {
                this.fallbackBuffer = this.encoding.getEncoderFallback().createFallbackBuffer();
            } else {
                this.fallbackBuffer = this.encoderContext.getFallbackBuffer();
                if (this.encoderContext.mustFlush && this.encoderContext.hasPending() && this.fallbackBuffer.remaining() > 0) {
                    // A fallback left over from an unfinished conversion must be completed or reset first
                    throw new ArgumentException(StringUtil.format("Must complete Convert() operation or call Encoder.Reset() before calling GetBytes() or GetByteCount(). Encoder '{0}' fallback '{1}'.", this.encoderContext.getEncoding().getEncodingName(), TypeUtils.getTypeOf(this.encoderContext.getFallback())));
                }
            }

            // The last argument tells the fallback buffer whether bytes are written or only
            // counted.
            this.fallbackBuffer.initialize(this.charPos[0], this.charEnd, this.encoderContext, this.bytes != null);
        }

        /**
         * Writes b only if reserve more bytes still fit after it: it needs byteIndex < byteEnd -
         * reserve. With byteEnd 10, byteIndex 8 and reserve 1, it writes at 8, leaving room for
         * one more byte.
         */
        public final boolean putByte(byte b, int reserve) {
            if (this.bytes != null) {
                if (this.byteIndex >= this.byteEnd - reserve) {
                    // Ran out of buffer space
                    this.handleOverflow(true);
                    return false;
                }
                this.bytes[this.byteIndex++] = b;
            }
            ++this.bytesWritten;
            return true;
        }

        public final boolean putByte(byte b) {
            return this.putByte(b, 0);
        }

        public final boolean putByte(byte b1, byte b2) {
            return this.putByte(b1, b2, 0);
        }

        /**
         * Passing 1 + reserve on the first byte makes the check fail before anything is written
         * when both bytes won't fit, so a pair is never split.
         */
        public final boolean putByte(byte b1, byte b2, int reserve) {
            return this.putByte(b1, 1 + reserve) && this.putByte(b2, reserve);
        }

        public final boolean putByte(byte b1, byte b2, byte b3) {
            return this.putByte(b1, b2, b3, 0);
        }

        /**
         * Reserves 2, then 1, then 0; with byteEnd 10 and byteIndex 8, the first byte fails
         * because 8 >= 10 - 2, so none of the three bytes is written.
         */
        public final boolean putByte(byte b1, byte b2, byte b3, int reserve) {
            return this.putByte(b1, 2 + reserve) && this.putByte(b2, 1 + reserve) && this.putByte(b3, reserve);
        }

        /**
         * Same pattern for four bytes, with reserves 3, 2, 1 and 0 and no extra reserve.
         */
        public final boolean putByte(byte b1, byte b2, byte b3, byte b4) {
            return this.putByte(b1, 3) && this.putByte(b2, 2) && this.putByte(b3, 1) && this.putByte(b4, 0);
        }

        /**
         * Steps back over the char whose bytes didn't fit, in the fallback buffer if one is
         * active, otherwise in the source, so a later call encodes it again. It then reports
         * overflow, with nothingEncoded true when no byte was written.
         */
        public final void handleOverflow(boolean overflow) {
            if (this.fallbackBuffer.fallbackActive)
                this.fallbackBuffer.moveBack();
            else if (this.charPos[0] > this.charStart)            // Processed, not in fallback
                --this.charPos[0];

            // Throw if necessary
            if (overflow)
                this.encoding.throwBytesOverflow(this.encoderContext, this.byteIndex == this.byteStart);
        }

        /**
         * Passes a copy of the current position in a new one-element array to the fallback buffer.
         */
        public final boolean fallback(char ch) {
            return this.fallbackBuffer.fallback(ch, this.chars, new int[]{this.charPos[0]});
        }

        public final boolean hasMore() {
            return this.fallbackBuffer.remaining() > 0 || this.charPos[0] < this.charEnd;
        }

        /**
         * Pending fallback chars are drained before source chars; 0 from the fallback buffer means
         * it is empty, and 0 is also returned once both are exhausted.
         */
        public final char nextChar() {
            char c = this.fallbackBuffer.nextChar();
            if (c == 0 && this.charPos[0] < this.charEnd)
                c = this.chars[this.charPos[0]++];
            return c;
        }

        public final int getCharsUsed() {
            return this.charPos[0] - this.charStart;
        }

        public final int getBytesWritten() {
            return this.bytesWritten;
        }
    }

    /**
     * Cursor over a source byte range and an output char range for subclass decoders; a null char
     * array puts it in counting mode, where only charsWritten grows.
     */
    public static class DecoderBuffer {
        private char[] chars;
        private int charStart;
        private int charEnd;
        private int[] charPos = new int[1];
        private int charsWritten = 0;
        private Encoding encoding;
        private DecoderContext decoderContext;
        private int byteStart;
        private int byteEnd;
        private byte[] bytes;
        private int byteIndex;
        private DecoderFallbackBuffer fallbackBuffer;

        public DecoderBuffer(Encoding encoding, DecoderContext decoderContext, char[] chars, int charStart, int charCount, byte[] bytes, int byteStart, int byteCount) {
            this.encoding = encoding;
            this.decoderContext = decoderContext;
            this.chars = chars;
            this.charPos[0] = charStart;
            this.charStart = charStart;
            this.charEnd = charStart + charCount;
            this.byteStart = byteStart;
            this.byteIndex = byteStart;
            this.bytes = bytes;
            this.byteEnd = byteStart + byteCount;
            // As in EncoderBuffer, a decoder context supplies its own fallback buffer so state
            // carries across calls; otherwise one is created from the encoding's fallback.
            if (this.decoderContext == null)
                this.fallbackBuffer = this.encoding.getDecoderFallback().createFallbackBuffer();
            else
                this.fallbackBuffer = this.decoderContext.getFallbackBuffer();
            this.fallbackBuffer.initialize(this.byteIndex, this.charEnd);
        }

        /**
         * reserve is the number of bytes that produced ch. On overflow, byteIndex is moved back by
         * that many so the bytes are read again on the next call; nothingDecoded is true when that
         * puts byteIndex at or before byteStart.
         */
        public final boolean putChar(char ch, int reserve) {
            // Is there room in our buffer?
            if (this.chars != null) {
                if (this.charPos[0] >= this.charEnd) {
                    // Throw rather than ignore
                    this.byteIndex -= reserve;
                    this.encoding.throwCharsOverflow(this.decoderContext, this.byteIndex <= this.byteStart);
                    return false;
                }
                this.chars[this.charPos[0]++] = ch;
            }
            ++this.charsWritten;
            return true;
        }

        /**
         * Assumes the char came from a single byte.
         */
        public final boolean putChar(char ch) {
            return putChar(ch, 1);
        }

        /**
         * Checks room for both chars up front so a pair is never split; with charEnd 10 and
         * charPos 9, it overflows because 9 >= 9. Unlike the single-char form, this check runs
         * even when chars is null.
         */
        public final boolean putChar(char ch1, char ch2, int reserve) {
            if (this.charPos[0] >= this.charEnd - 1) {
                this.byteIndex -= reserve;
                this.encoding.throwCharsOverflow(this.decoderContext, this.byteIndex <= this.byteStart);
                return false;
            }
            return this.putChar(ch1, reserve) && this.putChar(ch2, reserve);
        }

        public final void advanceBytes(int count) {
            this.byteIndex += count;
        }

        public final boolean hasMoreBytes() {
            return this.byteIndex < this.byteEnd;
        }

        /**
         * True when count more bytes remain: byteIndex + count <= byteEnd. With byteEnd 10,
         * byteIndex 8 allows count 2 but not 3.
         */
        public final boolean hasRoom(int count) {
            return this.byteIndex <= this.byteEnd - count;
        }

        /**
         * Returns 0 past the end instead of throwing; callers use hasMoreBytes or hasRoom to tell
         * this apart from a real zero byte.
         */
        public final byte nextByte() {
            if (this.byteIndex >= this.byteEnd) {
                return 0;
            }
            return this.bytes[this.byteIndex++];
        }

        public final int getBytesUsed() {
            return this.byteIndex - this.byteStart;
        }

        public final boolean fallback(byte b) {
            return this.fallback(new byte[]{b});
        }

        public final boolean fallback(byte b1, byte b2) {
            return this.fallback(new byte[]{b1, b2});
        }

        public final boolean fallback(byte b1, byte b2, byte b3, byte b4) {
            return this.fallback(new byte[]{b1, b2, b3, b4});
        }

        /**
         * In writing mode, the fallback buffer writes its substitute chars straight into chars and
         * advances the shared charPos array, and the advance is added to charsWritten. In counting
         * mode, only the substitute length is counted.
         */
        public final boolean fallback(byte[] unknownBytes) {
            if (this.chars != null) {
                int originalCharPos = this.charPos[0];
                if (!this.fallbackBuffer.fallback(unknownBytes, this.byteIndex, this.chars, this.charPos)) {
                    // Step back over the bytes that could not be decoded
                    this.byteIndex -= unknownBytes.length;
                    this.fallbackBuffer.reset();
                    this.encoding.throwCharsOverflow(this.decoderContext, this.charPos[0] == this.charStart);
                    return false;
                }
                this.charsWritten += this.charPos[0] - originalCharPos;
            } else {
                this.charsWritten += this.fallbackBuffer.fallbackCount(unknownBytes, this.byteIndex);
            }
            return true;
        }

        public final int getCharsWritten() {
            return this.charsWritten;
        }
    }

    /**
     * Exposes an Encoding as an Encoder by forwarding each call; the flush flag is ignored, so no
     * partial state is kept between calls.
     */
    public static final class EncoderAdapter extends Encoder implements EncodingMarker {
        private Encoding encoding;

        public EncoderAdapter(Encoding encoding) {
            this.encoding = encoding;
        }

        /**
         * Streaming contexts aren't supported for this adapter, which throws
         * UnsupportedOperationException.
         */
        @Override
        public final Object getStreamingContext(StreamingContext context) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush) {
            return this.encoding.getBytes(chars, index, count, bytes, byteIndex);
        }

        @Override
        public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex, int byteCount, boolean flush) {
            return this.encoding.getBytes(chars, index, count, bytes, byteIndex, byteCount);
        }

        @Override
        public int getByteCount(char[] chars, int index, int count, boolean flush) {
            return this.encoding.getByteCount(chars, index, count);
        }
    }

    /**
     * Exposes an Encoding as a Decoder the same way, forwarding each call and ignoring flush.
     */
    public static final class DecoderAdapter extends Decoder implements EncodingMarker {
        private Encoding encoding;

        public DecoderAdapter(Encoding encoding) {
            this.encoding = encoding;
        }

        @Override
        public final Object getStreamingContext(StreamingContext context) {
            throw new UnsupportedOperationException();
        }

        /**
         * Forwards with flush false, which the six-argument version ignores anyway.
         */
        @Override
        public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
            return this.getChars(bytes, index, count, chars, charIndex, false);
        }

        @Override
        public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush) {
            return this.encoding.getChars(bytes, index, count, chars, charIndex);
        }

        @Override
        public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex, int charCount, boolean flush) {
            return this.encoding.getChars(bytes, index, count, chars, charIndex, charCount);
        }

        /**
         * Forwards with flush false to the four-argument count, which also ignores flush.
         */
        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            return getCharCount(bytes, index, count, false);
        }

        @Override
        public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
            return this.encoding.getCharCount(bytes, index, count);
        }
    }
}
