/*
 * Generates several linear symbologies, saves each to a temporary PNG and reads it back with its
 * own decode type. The symbologies are Codabar, Interleaved and Standard 2 of 5, MSI, UPC-A and
 * DataBar Omnidirectional. Each case expects exactly one result with the matching type name and a
 * text prefix in which masked characters appear as '*'.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class MoreLinearReadBackTest {
    /**
     * This overload takes a ready generator, so a caller can set parameters before saving; the
     * other overload builds one with default parameters.
     */
    private static BarCodeResult[] readBack(BarcodeGenerator generator, BaseDecodeType decode) throws Exception {
        File f = File.createTempFile("code1d", ".png");
        f.deleteOnExit();
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    private static BarCodeResult[] readBack(BaseEncodeType encode, BaseDecodeType decode, String text) throws Exception {
        return readBack(new BarcodeGenerator(encode, text), decode);
    }

    @Test
    public void generatedCodabarIsReadBack() throws Exception {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODABAR, "1234567890");
        BarCodeResult[] r = readBack(generator, DecodeType.CODABAR);
        assertEquals(1, r.length);
        assertEquals("Codabar", r[0].getCodeTypeName());
        // Unlicensed, the last 30% of the text is masked with '*'.
        assertTrue(r[0].getCodeText().startsWith("1234567***"));
    }

    @Test
    public void generatedInterleaved2Of5IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.INTERLEAVED_2_OF_5, DecodeType.INTERLEAVED_2_OF_5, "12345678");
        assertEquals(1, r.length);
        assertEquals("Interleaved2of5", r[0].getCodeTypeName());
        // 30% of the 8 digits is 2.4, and the expected text keeps 6 digits and shows 2 as '*'.
        assertTrue(r[0].getCodeText().startsWith("123456**"));
    }

    @Test
    public void generatedStandard2Of5IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.STANDARD_2_OF_5, DecodeType.STANDARD_2_OF_5, "12345678");
        assertEquals(1, r.length);
        assertEquals("Standard2of5", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("123456**"));
    }

    @Test
    public void generatedMsiIsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.MSI, DecodeType.MSI, "1234567");
        assertEquals(1, r.length);
        assertEquals("MSI", r[0].getCodeTypeName());
        // Of the seven digits, five are expected in clear and two as '*'.
        assertTrue(r[0].getCodeText().startsWith("12345**"));
    }

    @Test
    public void generatedUpcaIsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.UPCA, DecodeType.UPCA, "01234567890");
        assertEquals(1, r.length);
        assertEquals("UPCA", r[0].getCodeTypeName());
        // Eleven digits are passed in, and only the first eight are compared.
        assertTrue(r[0].getCodeText().startsWith("01234567"));
    }

    @Test
    public void generatedDataBarOmniDirectionalIsReadBack() throws Exception {
        // The text is written in (01) application identifier notation, and the expected type name
        // is spelled DatabarOmniDirectional.
        BarCodeResult[] r = readBack(EncodeTypes.DATABAR_OMNI_DIRECTIONAL, DecodeType.DATABAR_OMNI_DIRECTIONAL, "(01)12345678901231");
        assertEquals(1, r.length);
        assertEquals("DatabarOmniDirectional", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("(01)12345678"));
    }
}
