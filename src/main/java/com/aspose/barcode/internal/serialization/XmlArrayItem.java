package com.aspose.barcode.internal.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the XML element written for each item of an array member, and the item type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlArrayItem {
    /**
     * Empty when no element name is set.
     */
    String elementName() default "";

    /**
     * Object.class when no item type is set.
     */
    Class<?> type() default Object.class;
}
