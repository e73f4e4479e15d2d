/*
 * Static helpers for primitive arrays: element-wise equality where null counts as empty, argument
 * checks for an offset and count within a SystemArray, and null-preserving copies of arrays. The
 * range checks throw ArgumentNullException or ArgumentOutOfRangeException, using the parameter
 * names the caller supplies. Equality compares lengths before elements, and each clone allocates a
 * new array of the same length and copies every element with System.arraycopy.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;

public class ArrayUtils
{
    /**
     * A null array counts as length 0, so null equals an empty array and also another null. The
     * loop only runs when both lengths match and are positive, which means neither array is null.
     */
    public static boolean byteArraysEqual(byte[] a1, byte[] a2) {
        int len1 = a1 == null ? 0 : a1.length;
        int len2 = a2 == null ? 0 : a2.length;

        if (len1 == len2) {
            if (len1 > 0) {
                for (int i = 0; i < a1.length; i++)
                    if (a1[i] != a2[i])
                        return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Elements are compared with !=, so a NaN element never matches, not even NaN, while 0.0f and
     * -0.0f count as equal.
     */
    public static boolean floatArraysEqual(float[] a1, float[] a2) {
        int len1 = a1 == null ? 0 : a1.length;
        int len2 = a2 == null ? 0 : a2.length;

        if (len1 == len2) {
            if (len1 > 0) {
                for (int i = 0; i < a1.length; i++)
                    if (a1[i] != a2[i])
                        return false;
            }

            return true;
        }
        return false;
    }

    public static boolean intArraysEqual(int[] a1, int[] a2) {
        int len1 = a1 == null ? 0 : a1.length;
        int len2 = a2 == null ? 0 : a2.length;

        if (len1 == len2) {
            if (len1 > 0) {
                for (int i = 0; i < a1.length; i++)
                    if (a1[i] != a2[i])
                        return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Uses the default parameter names array, offset and count in the exception messages.
     */
    public static void validateArrayRange(SystemArray array, int offset, int length) {
        validateArrayRangeNamed(array, offset, length, "array", "offset", "count");
    }

    /**
     * Checks run in a fixed order: null array, then negative count, then negative offset, then
     * bounds. An offset equal to the array length is rejected unless it is 0. So on a 10-element
     * array, offset 10 with count 0 throws the offset error, while offset 0 with count 0 passes
     * even on an empty array.
     */
    public static void validateArrayRangeNamed(SystemArray array, int offset, int length, String arrayParamName, String offsetParamName, String lengthParamName) {
        validateNotNull(array, arrayParamName);
        validateNonNegative(length, lengthParamName);
        validateNonNegative(offset, offsetParamName);

        if (array.getLength() <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetParamName, "The specified starting offset lies outside of the array bounds.");
        }
        else if (array.getLength() < offset + length) {
            throw new ArgumentOutOfRangeException(lengthParamName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    public static void validateNonNegative(int value, String parameterName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    public static void validateNonNegativeLong(long value, String parameterName) {
        if (value < 0L) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    public static void validateNotNull(SystemArray array, String parameterName) {
        if (array == null) {
            throw new ArgumentNullException(parameterName);
        }
    }

    /**
     * Returns null for null; otherwise returns a new array of the same length with every element
     * copied.
     */
    public static byte[] cloneBytes(byte[] array) {
        byte[] b = null;
        if (array != null) {
            b = new byte[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static short[] cloneShorts(short[] array) {
        short[] b = null;
        if (array != null) {
            b = new short[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static int[] cloneInts(int[] array) {
        int[] b = null;
        if (array != null) {
            b = new int[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static int[] cloneIntsCopy(int[] array) {
        int[] b = null;
        if (array != null) {
            b = new int[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static long[] cloneLongs(long[] array) {
        long[] b = null;
        if (array != null) {
            b = new long[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static byte[] cloneBytesCopy(byte[] array) {
        byte[] b = null;
        if (array != null) {
            b = new byte[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static float[] cloneFloats(float[] array) {
        float[] b = null;
        if (array != null) {
            b = new float[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }

    public static double[] cloneDoubles(double[] array) {
        double[] b = null;
        if (array != null) {
            b = new double[array.length];
            System.arraycopy(array, 0, b, 0, array.length);
        }
        return b;
    }
}
