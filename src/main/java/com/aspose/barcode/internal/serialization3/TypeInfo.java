/*
 * Annotation kept at runtime on types that gives their serialized namespace and name, both empty
 * by default.
 */
package com.aspose.barcode.internal.serialization3;

@java.lang.annotation.Target(value = {java.lang.annotation.ElementType.TYPE})
@java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface TypeInfo {
    java.lang.String namespace() default "";

    java.lang.String name() default "";
}
