/*
 * Runtime-retained marker for methods, types and constructors with a single boolean, enabled, that
 * defaults to false.
 */
package com.aspose.barcode.internal.asyncops;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR })
public @interface Threaded {
	boolean enabled() default false;
}
