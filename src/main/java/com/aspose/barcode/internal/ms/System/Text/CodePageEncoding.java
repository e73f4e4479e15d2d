/*
 * Gives code-page based encodings a shared way to report an output buffer that is too small, plus
 * lazily cached display and web names for their code page. The two-argument overflow methods
 * decide whether to throw. They throw through the no-argument variants when there is no encoder or
 * decoder, when it throws on overflow, or when nothing has been produced yet. Otherwise they only
 * call clearMustFlush and return, so the caller can stop with its partial output. The exception
 * messages call getEncodingName, which fills its cache from lookupEncodingName and may fall back
 * to EncodingTable.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

/**
 * Contains code which is shared among all the codepage based classes.
 */
public abstract class CodePageEncoding extends Encoding {
    /**
     * Cache for getEncodingName; null until a call resolves it, then returned by every later call.
     */
    private String encodingName;
    /**
     * Cache for getWebName, filled from EncodingTable on the first successful call and kept
     * afterwards.
     */
    private String webName;

    /**
     * Passes only the code page to Encoding; getCodePage later feeds both name lookups below.
     */
    protected CodePageEncoding(int codePage) {
        super(codePage);
    }

    /**
     * Also hands explicit encoder and decoder fallbacks to Encoding; their runtime types appear in
     * the overflow messages through getEncoderFallback and getDecoderFallback.
     */
    protected CodePageEncoding(int codePage, EncoderFallback encoderFB, DecoderFallback decoderFB) {
        super(codePage, encoderFB, decoderFB);
    }

    /**
     * <p>
     * This function tries to handle the case when the bytes won't fit into the allotted space. Whenever you exceed
     * the buffer size we will throw the ArgumentException, however if you are using an encoder that does not throw
     * on overflow and something was already encoded, we clear its flush state and continue.
     * </p>
     * 
     * @param encoder
     *            The encoder we might use.
     * @param nothingEncoded
     *            Whether nothing has been encoded yet.
     */
    public final void throwBytesOverflow_Rename_Namesake (Encoder encoder, boolean nothingEncoded) {
        // Throws unless all three hold: an encoder exists, it does not throw on overflow, and some
        // bytes were already encoded. For example, a non-throwing encoder with nothingEncoded
        // false takes the else branch, while the same encoder with nothingEncoded true still
        // throws, since there would be no partial output to hand back.
        if (null == encoder || encoder.throwOnOverflow || nothingEncoded) {
            if (null != encoder && encoder.hasFallbackBuffer()) {
                /*
                 * If we are an encoder or a decoder, then we should empty our first fallback buffer so the next call to
                 * use the instance doesn't get the buffer from before
                 */
                encoder.getFallbackBuffer().reset();
            }

            // Always throws ArgumentException, so this branch never returns; building its message
            // calls getEncodingName, which may throw NotSupportedException first if the code page
            // is unknown.
            throwBytesOverflow_Rename_Namesake();
        } else {
            // Only reached with a non-null encoder that tolerates overflow after partial output;
            // it calls clearMustFlush and returns normally, letting the caller stop with what was
            // encoded so far.
            encoder.clearMustFlush();
        }
    }

    /**
     * <p>
     * This function tries to handle the case when the chars won't fit into the allotted space. Whenever you exceed
     * the buffer size we will throw the ArgumentException, however if you are using a decoder that does not throw
     * on overflow and something was already decoded, we clear its flush state and continue.
     * </p>
     * 
     * @param decoder
     *            The decoder we might use.
     * @param nothingDecoded
     *            Whether nothing has been decoded yet.
     */
    public final void throwCharsOverflow_Rename_Namesake(Decoder decoder, boolean nothingDecoded) {
        // Same three-way rule as the byte variant: a missing decoder, a throwing decoder, or no
        // decoded chars yet all lead to the exception.
        if (null == decoder || decoder.throwOnOverflow || nothingDecoded) {
            /*
             * This descriptive exception must be thrown when there is insufficient space in the output parameter chars to
             * store the resulting set of characters. The decoder's fallback buffer is emptied before the
             * exception is thrown.
             */
            if (null != decoder && decoder.hasFallbackBuffer()) {
                decoder.getFallbackBuffer().reset();
            }
            // Throws ArgumentException naming parameter chars; resolving the encoding name for its
            // message can throw NotSupportedException instead.
            throwCharsOverflow_Rename_Namesake();
        } else {
            // Non-throwing decoder with partial output: clearMustFlush is called and the method
            // returns, so decoding stops without an error.
            decoder.clearMustFlush();
        }
    }

