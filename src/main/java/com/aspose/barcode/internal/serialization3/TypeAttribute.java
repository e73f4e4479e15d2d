/*
 * Run-time annotation for types giving an optional name, namespace and description, all empty by
 * default, and a required flag that defaults to true.
 */
package com.aspose.barcode.internal.serialization3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAttribute
{
	String name() default "";
	String namespace() default "";
	boolean required() default true;
	String description() default "";
}
