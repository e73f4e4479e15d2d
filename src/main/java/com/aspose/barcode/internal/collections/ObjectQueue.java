/*
 * A first-in, first-out queue over ArrayDeque. dequeue on an empty queue throws
 * NoSuchElementException, and null items are refused.
 */
package com.aspose.barcode.internal.collections;

import java.util.ArrayDeque;

public class ObjectQueue<T> extends ArrayDeque<T> {
    public ObjectQueue() {
    }

    public ObjectQueue(int capacity) {
        super(capacity);
    }

    public void enqueue(T item) {
        addLast(item);
    }

    public T dequeue() {
        return removeFirst();
    }
}
