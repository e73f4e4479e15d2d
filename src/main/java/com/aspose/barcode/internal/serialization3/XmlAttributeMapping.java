package com.aspose.barcode.internal.serialization3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a member to an XML attribute of the given name and XML data type.
 */
@Target(value = {ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttributeMapping
{
	// Attribute name; empty when not set.
	String name() default "";
	// XML data type of the value; empty when not set.
	String dataType() default "";
}
