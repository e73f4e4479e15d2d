/*
 * Forwards .NET-style math calls to java.lang.Math, with many differently named entries sharing
 * one body, so translated callers keep their call shapes. Only round with digits, ceilLog2, the
 * Decimal ceiling and nextIndex carry logic of their own. The type helpers at the end pass
 * straight to BitUtil. No state is held, and the private constructor prevents instances.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * The .NET Math functions for translated code. Rounding to an integer value rounds halves to the
 * even neighbour, as Math.Round does; floating results stay double as in .NET.
 */
public final class MathUtil
{
    private MathUtil() { }

    public static int min(int a, int b) { return Math.min(a, b); }
    public static long min(long a, long b) { return Math.min(a, b); }
    public static float min(float a, float b) { return Math.min(a, b); }
    public static double min(double a, double b) { return Math.min(a, b); }
    public static int max(int a, int b) { return Math.max(a, b); }
    public static long max(long a, long b) { return Math.max(a, b); }
    public static float max(float a, float b) { return Math.max(a, b); }
    public static double max(double a, double b) { return Math.max(a, b); }
    /**
     * Java's abs of Integer.MIN_VALUE or Long.MIN_VALUE returns that same negative value, since it
     * has no positive counterpart in range.
     */
    public static int abs(int a) { return Math.abs(a); }
    public static long abs(long a) { return Math.abs(a); }
    public static float abs(float a) { return Math.abs(a); }
    public static double abs(double a) { return Math.abs(a); }

    /**
     * Each of these reduces to Math.min or Math.max, whatever its name. limit and atLeast return
     * the larger argument, so limit(3, 7) is 7. The double overload of maxInt returns a double.
     */
    public static int minInt(int a, int b) { return Math.min(a, b); }
    public static int maxInt(int a, int b) { return Math.max(a, b); }
    public static double maxInt(double a, double b) { return Math.max(a, b); }
    public static float minFloat(float a, float b) { return Math.min(a, b); }
    public static float maxFloat(float a, float b) { return Math.max(a, b); }
    public static double minDouble(double a, double b) { return Math.min(a, b); }
    public static double maxDouble(double a, double b) { return Math.max(a, b); }
    public static double maxOf(double a, double b) { return Math.max(a, b); }
    public static double larger(double a, double b) { return Math.max(a, b); }
    public static int atLeast(int a, int b) { return Math.max(a, b); }
    public static double atLeast(double a, double b) { return Math.max(a, b); }
    public static int limit(int a, int b) { return Math.max(a, b); }
    public static float limit(float a, float b) { return Math.max(a, b); }
    /**
     * All four return Math.abs; for example, toByteCount(-12) is 12 and overflowOf(-5) is 5.
     */
    public static int absInt(int a) { return Math.abs(a); }
    public static double absDouble(double a) { return Math.abs(a); }
    public static int overflowOf(int a) { return Math.abs(a); }
    public static int toByteCount(int stride) { return Math.abs(stride); }

    public static int sign(long a) { return Long.signum(a); }
    /**
     * Math.signum of NaN is NaN, which the int cast turns into 0. Infinities give 1 or -1.
     */
    public static int sign(double a) { return (int) Math.signum(a); }
    public static int signum(double a) { return (int) Math.signum(a); }

