/*
 * Method annotation that carries an alternative name, empty by default; runtime retention keeps it
 * visible to reflection.
 */
package com.aspose.barcode.internal.support2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAlias {

    public String name() default "";
}