    /**
     * Unconditional throw for encoded bytes that exceed the output buffer; the message carries the
     * encoding name and the runtime type of the encoder fallback, and the parameter name is bytes.
     */
    public final void throwBytesOverflow_Rename_Namesake() {
        throw new com.aspose.barcode.internal.exceptions3.ArgumentException(StringUtil.format(
                "The output byte buffer is too small to contain the encoded data, encoding '{0}' fallback '{1}'.",
                getEncodingName(), TypeUtils.getTypeOf(getEncoderFallback())), "bytes");
    }

    /**
     * Decoding counterpart: reports the decoder fallback type and names parameter chars.
     */
    public final void throwCharsOverflow_Rename_Namesake() {
        throw new com.aspose.barcode.internal.exceptions3.ArgumentException(StringUtil.format(
                "The output char buffer is too small to contain the decoded characters, encoding '{0}' fallback '{1}'.",
                getEncodingName(), TypeUtils.getTypeOf(getDecoderFallback())), "chars");
    }

    @Override
    public String getEncodingName() {
        // Resolved once; after a successful call the cached name is returned without any lookup.
        if (encodingName == null) {
            // Looks the code page up in the fixed switch table, e.g. 1252 gives Western European
            // (Windows); an unlisted code page gives null.
            encodingName = lookupEncodingName(getCodePage());

            if (encodingName == null) {
                // An unlisted code page fails here; the message calls getWebName, which throws its
                // own NotSupportedException first if EncodingTable has no web name either.
                throw new com.aspose.barcode.internal.exceptions3.NotSupportedException(StringUtil.format(
                        "Could not find a resource entry for the encoding codepage '{0} - {1}'", getWebName(),
                        getCodePage()));
            }
            // A name beginning with the Globalization_cp_ prefix is not returned as is; it is
            // replaced by the English name from EncodingTable for the same code page.
            if (StringUtil.startsWithComparison(encodingName, "Globalization_cp_", (short) 5)) {
                encodingName = EncodingTable.getEnglishName(getCodePage());

                if (encodingName == null) {
                    // encodingName holds null at this point, so a later call repeats the whole
                    // lookup and throws again.
                    throw new com.aspose.barcode.internal.exceptions3.NotSupportedException(StringUtil.format(
                            "Could not find a resource entry for the encoding codepage '{0} - {1}'", getWebName(),
                            getCodePage()));
                }
            }
        }
        return encodingName;
    }

