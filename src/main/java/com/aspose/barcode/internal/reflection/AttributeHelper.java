/*
 * Answers attribute queries by filtering Java annotations by class. Both getCustomAttributes
 * overloads build an annotation array from the provider and pass it to filter. Both isDefined
 * overloads only test whether that result is non-empty. A provider that is neither a RuntimeType
 * nor a MemberInfo yields an empty array.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom attribute lookups: Java annotations stand for the attributes, so only members and types
 * carry them; modules and assemblies have none.
 */
final class AttributeHelper
{
    private AttributeHelper()
    {
    }

    static Object[] getCustomAttributes(AttributeProvider provider, SystemType attributeType)
    {
        // The two-argument form means inherit is false.
        return getCustomAttributes(provider, attributeType, false);
    }

    /**
     * A type without inherit gives only the annotations it declares itself.
     */
    static Object[] getCustomAttributes(AttributeProvider provider, SystemType attributeType, boolean inherit)
    {
        if (provider instanceof RuntimeType && !inherit)
            return filter(((RuntimeType) provider).getNativeType().getDeclaredAnnotations(), attributeType);
        return filter(provider instanceof MemberInfo ? ((MemberInfo) provider).getAnnotations() : new Annotation[0], attributeType);
    }

    static boolean isDefined(AttributeProvider provider, SystemType attributeType)
    {
        return getCustomAttributes(provider, attributeType).length != 0;
    }

    static boolean isDefined(AttributeProvider provider, SystemType attributeType, boolean inherit)
    {
        return getCustomAttributes(provider, attributeType, inherit).length != 0;
    }

    static Object[] filter(Annotation[] annotations, SystemType attributeType)
    {
        // Matching uses isInstance, so subtypes of the requested type count, and asking for Object
        // returns every annotation.
        Class<?> c = attributeType.getNativeType();
        List<Object> list = new ArrayList<Object>();
        for (Annotation a : annotations)
            if (c.isInstance(a))
                list.add(a);
        return list.toArray();
    }
}
