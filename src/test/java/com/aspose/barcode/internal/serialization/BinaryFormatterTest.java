/*
 * Round-trips an object graph through BinaryFormatter into a byte buffer and back. The copy must
 * be a new object with its primitive, string, null, array and map fields intact. A two-node cycle
 * must come back as a cycle, not as duplicated nodes.
 */
package com.aspose.barcode.internal.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

import org.junit.Test;

public class BinaryFormatterTest {

    /**
     * Node has final fields and no no-argument constructor, so the round trip shows the formatter
     * can still rebuild and fill such an object.
     */
    static class Node {
        final int value;
        final String name;
        final double[] weights;
        Node next;
        final ByteKeyMap<Integer, int[]> table = new ByteKeyMap<Integer, int[]>();

        Node(int value, String name, double[] weights) {
            this.value = value;
            this.name = name;
            this.weights = weights;
        }
    }

    private static Object roundTrip(Object graph) {
        BinaryFormatter formatter = new BinaryFormatter();
        ByteBuffer2 buffer = new ByteBuffer2();
        formatter.serialize(buffer, graph);
        // Rewinds to offset 0 so deserialize reads what serialize just wrote.
        buffer.seek(0L, 0);
        return formatter.deserialize(buffer);
    }

    @Test
    public void copiesFieldsArraysMapsAndSharedReferences() {
        Node a = new Node(7, "a\u00e9", new double[]{1.5, -2});
        Node b = new Node(-3, null, new double[0]);
        a.next = b;
        // a and b refer to each other, so the round trip only ends if the formatter recognises
        // objects it has already written.
        b.next = a;
        a.table.put(4, new int[]{1, 2, 3});

        Node copy = (Node) roundTrip(a);
        assertNotSame(a, copy);
        assertEquals(7, copy.value);
        assertEquals("a\u00e9", copy.name);
        assertArrayEquals(new double[]{1.5, -2}, copy.weights, 0);
        assertEquals(-3, copy.next.value);
        assertEquals(null, copy.next.name);
        // The cycle closes on the copy itself, not on the original a or on a fresh third node.
        assertSame(copy, copy.next.next);
        assertArrayEquals(new int[]{1, 2, 3}, copy.table.get(4));
        assertEquals(0, copy.next.table.size());
    }
}
