/*
 * Encodes text as PDF417 and Macro PDF417 module rows, draws those rows into an ARGB pixel image
 * and decodes it with the ZXing PDF417 reader, so each test checks the encoders against an
 * independent decoder. Text goes from an encoder's encode call into readPdf417Result, which
 * returns the full ZXing result so macro metadata can be checked as well as the text.
 */
package com.aspose.barcode.internal.encoders;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.parameters.Pdf417Options;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import org.junit.Test;

/** PDF417 symbols built by the encoders, read back with the ZXing decoder. */
public class Pdf417RoundTripTest {
    /**
     * Rows are the lines of a '0'/'1' module grid, and any character other than '1' stays white.
     * Each module is drawn 2 pixels wide and each row 3 modules tall inside a 10-module quiet
     * zone, so a row 69 modules wide becomes (69 + 20) * 2 = 178 pixels.
     */
    private static com.google.zxing.Result readPdf417Result(String rows) throws Exception {
        String[] lines = rows.split("\n");
        int scale = 2, rowHeight = 3, quiet = 10;
        int width = (lines[0].length() + 2 * quiet) * scale;
        int height = (lines.length * rowHeight + 2 * quiet) * scale;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        // Each dark module fills a block scale pixels across and rowHeight * scale pixel rows
        // down, shifted by the quiet zone on both axes.
        for (int r = 0; r < lines.length; r++)
            for (int c = 0; c < lines[r].length(); c++)
                if (lines[r].charAt(c) == '1')
                    for (int y = 0; y < rowHeight * scale; y++)
                        for (int x = 0; x < scale; x++)
                            pixels[((quiet + r * rowHeight) * scale + y) * width + (quiet + c) * scale + x] = 0xFF000000;
        // The ZXing reader throws when it finds or decodes no symbol, so a failed round trip shows
        // up as an exception rather than a wrong string.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new PDF417Reader().decode(bitmap);
    }

    private static String readPdf417(String rows) throws Exception {
        return readPdf417Result(rows).getText();
    }

    /**
     * Plain PDF417 type with default options; tests that need other settings change the returned
     * object.
     */
    private static Pdf417Parameters2 pdf417() {
        Pdf417Parameters2 p = new Pdf417Parameters2();
        p.setEncodeType(EncodeTypes.PDF_417);
        p.setOptions(new Pdf417Options());
        return p;
    }

    @Test
    public void pdf417SymbolReadsBack() throws Exception {
        String text = "PDF417 round trip 1234567890123456 abc";
        assertEquals(text, readPdf417(new Pdf417Generator(pdf417()).encode(text)));
    }

    @Test
    public void numericTextAfterEciReadsBack() throws Exception {
        Pdf417Parameters2 p = pdf417();
        p.setEncodeMode(com.aspose.barcode.generation.Pdf417EncodeMode.ECI);
        p.setRows(26); // the ECI number (UTF-8)
        p.setCompactionMode(com.aspose.barcode.generation.Pdf417CompactionMode.NUMERIC);
        assertEquals("12345678901234567890", readPdf417(new Pdf417Generator(p).encode("12345678901234567890")));
    }

    @Test
    public void macroPdf417CarriesItsControlBlock() throws Exception {
        Pdf417Parameters2 p = new Pdf417Parameters2();
        p.setEncodeType(EncodeTypes.MACRO_PDF_417);
        Pdf417Options macro = new Pdf417Options();
        // The values set through moduleWidth, columns and rows are expected back as file id "007",
        // segment index 1 and segment count 3 in the decoded macro metadata.
        macro.setModuleWidth(7);
        macro.setColumns(1);
        macro.setRows(3);
        macro.setTimestamp(java.time.LocalDateTime.of(1970, 1, 1, 0, 0));
        p.setOptions(macro);
        // Macro symbols are built with BoundedEncoder rather than Pdf417Generator, and the decoded
        // text must still be only the data, without the control block.
        com.google.zxing.Result result = readPdf417Result(new BoundedEncoder(p).encode("second part"));
        assertEquals("second part", result.getText());
        com.google.zxing.pdf417.PDF417ResultMetadata meta = (com.google.zxing.pdf417.PDF417ResultMetadata)
                result.getResultMetadata().get(com.google.zxing.ResultMetadataType.PDF417_EXTRA_METADATA);
        assertEquals(1, meta.getSegmentIndex());
        assertEquals(3, meta.getSegmentCount());
        assertEquals("007", meta.getFileId());
    }
}
