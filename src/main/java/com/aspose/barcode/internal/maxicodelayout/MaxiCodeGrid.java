package com.aspose.barcode.internal.maxicodelayout;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Hexagon;

import java.util.ArrayList;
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
    /**
     * Each sample sets one bit of a 64-bit signature, so this cannot exceed 64.
     */
    private static final int SAMPLES = 64;

    public static final int[][] MODULE_MAP = buildMap();

    private static class SampleSymbol extends MaxiCode
    {
        int[] codewords()
        {
            return getCodewords();
        }
    }

    /**
     * Runs once at class load and encodes 64 symbols.
     */
    private static int[][] buildMap()
    {
        long[][] dark = new long[ROWS][COLUMNS];
        Map<Long, Integer> bitBySignature = new HashMap<Long, Integer>();
        // 144 codewords of 6 bits each.
        long[] bitSignatures = new long[144 * 6];
        List<double[]> centres = new ArrayList<double[]>();
        // A fixed seed makes the map the same on every run.
        Random random = new Random(417);
        for (int s = 0; s < SAMPLES; s++)
        {
            SampleSymbol symbol = new SampleSymbol();
            // Modes 2 to 6 in turn; only modes 2 and 3 get a primary message.
            int mode = 2 + s % 5;
            symbol.setMode(mode);
            if (mode == 2)
                symbol.setPrimary(digits(random, 9) + digits(random, 3) + digits(random, 3));
            else if (mode == 3)
                symbol.setPrimary(letters(random, 6) + "   " + digits(random, 3) + digits(random, 3));
            // Mode 5 content is 60 characters, other modes 70 to 79.
            symbol.setContent(text(random, mode == 5 ? 60 : 70 + random.nextInt(10)));
            int[] codewords = symbol.codewords();
            // Bit i is bit 5 - i % 6 of codeword i / 6; bit s of its signature is set when sample
            // s has it.
            for (int i = 0; i < bitSignatures.length; i++)
                if (((codewords[i / 6] >> (5 - i % 6)) & 1) != 0)
                    bitSignatures[i] |= 1L << s;
            for (Hexagon h : symbol.getHexagons())
                centres.add(new double[]{h.centreX, h.centreY, s});
        }
        // Rows come from the smallest vertical step between centres, columns from the smallest
        // horizontal step on even rows. Odd rows sit half a column to the right. The 1e-6
        // tolerance keeps equal coordinates from counting as a step.
        double y0 = Double.MAX_VALUE, dy = Double.MAX_VALUE, x0 = Double.MAX_VALUE, dx = Double.MAX_VALUE;
        for (double[] c : centres)
            y0 = Math.min(y0, c[1]);
        for (double[] c : centres)
            if (c[1] - y0 > 1e-6)
                dy = Math.min(dy, c[1] - y0);
        for (double[] c : centres)
            if (Math.round((c[1] - y0) / dy) % 2 == 0)
                x0 = Math.min(x0, c[0]);
        for (double[] c : centres)
            if (Math.round((c[1] - y0) / dy) % 2 == 0 && c[0] - x0 > 1e-6)
                dx = Math.min(dx, c[0] - x0);
        for (double[] c : centres)
        {
            int row = (int) Math.round((c[1] - y0) / dy);
            double shift = row % 2 == 1 ? dx / 2 : 0;
            // Bit s of a module's signature is set when the module is dark in sample s.
            dark[row][(int) Math.round((c[0] - x0 - shift) / dx)] |= 1L << (int) c[2];
        }
        // A bit that is the same in every sample (only the mode bit of value 8, which valid modes
        // never set) cannot be told from a fixed module and is left to ALWAYS_CLEAR.
        for (int i = 0; i < bitSignatures.length; i++)
            if (bitSignatures[i] != 0 && bitSignatures[i] != -1L)
                bitBySignature.put(bitSignatures[i], bitBySignature.containsKey(bitSignatures[i]) ? 0 : i + 1);
        // A signature shared by two bits was stored as 0, so its modules fall back to a fixed
        // value below.
        int[][] map = new int[ROWS][COLUMNS];
        for (int row = 0; row < ROWS; row++)
            for (int col = 0; col < COLUMNS; col++)
            {
                // Bits are stored 1-based so 0 means no module: bit 0 of codeword 2 is index 12,
                // stored as 13.
                Integer bit = bitBySignature.get(dark[row][col]);
                // Odd rows are one module short, so their last column is empty. An unmatched
                // module dark in every sample becomes ALWAYS_SET; every other one becomes
                // ALWAYS_CLEAR.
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

    /** Capital letters and digits, all in code set A, so the values reach every codeword bit. */
    private static String text(Random random, int count)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++)
            text.append(random.nextInt(3) == 0 ? digits(random, 1) : letters(random, 1));
        return text.toString();
    }
}
