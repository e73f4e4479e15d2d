package com.aspose.barcode.internal.converters;

/**
 * The namespaces a wildcard allows: any namespace, or those listed.
 */
public class NamespaceSet
{
	private final java.util.Set<String> namespaces;

	/**
	 * null allows any namespace.
	 */
	public NamespaceSet(java.util.Set<String> namespaces)
	{
		this.namespaces = namespaces;
	}

	public final boolean allows(String namespaceUri)
	{
		// Exact string membership; an empty set allows no namespace, unlike null.
		return namespaces == null || namespaces.contains(namespaceUri);
	}
}
