/*
 * Base for field descriptors that decodes the single attribute word from getAttributes into
 * static, literal, init-only, access-level and name flags. Subclasses supply that word, the Java
 * field and value access. The two-argument setValue forwards to the full overload with default
 * arguments.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.arrays.FieldMarker;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.reflect.Field;

public abstract class FieldBase extends MemberInfo
{
    public abstract int getAttributes();

    protected FieldBase()
    {
    }

    public abstract Field getField();

    public abstract SystemType getFieldType();

    public abstract Object getValue(Object obj);

    public void setValue(Object obj, Object value)
    {
        // The defaults are modifiers 0, the shared default binder and no format provider.
        setValue(obj, value, 0, SystemType.getDefaultBinder(), null);
    }

    public abstract void setValue(Object obj, Object value, int modifiers, Binder binder, FormatProvider provider);

    @Override
    public int getMemberType()
    {
        // Member-kind code; in this package fields use 4, methods 8 and properties 16.
        return 4;
    }

    public boolean isLiteral()
    {
        return (this.getAttributes() & 0x40) != 0;
    }

    public boolean isStatic()
    {
        // Example: a word of 0x16 is static, since 0x16 & 0x10 is nonzero, and also public, since
        // 0x16 & 7 is 6.
        return (this.getAttributes() & 0x10) != 0;
    }

    public boolean isInitOnly()
    {
        return (this.getAttributes() & 0x20) != 0;
    }

    // the low three bits hold the access level
    public boolean isPublic()
    {
        return (this.getAttributes() & 7) == 6;
    }

    public boolean isPrivate()
    {
        return (this.getAttributes() & 7) == 1;
    }

    public boolean isProtected()
    {
        return (this.getAttributes() & 7) == 4;
    }

    public boolean isInternal()
    {
        return (this.getAttributes() & 7) == 3;
    }

    public boolean isFamilyAndAssembly()
    {
        return (this.getAttributes() & 7) == 2;
    }

    public boolean isFamilyOrAssembly()
    {
        return (this.getAttributes() & 7) == 5;
    }

    public boolean isReserved()
    {
        // Each test compares the masked bit with that same bit's value (0x2000 is 8192, 0x200 is
        // 512), so it is a plain single-bit check.
        return (this.getAttributes() & 0x2000) == 8192;
    }

    public boolean isSpecialName()
    {
        return (this.getAttributes() & 0x200) == 512;
    }

    public boolean hasAttribute()
    {
        // True when at least one FieldMarker is present, counting only attributes
        // declared directly on this field.
        return this.getCustomAttributes(BitUtil.typeOf(FieldMarker.class), false).length != 0;
    }

    public Object getNonClsValue()
    {
        throw new NotSupportedException("This non-CLS method is not implemented.");
    }
}
