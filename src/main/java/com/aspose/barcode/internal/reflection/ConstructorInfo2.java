/*
 * Abstract constructor descriptor over a Java Constructor. It reports the constructor member kind,
 * has no return type, and routes convenience invocation into the abstract four-argument invoke.
 * The static factory builds the concrete ConstructorInfo from the constructor's modifiers.
 */
package com.aspose.barcode.internal.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public abstract class ConstructorInfo2 extends ExecutableMember
{
    public static String CONSTRUCTOR_NAME = ".ctor";
    public static String STATIC_CONSTRUCTOR_NAME = ".cctor";

    protected ConstructorInfo2()
    {
    }

    public abstract Constructor getReflectedConstructor();

    /**
     * Returns 1, the same value as MemberTypes.CONSTRUCTOR.
     */
    @Override
    public int getMemberType()
    {
        // MemberTypes.Constructor
        return 1;
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType getReturnType()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public Object invokeConstructor(Object[] args)
    {
        // Passes zero invocation flags and no binder or culture.
        return this.invoke(0, null, args, null);
    }

    public abstract Object invoke(int invokeAttr, Binder binder, Object[] parameters, com.aspose.barcode.internal.datetime.FormatProvider culture);

    public static ConstructorInfo2 fromConstructor(Constructor constructor)
    {
        int attributes = constructor.getModifiers();
        boolean isPublic = Modifier.isPublic(attributes);
        boolean isEnum = false;
        boolean isStatic = Modifier.isStatic(attributes);
        // Constructors are never flagged as enum members here; only the public and static
        // modifiers feed the flag computation.
        int kind = RuntimeType.computeFlags(isPublic, isEnum, isStatic);
        return new ConstructorInfo(constructor, kind);
    }
}
