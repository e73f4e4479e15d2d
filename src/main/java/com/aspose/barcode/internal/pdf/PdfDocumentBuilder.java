/*
 * Builds a fixed single-page PDF around page content supplied by the caller. It creates sixteen
 * numbered objects and adds them to the list in number order. Object 1 is the catalog, object 2 is
 * the page tree, object 3 is the page, object 4 is the content stream, and objects 5 to 16 are
 * standard Type1 font dictionaries. The page's resource dictionary maps the names F1 to F12 onto
 * objects 5 to 16, so the content stream picks its fonts by those names. PdfDocument assigns xref
 * entries by list position, so each objectNumber must match the object's position in the list plus
 * one.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;

class PdfDocumentBuilder {

    /**
     * The returned document always contains these same sixteen objects. strPageContent becomes the
     * body of object 4 without any change, so any font it selects must be one of /F1 to /F12.
     */
    static PdfDocument createDocument(String strPageContent) {
        ObjectList<PdfObject> list = new ObjectList<PdfObject>();

        // The catalog must keep number 1 and stay first in the list, because the trailer in
        // PdfDocument refers to it with /Root 1 0 R.
        PdfObject obj1 = new PdfObject();
        obj1.objectNumber = 1;
        obj1.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /Pages 2 0 R", Newlines.NEWLINE,
                        "  /Type /Catalog", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj1);

        // /Count and /Kids describe the same single page, object 3. If a page is added, both must
        // change together, along with the new objects and their positions in the list.
        PdfObject obj2 = new PdfObject();
        obj2.objectNumber = 2;
        obj2.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /Count 1", Newlines.NEWLINE,
                        "  /Kids [", Newlines.NEWLINE,
                        "    3 0 R", Newlines.NEWLINE,
                        "  ]", Newlines.NEWLINE,
                        "  /Type /Pages", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj2);

        // The MediaBox is 595 by 842 units, and PDF's default unit is 1/72 inch. Each /Fn entry in
        // /Font refers to object n+4: for example, F1 is object 5 and F12 is object 16. A new font
        // needs an object numbered 17 or higher, added in sequence, as well as an entry here.
        PdfObject obj3 = new PdfObject();
        obj3.objectNumber = 3;
        obj3.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /Contents 4 0 R", Newlines.NEWLINE,
                        "  /MediaBox [ 0 0 595 842 ]", Newlines.NEWLINE,
                        "  /Parent 2 0 R", Newlines.NEWLINE,
                        "  /Resources <<", Newlines.NEWLINE,
                        "    /Font << /F1 5 0 R /F2 6 0 R /F3 7 0 R /F4 8 0 R /F5 9 0 R", Newlines.NEWLINE,
                        " /F6 10 0 R /F7 11 0 R /F8 12 0 R /F9 13 0 R /F10 14 0 R /F11 15 0 R /F12 16 0 R>>", Newlines.NEWLINE,
                        "  >>", Newlines.NEWLINE,
                        "  /Type /Page", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj3);

        // PdfObject's own content field is private, so the field assigned here belongs to
        // PdfStreamObject. How the stream is written out depends on that class's toString.
        PdfStreamObject obj4 = new PdfStreamObject();
        obj4.objectNumber = 4;
        obj4.content = strPageContent;
        list.addItem(obj4);

        // Objects 5 to 8 form the Helvetica family: regular, bold, oblique and bold-oblique.
        // Because these are standard Type1 base fonts, no font file is embedded, and
        // WinAnsiEncoding fixes how character codes in the content stream map to glyphs.
        PdfObject obj5 = new PdfObject();
        obj5.objectNumber = 5;
        obj5.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Helvetica", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj5);

        // This is F2.
        PdfObject obj6 = new PdfObject();
        obj6.objectNumber = 6;
        obj6.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Helvetica-Bold", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj6);

        // This is F3.
        PdfObject obj7 = new PdfObject();
        obj7.objectNumber = 7;
        obj7.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Helvetica-Oblique", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj7);


        // This is F4, the last of the Helvetica family.
        PdfObject obj8 = new PdfObject();
        obj8.objectNumber = 8;
        obj8.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Helvetica-BoldOblique", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj8);

        // Objects 9 to 12 are the Times family, used as F5 to F8, in the order regular, bold,
        // italic and bold-italic.
        PdfObject obj9 = new PdfObject();
        obj9.objectNumber = 9;
        obj9.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Times-Roman", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj9);

        // This is F6.
        PdfObject obj10 = new PdfObject();
        obj10.objectNumber = 10;
        obj10.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Times-Bold", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj10);

        // This is F7.
        PdfObject obj11 = new PdfObject();
        obj11.objectNumber = 11;
        obj11.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Times-Italic", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj11);

        // This is F8.
        PdfObject obj12 = new PdfObject();
        obj12.objectNumber = 12;
        obj12.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Times-BoldItalic", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj12);

        // Objects 13 to 16 are the Courier family, used as F9 to F12, with the same four styles as
        // Helvetica.
        PdfObject obj13 = new PdfObject();
        obj13.objectNumber = 13;
        obj13.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Courier", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj13);

        // This is F10.
        PdfObject obj14 = new PdfObject();
        obj14.objectNumber = 14;
        obj14.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Courier-Bold", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj14);

        // This is F11.
        PdfObject obj15 = new PdfObject();
        obj15.objectNumber = 15;
        obj15.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Courier-Oblique", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj15);


        // This is F12. It is the highest object number, and /Size in the trailer becomes 17.
        PdfObject obj16 = new PdfObject();
        obj16.objectNumber = 16;
        obj16.setContent(
                StringUtil.concat(
                        "<<", Newlines.NEWLINE,
                        "  /BaseFont /Courier-BoldOblique", Newlines.NEWLINE,
                        "  /Encoding /WinAnsiEncoding", Newlines.NEWLINE,
                        "  /Subtype /Type1", Newlines.NEWLINE,
                        "  /Type /Font", Newlines.NEWLINE,
                        ">>"));
        list.addItem(obj16);

        // The list is handed over without copying. Reordering or adding to it afterwards changes
        // the positions that render uses for the xref entries.
        PdfDocument doc = new PdfDocument();
        doc.objects = list;
        return doc;
    }
}
