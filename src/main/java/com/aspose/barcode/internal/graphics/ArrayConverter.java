/*
 * Converts whole primitive arrays element by element between byte, int, float and double, and
 * every method keeps one contract. Null input gives null. Empty input gives a new empty array and
 * leaves dst untouched. A null dst makes a new array of the input's length; otherwise values go
 * into dst and dst itself is returned. dst must be at least as long as the input, and any extra
 * trailing elements keep their old values.
 */
package com.aspose.barcode.internal.graphics;

public final class ArrayConverter {
    public static byte[] toBytes(int[] res, byte[] dst) {
        if (res == null) {
            return null;
        }

        if (res.length == 0) {
            return new byte[0];
        }

        byte[] c;
        if (dst == null) {
            c = new byte[res.length];
        } else {
            c = dst;
        }

        for (int i = 0; i < res.length; ++i) {
            // The cast keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0.
            c[i] = (byte) res[i];
        }

        return c;
    }

    public static float[] intsToFloats(int[] values, float[] dst) {
        if (values == null) {
            return null;
        }

        if (values.length == 0) {
            return new float[0];
        }

        float[] vls;
        if (dst == null) {
            vls = new float[values.length];
        } else {
            vls = dst;
        }

        for (int i = 0; i < values.length; ++i) {
            // int to float is exact only up to 2^24 in magnitude; 16777217 is stored as 16777216.
            vls[i] = values[i];
        }

        return vls;
    }

    public static float[] doublesToFloats(double[] values, float[] dst) {
        if (values == null) {
            return null;
        }

        if (values.length == 0) {
            return new float[0];
        }

        float[] vls;
        if (dst == null) {
            vls = new float[values.length];
        } else {
            vls = dst;
        }

        for (int i = 0; i < values.length; ++i) {
            // Narrowing rounds to the nearest float; doubles beyond float range become infinity.
            vls[i] = (float) values[i];
        }

        return vls;
    }

    public static double[] floatsToDoubles(float[] values, double[] dst) {
        if (values == null) {
            return null;
        }

        if (values.length == 0) {
            return new double[0];
        }

        double[] vls;
        if (dst == null) {
            vls = new double[values.length];
        } else {
            vls = dst;
        }

        for (int i = 0; i < values.length; ++i) {
            vls[i] = (double) values[i];
        }

        return vls;
    }

    public static double[] intsToDoubles(int[] values, double[] dst) {
        if (values == null) {
            return null;
        }

        if (values.length == 0) {
            return new double[0];
        }

        double[] vls;
        if (dst == null) {
            vls = new double[values.length];
        } else {
            vls = dst;
        }

        for (int i = 0; i < values.length; ++i) {
            vls[i] = (double) values[i];
        }

        return vls;
    }

    public static int[] floatsToInts(float[] res, int[] dst) {
        if (res == null) {
            return null;
        }

        if (res.length == 0) {
            return new int[0];
        }

        int[] c;
        if (dst == null) {
            c = new int[res.length];
        } else {
            c = dst;
        }

        for (int i = 0; i < res.length; ++i) {
            // The cast truncates toward zero, so 2.7f gives 2 and -2.7f gives -2; NaN gives 0 and
            // out-of-range values clamp to Integer.MIN_VALUE or MAX_VALUE.
            c[i] = (int) res[i];
        }

        return c;
    }

    public static int[] doublesToInts(double[] res, int[] dst) {
        if (res == null) {
            return null;
        }

        if (res.length == 0) {
            return new int[0];
        }

        int[] c;
        if (dst == null) {
            c = new int[res.length];
        } else {
            c = dst;
        }

        for (int i = 0; i < res.length; ++i) {
            // Same truncation as floatsToInts, so 1e10 clamps to 2147483647.
            c[i] = (int) res[i];
        }

        return c;
    }
}
