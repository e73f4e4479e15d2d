/*
 * Static helpers that update or read only the collections passed to them: counting per key,
 * keeping a per-key maximum, grouping items under an integer key, joining integers and finding the
 * keys with the largest value.
 */
package com.aspose.barcode.common.helpers;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.NumberText;
import com.aspose.barcode.internal.arrays.StringUtil;

public class CollectionHelper {
    public static <TKey> void increment(ByteKeyMap<TKey, Integer> map, TKey key) {
        // A missing key starts at 0, so the first call stores 1.
        if (!map.containsKey(key)) map.add(key, 0);
        map.set(key, map.get(key) + 1);
    }

    public static <TKey> void raiseToAtLeast(ByteKeyMap<TKey, Integer> map, TKey key, int value) {
        // A missing key takes value as given; an existing entry is replaced only by a strictly
        // larger value.
        if (!map.containsKey(key)) map.add(key, value);
        else if (value > map.get(key)) map.set(key, value);
    }

    public static <TValueItem> void addToGroup(ByteKeyMap<Integer, ObjectList<TValueItem>> map, int key, TValueItem item) {
        if (!map.containsKey(key)) map.add(key, new ObjectList<TValueItem>());
        map.get(key).addItem(item);
    }

    public static String joinIntegers(ObjectList<Integer> values) {
        StringBuilder sb = new StringBuilder();
        // Every value, the last included, is followed by ", ", so [1, 2] gives "1, 2, " and an
        // empty list gives an empty string.
        for (int value : values) sb.append(StringUtil.concat(new String[] { NumberText.toText(value), ", " }));
        return sb.toString();
    }

    public static ObjectList<Integer> getKeysWithMaxValue(ByteKeyMap<Integer, Integer> map) {
        ObjectList<Integer> keys = new ObjectList<Integer>();
        // The maximum starts at 0, so an empty map gives an empty list and keys with negative
        // values are never returned; e.g. {1:3, 2:5, 3:5} gives [2, 3].
        int max = 0;
        for (int k : map.keys()) if (map.get(k) > max) max = map.get(k);
        for (int k : map.keys()) if (map.get(k) == max) keys.add(k);
        return keys;
    }
}
