/*
 * Compares arrays by content with null treated as empty, checks offset and count arguments against
 * a SystemArray, and makes new copies of primitive arrays while passing null through. The range
 * check rejects a null array first, then a negative count, then a negative offset, and only then
 * compares against the array length. Each failure is an ArgumentNullException or
 * ArgumentOutOfRangeException that names the first argument breaking its rule.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public class ArrayUtils {

    /**
     * A null array counts as length 0, so null equals null and null equals an empty array;
     * otherwise the lengths must match and every byte must match in order, stopping at the first
     * difference.
     */
    public static boolean contentEquals(byte[] a, byte[] b) {
        int lengthA = (a == null) ? 0 : a.length;
        final int lengthB = (b == null) ? 0 : b.length;
        if (lengthA == lengthB) {
            if (lengthA > 0) {
                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same rules as the byte overload, but elements are compared with !=, so a NaN element never
     * matches (an array holding NaN is unequal even to itself), while 0.0f and -0.0f match.
     */
    public static boolean contentEquals(float[] a, float[] b) {
        int lengthA = (a == null) ? 0 : a.length;
        final int lengthB = (b == null) ? 0 : b.length;
        if (lengthA == lengthB) {
            if (lengthA > 0) {
                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same null and length rules as the byte overload; each pair of elements is judged by
     * ArgbColor.isEqual.
     */
    public static boolean contentEquals(ArgbColor[] a, ArgbColor[]
            b) {
        int lengthA = (a == null) ? 0 : a.length;
        final int lengthB = (b == null) ? 0 : b.length;
        if (lengthA == lengthB) {
            if (lengthA > 0) {
                for (int i = 0; i < a.length; i++) {
                    if (!ArgbColor.isEqual(a[i], b[i])) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Checks the range with the default parameter names array, offset and count for the exception
     * messages.
     */
    public static void checkRange(SystemArray array, int offset, int count) {
        checkRange(array, offset, count, "array", "offset", "count");
    }

    public static void checkRange(SystemArray array, int offset, int count, String arrayName, String
            offsetName, String countName) {
        checkNotNull(array, arrayName);
        checkNonNegative(count, countName);
        checkNonNegative(offset, offsetName);
        // An offset equal to the length is rejected unless it is 0: for length 5, offset 5 throws,
        // while length 0 with offset 0 passes on to the count check.
        if (array.getLength() <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetName, "The specified starting offset lies outside of the array bounds.");
        }
        // The end offset plus count may reach the length but not pass it: with length 5 and offset
        // 2, count 3 passes, while count 4 gives 6 and throws, naming the count parameter.
        if (array.getLength() < offset + count) {
            throw new ArgumentOutOfRangeException(countName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    public static void checkNonNegative(int value, String paramName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(paramName, "Non-negative number required.");
        }
    }

    public static void checkNonNegative(long value, String paramName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(paramName, "Non-negative number required.");
        }
    }

    public static void checkNotNull(SystemArray value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Returns null for null input, otherwise a new array of the same length filled by
     * System.arraycopy, so writes to the result do not reach the source; the other copyArray and
     * copyArray2 overloads follow the same steps.
     */
    public static byte[] copyArray(byte[] array) {
        byte[] destinationArray = null;

        if (array != null) {
            destinationArray = new byte[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    public static short[] copyArray(short[] array) {
        short[] destinationArray = null;

        if (array != null) {
            destinationArray = new short[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    public static int[] copyArray(int[] array) {
        int[] destinationArray = null;

        if (array != null) {
            destinationArray = new int[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    /**
     * Gives the same result as copyArray(int[]): null for null, else a new array of the same
     * length with the elements copied.
     */
    public static int[] copyArray2(int[] array) {
        int[] destinationArray = null;

        if (array != null) {
            destinationArray = new int[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    public static long[] copyArray(long[] array) {
        long[] destinationArray = null;

        if (array != null) {
            destinationArray = new long[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    /**
     * Gives the same result as copyArray(byte[]).
     */
    public static byte[] copyArray2(byte[] array) {
        byte[] destinationArray = null;

        if (array != null) {
            destinationArray = new byte[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    public static float[] copyArray(float[] array) {
        float[] destinationArray = null;

        if (array != null) {
            destinationArray = new float[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }

    public static double[] copyArray(double[] array) {
        double[] destinationArray = null;
        if (array != null) {
            destinationArray = new double[array.length];
            System.arraycopy(array, 0, destinationArray, 0, array.length);

        }

        return destinationArray;
    }
}
