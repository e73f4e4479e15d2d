/*
 * Base for property descriptors. It fixes the member kind at 16 and reads the special-name bit
 * from the attribute word. The parameterless accessor getters forward with nonPublic false, and
 * value access goes through the abstract overloads that take a binder, an index array and a format
 * provider.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;

public abstract class PropertyBase extends MemberInfo
{
    public abstract int getAttributes();

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public boolean isSpecialName()
    {
        // Tests bit 0x200, the same special-name bit that FieldBase checks.
        return (this.getAttributes() & 0x200) != 0;
    }

    @Override
    public int getMemberType()
    {
        return 16;
    }

    public abstract SystemType getPropertyType();

    protected PropertyBase()
    {
    }

    public MethodBase[] getAccessors()
    {
        // Asks only for public accessors.
        return this.getAccessors(false);
    }

    public abstract MethodBase[] getAccessors(boolean nonPublic);

    public MethodBase getGetMethod()
    {
        return this.getGetMethod(false);
    }

    public abstract MethodBase getGetMethod(boolean nonPublic);

    public abstract ParameterInfo[] getIndexParameters();

    public MethodBase getSetMethod()
    {
        return this.getSetMethod(false);
    }

    public abstract MethodBase getSetMethod(boolean nonPublic);

    public Object getValue(Object obj, Object[] index)
    {
        throw new NotImplementedException();
    }

    public abstract Object getValue(Object obj, int modifiers, Binder binder, Object[] index,
                        FormatProvider provider);

    public abstract void setValue(Object obj, Object value, int modifiers, Binder binder, Object[] index,
                                  FormatProvider provider);

    /**
     * Differs from the overload above only by also taking an ExecutableMember.Invoker.
     */
    public abstract void setValue(ExecutableMember.Invoker invoker, Object obj, Object value, int modifiers, Binder binder,
                                  Object[] index,
                                  FormatProvider provider);

    public void setValue(Object obj, Object value, Object[] index)
    {
        throw new NotImplementedException();
    }

    /**
     * A single factory builds the exception that the two raw-access methods below throw.
     */
    static NotImplementedException newNotImplementedException()
    {
        return new NotImplementedException();
    }

    public Object getRawValue()
    {
        throw PropertyBase.newNotImplementedException();
    }

    public Object getRawAccessor()
    {
        throw PropertyBase.newNotImplementedException();
    }
}
