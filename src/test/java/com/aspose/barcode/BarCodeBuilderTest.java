/*
 * Tests BarCodeBuilder by rendering images and inspecting them: darkRuns counts bars along a pixel
 * row, textLeft finds where the code text starts, and decode reads the image back with ZXing. The
 * tests cover a Code 39 PNG, symbology mapping, XML export and import, QR and EAN-13 settings, and
 * the effect of code text font, spacing and alignment.
 */
package com.aspose.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

public class BarCodeBuilderTest {
    /**
     * Counts maximal runs of dark pixels along row y; a pixel is dark when its red, green and blue
     * sum below 384, an average under 128. Example: white, black, black, white, black gives 2.
     */
    static int darkRuns(BufferedImage image, int y) {
        int runs = 0;
        boolean dark = false;
        for (int x = 0; x < image.getWidth(); x++) {
            int rgb = image.getRGB(x, y);
            boolean d = ((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF)) < 384;
            if (d && !dark) runs++;
            dark = d;
        }
        return runs;
    }

    // leftmost dark column of the bottom fifth, where the code text sits under the bars
    static int textLeft(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = image.getHeight() * 4 / 5; y < image.getHeight(); y++)
                if (darkRuns(image.getSubimage(x, y, 1, 1), 0) > 0) return x;
        return -1;
    }

    // ZXing reads the image back until the project's reader is in the build
    static String read(BufferedImage image) throws Exception {
        return decode(image).getText();
    }

    static com.google.zxing.Result decode(BufferedImage image) throws Exception {
        int w = image.getWidth(), h = image.getHeight();
        // getRGB fills a row-major array of packed ARGB ints with scan width w, the layout
        // RGBLuminanceSource takes.
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    @Test
    public void code39BarcodeIsSavedAsPngWithFiveBarsPerCharacter() throws Exception {
        BarCodeBuilder builder = new BarCodeBuilder("ABC123", Symbology.Code39Standard);
        File file = File.createTempFile("code39", ".png");
        file.deleteOnExit();
        builder.save(file.getPath(), BarCodeImageFormat.Png);

        BufferedImage image = ImageIO.read(file);
        // The row at half height crosses the bars, away from the code text at the bottom.
        assertTrue(image.getWidth() > 100 && image.getHeight() > 40);
        // start, six characters and stop: 8 characters of 5 bars each
        assertEquals(40, darkRuns(image, image.getHeight() / 2));
        assertEquals("ABC123", read(image));
    }

    @Test
    public void symbologyBitsSelectTheEncodeType() {
        BarCodeBuilder builder = new BarCodeBuilder("12345", Symbology.Code93Standard);
        assertEquals(EncodeTypes.CODE_93_STANDARD, builder.getEncodeType());
        assertEquals(Symbology.Code93Standard, builder.getSymbologyType());
    }

    @Test
    public void settingsExportedToXmlImportBack() throws Exception {
        BarCodeBuilder builder = new BarCodeBuilder("XML-42", Symbology.Code128);
        builder.setxDimension(0.8f);
        builder.setMargins(new MarginsF(7f, 8f, 9f, 10f));
        builder.setResolution(new Resolution(200f, 150f, 0));
        File file = File.createTempFile("builder", ".xml");
        file.deleteOnExit();
        // exportToXml must report success, and importFromXml builds a new builder from the file.
        // The checks use values that differ from one another, such as bottom margin 10 (the fourth
        // MarginsF argument) and DPI Y 150 (the second Resolution argument).
        assertTrue(builder.exportToXml(file.getPath()));
        BarCodeBuilder imported = BarCodeBuilder.importFromXml(file.getPath());
        assertEquals("XML-42", imported.getCodeText());
        assertEquals(Symbology.Code128, imported.getSymbologyType());
        assertEquals(0.8f, imported.getxDimension(), 0f);
        assertEquals(10f, imported.getMargins().getBottom(), 0f);
        assertEquals(150f, imported.getResolution().getDpiY(), 0f);
    }

    @Test
    public void symbolSettingsReachTheGeneratedImage() throws Exception {
        BarCodeBuilder qr = new BarCodeBuilder("HELLO", EncodeTypes.QR);
        qr.setQRErrorLevel(3);
        // Level 3 must come out as "H" in the error-correction level ZXing reports for the decoded
        // QR code.
        assertEquals("H", decode(qr.generateBarCodeImage()).getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        BarCodeBuilder ean = new BarCodeBuilder("59012341234A", EncodeTypes.EAN_13);
        // The code text has a letter among the digits; with this flag set, generating must throw
        // BarCodeException instead of drawing.
        ean.setThrowExceptionWhenCodeTextIncorrect(true);
        try {
            ean.generateBarCodeImage();
            fail("invalid EAN-13 code text was drawn");
        } catch (BarCodeException expected) {
        }
    }

    @Test
    public void codeTextFontSpaceAndAlignmentReachTheGeneratedImage() {
        BarCodeBuilder builder = new BarCodeBuilder("FONT-TEST-1", EncodeTypes.CODE_128);
        int plain = builder.generateBarCodeImage().getHeight();
        builder.setCodeTextFont(new java.awt.Font("Serif", java.awt.Font.BOLD, 20));
        int bigFont = builder.generateBarCodeImage().getHeight();
        builder.setCodeTextSpace(5f);
        BufferedImage centred = builder.generateBarCodeImage();
        // The image must grow taller first with the 20-point bold font and again with 5 units of
        // code text space.
        assertTrue(plain < bigFont && bigFont < centred.getHeight());
        builder.setCodeTextAlignment(StringAlignment.NEAR.getValue());
        // centred was drawn with the default alignment; switching to NEAR must move the text's
        // left edge at least 21 pixels to the left.
        assertTrue(textLeft(builder.generateBarCodeImage()) < textLeft(centred) - 20);
    }
}
