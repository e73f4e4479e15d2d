package com.aspose.barcode.internal.ms.lang;

import com.aspose.barcode.internal.ms.System.Type;
import com.aspose.barcode.internal.util.BitUtil;

public final class TypeHelper
{
    private TypeHelper() { }

    /**
     * getType and toType each build a new Type on every call.
     */
    public static Type getType(Class<?> c) { return new Type(c); }

    public static Type toType(Class<?> c) { return new Type(c); }

    /** Zero for a primitive, a new instance for a struct whose factory is registered, else null. */
    public static Object getDefaultValue(Class<?> c) { return BitUtil.defaultValueOf(c); }

    /**
     * getDefaultValue returns an instance for a struct only after its factory is registered here.
     */
    public static void registerFactory(Class<?> c, StructFactory factory) { BitUtil.registerFactory(c, factory); }
}
