/*
 * Maps C# value semantics onto Java: numeric conversions from a boxed source value, type tests and
 * casts, default values, array creation, boxing and text. Nearly every public method is a one-line
 * alias over a few private cores. longValueOf and doubleValueOf read the boxed value as the source
 * type given by code, intValueOf chooses between them, and the public conversions narrow or mask
 * the result. Defaults of reference types come from factories kept in a static map, and every
 * access to it locks on the map.
 */
package com.aspose.barcode.internal.util;

import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.reflection.TypeCache;
import com.aspose.barcode.internal.runtime.ObjectFactory;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Cast, conversion and boxing operators of code translated from C#. The int argument named code is
 * the .NET TypeCode of the source value (6 Byte, 8 UInt16, 9 Int32, 10 UInt32, 11 Int64, 12 UInt64,
 * 13 Single, 14 Double, ...). Conversions follow C# unchecked casts: integers wrap, floating values
 * are truncated toward zero.
 */
public class BitUtil
{
    /**
     * A plain HashMap shared by all threads, which is why each read and write below synchronizes
     * on it.
     */
    private static final Map<Class<?>, ObjectFactory> factories = new HashMap<Class<?>, ObjectFactory>();
    /**
     * Built with Map.of, so it is immutable and read without a lock.
     */
    private static final Map<Class<?>, Object> zeros = Map.of(boolean.class, false, char.class, '\0', byte.class, (byte) 0,
            short.class, (short) 0, int.class, 0, long.class, 0L, float.class, 0f, double.class, 0.0);

    private static boolean isFloatingPoint(Object v) { return v instanceof Double || v instanceof Float; }

    /**
     * Code 13 rounds to float precision first, as a C# float source would hold it: 16777217.0
     * becomes 16777216.
     */
    private static double toSourcePrecision(double d, int code) { return code == 13 ? (float) d : d; }

    /**
     * A Java wrapper holding an unsigned C# value keeps the signed bit pattern, and this masks it
     * back to the unsigned width. For example, Byte -1 with code 6 gives 255. Codes 4 and 8 mask
     * to 16 bits and code 10 to 32 bits; every other code, 12 included, passes unchanged.
     */
    private static long zeroExtendUnsigned(long x, int code)
    {
        switch (code)
        {
            case 6: return x & 0xFFL;
            case 4: case 8: return x & 0xFFFFL;
            case 10: return x & 0xFFFFFFFFL;
            default: return x;
        }
    }

