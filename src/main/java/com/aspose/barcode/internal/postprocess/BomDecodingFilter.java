/*
 * Repairs the text of decoded results whose chars each hold one byte. The text is turned back into
 * bytes, a leading UTF-8 or UTF-16 byte order mark picks the decoding, and without a mark the text
 * is re-read as UTF-8 when it forms valid UTF-8. filter runs decodeText on each result that is not
 * 1D and writes the new text into the same result object. decodeText uses toBytes and detectBom to
 * choose a branch, and decodeUtf8 with readUtf8Char for the no-mark case. An exception on the way
 * leaves the input text as it was.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

public class BomDecodingFilter extends DecodeStage
{
    /**
     * Byte order mark constants compared byte by byte in detectBom; the casts are needed because
     * Java bytes are signed.
     */
    protected static final byte[] utf16LeBom = new byte[] { (byte)0xff, (byte)0xfe };
    protected static final byte[] utf16BeBom = new byte[] { (byte)0xfe, (byte)0xff };
    protected static final byte[] utf8Bom = new byte[] { (byte)0xef, (byte)0xbb, (byte)0xbf };

    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> fixedResults = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            {
                getHints().isCancelled(true);
                DecodeResult result = data.get(i);
                // 1D results keep their value; every other type goes through decodeText.
                if (DecodeType.is1D(result.type))
                {
                    fixedResults.add(result);
                }
                else
                {
                    // Only QR results copy chars above 0xFF through unchanged; for other types
                    // such a char makes decodeUtf8 return null, so the text stays as it was unless
                    // a byte order mark matched.
                    boolean hasNonLatin1 = result.type.equals(DecodeType.QR);
                    // The result object is changed in place, so the same instance is the one added
                    // to fixedResults.
                    result.value = decodeText(result.value, hasNonLatin1);
                    fixedResults.add(result);
                }
            }
        }
        return fixedResults;
    }

    /**
     Fixes encoding problems.
     */
    public static String decodeText(String gcValue, boolean keepUnicode)
    {
        String _this = gcValue;
        if (gcValue == "")
        {
            return gcValue;
        }
        // Each char becomes one byte holding its low 8 bits, so bytes.length equals
        // gcValue.length() and the bytes match the data only when every char is at most 0xFF.
        byte[] bytes = toBytes(gcValue);
        try
        {
            // detectBom returns None for inputs shorter than two bytes.
            ByteOrderMark bom = detectBom(bytes);

            switch (bom)
            {
                case UTF8_BOM:
                    {
                        _this = Encoding.getUTF8().getString(bytes, 0, bytes.length);
                        // The first decoded char comes from the mark itself and is dropped here.
                        _this = _this.substring(1, _this.length());
                        return _this;
                    }
                case UTF16_BE_BOM:
                    {
                        // UTF-16 needs two bytes per code unit, so an odd char count skips
                        // decoding and returns the text unchanged.
                        if (0 == (gcValue.length() % 2))
                        {
                            _this = com.aspose.barcode.internal.ms.System.Text.Encoding.getBigEndianUnicode().getString(bytes, 0, bytes.length);
                            _this = _this.substring(1, _this.length());
                        }
                        return _this;
                    }
                case UTF16_LE_BOM:
                    {
                        // Same even-length rule as the big-endian branch, but decoded as
                        // little-endian.
                        if (0 == (gcValue.length() % 2))
                        {
                            _this = com.aspose.barcode.internal.ms.System.Text.Encoding.getUnicode().getString(bytes, 0, bytes.length);
                            _this = _this.substring(1, _this.length());
                        }
                        return _this;
                    }
                case None:
                    {
                        // Without a mark the text is replaced only when decodeUtf8 accepts it; on
                        // null the input text is kept.
                        String utf8 = decodeUtf8(_this, keepUnicode);
                        if (utf8 != null)
                        {
                            _this = utf8;
                        }
                        break;
                    }
            }
        }
        catch (Exception ex)
        {
            // Any failure while decoding falls back to the unchanged input.
            return gcValue;
        }
        return _this;
    }

    /**
     * Reads one UTF-8 sequence starting at pos[0], where pos is a one-element array used as an
     * in/out index. The lead char is masked to its payload bits by sequence length, then each
     * following char must match 10xxxxxx and adds its low 6 bits. On return pos[0] points past the
     * chars consumed; -1 means the text ended early or a following char was not a continuation.
     * Example: chars 0xC3 0xA9 with followingBytes 1 give (0x03 << 6) | 0x29 = 0xE9.
     */
    private static int readUtf8Char(String s, int[] pos, int followingBytes)
    {
        int result = 0;
        switch (followingBytes)
        {
            case 0: result = s.charAt(pos[0]++) & 0x7F; break;
            case 1: result = s.charAt(pos[0]++) & 0x1F; break;
            case 2: result = s.charAt(pos[0]++) & 0x0F; break;
            case 3: result = s.charAt(pos[0]++) & 0x07; break;
        }

        for (int i = 0; i < followingBytes; ++i)
        {
            if (pos[0] == s.length())
            {
                return -1;
            }
            char b = s.charAt(pos[0]++);
            if ((b & 0xC0) != 0x80)
            {
                return -1;
            }
            result <<= 6;
            result |= b & 0x3F;
        }
        return result;
    }

    protected static byte[] toBytes(String str)
    {
        byte[] bytes = new byte[str.length()];
        for (int i = 0; i < str.length(); ++i)
        {
            // The narrowing cast drops the high byte, so char 0x0141 becomes byte 0x41.
            bytes[i] = (byte)(str.charAt(i));
        }
        return bytes;
    }

    /**
     * The two-byte UTF-16 marks are tested before the three-byte UTF-8 mark; their first bytes
     * differ from the UTF-8 mark's, so this order does not change the outcome.
     */
    protected static ByteOrderMark detectBom(byte[] bytes)
    {
        if (bytes.length >= 2)
        {
            if ((bytes[0] == utf16LeBom[0]) && (bytes[1] == utf16LeBom[1]))
            {
                return ByteOrderMark.UTF16_LE_BOM;
            }
            if ((bytes[0] == utf16BeBom[0]) && (bytes[1] == utf16BeBom[1]))
            {
                return ByteOrderMark.UTF16_BE_BOM;
            }
        }
        if (bytes.length >= 3)
        {
            if ((bytes[0] == utf8Bom[0]) && (bytes[1] == utf8Bom[1]) && (bytes[2] == utf8Bom[2]))
            {
                return ByteOrderMark.UTF8_BOM;
            }
        }
        return ByteOrderMark.None;
    }

    // Treats each char as a byte and decodes the sequence as UTF-8; returns null if it is not valid UTF-8.
    private static String decodeUtf8(String gcValue, boolean keepUnicode)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gcValue.length(); )
        {
            char c = gcValue.charAt(i);
            // With keepUnicode a char above 0xFF cannot be a byte and is copied as is; without it
            // such a char reaches the final else and fails the whole decode.
            if (c > 0xFF && keepUnicode)
            {
                sb.append(c);
                ++i;
                continue;
            }

            int followingBytes = 0;

            // Lead values 0x80 to 0xC1 and 0xF5 to 0xFF are rejected as sequence starts, so a
            // stray continuation byte makes the method return null.
            if (c <= 0x7F)
            {
                followingBytes = 0;
            }
            else if (c >= 0xC2 && c <= 0xDF)
            {
                followingBytes = 1;
            }
            else if (c >= 0xE0 && c <= 0xEF)
            {
                followingBytes = 2;
            }
            else if (c >= 0xF0 && c <= 0xF4)
            {
                followingBytes = 3;
            }
            else
            {
                return null;
            }

            // Wrapped in an array so readUtf8Char can advance i past the whole sequence.
            int[] pos = new int[] { i };
            int decoded = readUtf8Char(gcValue, pos, followingBytes);
            i = pos[0];

            if (decoded == -1)
            {
                return null;
            }

            // Four-byte sequences yield code points above 0xFFFF, which are appended as surrogate
            // pairs.
            sb.appendCodePoint(decoded);
        }
        return sb.toString();
    }

    /**
     * Outcome of detectBom; None means no mark matched.
     */
    protected enum ByteOrderMark
    {
        None,
        UTF8_BOM,
        UTF16_LE_BOM,
        UTF16_BE_BOM;

        /**
         * Returns a new array, so callers can change it without affecting later calls.
         */
        public static ByteOrderMark[] copyValues()
        {
            return ByteOrderMark.values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException when no constant has exactly this name.
         */
        public static ByteOrderMark fromName(String name)
        {
            return Enum.valueOf(ByteOrderMark.class, name);
        }

    }
}
