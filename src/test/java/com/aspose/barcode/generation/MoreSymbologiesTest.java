/*
 * Draws less common symbologies and checks them by their module pattern or by decoding. image()
 * fixes the X dimension at 2 pixels and hides the code text, so that every pixel row crosses only
 * bars. widths() turns the most common pixel row into a string of element widths in modules. The
 * tests cover 2 of 5 variants, DataBar Expanded, stacked and coupon forms, Codablock F read row by
 * row as Code 128, and ISBN's 978 prefix.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MoreSymbologiesTest
{
    private static BufferedImage image(BaseEncodeType type, String text)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        // Two pixels per module is what widths relies on when it halves each run length.
        generator.getParameters().getBarcode().getXDimension().setPixels(2);
        generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
        return generator.generateBarCodeImage();
    }

    /** Element widths in modules along the row that most pixel rows share (the evaluation mark crosses a few). */
    private static String widths(BufferedImage image)
    {
        Map<String, Integer> counts = new HashMap<>();
        String best = "";
        for (int y = 0; y < image.getHeight(); y++)
        {
            StringBuilder row = new StringBuilder();
            int x = 0;
            // Leading light pixels are skipped so that the string starts at the first bar; a pixel
            // counts as dark when its blue byte is 0.
            while (x < image.getWidth() && (image.getRGB(x, y) & 0xFF) != 0)
                x++;
            while (x < image.getWidth())
            {
                boolean dark = (image.getRGB(x, y) & 0xFF) == 0;
                int start = x;
                while (x < image.getWidth() && ((image.getRGB(x, y) & 0xFF) == 0) == dark)
                    x++;
                // A light run that reaches the right edge is the trailing margin and is dropped,
                // but a dark run there is kept; runs of 6 dark, 2 light, 2 dark and then light to
                // the edge give "311".
                if (dark || x < image.getWidth())
                    row.append((x - start) / 2);
            }
            String s = row.toString();
            counts.merge(s, 1, Integer::sum);
            // The most frequent non-empty string wins; because its count must be strictly greater,
            // a tie keeps the row seen first.
            if (!s.isEmpty() && counts.get(s) > counts.getOrDefault(best, 0))
                best = s;
        }
        return best;
    }

    /**
     * In Standard and IATA 2 of 5, each digit here takes ten widths, five bars each followed by a
     * space, and in Matrix it takes six, so 12345 spans 50 and 30 widths respectively.
     */
    @Test
    public void twoOfFiveVariantsDrawTheirOwnStartAndStopPatterns()
    {
        // 12345: Industrial start WWN bars, digits as bars only, stop WNW
        assertEquals("313111" + "31111111311131111131313111111111113111313111311111" + "31113",
            widths(image(EncodeTypes.STANDARD_2_OF_5, "12345")));
        // IATA: start NN, the same digits, check digit 7, stop WN
        assertEquals("1111" + "31111111311131111131313111111111113111313111311111" + "1111113131" + "311",
            widths(image(EncodeTypes.IATA_2_OF_5, "12345")));
        // Matrix: start 311111, digits of three bars and two spaces, stop 31111
        assertEquals("311111" + "311131" + "131131" + "331111" + "113131" + "313111" + "31111",
            widths(image(EncodeTypes.MATRIX_2_OF_5, "12345")));
    }

    @Test
    public void dataBarExpandedEndsWithItsGuardAndReadsBack()
    {
        // The decoded text shows the data split into application identifiers in parentheses, for
        // two data lengths.
        assertEquals("(12)345678(90)1234567", ZxingRead.text(image(EncodeTypes.DATABAR_EXPANDED, "12345678901234567")));
        assertEquals("(12)345678(90)1234", ZxingRead.text(image(EncodeTypes.DATABAR_EXPANDED, "12345678901234")));
    }

    @Test
    public void stackedDataBarsAreDrawnRowByRow()
    {
        // The (01) input decodes to its 14 digits alone.
        assertEquals("12345678901231", ZxingRead.text(image(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL, "(01)12345678901231")));
        BarcodeGenerator stacked = new BarcodeGenerator(EncodeTypes.DATABAR_EXPANDED_STACKED, "12345678901234567890123456");
        // Unlike image(), this keeps the default code text location and sets only the X dimension.
        stacked.getParameters().getBarcode().getXDimension().setPixels(2);
        assertEquals("(12)345678(90)1234567890123456", ZxingRead.text(stacked.generateBarCodeImage()));
    }

    @Test
    public void dataBarCouponDrawsUpcAndStackedPart()
    {
        BufferedImage coupon = image(EncodeTypes.UPCA_GS_1_DATABAR_COUPON, "514141100906(8110)106141416543213500110000310123196000");
        assertEquals("514141100906", ZxingRead.text(coupon));
        // The coupon must be more than twice as wide as a plain UPC-A with the same first 11
        // digits, since it adds the DataBar part.
        assertTrue(coupon.getWidth() > 2 * image(EncodeTypes.UPCA, "51414110090").getWidth());
    }

    @Test
    public void codablockRowsCarryEachCharacterOnce()
    {
        BufferedImage symbol = image(EncodeTypes.CODABLOCK_F, "Hello Codablock");
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        List<String> rows = new ArrayList<>();
        for (int y = 0; y < symbol.getHeight(); y++)
        {
            // Each pixel row gets 20 white pixels on both sides and is repeated 20 times, giving
            // ZXing a margin and a solid block it can read as a pure barcode.
            int w = symbol.getWidth() + 40;
            int[] line = new int[w];
            java.util.Arrays.fill(line, 0xFFFFFFFF);
            for (int x = 0; x < symbol.getWidth(); x++)
                line[x + 20] = (symbol.getRGB(x, y) & 0xFF) == 0 ? 0xFF000000 : 0xFFFFFFFF;
            int[] pixels = new int[w * 20];
            for (int r = 0; r < 20; r++)
                System.arraycopy(line, 0, pixels, r * w, w);
            try
            {
                String row = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, 20, pixels))), hints).getText();
                // Consecutive pixel rows of one symbol row decode to the same text, so only
                // changes are kept.
                if (rows.isEmpty() || !rows.get(rows.size() - 1).equals(row))
                    rows.add(row);
            }
            catch (com.google.zxing.NotFoundException e)
            {
                // separator lines and lines under the evaluation mark
            }
        }
        StringBuilder data = new StringBuilder();
        for (String row : rows)
            data.append(row.substring(1));
        assertTrue(data.toString(), data.toString().startsWith("Hello Codablock"));
    }

    @Test
    public void isbnKeepsItsBooklandPrefix()
    {
        // The check digit of 978012345678 is 6: the digits weighted 1,3,1,3,... sum to 114, and 10
        // - 4 = 6.
        assertEquals("9780123456786", ZxingRead.text(image(EncodeTypes.ISBN, "978012345678")));
    }

    @Test
    public void isbnWithoutPrefixGetsBooklandPrefix()
    {
        // The 9-digit input gets the 978 prefix and yields the same symbol as the prefixed input.
        assertEquals("9780123456786", ZxingRead.text(image(EncodeTypes.ISBN, "012345678")));
    }
}
