/*
 * Wraps one java.lang.reflect.Field and answers FieldBase queries from it. Modifiers become
 * attribute codes, and the field type and declaring class become SystemTypes. Attribute lookups go
 * through AttributeHelper. Reads and writes turn off access checks first and turn reflection
 * exceptions into the library's own exception types. No module is reported.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.FieldAccessException;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A field of a Java class. Its attributes use the codes FieldBase decodes: access 6 public,
 * 1 private, 4 family, 3 assembly; 0x10 static, 0x20 init-only for a final field.
 */
final class RuntimeField extends FieldBase
{
    private final Field field;

    RuntimeField(Field field)
    {
        this.field = field;
    }

    @Override
    public int getAttributes()
    {
        int m = this.field.getModifiers();
        // Package-private access, with no modifier, falls to 3; a public static final field gives
        // 6 | 0x10 | 0x20 = 0x36.
        int attributes = Modifier.isPublic(m) ? 6 : Modifier.isPrivate(m) ? 1 : Modifier.isProtected(m) ? 4 : 3;
        if (Modifier.isStatic(m))
            attributes |= 0x10;
        if (Modifier.isFinal(m))
            attributes |= 0x20;
        return attributes;
    }

    @Override
    public Field getField()
    {
        return this.field;
    }

    @Override
    public SystemType getFieldType()
    {
        return BitUtil.typeOf(this.field.getType());
    }

    @Override
    public Object getValue(Object obj)
    {
        try
        {
            // setAccessible lets private and protected fields be read; for a static field, obj is
            // ignored.
            this.field.setAccessible(true);
            return this.field.get(obj);
        }
        catch (IllegalAccessException e)
        {
            throw new FieldAccessException(e.getMessage());
        }
    }

    /**
     * A value of another type is handed to the binder to convert first.
     */
    @Override
    public void setValue(Object obj, Object value, int modifiers, Binder binder, FormatProvider provider)
    {
        // A null value, or any value when there is no binder, passes through unconverted;
        // Field.set then rejects a mismatch with IllegalArgumentException, reported as
        // ArgumentException.
        if (value != null && binder != null && !BitUtil.isInstance(value, this.field.getType()))
            value = binder.convertValue(value, this.getFieldType(), provider);
        try
        {
            this.field.setAccessible(true);
            // A static final field still fails here with IllegalAccessException, which becomes
            // FieldAccessException, while an instance final field can be set once accessible.
            this.field.set(obj, value);
        }
        catch (IllegalAccessException e)
        {
            throw new FieldAccessException(e.getMessage());
        }
        catch (IllegalArgumentException e)
        {
            throw new ArgumentException(e.getMessage());
        }
    }

    @Override
    public ModuleInfo getModule()
    {
        return null;
    }

    @Override
    public SystemType getDeclaringClass()
    {
        return BitUtil.typeOf(this.field.getDeclaringClass());
    }

    @Override
    public String getMemberName()
    {
        return this.field.getName();
    }

    @Override
    public SystemType getReturnType()
    {
        return this.getFieldType();
    }

    @Override
    public boolean isDefined(SystemType attributeType, boolean inherit)
    {
        return AttributeHelper.isDefined(this, attributeType, inherit);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit)
    {
        // Asking for Object returns all of the field's annotations.
        return AttributeHelper.getCustomAttributes(this, BitUtil.typeOf(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        return AttributeHelper.getCustomAttributes(this, attributeType, inherit);
    }

    @Override
    public Annotation[] getAnnotations()
    {
        return this.field.getAnnotations();
    }
}
