/*
 * Abstract policy for reflective calls. Each bind method receives binding flags and an array of
 * candidate members and returns a single one, while convertValue turns a value into a requested
 * type. The protected constructor lets only subclasses create instances.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;

public abstract class Binder
{
    protected Binder()
    {
    }

    public abstract FieldBase bindField(int bindingAttr, FieldBase[] match, Object value,
                                        FormatProvider culture);

    /**
     * args is an array of argument arrays. An implementation can therefore replace the whole
     * argument array through it, as reorderArguments can through its first parameter.
     */
    public abstract ExecutableMember bindMethod(int bindingAttr, ExecutableMember[] match, Object[][] args,
                                         ParameterModifier[] modifiers, FormatProvider culture,
                                         String[] names, Object[] state);

    public abstract Object convertValue(Object value, SystemType type, FormatProvider culture);

    public abstract void reorderArguments(Object[][] arguments, Object names);

    public abstract ExecutableMember bindMember(int bindingAttr, ExecutableMember[] match, SystemType[] types,
                                     ParameterModifier[] modifiers);

    public abstract PropertyBase bindProperty(int bindingAttr,
                                   PropertyBase[] match,
                                   SystemType returnType,
                                   SystemType[] types,
                                   ParameterModifier[] modifiers);
}
