/*
 * Static helpers that keep counts and maximums in ByteKeyMap instances, group values into lists by
 * integer key, format integer lists and match byte patterns. The methods share no state, and each
 * works only on the arguments it is given.
 */
package com.aspose.barcode.internal.hhe;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionHelper
{

	/**
	 * An absent key is first stored as 0, so the first call for a key leaves it at 1.
	 */
	public static <TKey> void increment(ByteKeyMap<TKey, Integer> map, TKey key)
	{
		if (!map.containsKey(key))
		{
			map.add(key, 0);
		}
		map.set(key, map.get(key) + 1);
	}

	/**
	 * A new key takes the value as given, even if it is negative; after that, the stored value can
	 * only grow.
	 */
	public static <TKey> void updateMax(ByteKeyMap<TKey, Integer> map, TKey key, int value)
	{
		if (!map.containsKey(key))
		{
			map.add(key, value);
		}
		else
		{
			if (value > map.get(key))
			{
				map.set(key, value);
			}
		}
	}

	/**
	 * The list is created the first time a key is used, so callers can append without checking
	 * first.
	 */
	public static <TValueItem> void addValue(ByteKeyMap<Integer, ArrayList<TValueItem>> map, int key, TValueItem value)
	{
		if (!map.containsKey(key))
		{
			map.add(key, new ArrayList<TValueItem>());
		}
		map.get(key).add(value);
	}

	public static String joinIntegers(GenericList<Integer> values)
	{
		StringBuilder sb = new StringBuilder();
		Iterator iterator = values.iterator();
		while (iterator.hasNext())
		{
			int value = (Integer) iterator.next();
			// Every value, the last one included, is followed by ", ", so [1, 2] gives "1, 2, "
			// and an empty list gives an empty string.
			sb.append(StringUtil.concat(new String[] { Int32Utils.formatInt(value), ", " }));
		}
		return sb.toString();
	}

	/**
	 * Returns keys with maximal values
	 * @return List of keys
	 */
	public static List<Integer> getKeysWithMaxValue(ByteKeyMap<Integer, Integer> map)
	{
		List<Integer> result = new ArrayList<Integer>();

		// max starts at 0, so when every value is negative no key matches and the list is empty;
		// an empty map also gives an empty list. Example: {1:3, 2:5, 3:5} gives max 5 and the keys
		// 2 and 3.
		int max = 0;
		//find max
		Iterator iterator = map.keys().getIterator();
		while (iterator.hasNext())
		{
			int key = (Integer) iterator.next();
			if (map.get(key) > max)
			{
				max = map.get(key);
			}

		}

		// The second pass adds matching keys in the map's iteration order.
		Iterator keyIterator = map.keys().getIterator();
		while (keyIterator.hasNext())
		{
			int key = (Integer) keyIterator.next();
			if (map.get(key) == max)
			{
				result.add(key);
			}
		}
		return result;
	}

	/**
	 * The caller must keep offset and offset + pattern.length within the array, since indexing
	 * outside it throws ArrayIndexOutOfBoundsException; an empty pattern always matches.
	 */
	public static boolean matchesAt(byte[] array, int offset, byte[] pattern)
	{
		for (int i = 0; i < pattern.length; i++)
		{
			if (array[offset + i] != pattern[i])
			{
				return false;
			}
		}
		return true;
	}
}
