package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections2.Collection2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.Iterator;

/** 
 Maintains the collection of Uniform Resource Identifier (URI) prefixes
 handled by a listener. This class cannot be derived.

*/
public class UriPrefixSet implements Collection2
{
	private ObjectList<String> prefixes = new ObjectList<String>();

	private Listener settings;

	UriPrefixSet(Listener deployment)
	{
		this.settings = deployment;
	}

	/** 
	 Gets the number
	 of Uniform Resource Identifier (URI) prefixes in the collection.

	*/
	@Override
	public int size()
	{
		return prefixes.size();
	}

	/** 
	 Gets a value
	 indicating whether the
	 collection is read-only.

	*/
	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	/** 
	 Gets a value
	 indicating whether the
	 collection has a fixed size.

	*/
	public boolean isFixedSize()
	{
		return false;
	}

	/** 
	 Adds a Uniform Resource Identifier (URI) prefix to the list
	 of prefixes handled by the listener.

	 @param uriPrefix
	 The URI information compared to incoming requests.

	*/
	public void addPrefix(String uriPrefix)
	{
		// Every mutating or querying call checks for disposal first.
		settings.checkDisposed();
		// The prefix is validated before the duplicate check. Adding a prefix already present does
		// nothing and does not register it again.
		UriPrefix.check(uriPrefix);

		if (prefixes.containsItem(uriPrefix))
		{
			return;
		}

		prefixes.addItem(uriPrefix);

		// The registry is updated only while listening. Otherwise the prefix is only stored here.
		if (settings.isListening())
		{
			EndpointRegistry.addPrefix(uriPrefix, settings);
		}
	}

	/** 
	 Removes all the Uniform
	 Resource Identifier (URI) prefixes from the list
	 of prefixes handled by the listener.

	*/
	@Override
	public void clear()
	{
		settings.checkDisposed();
		prefixes.clear();

		if (settings.isListening())
		{
			// Clearing unregisters the whole listener rather than each prefix one by one.
			EndpointRegistry.removeListener(settings);
		}
	}

	/** 
	 Indicates whether the specified Uniform Resource Identifier (URI) prefix is contained in
	 the collection.

	 @param uriPrefix
	 The URI information to test.

	 @return
	 true if the specified prefix is contained in the collection, otherwise false.

	*/
	public boolean containsPrefix(String uriPrefix)
	{
		settings.checkDisposed();
		return prefixes.containsItem(uriPrefix);
	}

	/** 
	 Copies the string prefixes of
	 the collection to the specified
	 array starting
	 at the specified index.

	*/
	public void copyPrefixesTo(String[] array, int offset)
	{
		settings.checkDisposed();
		prefixes.copyTo(array, offset);
	}

	/** 
	 Copies the string prefixes of
	 the collection to the specified
	 array starting
	 at the specified index.

	*/
	public void copyToArray(SystemArray array, int offset)
	{
		settings.checkDisposed();
		((FixedSizeCollection) prefixes).copyTo(array, offset);
	}

	/** 
	 Gets a string enumerator over
	 the list of prefixes stored in the
	 collection.

	*/
	@Override
	public com.aspose.barcode.internal.collections.GenericEnumerator<String> getGenericEnumerator()
	{
		return prefixes.getEnumerator();
	}

	/** 
	 Gets an enumerator object that
	 can iterate over the collection.

	*/
	public Enumerator getPrefixEnumerator()
	{
		return prefixes.getEnumerator();
	}

	/** 
	 Removes a Uniform Resource Identifier (URI) prefix from the list
	 of prefixes handled by the listener.

	 @param uriPrefix
	 The URI prefix to remove.

	 @return
	 true if the specified prefix was found in the collection and removed, otherwise false.

	*/
	public boolean removePrefix(String uriPrefix)
	{
		settings.checkDisposed();

		// The disposal check runs before the null check, so a disposed set reports disposal even
		// for a null prefix.
		if (uriPrefix == null)
		{
			throw new ArgumentNullException("uriPrefix");
		}

		boolean removed = prefixes.removeItem(uriPrefix);

		// The registry is touched only when a prefix was actually removed.
		if (removed && settings.isListening())
		{
			EndpointRegistry.removePrefix(uriPrefix, settings);
		}

		return removed;
	}

	@Override
	public boolean remove(Object obj)
	{
		// A non-String argument throws ClassCastException.
		return removePrefix((String)obj);
	}

	@Override
	public void copyTo(Object[] array, int offset)
	{
		copyPrefixesTo((String[])array, offset);
	}

	@Override
	public boolean contains(Object item)
	{
		return containsPrefix((String)item);
	}

	@Override
	public void add(Object uriPrefix)
	{
		addPrefix((String)uriPrefix);
	}

	@Override
	public Enumerator getEnumerator()
	{
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getGenericEnumerator();
	}
}
