/*
 * Runtime-retained marker for methods, types and constructors that carries an int rank, which
 * defaults to 0.
 */
package com.aspose.barcode.internal.asyncops;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR })
public @interface Rank {
	int rank() default 0;
}
