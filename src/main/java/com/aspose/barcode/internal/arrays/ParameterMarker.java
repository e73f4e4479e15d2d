/*
 * Member-less marker annotation for parameters only, with default class-file retention.
 */
package com.aspose.barcode.internal.arrays;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface ParameterMarker
{
}
