/*
 * Small static helpers for value equality, reference identity, and getting the SystemType of an
 * object or of a primitive value.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.StaticClass;

/**
 Utility class with several methods for internal use in converted code 

 
 */
@StaticClass
public final class TypeUtils {
    public static boolean equalValues(Object a, Object b) {
        // Null-safe: two nulls are equal, a single null is unequal, and equals is only called when
        // both values are non-null.
        return a == b || (a != null && b != null && a.equals(b));
    }

    public static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    public static boolean referenceEquals(Object a, Object b) { return isSameReference(a, b); }

    public static SystemType getTypeOf(Object obj) {
        if (obj == null) throw new NullReferenceException();
        // A SystemArray wrapper is unwrapped first, so the type comes from what unwrap returns
        // rather than from the wrapper's own class.
        if (obj instanceof SystemArray) {
            obj = SystemArray.unwrap((SystemArray) obj);
        }
        return BitUtil.typeOf(obj.getClass());
    }

    public static SystemType getType(Object obj) { return getTypeOf(obj); }

    public static SystemType getByteType(byte obj) {
        // The argument is ignored, and each primitive overload returns the type of its own
        // primitive class. For example, getIntType(5) and getIntType(0) both give the type of int.
        return BitUtil.typeOf(Byte.TYPE);
    }

    public static SystemType getShortType(short obj) {
        return BitUtil.typeOf(Short.TYPE);
    }

    public static SystemType getIntType(int obj) {
        return BitUtil.typeOf(Integer.TYPE);
    }

    public static SystemType getLongType(long obj) {
        return BitUtil.typeOf(Long.TYPE);
    }

    public static SystemType getCharType(char obj) {
        return BitUtil.typeOf(Character.TYPE);
    }

    public static SystemType getBooleanType(boolean obj) {
        return BitUtil.typeOf(Boolean.TYPE);
    }

    public static SystemType getFloatType(float obj) {
        return BitUtil.typeOf(Float.TYPE);
    }

    public static SystemType getDoubleType(double obj) {
        return BitUtil.typeOf(Double.TYPE);
    }

}
