package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Subtractive pseudo-random number generator.
 */
@AnnotationMarker
public class RandomGenerator {
    private int indexA;
    private int indexB;

    private static final int MAX_INT = Integer.MAX_VALUE;
    /**
     * The starting constant of the subtractive generator. The sequence for a given seed depends on
     * it.
     */
    private static final int MSEED = 161803398;
    private static final int MZ = 0;
    private final int[] state = new int[56];

    public RandomGenerator() {
        // The time-based seed is truncated to int, so instances created within the same
        // millisecond produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    public RandomGenerator(int seed) {
        int ii;
        int mj, mk;

        // Initialize our Seed Array
        mj = MSEED - Math.abs(seed);
        state[55] = mj;
        mk = 1;
        for (int i = 1; i < 55; i++) {
            // Multiplying by 21 modulo 55 visits every slot from 1 to 54 exactly once, because 21
            // and 55 are coprime.
            ii = (21 * i) % 55;
            state[ii] = mk;
            mk = mj - mk;
            // mk caught in range [0..int.MaxValue)
            if (mk < 0) {
                mk += Integer.MAX_VALUE;
            }
            mj = state[ii];
        }

        // Four warm-up passes mix the table before any output is produced.
        for (int i = 1; i < 5; i++) {
            for (int j = 1; j < 56; j++) {
                state[j] -= state[1 + (j + 30) % 55];
                // state[j] caught in range [0..int.MaxValue)
                if (state[j] < 0) {
                    state[j] += Integer.MAX_VALUE;
                }
            }
        }
        this.indexA = MZ;
        // The two indices keep a gap of 21, which the subtractive recurrence relies on.
        this.indexB = 21;
    }

    private double nextBigDouble() {
        int n1 = nextInternal();
        int n2 = nextInternal();
        if (n2 % 2 == 0) {
            n1 = -n1;
        }
        // Spreads the output over the full span needed when the range exceeds Integer.MAX_VALUE.
        // The sign of n1 is chosen by the parity of a second draw.
        return ((double) n1 + ((double) Integer.MAX_VALUE - 1)) / (2.0 * Integer.MAX_VALUE - 1);
    }

    private int nextInternal() {
        int idxA = indexA;
        int idxB = indexB;

        if (++idxA >= 56) {
            idxA = 1;
        }
        if (++idxB >= 56) {
            idxB = 1;
        }

        int diff = state[idxA] - state[idxB];

        // Each result stays in the range [0, Integer.MAX_VALUE).
        if (diff < 0) {
            diff += Integer.MAX_VALUE;
        }

        state[idxA] = diff;
        indexA = idxA;
        indexB = idxB;
        return diff;
    }

    /**
     * Returns a non-negative random int.
     *
     * @return 32 bit signed integer greater than or equal to zero and less than {@code Integer.MAX_VALUE}
     */
    public int next() {
        return nextInternal();
    }

    /**
     * Returns a non-negative random int that is less than the specified maximum.
     *
     * @param maxValue The exclusive upper bound of the random number to be generated.
     * @return 32 bit signed integer greater than or equal to zero, and less than <c>maxValue</c>; that is, the range of return values includes zero but not maxValue.
     * @precondition <c>maxValue</c> must not be negative.
     */
    public int nextInt(int maxValue) {
        if (maxValue < 0) {
            throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
        }
        // A maxValue of 0 always returns 0.
        return (int) (this.sample() * maxValue);
    }

    /**
     * Returns a random int that is within a specified range.
     *
     * @param minValue The inclusive lower bound of the number returned.
     * @param maxValue The exclusive upper bound of the number returned.
     * @return A 32 bit signed integer greater than or equal to <c>minValue</c> and less than <c>maxValue</c>; that is, the range of return values includes <c>minValue</c> but not maxValue.
     * If <c>minValue</c> equals <c>maxValue</c>,
     * Returns minValue.
     * @precondition <c>minValue</c> must not be greater than <c>maxValue</c>.
     */
    public int nextInt(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException("minValue", "Min value is greater than max value.");
        }
        long range = ((long) maxValue - minValue);
        // The range is computed as a long so that, for example, minValue -2^31 with maxValue
        // 2^31-1 does not overflow. Wide ranges switch to the larger sampler.
        if (range <= Integer.MAX_VALUE) {
            return ((int) (this.sample() * range) + minValue);
        } else {
            return (int) (((long) (this.nextBigDouble() * range)) + minValue);
        }
    }

    /**
     * Fills the elements of a specified array of bytes with random numbers.
     *
     * @param buffer An array of bytes to contain random numbers.
     */
    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        for (int i = 0; i < buffer.length; i++) {
            // Takes the low 8 bits of each draw.
            buffer[i] = (byte) (nextInternal() % (0xFF + 1));
        }
    }

    /**
     * Returns a random number between 0.0 and 1.0.
     *
     * @return A double-precision floating point number greater than or equal to 0.0, and less than 1.0.
     */
    public double nextDouble() {
        return this.sample();
    }

    /**
     * Returns a random number between 0.0 and 1.0.
     * <p>
     * A double-precision floating point number greater than or equal to 0.0, and less than 1.0.
     */
    protected double sample() {
        // nextInternal never returns Integer.MAX_VALUE, so the result is always below 1.0.
        return (double) nextInternal() * (1.0 / Integer.MAX_VALUE);
    }
}
