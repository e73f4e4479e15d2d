/*
 * Base for method descriptors. It fixes the member kind at 8, reports a non-generic method by
 * default, and throws NotSupportedException for generic-argument, base-definition and
 * return-parameter queries. fromMethod turns a Java Method into a RuntimeMethod, with binding
 * flags derived from its modifiers.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.SystemType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class MethodBase extends ExecutableMember
{
    public abstract MethodBase getDefinition();

    protected MethodBase()
    {
    }

    public abstract Method getReflectedMethod();

    @Override
    public int getMemberType()
    {
        return 8;
    }

    public SystemType getDeclaringType()
    {
        // Returns null at this level.
        return null;
    }

    public abstract AttributeProvider getAttributeProvider();

    public MethodBase getBaseDefinition()
    {
        throw new NotSupportedException();
    }

    public MethodBase makeGenericMethod(SystemType... typeArguments)
    {
        throw new NotSupportedException(TypeUtils.getTypeOf(this).toString());
    }

    @Override
    public SystemType[] getGenericArguments()
    {
        throw new NotSupportedException();
    }

    public boolean containsGenericParameters()
    {
        return false;
    }

    public boolean isGenericMethodDefinition()
    {
        return false;
    }

    @Override
    public boolean isGenericMethod()
    {
        return false;
    }

    public ParameterInfo getReturnParameter()
    {
        throw new NotSupportedException();
    }


    public static MethodBase fromMethod(Method method)
    {
        // The public and static arguments come from the method's modifiers, and the middle
        // argument is always false; for example, a public static method passes (true, false,
        // true).
        int flags = RuntimeType.toBindingFlags(
            Modifier.isPublic(method.getModifiers()),
            false,
            Modifier.isStatic(method.getModifiers()));
        return new RuntimeMethod(method, flags);
    }
}
