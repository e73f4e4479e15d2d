/*
 * Annotation kept at runtime for methods, fields and parameters that carries an element's
 * namespace, name, order, default value and type. Its defaults are empty strings, 0 and
 * Object.class.
 */
package com.aspose.barcode.internal.serialization3;

@java.lang.annotation.Target(value = {java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.PARAMETER})
@java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ElementInfo {
    java.lang.String namespace() default "";

    java.lang.String name() default "";

    int order() default 0;

    java.lang.String defaultValue() default "";

    java.lang.Class type() default java.lang.Object.class;
}
