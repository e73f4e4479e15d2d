/*
 * Fills a Swiss QR bill, renders it with MwComplexBarcodeGenerator as a Base64 PNG and reads the
 * QR code back with ZXing. The read text must equal the constructed codetext and parse back into
 * the same bill fields. A second case skips rendering and checks that a creditor reference is
 * written after SCOR and survives parsing.
 */
package com.aspose.mw.barcode.complexbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Test;

public class MwComplexBarcodeGeneratorTest {
    // ZXing, not the mw reader: unlicensed, the library's reader masks the tail of a QR code text.
    private static String readBack(String png) throws Exception {
        // The generator's result is treated as a Base64 string that is decoded into PNG bytes and
        // then into an image.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png)));
        // A scansize equal to the width packs the pixels row by row, the layout RGBLuminanceSource
        // takes.
        int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // HybridBinarizer turns luminance into black and white before MultiFormatReader locates
        // and decodes the code.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), rgb)))).getText();
    }

    @Test
    public void swissQrBillIsGeneratedAndDecodedBack() throws Exception {
        MwSwissQRCodetext codetext = new MwSwissQRCodetext();
        MwSwissQRBill bill = codetext.getBill();
        bill.setAccount("CH4431999123000889012");
        bill.setAmount(1250);
        bill.setCurrency("CHF");
        MwAddress creditor = new MwAddress();
        creditor.setName("Muster AG");
        creditor.setStreet("Bahnhofstrasse");
        creditor.setHouseNo("1");
        creditor.setPostalCode("8000");
        creditor.setTown("Zürich");
        creditor.setCountryCode("CH");
        bill.setCreditor(creditor);
        bill.setUnstructuredMessage("Rechnung 42");

        String text = readBack(new MwComplexBarcodeGenerator(codetext).generateBarCodeImage());
        // The read text must match the codetext exactly, including the non-ASCII 'ü' in the town.
        assertEquals(codetext.getConstructedCodetext(), text);

        MwSwissQRBill decoded = MwComplexCodetextReader.tryDecodeSwissQR(text).getBill();
        assertEquals("CH4431999123000889012", decoded.getAccount());
        // The third argument is the delta, so the amount must come back exactly as 1250.
        assertEquals(1250, decoded.getAmount(), 0);
        assertEquals("CHF", decoded.getCurrency());
        assertEquals("Zürich", decoded.getCreditor().getTown());
        assertEquals("Rechnung 42", decoded.getUnstructuredMessage());
    }

    @Test
    public void swissQrBillReferenceReachesTheCodetextAndComesBack() throws Exception {
        MwSwissQRCodetext codetext = new MwSwissQRCodetext();
        MwSwissQRBill bill = codetext.getBill();
        bill.setAccount("CH4431999123000889012");
        bill.setCurrency("CHF");
        MwAddress creditor = new MwAddress();
        creditor.setName("Muster AG");
        creditor.setPostalCode("8000");
        creditor.setTown("Zürich");
        creditor.setCountryCode("CH");
        bill.setCreditor(creditor);
        bill.setReference("RF18539007547034");
        String text = codetext.getConstructedCodetext();
        // The message argument shows the whole codetext when the check fails; the reference must
        // be on the line right after SCOR and end with a newline.
        assertTrue(text, text.contains("SCOR\nRF18539007547034\n"));
        assertEquals("RF18539007547034", MwComplexCodetextReader.tryDecodeSwissQR(text).getBill().getReference());
    }
}
