/*
 * Lookup contract for a type's methods, fields, properties and members, by name and binding flags.
 * It also offers invokeMember, for calling a member by name, and getDeclaringType.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;

public interface TypeMemberLookup
{
    /**
     * Takes binding flags, argument types and modifiers in the same form that Binder.bindMember
     * accepts, together with the Binder to use.
     */
    public abstract MethodBase getMethod(String name, int bindingAttr, Binder binder, SystemType[] types,
                                         ParameterModifier[] modifiers);

    public abstract MethodBase getMethod(String name, int bindingAttr);

    public abstract MethodBase[] getMethods(int bindingAttr);

    public abstract FieldBase getField(String name, int bindingAttr);

    public abstract FieldBase[] getFields(int bindingAttr);

    public abstract PropertyBase getProperty(String name, int bindingAttr);

    /**
     * Takes return type, argument types and modifiers in the same form that Binder.bindProperty
     * accepts.
     */
    public abstract PropertyBase getProperty(String name, int bindingAttr, Binder binder, SystemType returnType, SystemType[] types,
                                             ParameterModifier[] modifiers);

    public abstract PropertyBase[] getProperties(int bindingAttr);

    public MemberInfo[] getMembers(String name, int bindingAttr);

    public MemberInfo[] getMembers(int bindingAttr);

    public abstract Object invokeMember(String name, int bindingAttr, Binder binder, Object target, Object[] args,
                                        ParameterModifier[] modifiers, FormatProvider culture, String[] namedParameters);

    public abstract SystemType getDeclaringType();
}
