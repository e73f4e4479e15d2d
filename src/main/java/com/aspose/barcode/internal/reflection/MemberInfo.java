/*
 * Abstract root of reflected members. Subclasses report the module, declaring class, member kind,
 * name and return type. They also answer attribute queries, both through AttributeProvider and as
 * raw Java annotations.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public abstract class MemberInfo implements AttributeProvider
{
    /**
     * Available to subclasses; nothing in this class assigns it.
     */
    protected com.aspose.barcode.internal.arrays.SystemType declaringType;

    protected MemberInfo()
    {
    }

    public abstract ModuleInfo getModule();

    public abstract com.aspose.barcode.internal.arrays.SystemType getDeclaringClass();

    public abstract int getMemberType();

    public abstract String getMemberName();

    public abstract com.aspose.barcode.internal.arrays.SystemType getReturnType();

    @Override
    public abstract boolean isDefined(com.aspose.barcode.internal.arrays.SystemType attributeType, boolean inherit);

    @Override
    public abstract Object[] getCustomAttributes(boolean inherit);

    @Override
    public abstract Object[] getCustomAttributes(com.aspose.barcode.internal.arrays.SystemType attributeType, boolean inherit);

    public abstract java.lang.annotation.Annotation[] getAnnotations();
}
