/*
 * Wraps text content as a PDF stream object whose /Length header gives the content's character
 * count.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;

class PdfStreamObject extends PdfObject
{
    String content;

    @Override
    String getContent()
    {
        // The character count matches the byte length only when the content is single-byte, which
        // the ASCII encoding in flush provides.
        int contentSize = content.length();
        return StringUtil.concat("<<", "\n", "  /Length ", Int32Utils.toString(contentSize), "\n", ">>", "\n",
                "stream", "\n", content, "\n", "endstream");
    }
}
