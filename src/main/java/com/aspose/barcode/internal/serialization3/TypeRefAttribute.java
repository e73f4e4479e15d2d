/*
 * Run-time annotation for types and methods that names a referenced class, Object by default.
 */
package com.aspose.barcode.internal.serialization3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeRefAttribute
{
	/**
	 * The type referenced
	 */
	Class type() default Object.class;
}
