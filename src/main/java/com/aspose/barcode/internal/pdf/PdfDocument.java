/*
 * Turns an ordered list of PDF objects into the complete text of a PDF file: a header line, each
 * object's toString output in list order, then the cross-reference table and the trailer. The
 * table's byte offsets come from rendering each object a second time and counting its ASCII bytes.
 * This means that repeated toString calls must give the same text. The list must also hold objects
 * numbered 1, 2, 3 and so on, in that order, because table entries are matched to objects by their
 * position in the list.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

class PdfDocument {
    private final static String header = StringUtil.concat("%PDF-1.7", Newlines.NEWLINE);

    ObjectList<PdfObject> objects;


    String render() {
        StringBuilder sb = new StringBuilder();

        sb.append(header);

        Iterator iterator = objects.getEnumerator();
        while (iterator.hasNext()) {
            String objString = ((PdfObject) iterator.next()).toString();
            sb.append(objString);
        }

        // The byte length of everything written so far is exactly where the "xref" keyword will
        // begin, and startxref must point to that position.
        String xrefTable = buildXrefTable(Encoding.getASCII().getByteCount(sb.toString()));
        sb.append(xrefTable);

        return sb.toString();
    }

    /**
     * Entries are written in list order with generation 00000, so the n-th entry describes the
     * object at list index n-1.
     */
    private String buildXrefTable(int xrefOffset) {
        StringBuilder sb = new StringBuilder();

        // The count includes the free entry for object 0, so 16 objects produce "0 17".
        sb.append(
                StringUtil.concat("xref", Newlines.NEWLINE,
                        "0 ", Int32Utils.formatInt(objects.size() + 1), Newlines.NEWLINE));
        sb.append(StringUtil.concat("0000000000 65535 f ", Newlines.NEWLINE));

        // byte offset of each object, counted from the start of the file
        int offset = Encoding.getASCII().getByteCount(header);

        for (int objIndex = 0; objIndex < objects.size(); objIndex++) {

            // Each offset is zero-padded to ten digits, so a header of 9 bytes makes the first
            // entry 0000000009.
            String byteOffset = Int32Utils.formatInt(offset, "D10");
            sb.append(StringUtil.concat(byteOffset, " 00000 n ", Newlines.NEWLINE));

            PdfObject obj = objects.get(objIndex);
            offset += Encoding.getASCII().getByteCount(obj.toString());
        }

        // /Root assumes that the catalog is object number 1, and /Size repeats the entry count
        // that was written above.
        sb.append(StringUtil.concat("trailer <<", Newlines.NEWLINE,
                "  /Root 1 0 R", Newlines.NEWLINE,
                "  /Size ", Int32Utils.formatInt(objects.size() + 1), Newlines.NEWLINE,
                ">>", Newlines.NEWLINE));

        sb.append(StringUtil.concat("startxref", Newlines.NEWLINE));

        sb.appendInt(xrefOffset);

        sb.append(StringUtil.concat(Newlines.NEWLINE, "%%EOF", Newlines.NEWLINE));

        return sb.toString();
    }
}
