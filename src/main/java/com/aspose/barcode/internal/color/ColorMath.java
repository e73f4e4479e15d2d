package com.aspose.barcode.internal.color;

/**
 * Small helpers for colour values in 0..1 and 3x3 matrices. The two-dimensional matrices are
 * 1-based: row and column 0 are not used.
 */
public final class ColorMath {
    private ColorMath() {
    }

    public static float clamp(float value) {
        // NaN fails both comparisons and comes back unchanged.
        return value < 0.0F ? 0.0F : (value > 1.0F ? 1.0F : value);
    }

    public static boolean isOne(float value) {
        // The tolerance is 1e-5, so 0.999995 counts as one and 0.99998 does not.
        return Math.abs(value - 1.0F) < 1.0E-5F;
    }

    /**
     * True for the connection spaces the transforms handle: 'XYZ ' and 'Lab '.
     */
    public static boolean isPcsSupported(long pcs) {
        return pcs == 0x58595A20L || pcs == 0x4C616220L;
    }

    public static float[][] multiply(float[][] a, float[][] b) {
        // Row and column 0 stay zero, and both inputs need indices 1 to 3 in each dimension.
        float[][] result = new float[4][4];
        for (int i = 1; i <= 3; i++) {
            for (int j = 1; j <= 3; j++) {
                result[i][j] = a[i][1] * b[1][j] + a[i][2] * b[2][j] + a[i][3] * b[3][j];
            }
        }
        return result;
    }

    public static float[][] invert(float[][] m) {
        float[] flat = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                flat[i * 3 + j] = m[i + 1][j + 1];
            }
        }
        // A singular m leaves flat as copied, so the result then equals m.
        tryInvert(flat);
        float[][] result = new float[4][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                result[i + 1][j + 1] = flat[i * 3 + j];
            }
        }
        return result;
    }

    /**
     * Inverts a row-major 3x3 matrix in place; a singular matrix is left unchanged and gives false.
     */
    public static boolean tryInvert(float[] m) {
        // All nine entries are read into doubles before any is written back, because the writes
        // reuse m.
        double a = m[0], b = m[1], c = m[2], d = m[3], e = m[4], f = m[5], g = m[6], h = m[7], k = m[8];
        double det = a * (e * k - f * h) - b * (d * k - f * g) + c * (d * h - e * g);
        if (Math.abs(det) < 1.0E-12) {
            return false;
        }
        m[0] = (float) ((e * k - f * h) / det);
        m[1] = (float) ((c * h - b * k) / det);
        m[2] = (float) ((b * f - c * e) / det);
        m[3] = (float) ((f * g - d * k) / det);
        m[4] = (float) ((a * k - c * g) / det);
        m[5] = (float) ((c * d - a * f) / det);
        m[6] = (float) ((d * h - e * g) / det);
        m[7] = (float) ((b * g - a * h) / det);
        m[8] = (float) ((a * e - b * d) / det);
        return true;
    }
}
