/*
 * Holds an XML namespace prefix and URI, both required to be non-null and non-empty, plus a
 * case-insensitive attribute map. setAttribute inserts or overwrites entries, and getLabel turns
 * every entry with a non-null value into a line of the form name-tag, value, closing tag.
 */
package com.aspose.barcode.internal.xmlns;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class XmlNamespace extends LabeledBase
{
	private final String prefix;
	private final String namespaceUri;
	protected final ByteKeyMap<String, Object> attributes;


	
	public XmlNamespace(String prefix, String namespaceUri)
	{
		if (StringUtil.isNullOrEmpty(prefix))
		{
			throw new ArgumentNullException("prefix");
		}
		if (StringUtil.isNullOrEmpty(namespaceUri))
		{
			throw new ArgumentNullException("namespaceUri");
		}
		this.prefix = prefix;
		this.namespaceUri = namespaceUri;
		// Keys that differ only in case, e.g. Width and width, share one entry, and the later
		// value wins.
		attributes = new ByteKeyMap<String, Object>(StringComparer.getOrdinalIgnoreCase());
	}

	
	public final String getPrefix()
	{
		return prefix;
	}


	
	public final String getNamespaceUri()
	{
		return namespaceUri;
	}

	
	public final void setAttribute(String name, Object value)
	{
		// An existing key, matched ignoring case, is updated with set; only a new key is added.
		if (!attributes.containsKey(name))
		{
			attributes.add(name, value);
		}
		else
		{
			attributes.set(name, value);
		}
	}

	
	@Override
	public String getLabel()
	{
		StringBuilder oldLabel = new StringBuilder();
		Iterator iterator = attributes.entryIterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair attr = (KeyValuePair)iterator.next();
				if (attr.getValue() != null)
				{
					// {0} appears twice, so key Width with value 3 yields <Width>3</Width> and a
					// newline; entries come in the map iterator's order.
					oldLabel.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {attr.getKey(), attr.getValue(), Character.valueOf('\n')});
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).close();
			}
		}
		return oldLabel.toString();
	}
}