    private static long longValueOf(Object v, int code)
    {
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof Character) return (Character) v;
        if (v instanceof Decimal) return Decimal.toInt64Wrapped((Decimal) v);
        // Java's double-to-long cast saturates out-of-range values at the long limits and turns
        // NaN into 0.
        if (isFloatingPoint(v)) return (long) toSourcePrecision(((Number) v).doubleValue(), code);
        // Anything not matched above must be a Number: a String throws ClassCastException and null
        // throws NullPointerException.
        return zeroExtendUnsigned(((Number) v).longValue(), code);
    }

    private static double doubleValueOf(Object v, int code)
    {
        if (isFloatingPoint(v)) return toSourcePrecision(((Number) v).doubleValue(), code);
        if (v instanceof Decimal) return Decimal.toDoubleRaw((Decimal) v);
        long x = longValueOf(v, code);
        // A code-12 value held as a negative long is lifted by 2^64, so -1 gives
        // 1.8446744073709552E19.
        return code == 12 && x < 0 ? x + 0x1p64 : x;
    }

    /**
     * Floating sources narrow double to int, which saturates: 3e9 gives 2147483647, where going
     * through long would wrap to -1294967296. Other sources wrap from long, so 3000000000L gives
     * -1294967296.
     */
    private static int intValueOf(Object v, int code) { return isFloatingPoint(v) ? (int) doubleValueOf(v, code) : (int) longValueOf(v, code); }

    // Int32
    public static int toInt(Object v, int code) { return intValueOf(v, code); }
    /**
     * Every alias here returns intValueOf unchanged, so names such as roundToInt, clampRound or
     * max neither round, clamp nor compare: 2.7 gives 2 and -2.7 gives -2.
     */
    public static int toInt32(Object v, int code) { return intValueOf(v, code); }
    public static int castToInt32(Object v, int code) { return intValueOf(v, code); }
    public static int castToInt(Object v, int code) { return intValueOf(v, code); }
    public static int convertToInt(Object v, int code) { return intValueOf(v, code); }
    public static int toInteger(Object v, int code) { return intValueOf(v, code); }
    public static int toSignedInt32(Object v, int code) { return intValueOf(v, code); }
    public static int castObject(Object v, int code) { return intValueOf(v, code); }
    public static int castPrimitive(Object v, int code) { return intValueOf(v, code); }
    public static int castObjectToInt(Object v, int code) { return intValueOf(v, code); }
    public static int castFloatToInt(Object v, int code) { return intValueOf(v, code); }
    public static int doubleToInt(Object v, int code) { return intValueOf(v, code); }
    public static int roundToInt(Object v, int code) { return intValueOf(v, code); }
    public static int roundShift(Object v, int code) { return intValueOf(v, code); }
    public static int clampRound(Object v, int code) { return intValueOf(v, code); }
    public static int roundClamped(Object v, int code) { return intValueOf(v, code); }
    public static int fromFixed(Object v, int code) { return intValueOf(v, code); }
    public static int toFixed(Object v, int code) { return intValueOf(v, code); }
    public static int roundToBits(Object v, int code) { return intValueOf(v, code); }
    public static int roundToScale(Object v, int code) { return intValueOf(v, code); }
    public static int roundTo(Object v, int code) { return intValueOf(v, code); }
    public static int truncateToBits(Object v, int code) { return intValueOf(v, code); }
    public static int max(Object v, int code) { return intValueOf(v, code); }
    public static int shift(Object v, int code) { return intValueOf(v, code); }
    public static int modulo(Object v, int code) { return intValueOf(v, code); }
    public static int pack(Object v, int code) { return intValueOf(v, code); }
    public static int intToPadded(Object v, int code) { return intValueOf(v, code); }
    public static int shiftRight(Object v, int code) { return intValueOf(v, code); }
    public static int roundUp(Object v, int code) { return intValueOf(v, code); }
    /**
     * Keeps the low 32 bits as a signed int: Long 4294967295 with code 10 gives -1, which has the
     * same bits.
     */
    public static int toUInt(Object v, int code) { return (int) longValueOf(v, code); }
    public static int round(Object v, int code) { return intValueOf(v, code); }
    public static int roundToPrecision(Object v, int code) { return intValueOf(v, code); }
    public static int roundValue(Object v, int code) { return intValueOf(v, code); }

    // Byte (C# byte kept in a Java byte) and its unsigned int value
    public static byte toByte(Object v, int code) { return (byte) longValueOf(v, code); }
    /**
     * The byte conversions keep the low 8 bits, and floating input truncates before wrapping:
     * 300.0 gives 44.
     */
    public static byte castToByte(Object v, int code) { return (byte) longValueOf(v, code); }
    public static byte roundToByte(Object v, int code) { return (byte) longValueOf(v, code); }
    public static byte normalize(Object v, int code) { return (byte) longValueOf(v, code); }
    public static byte toFixedPoint(Object v, int code) { return (byte) longValueOf(v, code); }
    /**
     * Reads the same low 8 bits as 0..255: -1 gives 255 and 256 gives 0.
     */
    public static int unsignedByte(Object v, int code) { return (int) longValueOf(v, code) & 0xFF; }
    public static int toUnsigned(Object v, int code) { return (int) longValueOf(v, code) & 0xFF; }
    public static int getBits(Object v, int code) { return (int) longValueOf(v, code) & 0xFF; }

    // Int16 / UInt16 / Char
    public static short toShort(Object v, int code) { return (short) longValueOf(v, code); }
    public static short castToShort(Object v, int code) { return (short) longValueOf(v, code); }
    public static short castToInt16(Object v, int code) { return (short) longValueOf(v, code); }
    public static short toInt16(Object v, int code) { return (short) longValueOf(v, code); }
    public static short clampRoundShort(Object v, int code) { return (short) longValueOf(v, code); }
    public static short toShortDensity(Object v, int code) { return (short) longValueOf(v, code); }
    /**
     * Reads the low 16 bits as 0..65535: -1 gives 65535.
     */
    public static int toUInt16(Object v, int code) { return (int) longValueOf(v, code) & 0xFFFF; }
    public static int castToUInt16(Object v, int code) { return (int) longValueOf(v, code) & 0xFFFF; }
    public static int toUShort(Object v, int code) { return (int) longValueOf(v, code) & 0xFFFF; }
    public static int unsignedInt(Object v, int code) { return (int) longValueOf(v, code) & 0xFFFF; }
    /**
     * char keeps the low 16 bits, so 65601 gives 'A'.
     */
    public static char toChar(Object v, int code) { return (char) longValueOf(v, code); }
    public static char castToChar(Object v, int code) { return (char) longValueOf(v, code); }

    // UInt32 (kept in a long) and Int64
    public static long toUInt32(Object v, int code) { return longValueOf(v, code) & 0xFFFFFFFFL; }
    /**
     * Reads the low 32 bits as 0..4294967295 in a long, so -1 gives 4294967295; castNumber,
     * convertTo and longToPadded mask the same way.
     */
    public static long castToUInt32(Object v, int code) { return longValueOf(v, code) & 0xFFFFFFFFL; }
    public static long castNumber(Object v, int code) { return longValueOf(v, code) & 0xFFFFFFFFL; }
    public static long convertTo(Object v, int code) { return longValueOf(v, code) & 0xFFFFFFFFL; }
    public static long longToPadded(Object v, int code) { return longValueOf(v, code) & 0xFFFFFFFFL; }
    /**
     * Nothing is masked beyond zeroExtendUnsigned, so a code-12 value above Long.MAX_VALUE stays
     * negative.
     */
    public static long toLong(Object v, int code) { return longValueOf(v, code); }
    public static long cast(Object v, int code) { return longValueOf(v, code); }
    public static long toInt64(Object v, int code) { return longValueOf(v, code); }
    public static long castToInt64(Object v, int code) { return longValueOf(v, code); }
    public static long castToLong(Object v, int code) { return longValueOf(v, code); }
    public static long convertToLong(Object v, int code) { return longValueOf(v, code); }
    public static long convertByte(Object v, int code) { return longValueOf(v, code); }
    public static long toOffset(Object v, int code) { return longValueOf(v, code); }
    public static long scale(Object v, int code) { return longValueOf(v, code); }
    public static long multiplyByPowerOfTen(Object v, int code) { return longValueOf(v, code); }
    public static long clampToBits(Object v, int code) { return longValueOf(v, code); }

    // Single / Double / Decimal
    public static float toFloat(Object v, int code) { return (float) doubleValueOf(v, code); }
    public static float castToFloat(Object v, int code) { return (float) doubleValueOf(v, code); }
    public static float toSingle(Object v, int code) { return (float) doubleValueOf(v, code); }
    public static float convertToFloat(Object v, int code) { return (float) doubleValueOf(v, code); }
    public static double toDouble(Object v, int code) { return doubleValueOf(v, code); }
    public static double castToDouble(Object v, int code) { return doubleValueOf(v, code); }
    /**
     * Floating input goes through Decimal.fromDouble. A Decimal comes back as the same instance,
     * and anything else goes through fromLong after masking by code.
     */
    public static Decimal toDecimal(Object v, int code) { return isFloatingPoint(v) ? Decimal.fromDouble(doubleValueOf(v, code)) : v instanceof Decimal ? (Decimal) v : Decimal.fromLong(longValueOf(v, code)); }

    // A conversion to the source value's own type: a byte becomes its char, the rest keep their width.
    public static char convert(byte v, int code) { return (char) (v & 0xFF); }
    /**
     * Byte -1 gives char 255, and code is ignored. A null Byte, Float or Double throws
     * NullPointerException on unboxing.
     */
    public static char convert(Byte v, int code) { return (char) (v & 0xFF); }
    public static int convert(Integer v, int code) { return (int) longValueOf(v, code); }
    /**
     * Only this overload masks by code: -1 with code 10 gives 4294967295.
     */
    public static long convert(long v, int code) { return zeroExtendUnsigned(v, code); }
    public static float convert(Float v, int code) { return v; }
    public static double convert(Double v, int code) { return v; }

    // Sizes in bytes of the values of a type code
    public static int sizeOf(int code)
    {
        // Any code not listed, including 11, 12, 14 and unknown codes, falls to 8.
        switch (code)
        {
            case 3: case 5: case 6: return 1;
            case 4: case 7: case 8: return 2;
            case 9: case 10: case 13: return 4;
            case 15: return 16;
            default: return 8;
        }
    }
    /**
     * Every alias returns bytes, even bitLength and bitsOf: bitLength(9) is 4.
     */
    public static int getElementSize(int code) { return sizeOf(code); }
    public static int estimateBytes(int code) { return sizeOf(code); }
    public static int bitLength(int code) { return sizeOf(code); }
    public static int bitsOf(int code) { return sizeOf(code); }
    public static int bitsToBytes(int code) { return sizeOf(code); }
    public static int byteCount(int code) { return sizeOf(code); }

    // Type tests and casts
    private static Class<?> boxed(Class<?> c)
    {
        // Class.isInstance is always false for a primitive class, so primitive targets are tested
        // through their wrappers. void.class, the only primitive left, maps to Void.
        if (!c.isPrimitive()) return c;
        return c == int.class ? Integer.class : c == long.class ? Long.class : c == boolean.class ? Boolean.class
                : c == double.class ? Double.class : c == float.class ? Float.class : c == short.class ? Short.class
                : c == byte.class ? Byte.class : c == char.class ? Character.class : Void.class;
    }

    /**
     * null never matches, for any class.
     */
    public static boolean isInstance(Object o, Class<?> c) { return boxed(c).isInstance(o); }
    public static boolean isInstanceOf(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean is(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean canCast(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean isOfType(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean isAssignable(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean implementsType(Object o, Class<?> c) { return isInstance(o, c); }
    public static boolean isType(Object o, Class<?> c) { return isInstance(o, c); }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o, Class<T> c)
    {
        // null passes for every class, even a primitive one. A non-null value of another type
        // throws InvalidCastException.
        if (o != null && !isInstance(o, c))
            throw new InvalidCastException("Specified cast is not valid.");
        return (T) o;
    }
    public static <T> T castTo(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T castArray(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T castValue(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T unbox(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T unboxTo(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T unboxValue(Object o, Class<T> c) { return cast(o, c); }
    public static <T> T unboxArray(Object o, Class<T> c) { return cast(o, c); }

    @SuppressWarnings("unchecked")
    public static <T> T as(Object o, Class<T> c) { return isInstance(o, c) ? (T) o : null; }
    public static <T> T tryCast(Object o, Class<T> c) { return as(o, c); }
    public static <T> T safeCast(Object o, Class<T> c) { return as(o, c); }
    public static <T> T castOrNull(Object o, Class<T> c) { return as(o, c); }
    public static <T> T castAs(Object o, Class<T> c) { return as(o, c); }
    public static <T> T asType(Object o, Class<T> c) { return as(o, c); }
    public static <T> T findOfType(Object o, Class<T> c) { return as(o, c); }

    // Types
    public static SystemType typeOf(Class<?> c) { return TypeCache.getSystemType(c); }
    public static SystemType getType(Class<?> c) { return typeOf(c); }
    public static SystemType toSystemType(Class<?> c) { return typeOf(c); }
    public static SystemType systemTypeOf(Class<?> c) { return typeOf(c); }
    public static SystemType getEnumType(Class<?> c) { return typeOf(c); }
    public static SystemType getTypeInfo(Class<?> c) { return typeOf(c); }
    public static SystemType fromClass(Class<?> c) { return typeOf(c); }
    public static SystemType toType(Class<?> c) { return typeOf(c); }

    // Default values and instances; a C# value type registers the factory of its default instance.
    public static void registerFactory(Class<?> c, ObjectFactory factory) { synchronized (factories) { factories.put(c, factory); } }
    public static void register(Class<?> c, ObjectFactory factory) { registerFactory(c, factory); }

    public static Object defaultValueOf(Class<?> c)
    {
        // void.class has no entry in zeros, so it yields null.
        if (c.isPrimitive()) return zeros.get(c);
        ObjectFactory f;
        synchronized (factories) { f = factories.get(c); }
        // Without a registered factory the result is null, the reference-type default. With one,
        // the factory is asked on every call, outside the lock.
        return f == null ? null : f.create();
    }
    public static Object defaultValue(Class<?> c) { return defaultValueOf(c); }
    public static Object getDefaultValue(Class<?> c) { return defaultValueOf(c); }

    public static Object newInstance(Class<?> c)
    {
        try
        {
            // Needs a no-argument constructor that is accessible here. A missing or inaccessible
            // constructor, an abstract class, or an exception thrown by the constructor all end as
            // IllegalStateException wrapping the cause.
            return c.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> c, int length) { return (T[]) Array.newInstance(c, length); }
    public static <T> T[] createArray(Class<T> c, int length) { return newArray(c, length); }

    // Boxing, for values handed to formatting and equality
    public static Object box(Object v) { return v; }
    public static Object boxInt(int v) { return v; }
    public static Object boxLong(long v) { return v; }
    public static Object boxShort(Object v) { return v; }
    public static Object boxByte(byte v) { return v; }
    public static Object boxChar(char v) { return v; }
    public static Object boxFloat(float v) { return v; }
    public static Object boxDouble(double v) { return v; }
    public static Object boxBoolean(boolean v) { return v; }
    /**
     * Masks before boxing so the boxed value holds the unsigned number: -1 gives 65535 here and
     * 4294967295 in boxUInt32.
     */
    public static Object boxUInt16(int v) { return v & 0xFFFF; }
    public static Object boxUInt32(long v) { return v & 0xFFFFFFFFL; }
    public static Object boxPoint(Object v) { return v; }
    public static Object toObject(Object v) { return v; }
    public static Object asObject(Object v) { return v; }
    public static Object copyRect(Object v) { return v; }
    public static Object toBounds(Object v) { return v; }
    public static Object describe(Object v) { return v; }
    public static Object nameOf(Object v) { return v; }
    /**
     * These return the boxed int; no formatting happens.
     */
    public static Object formatTwoDigits(int v) { return v; }
    public static Object formatByteCount(int v) { return v; }
    public static Object indexText(int v) { return v; }

    // Text of a value, formatted as .NET does
    public static String toText(Object v) { return StringUtil.format("{0}", v); }
    public static String intToText(int v) { return Integer.toString(v); }
    public static String intToString(int v) { return Integer.toString(v); }
    public static String toDecimalString(Object v) { return toText(v); }
    public static String charToString(char c) { return String.valueOf(c); }
    public static String charToText(char c) { return String.valueOf(c); }
    public static String charText(char c) { return String.valueOf(c); }
    /**
     * A null argument gives the text "null".
     */
    public static String asString(Object v) { return String.valueOf(v); }
    public static String valueOf(char c) { return String.valueOf(c); }
    public static String fromChar(char c) { return String.valueOf(c); }
    public static String ofChar(char c) { return String.valueOf(c); }
    public static String toString(char c) { return String.valueOf(c); }
}
