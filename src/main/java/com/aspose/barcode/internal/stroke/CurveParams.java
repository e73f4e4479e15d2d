package com.aspose.barcode.internal.stroke;

/**
 * Helpers for the parameter lists that curves are split at.
 */
public final class CurveParams {
    private CurveParams() {
    }

    /**
     * Keeps, in order, only the values within [a, b]; returns how many are left.
     */
    public static int filter(float[] nums, int off, int len, float a, float b) {
        // Compacts in place: ret never passes i, so no value is overwritten before it is read. NaN
        // fails both tests and is dropped. Example: {0.5, 2, 0.8} kept in [0, 1] gives {0.5, 0.8},
        // count 2.
        int ret = off;
        for (int i = off; i < off + len; i++) {
            if (nums[i] >= a && nums[i] <= b) {
                nums[ret++] = nums[i];
            }
        }
        return ret - off;
    }

    /** Insertion sort, ascending. */
    public static void sort(float[] a, int off, int len) {
        for (int i = off + 1; i < off + len; i++) {
            float ai = a[i];
            int j = i - 1;
            // Strict > keeps equal values in their first order and stops the shift at the first
            // value not greater.
            while (j >= off && a[j] > ai) {
                a[j + 1] = a[j];
                j--;
            }
            a[j + 1] = ai;
        }
    }
}
