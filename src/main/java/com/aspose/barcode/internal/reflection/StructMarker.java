package com.aspose.barcode.internal.reflection;

/**
 * Internal attribute for .NET struct.
 * @see EnumMarker
 * @see ClassMarker
 * @see DelegateMarker
 * @see InterfaceMarker
 * @see AttributeMarker
 */
@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(value=java.lang.annotation.ElementType.TYPE)
public @interface StructMarker
{
}
