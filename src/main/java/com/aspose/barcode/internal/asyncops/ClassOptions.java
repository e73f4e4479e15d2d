/*
 * Annotation allowed on types only and kept at runtime, so reflection can read its flag, which
 * defaults to false.
 */
package com.aspose.barcode.internal.asyncops;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Readable at runtime; value defaults to false.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ClassOptions {
	boolean value() default false;
}
