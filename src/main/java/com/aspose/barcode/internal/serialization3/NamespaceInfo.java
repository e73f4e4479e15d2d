/*
 * Annotation kept at runtime on packages that carries a namespace, name, type and prefix. Its
 * defaults are empty strings and Object.class.
 */
package com.aspose.barcode.internal.serialization3;

@java.lang.annotation.Target(value = {java.lang.annotation.ElementType.PACKAGE})
@java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface NamespaceInfo {
    java.lang.String namespace() default "";

    java.lang.String name() default "";

    java.lang.Class type() default java.lang.Object.class;

    java.lang.String prefix() default "";
}
