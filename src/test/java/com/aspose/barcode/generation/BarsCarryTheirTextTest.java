/*
 * Generates 1D and HIBC symbols and checks the text that ZXing reads back from the bars. PZN
 * symbols must carry the dash and check digit, and a Codabar symbol with a checksum must keep its
 * start and stop letters. HIBC PAS symbols must end with a check character that covers the whole
 * data.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.CodaBarReader;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

public class BarsCarryTheirTextTest
{
    private static BarcodeGenerator generator(BaseEncodeType type, String text)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        // Three-pixel modules give ZXing wide enough bars to resolve.
        generator.getParameters().getBarcode().getXDimension().setPixels(3);
        return generator;
    }

    @Test
    public void pznBarsHoldTheLabelsDashAndCheckDigit()
    {
        // A 6-digit PZN is read back with a leading dash and an appended check digit, while an
        // 8-digit one is read back unchanged apart from the dash.
        assertEquals("-1234562", ZxingRead.text(generator(EncodeTypes.PZN, "123456").generateBarCodeImage()));
        assertEquals("-12345678", ZxingRead.text(generator(EncodeTypes.PZN, "12345678").generateBarCodeImage()));
    }

    @Test
    public void codabarWithChecksumKeepsItsStartAndStopLetters() throws Exception
    {
        BarcodeGenerator generator = generator(EncodeTypes.CODABAR, "12345");
        generator.getParameters().getBarcode().setChecksumEnabled(EnableChecksum.YES);
        BufferedImage symbol = generator.generateBarCodeImage();
        // Widening by 32 pixels and drawing at x 16 adds a 16 pixel white quiet zone on both
        // sides.
        BufferedImage image = new BufferedImage(symbol.getWidth() + 32, symbol.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.drawImage(symbol, 16, 0, null);
        int w = image.getWidth(), h = image.getHeight();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // RETURN_CODABAR_START_END keeps the start and stop letters in the decoded text, so the
        // expected "A123451A" holds them around 12345 and its check character.
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, Boolean.TRUE);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        assertEquals("A123451A", new CodaBarReader().decode(new BinaryBitmap(new HybridBinarizer(
            new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w)))), hints).getText());
    }

    @Test
    public void hibcPasCheckCharacterCoversTheLastDataCharacter()
    {
        // mod 43 of "+/A12345" is 20, K
        for (BaseEncodeType type : new BaseEncodeType[] {EncodeTypes.HIBC_CODE_39_PAS, EncodeTypes.HIBC_CODE_128_PAS,
            EncodeTypes.HIBC_AZTEC_PAS, EncodeTypes.HIBC_DATA_MATRIX_PAS, EncodeTypes.HIBCQRPAS})
            assertEquals(type.toString(), "+/A12345K", ZxingRead.text(generator(type, "A12345").generateBarCodeImage()));
    }
}
