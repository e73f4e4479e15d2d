/*
 * Builds each kind of complex codetext (Swiss QR bill, Mailmark 4-state and 2D, HIBC LIC and PAS,
 * MaxiCode modes 2 and 3, and a US driving licence) and renders it with ComplexBarcodeGenerator.
 * Most tests decode the image with ZXing through the two read overloads. They then parse the
 * decoded text with ComplexCodetextReader and compare the result with the input. The Swiss QR and
 * Mailmark 4-state tests also inspect pixels through isDark. One test checks that the generator
 * constructor rejects a combined HIBC LIC codetext that has no primary data.
 */
package com.aspose.barcode.complexbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.time.LocalDateTime;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ComplexBarcodeRoundTripTest {

    // Reads the generated image back; switch to the project's BarCodeReader once it is in the build.
    private static Result read(IComplexCodetext codetext, BarcodeFormat format) throws Exception {
        // Delegates to the generator-based overload, so a test that must change generator
        // parameters before rendering can build the generator itself and still share the same
        // decode path.
        return read(new ComplexBarcodeGenerator(codetext), format);
    }

    private static Result read(ComplexBarcodeGenerator generator, BarcodeFormat format) throws Exception {
        // The image is generated here, inside read, so any parameter changes a caller makes on the
        // generator beforehand take effect in the decoded symbol.
        BufferedImage generated = generator.generateBarCodeImage();
        // four times larger with a white border, as ZXing does not find small symbols
        BufferedImage image = new BufferedImage(generated.getWidth() * 4 + 40, generated.getHeight() * 4 + 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // The canvas is 40 pixels larger than four times the symbol, so drawing at (20, 20) leaves
        // a 20 pixel white margin on every side; a 100×50 symbol becomes a 440×240 image with the
        // symbol spanning x 20 to 420.
        g.drawImage(generated, 20, 20, generated.getWidth() * 4, generated.getHeight() * 4, null);
        g.dispose();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting POSSIBLE_FORMATS to the one expected format makes MultiFormatReader try only
        // that reader, so a match can only come from the intended symbology.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.EnumSet.of(format));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The PURE_BARCODE hint tells ZXing the image holds one unrotated symbol on a plain
        // background, which is the mode its MaxiCode reader works in.
        if (format == BarcodeFormat.MAXICODE) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        int w = image.getWidth(), h = image.getHeight();
        // getRGB with scansize w returns packed ARGB ints row by row, which is the layout
        // RGBLuminanceSource expects.
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        // decode throws when no symbol is found or it fails to decode, so a failed read fails the
        // test with that exception rather than returning null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
    }

    @Test
    public void swissQrBill() throws Exception {
        SwissQRCodetext codetext = new SwissQRCodetext();
        SwissQRBill bill = codetext.getBill();
        bill.setAccount("CH4431999123000889012");
        bill.setAmount(25.5);
        bill.setCurrency("CHF");
        bill.getCreditor().setName("Robert Schneider AG");
        bill.getCreditor().setStreet("Rue du Lac");
        bill.getCreditor().setHouseNo("1268");
        bill.getCreditor().setPostalCode("2501");
        bill.getCreditor().setTown("Biel");
        bill.getCreditor().setCountryCode("CH");
        bill.setUnstructuredMessage("Order 15");
        bill.getAlternativeSchemes().add(new AlternativeScheme("eBill/B/41010560425610173"));

        // the symbol fills the 46 mm image the generator sets, with the Swiss cross (a dark square, a light
        // cross) at its centre
        ComplexBarcodeGenerator generator = new ComplexBarcodeGenerator(codetext);
        BufferedImage image = generator.generateBarCodeImage();
        // The expected side is the image width from the parameters, rounded to whole pixels; c is
        // the centre and d is one twenty-second of the side, so for a side of 440, c = 220 and d =
        // 20.
        int side = Math.round(generator.getParameters().getImageWidth().getPixels()), c = side / 2, d = side / 22;
        assertEquals(side, image.getWidth());
        assertEquals(side, image.getHeight());
        // isDark with equal fromY and toY tests a single pixel: the centre must be light (the
        // cross) while the points d pixels diagonally up-left and down-right must be dark (the
        // square's corners between the cross arms).
        assertTrue(!isDark(image, c, c, c) && isDark(image, c - d, c - d, c - d) && isDark(image, c + d, c + d, c + d));
        String text = read(generator, BarcodeFormat.QR_CODE).getText();
        // Compares the whole bill, so every field set above, including the alternative scheme,
        // must survive generation, scanning and parsing.
        assertEquals(bill, ComplexCodetextReader.tryDecodeSwissQR(text).getBill());
    }

    @Test
    public void mailmark4StateHasItsBars() throws Exception {
        MailmarkCodetext codetext = new MailmarkCodetext();
        codetext.setFormat(4);
        codetext.setVersionID(1);
        codetext.setClass("1");
        codetext.setSupplychainID(384224);
        codetext.setItemID(16);
        codetext.setDestinationPostCodePlusDPS("EF61AH8T");
        BufferedImage image = new ComplexBarcodeGenerator(codetext).generateBarCodeImage();

        // the evaluation watermark runs across the bars, so the bars are told by the tracker band that every
        // bar crosses (the darkest rows); a bar's state is whether it runs on up to the top and down to the
        // bottom of the rows at least a quarter as dark
        int w = image.getWidth(), h = image.getHeight();
        // Counts dark pixels in each row, using the low byte of the ARGB value (blue) below 128 as
        // dark.
        int[] darkInRow = new int[h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if ((image.getRGB(x, y) & 0xff) < 128) darkInRow[y]++;
        int max = java.util.Arrays.stream(darkInRow).max().getAsInt();
        // t0 is the first row with at least three quarters of the maximum dark count, and t1
        // extends downward while the next row also reaches that level; top and bottom then extend
        // outward while rows hold at least a quarter. With max 300, the band needs 225 and the
        // extent needs 75.
        int t0 = 0, t1, top, bottom;
        while (darkInRow[t0] * 4 < max * 3) t0++;
        for (t1 = t0; darkInRow[t1 + 1] * 4 >= max * 3; ) t1++;
        for (top = t0; darkInRow[top - 1] * 4 >= max; ) top--;
        for (bottom = t1; darkInRow[bottom + 1] * 4 >= max; ) bottom++;
        // A TreeSet keeps one entry per distinct ascender:descender pair, so its size counts how
        // many bar states occur.
        Set<String> states = new TreeSet<>();
        int bars = 0, barColumns = 0, darkInBand = 0;
        boolean inBar = false, up = true, down = true;
        // x runs to w inclusive so that a bar touching the right edge is still closed and counted,
        // since bar is false at x == w.
        for (int x = 0; x <= w; x++) {
            // A column belongs to a bar only if every row of the tracker band, t0 to t1, is dark
            // in it.
            boolean bar = x < w && isDark(image, x, t0, t1);
            if (bar) {
                barColumns++;
                // up and down stay true only if every column of the bar is dark from top down to
                // the band and from the band down to bottom.
                up &= isDark(image, x, top, t0);
                down &= isDark(image, x, t1, bottom);
            } else if (inBar) {
                bars++;
                // Records the bar's state as, for example, "true:true" for full, "true:false" for
                // ascender, "false:true" for descender and "false:false" for tracker; the flags
                // are then reset for the next bar.
                states.add(up + ":" + down);
                up = down = true;
            }
            inBar = bar;
        }
        // Sums the dark pixels over the band rows, bar columns included.
        for (int y = t0; y <= t1; y++) darkInBand += darkInRow[y];
        // a 26-character (L) Mailmark has 78 bars, of the four states full, ascender, descender and tracker
        assertEquals(78, bars);
        // All four states must occur among the 78 bars.
        assertEquals(4, states.size());
        // Bar columns alone would give exactly barColumns times the band height in dark pixels, so
        // any excess can only come from dark pixels between the bars in the band rows.
        assertTrue("watermark", darkInBand > barColumns * (t1 - t0 + 1));
        // This round trip goes through the constructed codetext only, not through the image.
        assertEquals(codetext.getConstructedCodetext(), ComplexCodetextReader.tryDecodeMailmark(codetext.getConstructedCodetext()).getConstructedCodetext());
    }

    /**
     * Returns true when every pixel in column x from fromY to toY inclusive has blue below 128; an
     * empty range (fromY > toY) also gives true.
     */
    private static boolean isDark(BufferedImage image, int x, int fromY, int toY) {
        for (int y = fromY; y <= toY; y++)
            if ((image.getRGB(x, y) & 0xff) >= 128) return false;
        return true;
    }

    @Test
    public void mailmark2D() throws Exception {
        Mailmark2DCodetext codetext = new Mailmark2DCodetext();
        codetext.setSupplyChainID(123);
        codetext.setItemID(1234);
        codetext.setDestinationPostCodeAndDPS("QWE1");
        codetext.setReturnToSenderPostCode("QWE2");
        codetext.setCustomerContent("CUSTOM");

        // The decoded text passes straight to the 2D Mailmark parser after a Data Matrix read.
        Mailmark2DCodetext decoded = ComplexCodetextReader.tryDecodeMailmark2D(read(codetext, BarcodeFormat.DATA_MATRIX).getText());
        assertEquals(123, decoded.getSupplyChainID());
        assertEquals(1234, decoded.getItemID());
        // The reader returns the destination padded to 9 characters and the return-to-sender code
        // padded to 7, so the expected values carry trailing spaces.
        assertEquals("QWE1     ", decoded.getDestinationPostCodeAndDPS());
        assertEquals("QWE2   ", decoded.getReturnToSenderPostCode());
        assertEquals("CUSTOM", decoded.getCustomerContent());
    }

    @Test
    public void hibcLicAndPasInDataMatrix() throws Exception {
        HIBCLICCombinedCodetext lic = new HIBCLICCombinedCodetext();
        lic.setBarcodeType(EncodeTypes.HIBC_DATA_MATRIX_LIC);
        lic.setPrimaryData(new PrimaryData());
        lic.getPrimaryData().setLabelerIdentificationCode("A123");
        lic.getPrimaryData().setProductOrCatalogNumber("BJC5D6E71");
        lic.getPrimaryData().setUnitOfMeasureID(1);
        lic.setSecondaryAndAdditionalData(new SecondaryAndAdditionalData());
        lic.getSecondaryAndAdditionalData().setExpiryDateFormat(HIBCLICDateFormat.YYMMDD);
        lic.getSecondaryAndAdditionalData().setExpiryDate(LocalDateTime.of(2026, 12, 31, 0, 0));
        lic.getSecondaryAndAdditionalData().setLotNumber("LOT123");
        HIBCLICComplexCodetext licDecoded = ComplexCodetextReader.tryDecodeHIBCLIC(read(lic, BarcodeFormat.DATA_MATRIX).getText());
        // The reader gets only text, so the barcode type is copied onto the decoded object before
        // equals compares the two.
        licDecoded.setBarcodeType(EncodeTypes.HIBC_DATA_MATRIX_LIC);
        assertEquals(lic, licDecoded);

        HIBCPASCodetext pas = new HIBCPASCodetext();
        pas.setBarcodeType(EncodeTypes.HIBC_DATA_MATRIX_PAS);
        pas.setDataLocation(HIBCPASDataLocation.PATIENT);
        pas.addRecord(HIBCPASDataType.LABELER_IDENTIFICATION_CODE, "A123");
        pas.addRecord(HIBCPASDataType.MANUFACTURER_SERIAL_NUMBER, "SERIAL123");
        HIBCPASCodetext pasDecoded = ComplexCodetextReader.tryDecodeHIBCPAS(read(pas, BarcodeFormat.DATA_MATRIX).getText());
        pasDecoded.setBarcodeType(EncodeTypes.HIBC_DATA_MATRIX_PAS);
        assertEquals(pas, pasDecoded);
    }

    @Test
    public void hibcLicWithoutPrimaryDataIsRejected() {
        HIBCLICCombinedCodetext lic = new HIBCLICCombinedCodetext();
        lic.setBarcodeType(EncodeTypes.HIBC_DATA_MATRIX_LIC);
        lic.setSecondaryAndAdditionalData(new SecondaryAndAdditionalData());
        lic.getSecondaryAndAdditionalData().setLotNumber("LOT123");
        try {
            // The constructor itself must throw, before any image is generated.
            new ComplexBarcodeGenerator(lic);
            fail();
        } catch (BarCodeException e) {
            assertEquals("Primary data cannot be null in combined codetext.", e.getMessage());
        }
    }

    @Test
    public void maxiCodeModes2And3() throws Exception {
        MaxiCodeCodetextMode2 mode2 = new MaxiCodeCodetextMode2();
        mode2.setPostalCode("524032140");
        mode2.setCountryCode(56);
        mode2.setServiceCategory(999);
        MaxiCodeStructuredSecondMessage structured = new MaxiCodeStructuredSecondMessage();
        structured.setYear(10);
        structured.add("634 ALPHA DRIVE");
        structured.add("PITTSBURGH");
        mode2.setSecondMessage(structured);
        Result result = read(mode2, BarcodeFormat.MAXICODE);
        // ZXing reports the MaxiCode mode in the error-correction-level metadata, so "2" shows the
        // symbol was written in mode 2.
        assertEquals("2", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        assertEquals(mode2, ComplexCodetextReader.tryDecodeMaxiCode(2, result.getText()));

        MaxiCodeCodetextMode3 mode3 = new MaxiCodeCodetextMode3();
        mode3.setPostalCode("B1050");
        mode3.setCountryCode(56);
        mode3.setServiceCategory(999);
        MaxiCodeStandartSecondMessage standard = new MaxiCodeStandartSecondMessage();
        standard.setMessage("Test message");
        mode3.setSecondMessage(standard);
        result = read(mode3, BarcodeFormat.MAXICODE);
        assertEquals("3", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        assertEquals(mode3, ComplexCodetextReader.tryDecodeMaxiCode(3, result.getText()));
    }

    @Test
    public void usaDrivingLicence() throws Exception {
        USADriveIdCodetext codetext = new USADriveIdCodetext();
        codetext.setIssuerIdentificationNumber("636000");
        codetext.setAAMVAVersionNumber("10");
        codetext.setJurisdictionVersionNumber("00");
        codetext.getSubfileDesignator().add(new USADriveIdCodetext.SubfileProperties("DL"));
        codetext.getMandatoryElements().setCustomerIDNumber("D1234567");
        codetext.getMandatoryElements().setFamilyName("PUBLIC");
        codetext.getMandatoryElements().setFirstName("JOHN");

        // 6 columns instead of the preset 17 make a squarer symbol, so the evaluation watermark drawn across it
        // spoils fewer codewords than the preset error level 5 corrects
        ComplexBarcodeGenerator generator = new ComplexBarcodeGenerator(codetext);
        // Confirms the preset of 17 columns before it is overridden.
        assertEquals(17, generator.getParameters().getBarcode().getPdf417().getColumns());
        // The column count must be set before read, since read is what generates the image.
        generator.getParameters().getBarcode().getPdf417().setColumns(6);
        USADriveIdCodetext decoded = ComplexCodetextReader.tryDecodeUSADriveId(read(generator, BarcodeFormat.PDF_417).getText());
        assertEquals("636000", decoded.getIssuerIdentificationNumber());
        assertEquals("DL", decoded.getSubfileDesignator().get(0).getType());
        assertEquals("D1234567", decoded.getMandatoryElements().getCustomerIDNumber());
        assertEquals("PUBLIC", decoded.getMandatoryElements().getFamilyName());
        assertEquals("JOHN", decoded.getMandatoryElements().getFirstName());
    }
}
