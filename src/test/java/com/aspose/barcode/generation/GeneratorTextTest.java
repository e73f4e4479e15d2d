/*
 * Checks the label text the linear encoders produce and how some symbols are drawn. The EAN-13 and
 * UPC-A encoders are called directly so their label can be inspected, while Codabar, ISSN and a
 * captioned QR image are rendered and measured. The pixel checks scan image rows: dark()
 * thresholds the blue byte, and textLines counts bands of rows tinted towards one colour channel,
 * so red code text and a blue caption are counted apart.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.encoders.Ean13Encoder;
import com.aspose.barcode.internal.encoders.UpcaEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class GeneratorTextTest {
    private static BarcodeParameters2 options(BaseEncodeType type) {
        return new BarcodeParameters2(type, false, false, EnableChecksum.DEFAULT);
    }

    @Test
    public void ean13LabelCarriesCheckDigit() {
        Ean13Encoder encoder = new Ean13Encoder(options(EncodeTypes.EAN_13));
        // 12 digits go in and 13 come out. With alternating weights 1 and 3, the digits
        // 123456789012 sum to 26 + 3 × 22 = 92, so the check digit is 10 - 2 = 8.
        encoder.encode("123456789012");
        assertEquals("1234567890128", encoder.getText());
    }

    @Test
    public void couponUpcaLabelIsTheUpcaPartOnly() {
        UpcaEncoder encoder = new UpcaEncoder(options(EncodeTypes.UPCA_GS_1_CODE_128_COUPON));
        // For the coupon type the label is only the first 11 digits, the UPC-A body; the
        // parenthesised extension is dropped and no check digit is appended.
        encoder.encode("514141100906(8102)030000");
        assertEquals("51414110090", encoder.getText());
    }

    @Test
    public void codabarWideSpacesAreAsWideAsWideBars() {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODABAR, "A12345B");
        generator.getParameters().getBarcode().getXDimension().setPixels(2);
        // With no code text drawn, the middle row passes through bars only.
        generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
        BufferedImage image = generator.generateBarCodeImage();
        int y = image.getHeight() / 2, widestBar = 0, widestSpace = 0;
        int x = 0, last = image.getWidth() - 1;
        while (x <= last && !dark(image, x, y)) x++;
        while (last >= x && !dark(image, last, y)) last--;
        // Walks runs of equal darkness, keeping the longest bar and the longest space. At 2 pixels
        // per module, a widest run of 6 means wide elements span three modules.
        while (x <= last) {
            boolean d = dark(image, x, y);
            int start = x;
            while (x <= last && dark(image, x, y) == d) x++;
            if (d) widestBar = Math.max(widestBar, x - start); else widestSpace = Math.max(widestSpace, x - start);
        }
        assertEquals(6, widestBar);
        assertEquals(widestBar, widestSpace);
    }

    @Test
    public void issnOfSevenDigitsKeepsPrefixAndPadsIssueDigits() {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.ISSN, "1234567");
        generator.getParameters().getBarcode().getXDimension().setPixels(2);
        assertEquals("9771234567003", ZxingRead.text(generator.generateBarCodeImage()));
    }

    @Test
    public void wrappedCodeTextAndCaptionAreDrawnLineByLine() {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.QR, "https://example.com/some/long/path?x=1");
        generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.BELOW);
        generator.getParameters().getBarcode().getCodeTextParameters().setColor(Color.RED);
        generator.getParameters().getCaptionAbove().setText("Caption above the code, long enough to wrap");
        generator.getParameters().getCaptionAbove().setTextColor(Color.BLUE);
        generator.getParameters().getCaptionAbove().setVisible(true);
        BufferedImage image = generator.generateBarCodeImage();
        // Shift 16 picks red and shift 0 picks blue, so the wrapped red code text must take four
        // lines and the blue caption five.
        assertEquals(4, textLines(image, 16));
        assertEquals(5, textLines(image, 0));
    }

    /** Counts bands of rows holding pixels tinted towards the channel that starts at the given bit. */
    private static int textLines(BufferedImage image, int shift) {
        int lines = 0;
        boolean inLine = false;
        for (int y = 0; y < image.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < image.getWidth() && !ink; x++) {
                int rgb = image.getRGB(x, y);
                // The chosen channel must exceed both others by more than 60. (shift + 8) % 24 and
                // (shift + 16) % 24 wrap round the three channels; for shift 16 they give bits 0
                // and 8, blue and green.
                ink = (rgb >> shift & 0xFF) - Math.max(rgb >> (shift + 8) % 24 & 0xFF, rgb >> (shift + 16) % 24 & 0xFF) > 60;
            }
            // A band is counted on its first inked row, and a row without ink ends it, so lines
            // are told apart only by at least one blank row between them.
            if (ink && !inLine) lines++;
            inLine = ink;
        }
        return lines;
    }

    private static boolean dark(BufferedImage image, int x, int y) {
        // Only the blue byte is compared, which suits grey-scale bars on white.
        return (image.getRGB(x, y) & 0xFF) < 128;
    }
}
