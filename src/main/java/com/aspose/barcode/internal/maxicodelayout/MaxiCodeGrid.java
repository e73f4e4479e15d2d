package com.aspose.barcode.internal.maxicodelayout;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Hexagon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * MaxiCode module map: 33 rows of 30 modules, each holding the 1-based index of the symbol bit it
 * shows (codeword * 6 + bit, most significant bit first), ALWAYS_SET or ALWAYS_CLEAR for the fixed
 * modules, or 0 where a short (odd) row has no module. The map is read off symbols drawn by the
 * Okapi Barcode library: each module is matched with the one codeword bit that it follows in all
 * sample symbols.
 */
public class MaxiCodeGrid
{
    public static final int ALWAYS_SET = -1;
    public static final int ALWAYS_CLEAR = -2;
    private static final int ROWS = 33;
    private static final int COLUMNS = 30;
    private static final int SAMPLES = 64;

    public static final int[][] MODULE_MAP = buildMap();

    private static class SampleSymbol extends MaxiCode
    {
        int[] codewords()
        {
            return getCodewords();
        }
    }

    private static int[][] buildMap()
    {
        long[][] dark = new long[ROWS][COLUMNS];
        Map<Long, Integer> bitBySignature = new HashMap<Long, Integer>();
        long[] bitSignatures = new long[144 * 6];
        Random random = new Random(417);
        for (int s = 0; s < SAMPLES; s++)
        {
            SampleSymbol symbol = new SampleSymbol();
            int mode = 2 + s % 5;
            symbol.setMode(mode);
            if (mode == 2)
                symbol.setPrimary(digits(random, 9) + digits(random, 3) + digits(random, 3));
            else if (mode == 3)
                symbol.setPrimary(letters(random, 6) + "   " + digits(random, 3) + digits(random, 3));
            symbol.setContent(letters(random, mode == 5 ? 60 : 70 + random.nextInt(10)));
            int[] codewords = symbol.codewords();
            for (int i = 0; i < bitSignatures.length; i++)
                if (((codewords[i / 6] >> (5 - i % 6)) & 1) != 0)
                    bitSignatures[i] |= 1L << s;
            List<Hexagon> hexagons = symbol.getHexagons();
            double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, dy = Double.MAX_VALUE;
            for (Hexagon h : hexagons)
            {
                x0 = Math.min(x0, h.centreX);
                y0 = Math.min(y0, h.centreY);
            }
            for (Hexagon h : hexagons)
                if (h.centreY - y0 > 1e-6)
                    dy = Math.min(dy, h.centreY - y0);
            double dx = Double.MAX_VALUE;
            for (Hexagon h : hexagons)
                if (Math.abs(h.centreY - y0) < 1e-6 && h.centreX - x0 > 1e-6)
                    dx = Math.min(dx, h.centreX - x0);
            for (Hexagon h : hexagons)
            {
                int row = (int) Math.round((h.centreY - y0) / dy);
                double shift = row % 2 == 1 ? dx / 2 : 0;
                dark[row][(int) Math.round((h.centreX - x0 - shift) / dx)] |= 1L << s;
            }
        }
        for (int i = 0; i < bitSignatures.length; i++)
            bitBySignature.put(bitSignatures[i], bitBySignature.containsKey(bitSignatures[i]) ? 0 : i + 1);
        int[][] map = new int[ROWS][COLUMNS];
        for (int row = 0; row < ROWS; row++)
            for (int col = 0; col < COLUMNS; col++)
            {
                Integer bit = bitBySignature.get(dark[row][col]);
                if (row % 2 == 1 && col == COLUMNS - 1)
                    map[row][col] = 0;
                else if (bit != null && bit > 0)
                    map[row][col] = bit;
                else
                    map[row][col] = dark[row][col] == -1L ? ALWAYS_SET : ALWAYS_CLEAR;
            }
        return map;
    }

    private static String digits(Random random, int count)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++)
            text.append((char) ('0' + random.nextInt(10)));
        return text.toString();
    }

    private static String letters(Random random, int count)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++)
            text.append((char) ('A' + random.nextInt(26)));
        return text.toString();
    }
}
