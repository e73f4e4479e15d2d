/*
 * Annotation for fields, kept at run time so reflection can read it, carrying an optional name
 * that defaults to the empty string.
 */
package com.aspose.barcode.internal.serialization3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAttribute
{
	/**
	 * The name of the field.
	 */
	String name() default "";
}
