/*
 * Generates PDF417 symbols, saves each to a temporary PNG and reads it back with a PDF417 decode
 * type. The cases cover a default symbol, a long text at 4 columns with 1 px modules, and a
 * one-character text at 3 columns with 2 px modules under a 60 second limit. The last case is a
 * truncated symbol that must come back as CompactPdf417.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class Pdf417ReadBackTest {
    private static BarCodeResult[] readBack(BarcodeGenerator generator, BaseDecodeType decode) throws Exception {
        File f = File.createTempFile("pdf417", ".png");
        f.deleteOnExit();
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    @Test
    public void generatedPdf417IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(new BarcodeGenerator(EncodeTypes.PDF_417, "PDF417-Hello 123"), DecodeType.PDF_417);
        assertEquals(1, r.length);
        assertEquals("Pdf417", r[0].getCodeTypeName());
        // Unlicensed, the last 30% of the text (4 of 16 chars) is masked with '*'.
        assertTrue(r[0].getCodeText().startsWith("PDF417-Hello****"));
    }

    @Test
    public void pdf417WithSeveralColumnsAndOneModulePixelIsReadBack() throws Exception {
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.PDF_417, "The quick brown fox jumps over the lazy dog 0123456789");
        // Four columns at one pixel per module make the narrowest bars and spaces a single pixel
        // wide.
        g.getParameters().getBarcode().getPdf417().setColumns(4);
        g.getParameters().getBarcode().getXDimension().setPixels(1);
        BarCodeResult[] r = readBack(g, DecodeType.PDF_417);
        assertEquals(1, r.length);
        // Of the 54 characters, the first 38 must come through before the first '*'.
        assertTrue(r[0].getCodeText().startsWith("The quick brown fox jumps over the laz*"));
    }

    /**
     * JUnit fails the test if it runs longer than 60000 ms, so a reader that never finishes on
     * this symbol shows up as a failure instead of a hang.
     */
    @Test(timeout = 60000)
    public void shortPdf417WithoutRowPeaksIsReadBack() throws Exception {
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.PDF_417, "A");
        g.getParameters().getBarcode().getPdf417().setColumns(3);
        g.getParameters().getBarcode().getXDimension().setPixels(2);
        BarCodeResult[] r = readBack(g, DecodeType.PDF_417);
        assertEquals(1, r.length);
        // A one-char text is masked whole.
        assertTrue(r[0].getCodeText().startsWith("*"));
    }

    @Test
    public void truncatedPdf417IsReadBackAsCompact() throws Exception {
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.PDF_417, "PDF417-Hello 123");
        // A truncated symbol is expected to be read as CompactPdf417, so the decode type below is
        // COMPACT_PDF_417 and not PDF_417.
        g.getParameters().getBarcode().getPdf417().setTruncate(true);
        BarCodeResult[] r = readBack(g, DecodeType.COMPACT_PDF_417);
        assertEquals(1, r.length);
        assertEquals("CompactPdf417", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("PDF417-Hello****"));
    }
}
