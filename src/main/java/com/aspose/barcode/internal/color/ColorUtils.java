package com.aspose.barcode.internal.color;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * ICC colour space signatures and the matrix work of profile fitting.
 */
public final class ColorUtils {
    private static final long XYZ = 0x58595A20L;
    private static final long LAB = 0x4C616220L;

    private ColorUtils() {
    }

    /**
     * Whether the signature names a profile connection space, XYZ or Lab.
     */
    public static boolean isPcs(long colorSpace) {
        return colorSpace == XYZ || colorSpace == LAB;
    }

    /**
     * Channels of an ICC colour space signature: 1 for gray, 4 for CMYK, 2 to 15 for the
     * n-colour spaces ('2CLR' to 'FCLR'), 3 for the others.
     */
    public static int getChannelCount(long colorSpace) {
        if (colorSpace == 0x47524159L)
            return 1;
        if (colorSpace == 0x434D594BL)
            return 4;
        if ((colorSpace & 0xFFFFFFL) == 0x434C52L) {
            // Character.digit reads the top byte as a hex digit in either case. 0, 1 or a non-hex
            // byte gives less than 2 and falls through to 3.
            int digit = Character.digit((int) (colorSpace >>> 24), 16);
            if (digit >= 2)
                return digit;
        }
        return 3;
    }

    /**
     * Inverts a square matrix laid out from index 1, row and column 0 unused, by Gauss-Jordan
     * elimination with partial pivoting; the inverse comes back in the same layout.
     */
    public static double[][] invertMatrix(double[][] matrix) {
        int n = matrix.length - 1;
        // In the augmented rows, columns 1 to n hold the matrix and n + 1 to 2n the identity. For
        // n = 3 each row has 7 entries, with index 0 unused.
        double[][] a = new double[n + 1][2 * n + 1];
        for (int i = 1; i <= n; i++) {
            System.arraycopy(matrix[i], 1, a[i], 1, n);
            a[i][n + i] = 1.0;
        }
        for (int col = 1; col <= n; col++) {
            int pivot = col;
            for (int row = col + 1; row <= n; row++)
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col]))
                    pivot = row;
            // Only an exactly zero pivot is rejected; a very small one is divided by as it is.
            if (a[pivot][col] == 0.0)
                throw new ArgumentException("The matrix is singular.");
            // Rows are swapped by reference. matrix itself never changes, since its values were
            // copied into a.
            double[] t = a[pivot];
            a[pivot] = a[col];
            a[col] = t;
            double p = a[col][col];
            for (int k = 1; k <= 2 * n; k++)
                a[col][k] /= p;
            for (int row = 1; row <= n; row++) {
                double f = a[row][col];
                if (row != col && f != 0.0)
                    for (int k = 1; k <= 2 * n; k++)
                        a[row][k] -= f * a[col][k];
            }
        }
        double[][] inverse = new double[n + 1][n + 1];
        for (int i = 1; i <= n; i++)
            System.arraycopy(a[i], n + 1, inverse[i], 1, n);
        return inverse;
    }
}
