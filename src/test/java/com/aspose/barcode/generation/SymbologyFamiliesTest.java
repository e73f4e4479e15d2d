/*
 * Renders linear, matrix, stacked and postal symbologies and checks the result. Most symbols are
 * decoded with ZXing and compared with the expected text, including any check digit the generator
 * adds. Postal codes are instead classified bar by bar from their pixels: bars() bounds the dark
 * region, picks the row that crosses the most bars, and labels each bar by whether it reaches the
 * top and a row just below that band.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SymbologyFamiliesTest
{
    private static String read(BaseEncodeType type, String text, float xDimension)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        generator.getParameters().getBarcode().getXDimension().setPixels(xDimension);
        return ZxingRead.text(generator.generateBarCodeImage());
    }

    @Test
    public void linearBarcodesReadBackWithCheckDigits()
    {
        assertEquals("CODE128-12345", read(EncodeTypes.CODE_128, "CODE128-12345", 2));
        // 12 digits go in and 13 are decoded, so the image carries the computed check digit 7.
        assertEquals("5901234123457", read(EncodeTypes.EAN_13, "590123412345", 2));
        // The 11 digits 12345678901 weigh 3 × 26 + 20 = 98, so the decoded text ends in check
        // digit 2.
        assertEquals("123456789012", read(EncodeTypes.UPCA, "12345678901", 2));
    }

    @Test
    public void matrixAndStackedBarcodesReadBack()
    {
        assertEquals("Hello, QR", read(EncodeTypes.QR, "Hello, QR", 4));
        assertEquals("Hello DataMatrix", read(EncodeTypes.DATA_MATRIX, "Hello DataMatrix", 4));
        assertEquals("Hello PDF417", read(EncodeTypes.PDF_417, "Hello PDF417", 3));
        assertEquals("Hi", read(EncodeTypes.AZTEC, "Hi", 3));
        String longer = "Aztec code with a longer text 1234567890 that needs a full-range symbol";
        assertEquals(longer, read(EncodeTypes.AZTEC, longer, 3));
    }

    /** Bar states from left to right: F full, A ascender, D descender, T tracker. */
    private static String bars(BaseEncodeType type, String text)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
        BufferedImage image = generator.generateBarCodeImage();
        // top and bottom bound every dark pixel, so top is the highest row any bar reaches.
        int top = image.getHeight(), bottom = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (ZxingRead.dark(image, x, y))
                {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
        List<Integer> xs = new ArrayList<>();
        int lowest = top;
        // Collects the x of each run start per row; the row with the most starts crosses every
        // bar.
        for (int y = top; y <= bottom; y++)
        {
            List<Integer> runs = new ArrayList<>();
            for (int x = 0; x < image.getWidth(); x++)
                if (ZxingRead.dark(image, x, y) && (x == 0 || !ZxingRead.dark(image, x - 1, y)))
                    runs.add(x);
            // When counts are equal only lowest moves, so xs keeps the first widest row and lowest
            // ends on the last row with that many runs.
            if (runs.size() >= xs.size())
            {
                if (runs.size() > xs.size())
                    xs = runs;
                lowest = y;
            }
        }
        StringBuilder states = new StringBuilder();
        for (int x : xs)
        {
            // A bar is an ascender if dark at the top row and a descender if dark two rows below
            // the shared band, clamped to bottom. Full bars are dark at both, trackers at neither.
            boolean up = ZxingRead.dark(image, x, top), down = ZxingRead.dark(image, x, Math.min(lowest + 2, bottom));
            states.append(up && down ? 'F' : up ? 'A' : down ? 'D' : 'T');
        }
        return states.toString();
    }

    @Test
    public void postnetDrawsTallAndShortBarsOfDigitsAndCheckDigit()
    {
        // Each digit is five bars with two tall. The digits sum to 15, so the check digit 5 brings
        // the total to 20, a multiple of ten.
        String states = bars(EncodeTypes.POSTNET, "12345");
        // frame, 1 2 3 4 5, check digit 5, frame (tall bars F, short bars D)
        assertEquals("F" + "DDDFF" + "DDFDF" + "DDFFD" + "DFDDF" + "DFDFD" + "DFDFD" + "F", states);
    }

    @Test
    public void australiaPostDrawsFourStateBarsWithStartAndStop()
    {
        // Format 11 is the standard customer barcode, whose symbol is 37 bars long.
        String states = bars(EncodeTypes.AUSTRALIA_POST, "1112345678");
        assertEquals(37, states.length());
        // start, format 11 and the N-table bars of 12345678; Reed-Solomon bars, then stop
        assertTrue(states, states.startsWith("AT" + "FAFA" + "FAFDAFAAADDFDADD") && states.endsWith("AT"));
    }
}
