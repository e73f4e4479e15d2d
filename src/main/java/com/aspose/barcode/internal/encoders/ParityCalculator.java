package com.aspose.barcode.internal.encoders;

/**
 * Reed-Solomon parity of the Australia Post 4-state barcode: bar values 0..3 are taken three at
 * a time as 6-bit symbols of GF(64) (polynomial x^6 + x + 1), and four parity symbols are made
 * with the generator (x - a)(x - a^2)(x - a^3)(x - a^4).
 */
public class ParityCalculator {
    /**
     * Coefficients run lowest degree first, with the leading 1 of the degree-4 generator left out.
     */
    private static final int[] GENERATOR = {48, 17, 29, 30};

    /**
     * Turns a string of bar digits '0'..'3' into symbols, three bars each, first bar highest.
     */
    public static int[] toSymbols(String bars) {
        // Bars beyond a multiple of three are ignored. For example, "123" gives 1 * 16 + 2 * 4 + 3
        // = 27.
        int[] symbols = new int[bars.length() / 3];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = (bars.charAt(3 * i) - '0') * 16 + (bars.charAt(3 * i + 1) - '0') * 4 + bars.charAt(3 * i + 2) - '0';
        }
        return symbols;
    }

    /**
     * Returns the four parity symbols in the order they are written, highest degree first.
     */
    public static int[] computeParity(int[] symbols) {
        int[] parity = new int[4];
        for (int symbol : symbols) {
            // Shift-register division: parity[3] holds the highest-degree remainder term, so it
            // feeds back each step.
            int feedback = symbol ^ parity[3];
            for (int i = 3; i > 0; i--) {
                parity[i] = parity[i - 1] ^ multiply(feedback, GENERATOR[i]);
            }
            parity[0] = multiply(feedback, GENERATOR[0]);
        }
        return new int[]{parity[3], parity[2], parity[1], parity[0]};
    }

    private static int multiply(int a, int b) {
        int result = 0;
        while (b != 0) {
            if ((b & 1) != 0)
                result ^= a;
            b >>= 1;
            a <<= 1;
            // When a multiplication overflows into bit 6, it is reduced by x^6 + x + 1 (0x43).
            // This keeps a within 0..63, given inputs in 0..63.
            if ((a & 64) != 0)
                a ^= 0x43;
        }
        return result;
    }
}
