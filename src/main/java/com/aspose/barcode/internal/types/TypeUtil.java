package com.aspose.barcode.internal.types;

import com.aspose.barcode.internal.runtime.BaseRecord;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

/**
 * Element type rules of array copies and reflection calls: primitives and their boxes, and the
 * widening conversions between them.
 */
public final class TypeUtil
{
    private static final List<Class<?>> boxes = Arrays.<Class<?>>asList(Boolean.class, Byte.class, Short.class, Character.class,
            Integer.class, Long.class, Float.class, Double.class);
    private static final List<Class<?>> primitives = Arrays.<Class<?>>asList(boolean.class, byte.class, short.class, char.class,
            int.class, long.class, float.class, double.class);
    // the primitives each one widens to, in the order of the list above
    private static final String[] widening = { "", "bsilfd", "silfd", "cilfd", "ilfd", "lfd", "fd", "d" };
    /**
     * These are the type letters in the order of primitives, with z for boolean. They index the
     * widening strings.
     */
    private static final String letters = "zbscilfd";

    private TypeUtil() { }

    /** The primitive type of a box class, else null. */
    public static Class<?> getPrimitiveType(Class<?> c)
    {
        // Only the eight box classes match. Any other class, primitives included, gives null.
        int i = boxes.indexOf(c);
        return i < 0 ? null : primitives.get(i);
    }

    public static Class<?> getPrimitiveBoxType(Class<?> c) { return getPrimitiveType(c); }

    /** True when a value of the class from can be stored in an element of type to, widening it if need be. */
    public static boolean canWiden(Class<?> from, Class<?> to)
    {
        Class<?> p = from.isPrimitive() ? from : getPrimitiveType(from);
        Class<?> q = to.isPrimitive() ? to : getPrimitiveType(to);
        // A non-primitive, non-box target takes any subclass. Boxes count as their primitive, so
        // an Integer fits a Long.
        if (q == null)
            return to.isAssignableFrom(from);
        // A primitive or box target never takes an object that is not a box.
        if (p == null)
            return false;
        int i = primitives.indexOf(p);
        // Example: int has index 4 and widens to "lfd", so int to double finds 'd' and passes.
        // Boolean's empty string widens to nothing.
        return p == q || widening[i].indexOf(letters.charAt(primitives.indexOf(q))) >= 0;
    }

    public static boolean isWidenable(Class<?> from, Class<?> to) { return canWiden(from, to); }

    /** True when elements can be copied as they are: one element type, and not a value type that is copied field by field. */
    public static boolean canBlockCopy(Class<?> source, Class<?> destination)
    {
        return source == destination && !BaseRecord.class.isAssignableFrom(source);
    }

    public static boolean isDirectlyCopyable(Class<?> source, Class<?> destination) { return canBlockCopy(source, destination); }

    public static boolean argumentsMatch(Constructor<?> constructor, Object[] parameters)
    {
        Class<?>[] types = constructor.getParameterTypes();
        // A null argument array counts as no arguments.
        int n = parameters == null ? 0 : parameters.length;
        if (types.length != n)
            return false;
        for (int i = 0; i < n; i++)
        {
            Object a = parameters[i];
            // A null argument fits any reference parameter but no primitive one.
            if (a == null ? types[i].isPrimitive() : !canWiden(a.getClass(), types[i]))
                return false;
        }
        return true;
    }
}
