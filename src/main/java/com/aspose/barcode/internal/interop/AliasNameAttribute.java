package com.aspose.barcode.internal.interop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the text of a method name that a leading underscore is put before.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AliasNameAttribute
{
    /**
     * Kept at run time so that reflection can read it.
     */
    String value();
}
