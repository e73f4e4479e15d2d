/*
 * Describes one parameter or return value by a SystemType and an annotation array. The static
 * factories read generic types from an ExecutableMember and annotations from the matching
 * java.lang.reflect method or constructor. Parameterized types collapse to their raw class, and
 * any other generic type becomes Object. Attribute queries filter the stored annotations by class
 * and ignore inherit.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Executable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A parameter, or the return value, of a method or constructor: its type and the annotations
 * that stand for its custom attributes.
 */
public class ParameterInfo implements AttributeProvider
{
    private final SystemType parameterType;
    private final Annotation[] annotations;

    ParameterInfo(SystemType parameterType, Annotation[] annotations)
    {
        this.parameterType = parameterType;
        this.annotations = annotations;
    }

    public SystemType getParameterType()
    {
        return this.parameterType;
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit)
    {
        // Filtering by Object keeps every annotation.
        return AttributeHelper.filter(this.annotations, BitUtil.typeOf(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        // Null is refused here, whereas the overload without a type passes Object instead.
        if (attributeType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("attributeType");
        return AttributeHelper.filter(this.annotations, attributeType);
    }

    @Override
    public boolean isDefined(SystemType type, boolean inherit)
    {
        return this.getCustomAttributes(type, inherit).length != 0;
    }

    /**
     * One entry per declared parameter of method, in order; member is the reflected member that
     * carries the Java parameter annotations.
     */
    static ParameterInfo[] createParameters(ExecutableMember method, MemberInfo member)
    {
        Type[] types = method.getGenericParameterTypes();
        Executable e = executableOf(member);
        // When there is no reflected executable, or fewer annotation rows than types, the extra
        // parameters get an empty annotation array instead of failing.
        Annotation[][] marks = e != null ? e.getParameterAnnotations() : null;
        ParameterInfo[] result = new ParameterInfo[types.length];
        for (int i = 0; i < types.length; i++)
            result[i] = new ParameterInfo(typeOf(types[i]), marks != null && i < marks.length ? marks[i] : new Annotation[0]);
        return result;
    }

    static ParameterInfo[] loadParameters(ExecutableMember method, MemberInfo member)
    {
        // Same as createParameters, and each call builds new ParameterInfo objects.
        return createParameters(method, member);
    }

    /**
     * A constructor has no return type, so its return parameter is of type void.
     */
    static ParameterInfo loadReturnParameter(ExecutableMember method, MemberInfo member)
    {
        Type t = method.getGenericReturnType();
        Executable e = executableOf(member);
        // The return annotations are those on the annotated return type.
        return new ParameterInfo(typeOf(t == null ? void.class : t), e != null ? e.getAnnotatedReturnType().getAnnotations() : new Annotation[0]);
    }

    private static Executable executableOf(MemberInfo member)
    {
        // Only MethodBase and ConstructorInfo2 members expose a reflected executable; any other
        // member gives null and therefore no annotations.
        if (member instanceof MethodBase)
            return ((MethodBase) member).getReflectedMethod();
        if (member instanceof ConstructorInfo2)
            return ((ConstructorInfo2) member).getReflectedConstructor();
        return null;
    }

    private static SystemType typeOf(Type t)
    {
        if (t instanceof Class)
            return BitUtil.typeOf((Class<?>) t);
        if (t instanceof ParameterizedType)
            return typeOf(((ParameterizedType) t).getRawType());
        // Type variables, wildcards and generic arrays all fall back to Object; for example,
        // List<T> becomes List but T becomes Object.
        return BitUtil.typeOf(Object.class);
    }
}
