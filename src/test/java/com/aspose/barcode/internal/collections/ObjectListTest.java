/*
 * Tests ObjectList's list operations: removing by value or by index, inserting items and ranges,
 * copying a subrange, sorting and reversing, and resetting its enumerator. It also checks that
 * ObjectQueue is first in, first out. Results are compared with java.util lists, so an ObjectList
 * must equal a plain list holding the same elements.
 */
package com.aspose.barcode.internal.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ObjectListTest {
    @Test
    public void removeItemRemovesByValueAndRemoveAtByIndex() {
        ObjectList<Integer> list = new ObjectList<Integer>(Arrays.asList(5, 0, 7, 3));
        assertTrue(list.removeItem(3));
        // Returning false for 42, rather than failing on an out-of-range index, shows the argument
        // is a value. removeAt(0) then drops 5, leaving [0, 7].
        assertFalse(list.removeItem(42));
        list.removeAt(0);
        assertEquals(Arrays.asList(0, 7), list);
    }

    @Test
    public void insertAndRangesKeepOrder() {
        ObjectList<String> list = new ObjectList<String>();
        list.addItem("a");
        list.addItem("d");
        // Inserting at index 1 gives a, b, d; the range inserted at index 2 then lands before d.
        list.insertItem(1, "b");
        list.insertRange(2, Arrays.asList("c1", "c2"));
        assertEquals(Arrays.asList("a", "b", "c1", "c2", "d"), list);

        ObjectList<String> range = list.getRange(1, 2);
        // getRange(1, 2) takes two items from index 1, b and c1. Changing the range leaves the
        // source list untouched.
        range.setItem(0, "x");
        assertEquals(Arrays.asList("x", "c1"), range);
        assertEquals("b", list.getItem(1));
    }

    @Test
    public void sortReverseAndEnumeratorReset() {
        ObjectList<Integer> list = new ObjectList<Integer>(Arrays.asList(3, 1, 2));
        list.sortItems();
        list.reverse();
        assertEquals(Arrays.asList(3, 2, 1), list);

        GenericEnumerator<Integer> e = list.getGenericEnumerator();
        assertTrue(e.hasNext());
        assertEquals(Integer.valueOf(3), e.next());
        // reset rewinds to the first element, so the loop sums all three items: 3 + 2 + 1 = 6.
        e.reset();
        int sum = 0;
        while (e.hasNext()) {
            sum += e.next();
        }
        assertEquals(6, sum);
    }

    @Test
    public void queueIsFirstInFirstOut() {
        ObjectQueue<Integer> queue = new ObjectQueue<Integer>();
        queue.enqueue(1);
        queue.enqueue(2);
        queue.enqueue(3);
        assertEquals(Integer.valueOf(1), queue.dequeue());
        // peek returns the front item without removing it, so after one dequeue the size is 2.
        assertEquals(Integer.valueOf(2), queue.peek());
        assertEquals(2, queue.size());
    }
}
