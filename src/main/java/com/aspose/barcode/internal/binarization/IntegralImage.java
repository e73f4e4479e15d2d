package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * One-dimensional prefix sums: prefix[i] is the sum of the first i inputs, so prefix[0] is 0 and
 * the array is one longer than the input.
 */
public class IntegralImage {

    public static class WindowSum extends BaseRecord {
        public float sum;
        public float count;

        public void copyTo(WindowSum windowSum) {
            windowSum.sum = sum;
            windowSum.count = count;
        }

        public WindowSum copy() {
            WindowSum result = new WindowSum();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean fieldsEqual(WindowSum object) {
            return object.sum == sum && object.count == count;
        }

        @Override
        public boolean equals(Object object) {
            // The null check below still returns false when assertions are disabled.
            assert object != null;
            if (TypeUtils.isSameReference(null, object)) {
                return false;
            }
            if (TypeUtils.isSameReference(this, object)) {
                return true;
            }
            if (!(object instanceof WindowSum)) {
                return false;
            }
            return fieldsEqual((WindowSum) object);
        }

        public static boolean areEqual(WindowSum windowSum1, WindowSum windowSum2) {
            return windowSum1.equals(windowSum2);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object object) {
            copyTo((WindowSum) object);
        }
    }

    protected float[] prefix;

    /**
     * <p>Prefix-sum builder</p>
     *
     * <p><code>arr</code> — The input array</p>
     */
    protected void accumulateInts(int[] arr) {
        // Float accumulation loses precision once sums pass about 2^24, for example in long byte
        // arrays.
        prefix = new float[arr.length + 1];

        float cumulSum = 0;
        for (int i = 1; i < prefix.length; i++) {
            cumulSum += arr[i - 1];
            prefix[i] = cumulSum;
        }
    }

    /**
     * <p>Prefix-sum builder</p>
     */
    protected void accumulateFloats(float[] arr) {
        prefix = new float[arr.length + 1];

        float cumulSum = 0;
        for (int i = 1; i < prefix.length; i++) {
            cumulSum += arr[i - 1];
            prefix[i] = cumulSum;
        }
    }

    /**
     * <p>Prefix-sum builder</p>
     * <p><code>arr</code> — The input array</p>
     */
    protected void accumulateBytes(byte[] arr) {
        prefix = new float[arr.length + 1];

        float sum = 0f;
        for (int i = 1; i < prefix.length; i++) {
            // Masks the byte so it counts as 0..255 rather than a signed value.
            sum += (arr[i - 1] & 255);
            prefix[i] = sum;
        }
    }

    /**
     * <p>Immediate filling integral array</p>
     *
     * @param arr Input values
     */
    public IntegralImage(int[] arr) {
        accumulateInts(arr);
    }

    /**
     * <p>Immediate filling integral array</p>
     */
    public IntegralImage(float[] arr) {
        accumulateFloats(arr);
    }

    /**
     * <p>Immediate filling integral array from unsigned byte values</p>
     */
    public IntegralImage(byte[] arr) {
        accumulateBytes(arr);
    }

    /**
     * <p>Get average value within a symmetric window</p>
     *
     * @param index        Index of the central element
     * @param halfWinWidth Half the window width
     * @return Average value on the closed interval <code>[max(0, index—halfWinWidth), min(arr.Length, thisIndex + halfWinWidth)]</code>
     */
    public float windowMean(int index, int halfWinWidth) {
        // e is exclusive. Index 5 with half-width 2 gives [3, 8), so 5 elements, and both ends are
        // clipped to the array.
        int b = index - halfWinWidth, e = index + halfWinWidth + 1;
        if (b < 0) {
            b = 0;
        }
        if (prefix.length - 1 < e) {
            e = prefix.length - 1;
        }
        // If the clipped window is empty (e == b), the division yields NaN or infinity.
        return (prefix[e] - prefix[b]) / (e - b);
    }

    /**
     * <p>The sum within a symmetric window</p>
     * <p><code>index</code> Index of the central element</p>
     * <p><code>halfWinWidth</code> Half the window width</p>
     * <p>Summand on the closed interval <code>[max(0, index—halfWinWidth), min(arr.Length, thisIndex + halfWinWidth)]</code> and number of summands.</p>
     */
    public WindowSum windowSum(int index, int halfWinWidth) {
        WindowSum result = new WindowSum();
        int b = index - halfWinWidth, e = index + halfWinWidth + 1;
        if (b < 0) {
            b = 0;
        }
        if (prefix.length - 1 < e) {
            e = prefix.length - 1;
        }
        // count is smaller than 2*halfWinWidth+1 wherever the window is clipped at an edge.
        result.count = e - b;
        result.sum = prefix[e] - prefix[b];
        return result;
    }

    /**
     * <p>The average value over a range of items</p>
     * <p><code>begin</code> Starting index</p>
     * <p><code>end</code> Final index</p>
     * <p>Average value on the interval of the indexes <code>[begin, end]</code></p>
     */
    public float rangeMean(int begin, int end) {
        // Both ends are inclusive: begin 2, end 4 averages 3 elements. The indices are not
        // bounds-checked.
        int length = end - begin + 1;
        end = end + 1;
        return (prefix[end] - prefix[begin]) / (end - begin);
    }

    /**
     * <p>Length of the source array</p>
     */
    public int size() {
        return prefix.length - 1;
    }
}
