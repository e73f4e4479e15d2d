/*
 * Encodes a keyword and text pair as a TEXT chunk: the type code, the keyword bytes, a zero
 * separator, then the text bytes, with each character counted as two bytes.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;

public class TextChunk extends PngChunk
{
    private String keyword;
    private String text;

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String value)
    {
        keyword = value;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    @Override
    protected byte[] encodeData()
    {
        // Both lengths are the character count times two, matching the byte counts handed to
        // copyCharsToBytes; a null keyword or text throws here.
        int textByteLength = text.length() * 2;
        int keywordTextLength = keyword.length() * 2;

        // Keyword, one zero separator, then the text. Keyword "k" with text "ab" gives 4 + 2 + 1 +
        // 4 = 11 bytes.
        byte[] encodedData = new byte[4 + textByteLength + 1 + keywordTextLength];
        ByteConverter.writeUnsignedInt(ChunkType.TEXT, encodedData, 0);

        int n = 4;
        // The keyword copy starts at offset 4, right after the type code.
        ArrayCopy.copyCharsToBytes(StringUtil.toCharArray(keyword), 0, encodedData, n, keywordTextLength);

        n += keywordTextLength;
        // n points just past the keyword, so the zero separator lands there and n moves on to
        // where the text begins.
        encodedData[n++] = 0;
        ArrayCopy.copyCharsToBytes(StringUtil.toCharArray(text), 0, encodedData, n, textByteLength);

        return encodedData;
    }
}
