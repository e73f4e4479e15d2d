/*
 * Shared behavior for invocable members. Subclasses supply the raw attribute bits, the parameters
 * and the invocation, and every access and modifier predicate here is derived from
 * getMethodAttributes by masking. The convenience invoke overload forwards to the full abstract
 * form with zero flags, no binder and no culture. Generic, by-ref-like and method-body queries
 * give fixed answers or throw NotSupportedException unless a subclass overrides them.
 */
package com.aspose.barcode.internal.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Base of constructors and methods: parameters, invocation and method attribute flags.
 */
public abstract class ExecutableMember extends MemberInfo
{
    /**
     * Defaults to returning a copy; a subclass may override it to hand back its cached array.
     */
    ParameterInfo[] getParameterInfos()
    {
        return this.getParameterCopy();
    }

    public abstract ParameterInfo[] getParameterCopy();

    abstract Type[] getGenericParameterTypes();

    abstract Type getGenericReturnType();

    public Object invoke(Object classObject, Object[] parameters)
    {
        return invoke(classObject, 0, null, parameters, null);
    }

    public abstract Object invoke(Object classObject, int invokeAttr, Binder binder, Object[] parameters, com.aspose.barcode.internal.datetime.FormatProvider culture);

    /**
     * Same contract as invoke, except that the reflective call itself is delegated to the supplied
     * Invoker.
     */
    public abstract Object invokeWith(
        Invoker invoker,
        Object classObject,
        int invokeAttr,
        Binder binder,
        Object[] parameters,
        com.aspose.barcode.internal.datetime.FormatProvider culture);

    protected ExecutableMember()
    {
    }

    public abstract int getMethodAttributes();

    /**
     * Performs the reflective call of a method.
     */
    public interface Invoker
    {
        Object invoke(Method method, Object classObject, Object[] parameters) throws Exception;
    }

    public int getInvocationKind()
    {
        return 1;
    }

    public boolean isPublic()
    {
        // Access level is a 3-bit code rather than independent bits, so it is compared for
        // equality after masking with 7. For example PUBLIC 0x06 contains the bits of FAMILY 0x04
        // and FAM_AND_ASSEM 0x02, and a plain bit test would confuse them.
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.PUBLIC;
    }

    public boolean isPrivate()
    {
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.PRIVATE;
    }

    public boolean isFamily()
    {
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.FAMILY;
    }

    public boolean isAssembly()
    {
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.ASSEMBLY;
    }

    public boolean isFamilyAndAssembly()
    {
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.FAM_AND_ASSEM;
    }

    public boolean isFamilyOrAssembly()
    {
        return (this.getMethodAttributes() & MethodAttributes.MEMBER_ACCESS_MASK) == MethodAttributes.FAM_OR_ASSEM;
    }

    public boolean isStatic()
    {
        // Modifier flags such as STATIC are single bits, so a nonzero test is enough.
        return (this.getMethodAttributes() & MethodAttributes.STATIC) != 0;
    }

    public boolean isFinal()
    {
        return (this.getMethodAttributes() & MethodAttributes.FINAL) != 0;
    }

    public boolean isVirtual()
    {
        return (this.getMethodAttributes() & MethodAttributes.VIRTUAL) != 0;
    }

    public boolean isHideBySig()
    {
        return (this.getMethodAttributes() & MethodAttributes.HIDE_BY_SIG) != 0;
    }

    public boolean isAbstract()
    {
        return (this.getMethodAttributes() & MethodAttributes.ABSTRACT) != 0;
    }

    public boolean isSpecialName()
    {
        return (this.getMethodAttributes() & MethodAttributes.SPECIAL_NAME) != 0;
    }

    public boolean isConstructor()
    {
        // Needs both the RT_SPECIAL_NAME bit and the exact name ".ctor"; a member named ".cctor"
        // does not qualify.
        return (this.getMethodAttributes() & MethodAttributes.RT_SPECIAL_NAME) != 0 && ConstructorInfo2.CONSTRUCTOR_NAME.equals(this.getMemberName());
    }

    public com.aspose.barcode.internal.arrays.SystemType[] getGenericArguments()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException();
    }

    public boolean isGenericMethod()
    {
        return false;
    }

    public boolean isByRefLike()
    {
        return false;
    }

    public boolean isContextDependent()
    {
        return false;
    }

    public MethodBody getMethodBody()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException();
    }
}
