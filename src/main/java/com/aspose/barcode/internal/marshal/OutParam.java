/*
 * Element-less parameter marker retained at runtime, declared the same way as InParam.
 */
package com.aspose.barcode.internal.marshal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface OutParam {
}
