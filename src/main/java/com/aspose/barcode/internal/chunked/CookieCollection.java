package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Comparator;
import java.util.Iterator;

/** 
 A collection of cookies.

*/
@com.aspose.barcode.internal.arrays.AnnotationMarker
public class CookieCollection implements com.aspose.barcode.internal.collections4.DeepCloneable, com.aspose.barcode.internal.collections4.FixedSizeCollection
{
	/**
	 * The comparer is shared by all instances and holds no state.
	 */
	static CookieComparer comparer = new CookieComparer();

	private com.aspose.barcode.internal.collections.ObjectList<Cookie> cookies = new com.aspose.barcode.internal.collections.ObjectList<Cookie>();

	com.aspose.barcode.internal.collections.GenericList<Cookie> getStore()
	{
		return cookies;
	}

	/** 
	 Gets the count.

	*/
	@Override
	public int size()
	{
		return cookies.size();
	}

	/** 
	 Gets the is read only.

	*/
	public boolean isReadOnly()
	{
		return false;
	}

	/** 
	 Gets the synchronized instance.

	*/
	@Override
	public Object getSyncRoot()
	{
		return this;
	}	

	@Override
	public void copyTo(com.aspose.barcode.internal.arrays.SystemArray array, int index)
	{
		( BitUtil.<com.aspose.barcode.internal.collections4.CopyableCollection> castAs(cookies, com.aspose.barcode.internal.collections4.CopyableCollection.class)).copyTo(array, index);
	}

	/** 
	 <p>Copies the cookies of this collection to the specified array.</p>

	 @param sink The destination array.
	 @param capacity The index in the destination array at which copying begins.

	*/
	public void copyTo(Cookie[] sink, int capacity)
	{
		cookies.copyTo(sink, capacity);
	}

	/** 
	 <p>Returns an object that can be used to iterate through the cookies.</p> 

	 @return The iterator for the cookie collection.

	*/
	@Override
	public Enumerator getEnumerator()
	{
		return cookies.getEnumerator();
	}

	/** 
	 Gets a value indicating whether access
	 to this collection is synchronized.

	*/
	public boolean isSynchronized()
	{
		return true;
	}

	/** 
	 <p>Add a <code>Cookie</code> to the collection, replacing an equal one.</p> 

	 @param cookie The <code>Cookie</code> to add to the collection.

	*/
	public void add(Cookie cookie)
	{
		if (cookie == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("cookie");
		}

		// A cookie matching version, domain, name and path replaces the existing one in place, so
		// list order is kept.
		int idx = indexOfCookie(cookie);

		if (idx == -1)
		{
			cookies.addItem(cookie);
		}
		else
		{
			cookies.setItem(idx, cookie);
		}
	}

	void sortByDomainAndPath()
	{
		// Sorting is skipped for an empty list.
		if (cookies.size() > 0)
		{
			cookies.sort(comparer);
		}
	}

	private int indexOfCookie(Cookie cookie)
	{
		String name = cookie.getName();
		String domain = cookie.getDomain();
		String path = cookie.getPath();

		// The search runs from the end, so the last match wins.
		for (int i = cookies.size() - 1; i >= 0; i--)
		{
			Cookie cook = cookies.getAt(i);

			if (cook.getVersion() != cookie.getVersion())
			{
				continue;
			}

			// All three keys compare ignoring case, including path, which Cookie.equals compares
			// case-sensitively.
			if (0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(domain, cook.getDomain(), true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
					0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(name, cook.getName(), true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
					0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(path, cook.getPath(), true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()))
			{
				return i;
			}
		}

		return -1;
	}

	/** 
	 <p>Adds all cookies of the given collection to this one.</p> 

	 @param cookies The cookies to add to the collection.

	*/
	public void addAll(CookieCollection cookies)
	{
		if (cookies == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("cookies");
		}

		// Each cookie goes through add, so duplicates replace existing entries rather than being
		// appended.
		Iterator e = cookies.iterator();
		while (e.hasNext())
		{

			add((Cookie)e.next());
		}
	}

	/** 
	 Gets the cookie at the specified index.

	 @param index An integer value used to index the collection.
	 @return The cookie at that index.

	*/
	public Cookie get(int index)
	{
		if (index < 0 || index >= cookies.size())
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("index");
		}

		return cookies.getAt(index);
	}

	/** 
	 Gets the first matching cookie found by name in the collection.

	 @param name The name of the cookie to return.
	 @return The first matching cookie, or null if the cookie cannot be found.

	*/
	public Cookie getByName(String name)
	{
		for (Iterator iterator = cookies.iterator(); iterator.hasNext(); )
		{
			Cookie cookie = (Cookie) iterator.next();
			// Returns the first match in list order, ignoring case.
			if (0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(cookie.getName(), name, true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()))
			{
				return cookie;
			}
		}
		return null;
	}

	/** 
	 Orders cookies by descending domain length, then by descending path length.

	*/
	final static class CookieComparer implements Comparator
	{
		public int compareCookies(Cookie first, Cookie second)
		{
			// A null on either side compares as equal.
			if (first == null || second == null)
			{
				return 0;
			}

			// A leading dot is not counted. For example, ".ab.c" counts as 4, the same as "ab.c".
			// Longer domains sort first.
			int diff = (second.getDomain().length() - (second.getDomain().charAt(0) == '.' ? 1 : 0)) - (first.getDomain().length() - (first.getDomain().charAt(0) == '.' ? 1 : 0));

			if (diff == 0)
			{
				// When domain lengths tie, the longer path comes first.
				diff = second.getPath().length() - first.getPath().length();
			}
			return diff;
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareCookies((Cookie)x, (Cookie)y);
		}
	}

	/** 
	 <p>Returns an enumerator which can be used to iterate through the
	 collection.</p> 

	 @return The collection enumerator.

	*/
	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}
}
