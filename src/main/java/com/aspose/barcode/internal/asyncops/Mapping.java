/*
 * Runtime-retained marker for methods, types and constructors that carries a name plus source and
 * target classes; both classes default to Object.class.
 */
package com.aspose.barcode.internal.asyncops;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR })
public @interface Mapping {
	String name() default "";

	Class source() default Object.class;

	Class target() default Object.class;
}
