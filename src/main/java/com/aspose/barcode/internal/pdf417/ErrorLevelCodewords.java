package com.aspose.barcode.internal.pdf417;

/**
 * PDF417 error correction coefficients: the generator polynomial (x - 3)(x - 3^2)...(x - 3^k)
 * over GF(929) with k = 2^(level + 1), as a0 .. a(k-1) (the leading 1 left out).
 */
public class ErrorLevelCodewords {
    private static final int MOD = 929;

    public static int[] forLevel(int level) {
        // 2 << level is 2^(level + 1). Level 0 gives 2 coefficients and level 8 gives 512.
        int k = 2 << level;
        int[] c = new int[k + 1];
        c[0] = 1;
        int root = 1;
        for (int i = 1; i <= k; i++) {
            root = root * 3 % MOD;
            // Multiplies by (x - root) in place, going high to low so c[j - 1] is still the old
            // value.
            for (int j = i; j > 0; j--) {
                c[j] = (c[j - 1] + MOD - root * c[j] % MOD) % MOD;
            }
            c[0] = (MOD - root * c[0] % MOD) % MOD;
        }
        int[] result = new int[k];
        System.arraycopy(c, 0, result, 0, k);
        return result;
    }
}
