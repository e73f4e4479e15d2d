/*
 * Element-less marker for method parameters, retained at runtime so reflection can find it;
 * MemoryOperations uses it.
 */
package com.aspose.barcode.internal.marshal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface InParam {

}
