package com.aspose.barcode.internal.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type, method or constructor with a security level and a required flag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface SecurityCheck {
    /**
     * The security level.
     *
     * @return The security level. The default value is 0.
     */
    int level() default 0;

    /**
     * The required flag.
     *
     * @return The required flag. The default value is false.
     */
    boolean required() default false;
}
