/*
 * Annotation kept at runtime that describes how a method, field or parameter maps to a serialized
 * member. It holds the namespace, name, order, default value, required and attribute flags, a
 * choice index and a type.
 */
package com.aspose.barcode.internal.serialization3;

@java.lang.annotation.Target(value = {java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.PARAMETER})
@java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface MemberInfo {
    java.lang.String namespace() default "";

    java.lang.String name() default "";

    int order() default 0;

    java.lang.String defaultValue() default "";

    boolean required() default false;

    boolean isAttribute() default false;

    // The default of -1 leaves the choice index unset, because MemberInfoList.getChoiceIndex
    // counts only values of 0 or more.
    int choiceIndex() default -1;

    // Container that allows several MemberInfo annotations on one element.
    @java.lang.annotation.Target(value = {java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.PARAMETER})
    @java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
    public @interface Members {
        MemberInfo[] value() default {};
    }

    java.lang.Class type() default java.lang.Object.class;
}
