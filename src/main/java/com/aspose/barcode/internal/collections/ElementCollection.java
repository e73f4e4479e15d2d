package com.aspose.barcode.internal.collections;

/**
 * The child elements or attributes of an XML element, in the order they were added.
 */
public class ElementCollection extends ObjectList<Object> {
}
