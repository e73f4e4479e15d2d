/*
 * Holds one indirect PDF object's number and body text. toString writes the body as "N 0 obj", the
 * body, then "endobj", always with generation 0, and PdfDocument counts those exact bytes for the
 * xref offsets.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class PdfObject {
    int objectNumber;

    private String content;

    String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return StringUtil.concat(Int32Utils.formatInt(objectNumber), " 0 obj", Newlines.NEWLINE,
                getContent(), Newlines.NEWLINE, "endobj", Newlines.NEWLINE);

    }

}
