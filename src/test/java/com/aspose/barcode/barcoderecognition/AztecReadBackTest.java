/*
 * Generates Aztec symbols in compact and full range modes, saves each to a temporary PNG and reads
 * it back with only the Aztec decode type. readBack does the generating and reading for a given
 * mode, rotation angle and text. assertRead then requires one Aztec result whose text starts with
 * the expected prefix. The cases cover a short compact symbol, a full range one, a compact one
 * rotated 90 degrees and a long full range text.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class AztecReadBackTest {
    /**
     * Mode and rotation are set on the generator's parameters before save, because the PNG is
     * written from the settings held at that moment; deleteOnExit removes the file when the JVM
     * ends.
     */
    private static BarCodeResult[] readBack(AztecSymbolMode mode, float angle, String text) throws Exception {
        File f = File.createTempFile("aztec", ".png");
        f.deleteOnExit();
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.AZTEC, text);
        g.getParameters().getBarcode().getAztec().setAztecSymbolMode(mode);
        g.getParameters().setRotationAngle(angle);
        g.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), DecodeType.AZTEC).readBarCodes();
    }

    /**
     * Only a prefix is compared because the end of the read text may be masked; the text is also
     * the assertion message, so a failure shows it.
     */
    private static void assertRead(BarCodeResult[] r, String prefix) {
        assertEquals(1, r.length);
        assertEquals("Aztec", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText(), r[0].getCodeText().startsWith(prefix));
    }

    @Test
    public void compactIsReadBack() throws Exception {
        assertRead(readBack(AztecSymbolMode.COMPACT, 0, "Hello12345"), "Hello");
    }

    @Test
    public void fullRangeIsReadBack() throws Exception {
        assertRead(readBack(AztecSymbolMode.FULL_RANGE, 0, "HELLO-world-123"), "HELLO-wor");
    }

    @Test
    public void rotatedSymbolIsReadBack() throws Exception {
        assertRead(readBack(AztecSymbolMode.COMPACT, 90, "Turned 90"), "Turned");
    }

    // Six layers: beyond four layers the grid is traced from the reference grid lines.
    @Test
    public void largeFullRangeSymbolIsReadBack() throws Exception {
        String line = "The quick brown fox jumps over the lazy dog 0123456789 ";
        // Three copies of the 55-character line make a 165-character text.
        String text = line + line + line;
        assertRead(readBack(AztecSymbolMode.FULL_RANGE, 0, text), "The quick brown fox jumps over");
    }
}