    /**
     * The float is widened for rint and then cast, so 2.5f gives 2 and -3.5f gives -4. Results
     * beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE under Java's cast.
     */
    public static int round(float a) { return (int) Math.rint(a); }
    public static double round(double a) { return Math.rint(a); }
    public static double round(double a, int digits)
    {
        // At magnitude 1e16 and above, a double has no fractional part, so the value is returned
        // as is rather than scaled.
        if (Math.abs(a) >= 1e16) return a;
        double p = Math.pow(10, digits);
        // Scales, rounds to even and scales back: round(1.25, 1) takes 12.5 to 12 and returns 1.2.
        return Math.rint(a * p) / p;
    }
    public static double roundDouble(double a) { return Math.rint(a); }
    public static float roundFloat(float a) { return (float) Math.rint(a); }
    public static int roundToInt(double a) { return (int) Math.rint(a); }
    public static int toInt32(double a) { return (int) Math.rint(a); }
    /**
     * Unlike toInt32, the cast truncates toward zero. toInt(2.7) is 2 and toInt(-2.7) is -2, while
     * toInt32(2.7) is 3.
     */
    public static int toInt(double a) { return (int) a; }
    public static double toDouble(double a) { return a; }
    public static double ceiling(double a) { return Math.ceil(a); }
    /**
     * Computes the ceiling as the negated floor of the negation: 1.2 becomes -1.2, floors to -2,
     * and negates to 2.
     */
    public static Decimal ceiling(Decimal a) { return Decimal.negate(Decimal.floor(Decimal.negate(a))); }
    public static double ceil(double a) { return Math.ceil(a); }
    public static double ceilingFloat(double a) { return Math.ceil(a); }
    public static double roundUp(double a) { return Math.ceil(a); }
    public static double floor(double a) { return Math.floor(a); }
    /**
     * For a above 1, this is the bit length of a - 1, the smallest k with 2^k at least a. a = 5
     * gives 4, binary 100, with 29 leading zeros, so k = 3; a = 8 gives 7 and also 3. Zero, one
     * and negatives give 0.
     */
    public static int ceilLog2(int a) { return a <= 1 ? 0 : 32 - Integer.numberOfLeadingZeros(a - 1); }

    public static double pow(double a, double b) { return Math.pow(a, b); }
    public static double sqrt(double a) { return Math.sqrt(a); }
    public static double geometricMean(double a, double b) { return Math.sqrt(a * b); }
    public static double hypot(double a, double b) { return Math.hypot(a, b); }
    public static double exp(double a) { return Math.exp(a); }
    public static double log(double a) { return Math.log(a); }
    public static double log10(double a) { return Math.log10(a); }
    /**
     * Change of base, so logBase(8, 2) is about 3 within floating rounding. A base of 1 makes the
     * divisor 0.
     */
    public static double logBase(double a, double newBase) { return Math.log(a) / Math.log(newBase); }
    public static double sin(double a) { return Math.sin(a); }
    public static double cos(double a) { return Math.cos(a); }
    public static double tan(double a) { return Math.tan(a); }
    public static double asin(double a) { return Math.asin(a); }
    public static double atan(double a) { return Math.atan(a); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    public static double sum(double a, double b) { return a + b; }
    public static float combine(float a, float b) { return a + b; }
    public static double combine(double a, double b) { return a + b; }
    /**
     * Returns the absolute difference; difference(2, 5) is 3.
     */
    public static float difference(float a, float b) { return Math.abs(a - b); }
    public static double divide(double a, double b) { return a / b; }
    public static int bitwiseOr(int a, int b) { return a | b; }
    public static long bitwiseOr(long a, long b) { return a | b; }

    /** Math.DivRem: returns a / b and stores the remainder in rem[0]. */
    public static int nextIndex(int a, int b, int[] rem)
    {
        // The remainder is computed first, so b = 0 throws ArithmeticException before anything is
        // stored. Java's / and % truncate toward zero, so the remainder takes the dividend's sign:
        // nextIndex(-7, 2, r) returns -3 with r[0] = -1.
        rem[0] = a % b;
        return a / b;
    }

    /**
     * These forward to BitUtil unchanged. typeOf and getEnumClass make the same call, as do
     * safeCast and castOrNull.
     */
    public static long cast(Object v, int code) { return BitUtil.toLong(v, code); }
    public static long castToLong(Object v, int code) { return BitUtil.toLong(v, code); }
    public static SystemType typeOf(Class<?> c) { return BitUtil.typeOf(c); }
    public static SystemType getEnumClass(Class<?> c) { return BitUtil.typeOf(c); }
    public static <T> T castTo(Object o, Class<T> c) { return BitUtil.cast(o, c); }
    public static boolean isInstanceOf(Object o, Class<?> c) { return BitUtil.isInstance(o, c); }
    public static <T> T safeCast(Object o, Class<T> c) { return BitUtil.as(o, c); }
    public static <T> T castOrNull(Object o, Class<T> c) { return BitUtil.as(o, c); }
}
