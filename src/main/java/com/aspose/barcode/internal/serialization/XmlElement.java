package com.aspose.barcode.internal.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a member to an XML element of the given name, holding objects of the given type.
 */
@Target(value = {ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement
{
	// Empty when no name is set.
	String name() default "";
	// Object.class when no type is set.
	Class type() default Object.class;

	/**
	 * Several element mappings on one member, one for each element name.
	 */
	@Target(value = {ElementType.METHOD, ElementType.FIELD})
	@Retention(RetentionPolicy.RUNTIME)
	@interface List
	{
		// One mapping for each element name the member may be written under.
		XmlElement[] value();
	}
}
