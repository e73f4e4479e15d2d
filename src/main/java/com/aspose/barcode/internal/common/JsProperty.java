package com.aspose.barcode.internal.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an accessor method as a property, with its modifier and access codes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsProperty
{
    /**
     * Both codes are kept at run time, so reflection can read them from the method.
     */
    int modifier();

    int access();
}
