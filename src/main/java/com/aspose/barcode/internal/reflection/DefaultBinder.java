/*
 * Resolves fields and overloads by checking arguments against parameter types, without converting
 * anything. bindField and bindMethod test runtime values through fits. bindMember and bindProperty
 * compare declared types exactly through same. The method, member and property binders scan every
 * candidate and throw AmbiguousMatchException at a second hit, while bindField takes the first
 * fit.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.AmbiguousMatchException;
import com.aspose.barcode.internal.exceptions3.MissingFieldException;
import com.aspose.barcode.internal.exceptions3.MissingMethodException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Binds by the types alone: a member fits when each argument is null or an instance of its
 * parameter type. It converts no values and takes no named arguments.
 */
public final class DefaultBinder extends Binder
{
    private static boolean fits(SystemType type, Object value)
    {
        // A null fits any non-primitive type, so a null for an int parameter rejects the
        // candidate; otherwise BitUtil.isInstance decides.
        return value == null ? !type.getNativeType().isPrimitive() : BitUtil.isInstance(value, type.getNativeType());
    }

    private static boolean fits(ParameterInfo[] parameters, Object[] args)
    {
        // Arity must match exactly, so there are no optional parameters and no varargs expansion.
        if (parameters.length != args.length)
            return false;
        for (int i = 0; i < args.length; i++)
            if (!fits(parameters[i].getParameterType(), args[i]))
                return false;
        return true;
    }

    private static boolean same(ParameterInfo[] parameters, SystemType[] types)
    {
        if (parameters.length != types.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (!parameters[i].getParameterType().isSameType(types[i]))
                return false;
        return true;
    }

    @Override
    public FieldBase bindField(int bindingAttr, FieldBase[] match, Object value, FormatProvider culture)
    {
        // The first field in match order whose type accepts the value wins, even when later fields
        // also fit.
        for (FieldBase f : match)
            if (fits(f.getFieldType(), value))
                return f;
        throw new MissingFieldException();
    }

    @Override
    public ExecutableMember bindMethod(int bindingAttr, ExecutableMember[] match, Object[][] args, ParameterModifier[] modifiers,
                                       FormatProvider culture, String[] names, Object[] state)
    {
        if (names != null)
            throw new NotSupportedException("Named arguments are not supported.");
        // A null first array means a call with no arguments, and only args[0] is ever read.
        Object[] values = args[0] == null ? new Object[0] : args[0];
        ExecutableMember found = null;
        for (ExecutableMember m : match)
        {
            if (!fits(m.getParameterCopy(), values))
                continue;
            // Scanning continues after a hit, so a second fitting overload is reported as
            // ambiguous rather than picked by order; for example, (String) and (Object) both fit a
            // String argument.
            if (found != null)
                throw new AmbiguousMatchException();
            found = m;
        }
        if (found == null)
            throw new MissingMethodException();
        // The binder keeps no state for reorderArguments, so the first state slot is set to null.
        if (state != null && state.length > 0)
            state[0] = null;
        return found;
    }

    @Override
    public Object convertValue(Object value, SystemType type, FormatProvider culture)
    {
        throw new NotSupportedException("ChangeType operation is not supported.");
    }

    /**
     * bindMethod never reorders the arguments, so there is nothing to put back.
     */
    @Override
    public void reorderArguments(Object[][] arguments, Object names)
    {
    }

    @Override
    public ExecutableMember bindMember(int bindingAttr, ExecutableMember[] match, SystemType[] types, ParameterModifier[] modifiers)
    {
        ExecutableMember found = null;
        for (ExecutableMember m : match)
        {
            if (!same(m.getParameterCopy(), types))
                continue;
            if (found != null)
                throw new AmbiguousMatchException();
            found = m;
        }
        // Unlike bindMethod, finding no match returns null instead of throwing.
        return found;
    }

    @Override
    public PropertyBase bindProperty(int bindingAttr, PropertyBase[] match, SystemType returnType, SystemType[] types,
                                     ParameterModifier[] modifiers)
    {
        PropertyBase found = null;
        for (PropertyBase p : match)
        {
            // A null returnType or null types skips that check; with both null, every property
            // matches and a second one throws.
            if (returnType != null && !p.getPropertyType().isSameType(returnType) || types != null && !same(p.getIndexParameters(), types))
                continue;
            if (found != null)
                throw new AmbiguousMatchException();
            found = p;
        }
        return found;
    }
}
