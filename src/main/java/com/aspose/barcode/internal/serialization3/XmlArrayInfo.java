package com.aspose.barcode.internal.serialization3;

/**
 * Names the element that wraps the items of an array member.
 */
@java.lang.annotation.Target(value = {java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD})
@java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface XmlArrayInfo {
    // Name of the wrapping element; empty when the annotation does not set it.
    java.lang.String elementName() default "";
}
