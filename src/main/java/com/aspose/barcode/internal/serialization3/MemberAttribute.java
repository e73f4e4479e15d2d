/*
 * Run-time annotation for methods, fields and parameters that carries an optional name, empty by
 * default, and a value type that defaults to Object.
 */
package com.aspose.barcode.internal.serialization3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface MemberAttribute
{
	String name() default "";
	Class valueType() default Object.class;
}
