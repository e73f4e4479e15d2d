package com.aspose.barcode.internal.converters;

/**
 * One step of an identity constraint path: an element or attribute name test (an empty name or
 * namespace matches any), linked to the steps before and after it.
 */
public class PathStep
{
	private final String name;
	private final String namespace;
	private final boolean attribute;
	private final PathStep previous;
	private PathStep next;

	public PathStep(String name, String namespace, boolean attribute, PathStep previous)
	{
		this.name = name;
		this.namespace = namespace;
		this.attribute = attribute;
		this.previous = previous;
		// Linking happens on creation. A second step built on the same previous step replaces that
		// step's next link.
		if (previous != null)
		{
			previous.next = this;
		}
	}

	public final String getName()
	{
		return name;
	}

	public final String getNamespace()
	{
		return namespace;
	}

	public final boolean isAttribute()
	{
		return attribute;
	}

	public final PathStep getPrevious()
	{
		return previous;
	}

	public final PathStep getNext()
	{
		return next;
	}
}
