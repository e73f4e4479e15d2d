/*
 * Runtime-retained marker annotation with no elements, usable only on type declarations so
 * reflection can detect it on classes.
 */
package com.aspose.barcode.internal.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AliasAttribute
{
}
