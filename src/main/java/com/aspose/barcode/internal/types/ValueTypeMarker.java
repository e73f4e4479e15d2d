/*
 * Marker annotation for types, kept at runtime so reflection can test for it.
 */
package com.aspose.barcode.internal.types;

@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(value=java.lang.annotation.ElementType.TYPE)
public @interface ValueTypeMarker
{
}
