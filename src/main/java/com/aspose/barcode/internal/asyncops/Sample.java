/*
 * Runtime annotation allowed on types, methods, fields, parameters and constructors. It carries
 * one attribute for each Java primitive type plus a String and a Class, all optional, with the
 * Class defaulting to Object.class.
 */
package com.aspose.barcode.internal.asyncops;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.METHOD,
		ElementType.FIELD, ElementType.PARAMETER,
		ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
public @interface Sample {
	boolean flag() default false;

	byte byteValue() default 0;

	char charValue() default 0;

	double doubleValue() default 0;

	short shortValue() default 0;

	int intValue() default 0;

	long longValue() default 0;

	float floatValue() default 0;

	String text() default "";

	Class type() default Object.class;
}
