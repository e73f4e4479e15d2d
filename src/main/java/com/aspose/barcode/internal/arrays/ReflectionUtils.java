/*
 * Creates objects through SystemType reflection. createInstance returns a boxed default for
 * primitive types and otherwise calls a parameterless constructor. The other methods choose a
 * constructor from argument types and invoke it, and the private variants first make that
 * constructor accessible.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.MethodAccessException;
import com.aspose.barcode.internal.reflection.ConstructorInfo2;
import com.aspose.barcode.internal.reflection.ParameterModifier;
import com.aspose.barcode.internal.util.BitUtil;

public class ReflectionUtils {
    /**
     Utility method for null constructors or primitive types creation

     @param type
     @return the new instance, or the boxed default value of a primitive type
     */
    public static Object createInstance(SystemType type, boolean nonPublic) {
        Class nativeType = type.getNativeType();
        // Primitive types have no constructor, so their boxed zero value is returned instead, for
        // example 0 for int and false for boolean.
        if (nativeType.isPrimitive())
            return defaultPrimitiveValue(nativeType);
        // nonPublic only changes the lookup flags. The argument type list is empty, so only a
        // parameterless constructor can match.
        int wb = 4 | (nonPublic ? 48 : 16);
        final ConstructorInfo2 info = type.getConstructorImpl(wb, null, SystemType.emptyTypes, new ParameterModifier[0]);
        if (info == null) {
            throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
        }
        return info.invokeConstructor(new Object[0]);
    }

    private static Object defaultPrimitiveValue(Class type) {
        if (!type.isPrimitive()) {
            throw new ArgumentException(type.getName() + " is not a primitive class!");
        }
        if (type == Boolean.class) return false;
        if (type == Boolean.TYPE) return false;
        if (type == Double.TYPE) return 0.0d;
        if (type == Float.TYPE) return 0.0f;
        if (type == Integer.TYPE) return 0;
        if (type == Short.TYPE) return (short) 0;
        if (type == Byte.TYPE) return (byte) 0;
        if (type == Long.TYPE) return 0l;
        // void.class also counts as primitive in Java and matches none of these checks, so it
        // falls through to null.
        if (type == Character.TYPE) return '\0';
        return null;
    }

    public static Object invokeMethod(SystemType type, Object... args) {
        SystemType[] t = new SystemType[args.length];
        for (int i = 0; i < t.length; i++) {
            // A null argument has no runtime class, so it is matched against a constructor
            // parameter of type Object.
            if (args[i] != null) {
                t[i] = BitUtil.typeOf(args[i].getClass());
            } else {
                t[i] = BitUtil.typeOf(Object.class);
            }
        }
        return type.getConstructorFor(t).invokeConstructor(args);
    }

    public static Object invokeMethodWithTypes(SystemType type, Object[] args, SystemType[] types) {
        return type.getConstructorFor(types).invokeConstructor(args);
    }

    public static Object createPrivateInstance(SystemType type) {
        ConstructorInfo2 c = type.getConstructorImpl(4 | 16 | 32, null, new SystemType[0], null);
        // The constructor is made accessible before it is invoked, so that a non-public
        // constructor can be called.
        c.getReflectedConstructor().setAccessible(true);
        return c.invokeConstructor(new Object[0]);
    }

    public static Object invokeNonPublicMethod(SystemType type, Object... args) {
        SystemType[] types = new SystemType[args.length];
        for (int i = 0; i < types.length; i++) {
            // Unlike invokeMethod, a null argument is not mapped to Object: getTypeOf throws
            // NullReferenceException for it.
            types[i] = TypeUtils.getTypeOf(args[i]);
        }
        ConstructorInfo2 c = type.getConstructorImpl(4 | 16 | 32, null, types, null);
        c.getReflectedConstructor().setAccessible(true);
        return c.invokeConstructor(args);
    }
}
