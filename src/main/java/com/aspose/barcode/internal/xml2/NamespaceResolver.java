package com.aspose.barcode.internal.xml2;

/**
 * Maps namespace prefixes to namespace URIs.
 */
public interface NamespaceResolver
{
	/**
	 * Null for an unknown prefix. QualifiedName.parse accepts that only for the empty prefix.
	 */
	String lookupNamespace(String prefix);
}
