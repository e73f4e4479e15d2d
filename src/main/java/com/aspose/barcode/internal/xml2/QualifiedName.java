/*
 * A value type for a namespace URI plus a local name. Null parts become empty strings, so
 * equality, isEmpty and toString never see null. parse splits a prefixed string, resolves the
 * prefix through a NamespaceResolver and hands the prefix back through a one-element array.
 */
package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.exceptions3.XmlException;

/**
 * An XML qualified name: a namespace URI and a local name.
 */
public class QualifiedName
{
	public static final QualifiedName EMPTY = new QualifiedName("", "");

	private final String namespaceUri;
	private final String name;

	public QualifiedName(String namespaceUri, String name)
	{
		this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
		this.name = name == null ? "" : name;
	}

	public final String getName()
	{
		return name;
	}

	public final String getNamespaceUri()
	{
		return namespaceUri;
	}

	public final boolean isEmpty()
	{
		return name.length() == 0 && namespaceUri.length() == 0;
	}

	public final QualifiedName copy()
	{
		return new QualifiedName(namespaceUri, name);
	}

	/**
	 * Splits "prefix:local", hands the prefix back in prefix[0] and resolves it to a namespace.
	 */
	public static QualifiedName parse(String s, NamespaceResolver resolver, String[] prefix)
	{
		int colon = s.indexOf(':');
		prefix[0] = colon < 0 ? "" : s.substring(0, colon);
		// With no colon, colon is -1 and the whole string is the local name; "x:a:b" gives the
		// local name "a:b", which is rejected below.
		String local = s.substring(colon + 1);
		if (local.length() == 0 || local.indexOf(':') >= 0)
		{
			throw new XmlException("Invalid qualified name '{0}'.", new String[]{s});
		}
		String ns = resolver.lookupNamespace(prefix[0]);
		if (ns == null)
		{
			// An empty prefix that does not resolve falls back to no namespace, but a named prefix
			// must be declared.
			if (prefix[0].length() != 0)
			{
				throw new XmlException("'{0}' is an undeclared prefix.", new String[]{prefix[0]});
			}
			ns = "";
		}
		return new QualifiedName(ns, local);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof QualifiedName))
		{
			return false;
		}
		QualifiedName q = (QualifiedName) obj;
		return name.equals(q.name) && namespaceUri.equals(q.namespaceUri);
	}

	@Override
	public int hashCode()
	{
		// Hashes only the name: names equal in both parts hash alike, so this agrees with equals.
		return name.hashCode();
	}

	@Override
	public String toString()
	{
		// For example, namespace "urn:x" with name "a" prints as urn:x:a.
		return namespaceUri.length() == 0 ? name : namespaceUri + ":" + name;
	}
}
