package com.aspose.barcode.internal.reflection;

/**
 * Internal attribute for .NET class.
 * @see EnumMarker
 * @see StructMarker
 * @see DelegateMarker
 * @see InterfaceMarker
 * @see AttributeMarker
 */
@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(value=java.lang.annotation.ElementType.TYPE)
public @interface ClassMarker
{
}