    /**
     * Maps a numeric code page to a fixed English display name through a switch; unlisted values,
     * including zero and negatives, return null. Names are not unique: 1047 and 20924 both give
     * IBM Latin-1, so a name cannot be mapped back to one code page.
     */
    private static String lookupEncodingName(int codePage) {
        switch (codePage) {
        case 37: { return "IBM EBCDIC (US-Canada)"; }
        case 437: { return "OEM United States"; }
        case 500: { return "IBM EBCDIC (International)"; }
        case 708: { return "Arabic (ASMO 708)"; }
        case 720: { return "Arabic (DOS)"; }
        case 737: { return "Greek (DOS)"; }
        case 775: { return "Baltic (DOS)"; }
        case 850: { return "Western European (DOS)"; }
        case 852: { return "Central European (DOS)"; }
        case 855: { return "OEM Cyrillic"; }
        case 857: { return "Turkish (DOS)"; }
        case 858: { return "OEM Multilingual Latin I"; }
        case 860: { return "Portuguese (DOS)"; }
        case 861: { return "Icelandic (DOS)"; }
        case 862: { return "Hebrew (DOS)"; }
        case 863: { return "French Canadian (DOS)"; }
        case 864: { return "Arabic (864)"; }
        case 865: { return "Nordic (DOS)"; }
        case 866: { return "Cyrillic (DOS)"; }
        case 869: { return "Greek, Modern (DOS)"; }
        case 870: { return "IBM EBCDIC (Multilingual Latin-2)"; }
        case 874: { return "Thai (Windows)"; }
        case 875: { return "IBM EBCDIC (Greek Modern)"; }
        case 932: { return "Japanese (Shift-JIS)"; }
        case 936: { return "Chinese Simplified (GB2312)"; }
        case 949: { return "Korean"; }
        case 950: { return "Chinese Traditional (Big5)"; }
        case 1026: { return "IBM EBCDIC (Turkish Latin-5)"; }
        case 1047: { return "IBM Latin-1"; }
        case 1140: { return "IBM EBCDIC (US-Canada-Euro)"; }
        case 1141: { return "IBM EBCDIC (Germany-Euro)"; }
        case 1142: { return "IBM EBCDIC (Denmark-Norway-Euro)"; }
        case 1143: { return "IBM EBCDIC (Finland-Sweden-Euro)"; }
        case 1144: { return "IBM EBCDIC (Italy-Euro)"; }
        case 1145: { return "IBM EBCDIC (Spain-Euro)"; }
        case 1146: { return "IBM EBCDIC (UK-Euro)"; }
        case 1147: { return "IBM EBCDIC (France-Euro)"; }
        case 1148: { return "IBM EBCDIC (International-Euro)"; }
        case 1149: { return "IBM EBCDIC (Icelandic-Euro)"; }
        case 1250: { return "Central European (Windows)"; }
        case 1251: { return "Cyrillic (Windows)"; }
        case 1252: { return "Western European (Windows)"; }
        case 1253: { return "Greek (Windows)"; }
        case 1254: { return "Turkish (Windows)"; }
        case 1255: { return "Hebrew (Windows)"; }
        case 1256: { return "Arabic (Windows)"; }
        case 1257: { return "Baltic (Windows)"; }
        case 1258: { return "Vietnamese (Windows)"; }
        case 1361: { return "Korean (Johab)"; }
        case 10000: { return "Western European (Mac)"; }
        case 10001: { return "Japanese (Mac)"; }
        case 10002: { return "Chinese Traditional (Mac)"; }
        case 10003: { return "Korean (Mac)"; }
        case 10004: { return "Arabic (Mac)"; }
        case 10005: { return "Hebrew (Mac)"; }
        case 10006: { return "Greek (Mac)"; }
        case 10007: { return "Cyrillic (Mac)"; }
        case 10008: { return "Chinese Simplified (Mac)"; }
        case 10010: { return "Romanian (Mac)"; }
        case 10017: { return "Ukrainian (Mac)"; }
        case 10021: { return "Thai (Mac)"; }
        case 10029: { return "Central European (Mac)"; }
        case 10079: { return "Icelandic (Mac)"; }
        case 10081: { return "Turkish (Mac)"; }
        case 10082: { return "Croatian (Mac)"; }
        case 20000: { return "Chinese Traditional (CNS)"; }
        case 20001: { return "TCA Taiwan"; }
        case 20002: { return "Chinese Traditional (Eten)"; }
        case 20003: { return "IBM5550 Taiwan"; }
        case 20004: { return "TeleText Taiwan"; }
        case 20005: { return "Wang Taiwan"; }
        case 20105: { return "Western European (IA5)"; }
        case 20106: { return "German (IA5)"; }
        case 20107: { return "Swedish (IA5)"; }
        case 20108: { return "Norwegian (IA5)"; }
        case 20261: { return "T.61"; }
        case 20269: { return "ISO-6937"; }
        case 20273: { return "IBM EBCDIC (Germany)"; }
        case 20277: { return "IBM EBCDIC (Denmark-Norway)"; }
        case 20278: { return "IBM EBCDIC (Finland-Sweden)"; }
        case 20280: { return "IBM EBCDIC (Italy)"; }
        case 20284: { return "IBM EBCDIC (Spain)"; }
        case 20285: { return "IBM EBCDIC (UK)"; }
        case 20290: { return "IBM EBCDIC (Japanese katakana)"; }
        case 20297: { return "IBM EBCDIC (France)"; }
        case 20420: { return "IBM EBCDIC (Arabic)"; }
        case 20423: { return "IBM EBCDIC (Greek)"; }
        case 20424: { return "IBM EBCDIC (Hebrew)"; }
        case 20833: { return "IBM EBCDIC (Korean Extended)"; }
        case 20838: { return "IBM EBCDIC (Thai)"; }
        case 20866: { return "Cyrillic (KOI8-R)"; }
        case 20871: { return "IBM EBCDIC (Icelandic)"; }
        case 20880: { return "IBM EBCDIC (Cyrillic Russian)"; }
        case 20905: { return "IBM EBCDIC (Turkish)"; }
        case 20924: { return "IBM Latin-1"; }
        case 20932: { return "Japanese (JIS 0208-1990 and 0212-1990)"; }
        case 20936: { return "Chinese Simplified (GB2312-80)"; }
        case 20949: { return "Korean Wansung"; }
        case 21025: { return "IBM EBCDIC (Cyrillic Serbian-Bulgarian)"; }
        case 21027: { return "Ext Alpha Lowercase"; }
        case 21866: { return "Cyrillic (KOI8-U)"; }
        case 28592: { return "Central European (ISO)"; }
        case 28593: { return "Latin 3 (ISO)"; }
        case 28594: { return "Baltic (ISO)"; }
        case 28595: { return "Cyrillic (ISO)"; }
        case 28596: { return "Arabic (ISO)"; }
        case 28597: { return "Greek (ISO)"; }
        case 28598: { return "Hebrew (ISO-Visual)"; }
        case 28599: { return "Turkish (ISO)"; }
        case 28603: { return "Estonian (ISO)"; }
        case 28605: { return "Latin 9 (ISO)"; }
        case 29001: { return "Europa"; }
        case 38598: { return "Hebrew (ISO-Logical)"; }
        case 50000: { return "User Defined"; }
        case 50220: { return "Japanese (JIS)"; }
        case 50221: { return "Japanese (JIS-Allow 1 byte Kana)"; }
        case 50222: { return "Japanese (JIS-Allow 1 byte Kana - SO/SI)"; }
        case 50225: { return "Korean (ISO)"; }
        case 50227: { return "Chinese Simplified (ISO-2022)"; }
        case 50229: { return "Chinese Traditional (ISO-2022)"; }
        case 50930: { return "IBM EBCDIC (Japanese and Japanese Katakana)"; }
        case 50931: { return "IBM EBCDIC (Japanese and US-Canada)"; }
        case 50933: { return "IBM EBCDIC (Korean and Korean Extended)"; }
        case 50935: { return "IBM EBCDIC (Simplified Chinese)"; }
        case 50937: { return "IBM EBCDIC (Traditional Chinese)"; }
        case 50939: { return "IBM EBCDIC (Japanese and Japanese-Latin)"; }
        case 51932: { return "Japanese (EUC)"; }
        case 51936: { return "Chinese Simplified (EUC)"; }
        case 51949: { return "Korean (EUC)"; }
        case 52936: {return  "Chinese Simplified (HZ)"; }
        case 54936: { return "Chinese Simplified (GB18030)"; }
        case 57002: { return "ISCII Devanagari"; }
        case 57003: { return "ISCII Bengali"; }
        case 57004: { return "ISCII Tamil"; }
        case 57005: { return "ISCII Telugu"; }
        case 57006: { return "ISCII Assamese"; }
        case 57007: { return "ISCII Oriya"; }
        case 57008: { return "ISCII Kannada"; }
        case 57009: { return "ISCII Malayalam"; }
        case 57010: { return "ISCII Gujarati"; }
        case 57011: { return "ISCII Punjabi"; }
        // null signals an unknown code page; getEncodingName turns it into NotSupportedException.
        default: return null;
        }
    }

    @Override
    public String getWebName() {
        // Lazy like encodingName: EncodingTable is consulted only until a non-null web name is
        // cached.
        if (webName == null) {
            webName = EncodingTable.getWebName(getCodePage());
            // With no web name the field stays null, so each later call queries EncodingTable
            // again and throws again.
            if (webName == null)
                throw new com.aspose.barcode.internal.exceptions3.NotSupportedException(StringUtil.format(
                        "No data is available for encoding {0}. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.",
                        getCodePage()));
        }
        return webName;
    }
}
