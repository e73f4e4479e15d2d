/*
 * Checks ByteKeyMap's dictionary behaviour. tryGetValue reports hits through a one-element out
 * array, get returns null and getItem throws on a missing key, set replaces while add rejects a
 * duplicate, and removing a key keeps the other entries in insertion order.
 */
package com.aspose.barcode.internal.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.KeyNotFoundException;

import org.junit.Test;

public class ByteKeyMapTest {
    @Test
    public void missingKeyLookups() {
        ByteKeyMap<Integer, String> map = new ByteKeyMap<Integer, String>();
        map.addEntry(1, "one");
        // The slot starts with a stale value, so the check can see that a miss overwrites it with
        // null.
        Object[] out = {"stale"};
        assertFalse(map.tryGetValue(2, out));
        assertNull(out[0]);
        assertNull(map.get(2));
        assertTrue(map.tryGetValue(1, out));
        assertEquals("one", out[0]);
        try {
            // If getItem returns instead of throwing, the next line fails the test.
            map.getItem(2);
            throw new AssertionError("indexer must throw on a missing key");
        } catch (KeyNotFoundException expected) {
        }
    }

    /**
     * The test passes only if the final add throws; the set and getValue checks before it must
     * hold first, or their AssertionError fails it.
     */
    @Test(expected = ArgumentException.class)
    public void addRejectsDuplicateKeyWhileSetReplaces() {
        ByteKeyMap<String, Integer> map = new ByteKeyMap<String, Integer>();
        map.set("a", 1);
        map.set("a", 2);
        assertEquals(Integer.valueOf(2), map.getValue("a"));
        map.add("a", 3);
    }

    @Test
    public void entriesKeepInsertionOrder() {
        ByteKeyMap<Integer, String> map = new ByteKeyMap<Integer, String>();
        map.add(3, "c");
        map.add(1, "a");
        map.add(2, "b");
        // removeKey returns whether the key was present, so removing key 1 a second time gives
        // false.
        assertTrue(map.removeKey(1));
        assertFalse(map.removeKey(1));
        StringBuilder sb = new StringBuilder();
        ByteKeyMap.EntryIterator<Integer, String> it = map.entryIterator();
        while (it.hasNext()) {
            KeyValuePair<Integer, String> e = it.nextEntry();
            sb.append(e.getKey()).append(e.getValue());
        }
        // Entries come back in insertion order, 3 then 2, not sorted by key.
        assertEquals("3c2b", sb.toString());
    }
}
