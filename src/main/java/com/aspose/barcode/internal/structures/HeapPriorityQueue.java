package com.aspose.barcode.internal.structures;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Arrays;

/**
 * <p>
 * A queue that dequeues elements in priority order.
 * </p>
 * <p>
 * To enqueue an element together with its priority call the
 * <code>enqueue()</code>
 * method. To dequeue the element with the greatest priority value,
 * call the <code>dequeue()</code>
 * method or
 * <code>peek()</code> method (to take a
 * peek).<br>
 * When "enableRemoving" option is set <code>true</code> it is possible to
 * use the <code>remove()</code>
 * method.<br>
 * When "stableOrder" option is set <code>true</code>, queue keeps track of
 * current order. Otherwise, items with the same priority are extracted in
 * arbitrary order.
 * </p>
 */
public class HeapPriorityQueue<TItem> {
    /**
     * <summary>
     * Heap of items.
     * </summary>
     */
    private Object[] heap;

    /**
     * <summary>
     * Default size for storage.
     * </summary>
     */
    private static final int DEFAULT_CAPACITY = 10;

    /**
     * <summary>
     * Index map. Has a sense only if enableRemoving = true.
     * </summary>
     */
    private ByteKeyMap<TItem, ObjectList<HeapNode>> indexMap;

    /**
     * Slots 1..count are occupied and every slot above count is null.
     */
    private int count = 0;

    /**
     * Set to 0 only at construction and incremented on each enqueue, so earlier enqueues carry
     * smaller numbers. Only the stableOrder comparisons read it.
     */
    private long sequence;

    private boolean enableRemoving;

    private boolean stableOrder;

    /**
     * <p>
     * Represents node of priority queue.
     * </p>
     */
    private class HeapNode {

        /**
         * <summary>
         * Item.
         * </summary>
         */
        private TItem item;

        public TItem getItem() {
            return item;
        }

        private void setItem(final TItem value) {
            item = value;
        }

        private double priority;

        public double getPriority() {
            return this.priority;
        }

        protected void setPriority(final double value) {
            priority = value;
        }

        private int index;

        public int getIndex() {
            return index;
        }

        void setIndex(final int value) {
            index = value;
        }

        private long sequenceNumber;

        public long getSequenceNumber() {
            return sequenceNumber;
        }

        void setSequenceNumber(final long value) {
            sequenceNumber = value;
        }

        /**
         * <p>
         * Initializes a new instance of the HeapNode
         * class.
         * </p>
         *
         * @param item
         *     The item.
         * @param priority
         *     The priority.
         */
        public HeapNode(final TItem item, final double priority) {
            setItem(item);
            setPriority(priority);
        }

    }

    /**
     * <p>
     * Initializes a new instance of
     * the HeapPriorityQueue class using default capacity.
     * </p>
     *
     * @param enableRemoving
     *     if set to <c>true</c> allow to remove elements from the queue.
     * @param stableOrder
     *     if set to <c>true</c> keep elements in the queue stably, otherwise do not waste resources for ordering.
     */
    public HeapPriorityQueue(boolean enableRemoving, boolean stableOrder) {
        this(DEFAULT_CAPACITY, enableRemoving, stableOrder);
    }

    /**
     * <p>
     * Initializes a new instance of
     * the HeapPriorityQueue class.
     * </p>
     *
     * @param capacity
     *     The capacity.
     * @param enableRemoving
     *     if set to <c>true</c> allow to remove elements from the queue.
     * @param stableOrder
     *     if set to <c>true</c> keep elements in the queue stably, otherwise do not waste resources for ordering.
     */
    public HeapPriorityQueue(final int capacity, boolean enableRemoving, boolean stableOrder) {
        // The heap is 1-based and slot 0 stays unused. A node at index i has its parent at i >> 1
        // and its children at 2i and 2i + 1. For example, index 5 has parent 2 and children 10 and
        // 11. Hence the array holds capacity + 1 slots.
        heap = new Object[capacity + 1];
        // Allocated even when enableRemoving is false, but only filled and read when it is true.
        indexMap = new ByteKeyMap<>();
        sequence = 0;
        this.enableRemoving = enableRemoving;
        this.stableOrder = stableOrder;
    }

    /**
     * <p>
     * Removes the head of the queue (dequeues element with the greatest priority value).
     * </p>
     *
     * @return The head of the queue.
     */
    public TItem dequeue() {
        // The queue must not be empty: heap[1] is then null and reading its item throws
        // NullPointerException.
        HeapNode result = (HeapNode) heap[1];

        if (enableRemoving) {
            ObjectList[] tmp = {null};
            boolean status = (!indexMap.tryGetValue(result.getItem(), tmp));
            ObjectList<HeapNode> nodes = tmp[0];
            if (status)
                throw new InvalidOperationException("Dequeued node not in the cache.");

            // Drops the dequeued node from the item's list. The key goes once no node remains, so
            // remove() then rejects the item.
            nodes.removeItem(result);

            if (nodes.size() == 0) {
                indexMap.removeKey(result.getItem());
            }
        }

        if (count == 1) // if the only item in the tree, nothing to re-order
        {
            heap[1] = null;
            count = 0;
            return result.getItem();
        }

        // put last node on top of heap...
        HeapNode last = (HeapNode) heap[count];
        heap[1] = last;
        last.setIndex(1);
        // The slot is cleared before count drops, so no reference stays above count.
        heap[count] = null;
        count--;

        // and reorder from top
        siftDown(last);
        return result.getItem();
    }

    /**
     * <p>
     * Enqueues the specified item with its priority value (greater values
     * are dequeued first).
     * </p>
     *
     * @param item
     *     The item.
     * @param priority
     *     The priority.
     */
    public void enqueue(final TItem item, final double priority) {
        // Grows to 2 * capacity + 1 when full, e.g. from 10 to 21. The + 1 still lets a queue
        // created with capacity 0 grow.
        if (size() == capacity()) {
            ensureCapacity(capacity() * 2 + 1);
        }

        HeapNode newNode = new HeapNode(item, priority);

        // Each enqueue of a duplicate item adds its own node to that item's list, so remove() can
        // take them out one at a time.
        if (enableRemoving) {
            ObjectList[] tmp = {null};
            boolean status = (!indexMap.tryGetValue(item, tmp));
            ObjectList nodes = tmp[0];
            if (status) {
                nodes = new ObjectList<HeapNode>();
                indexMap.addEntry(item, nodes);
            }

            nodes.addItem(newNode);
        }

        // The node gets its slot and index before siftUp, which reads getIndex(). The sequence
        // number is also set first because stable comparisons read it.
        count = count + 1;
        heap[count] = newNode;
        newNode.setIndex(count);
        newNode.setSequenceNumber(sequence++);
        siftUp(newNode);
    }

    /**
     * <p>
     * Gets the size of queue.
     * </p>
     *
     * @return The size of queue.
     */
    public int size() {
        return count;
    }

    /**
     * <p>
     * Gets the capacity of queue.
     * </p>
     *
     * @return The capacity of queue.
     */
    public int capacity() {
        return heap.length - 1;
    }

    /**
     * <p>
     * Removes all items from queue.
     * </p>
     */
    public void clear() {
        // Only slots 1..count can be non-null. The array keeps its capacity and sequence keeps
        // counting.
        Arrays.fill(heap, 1, 1 + count, null);
        indexMap = new ByteKeyMap<>();
        count = 0;
    }

    /**
     * <p>
     * Ensures that queue can grow up to the specified size without reallocating.
     * </p>
     *
     * @param newCapacity
     *     The new capacity.
     */
    public void ensureCapacity(final int newCapacity) {
        // Copies slot 0 through the last occupied slot. With count 10, for example, 11 slots are
        // copied.
        Object[] biggerHeap = new Object[newCapacity + 1];
        int lastIndex = MathUtil.min(newCapacity, count);
        System.arraycopy(heap, 0, biggerHeap, 0, lastIndex + 1);
        heap = biggerHeap;
    }

    /**
     * <p>
     * Gets the head of queue (the element with the greatest priority value). The element is
     * not deleted
     * from queue.
     * </p>
     *
     * @return The element with the greatest priority value.
     */
    public TItem peek() {
        // Same precondition as dequeue: on an empty queue heap[1] is null and this throws
        // NullPointerException.
        return ((HeapNode) heap[1]).getItem();
    }

    /**
     * <p>
     * Removes the first occurrence of the specified item from the queue. All other
     * elements
     * stay in the same ordering.
     * </p>
     * <p>
     * Note that deleted element leaves gaps in the ordering, i. e. deleting the
     * second
     * element of trivial ordering "1", "2", "3" ... "n" - removing node with item
     * 2 - results
     * in "1", "3", "4" ... "n" which will be restored on further enqueues and
     * dequeues.
     * </p>
     * <p>
     * This feature is available only if queue was created with "enableRemoving"
     * option!
     * </p>
     *
     * @param item
     *     The item.
     */
    public void remove(TItem item) {
        if (!enableRemoving)
            throw new InvalidOperationException("Cannot call Remove() without enableRemoving option");

        ObjectList[] tmp = {null};
        boolean status = (!indexMap.tryGetValue(item, tmp));
        ObjectList nodes = tmp[0];

        if (status)
            throw new InvalidOperationException(
                    StringUtil.concatAllObjects(new Object[]{"Cannot call Remove() on a node which is not enqueued: ",
                            BitUtil.asString(item)}));

        // The first node recorded for the item is taken. Among duplicates, that need not be the
        // one dequeue would return next.
        HeapNode node = (HeapNode) nodes.getItem(0);

        // remove from item map
        // remove from heap
        // try restore heap
        if (nodes.size() == 1) {
            indexMap.removeKey(item);
        }

        nodes.removeItem(node);

        // The last node fills the vacated slot. It may now outrank its new parent or trail a
        // child, so restoreHeap picks the direction.
        HeapNode last = (HeapNode) heap[count];
        heap[node.getIndex()] = last;
        last.setIndex(node.getIndex());
        heap[count] = null;
        count--;
        restoreHeap(last);
    }

    /**
     * <p>
     * Check heap property for given item and try to restore it.
     * </p>
     *
     * @param node
     *     The node.
     */
    private void restoreHeap(final HeapNode node) {
        // parentIndex 0 means the node is at the root, which can only sift down.
        int parentIndex = node.getIndex() >> 1;
        if (parentIndex > 0 && hasHigherPriority(node, ((HeapNode) heap[parentIndex])))
            siftUp(node);
        else
            siftDown(node);
    }

    /**
     * <p>
     * Sifts the up.
     * </p>
     *
     * @param node
     *     The node.
     */
    private void siftUp(final HeapNode node) {
        // Each lower-ranked parent is shifted down into the node's slot. The node itself is
        // written once, after the loop, so until then heap[node.getIndex()] may hold another node.
        if (node.getIndex() > 1) {
            int parentIndex = node.getIndex() >> 1;
            HeapNode parentNode = (HeapNode) heap[parentIndex];

            // Ties stop the climb. Without stableOrder equal priorities never rank lower. With it,
            // an equal parent moves down only if it was enqueued later.
            if (!hasLowerPriority(parentNode, node))
                return;

            heap[node.getIndex()] = parentNode;
            parentNode.setIndex(node.getIndex());
            node.setIndex(parentIndex);

            while (parentIndex > 1) {
                parentIndex = parentIndex >> 1;
                parentNode = (HeapNode) heap[parentIndex];

                if (hasLowerPriority(parentNode, node)) {
                    heap[node.getIndex()] = parentNode;
                    parentNode.setIndex(node.getIndex());
                    node.setIndex(parentIndex);
                } else
                    break;
            }

            heap[node.getIndex()] = node;
        }
    }

    /**
     * <p>
     * Sifts the down.
     * </p>
     *
     * @param node
     *     The node.
     */
    private void siftDown(final HeapNode node) {
        // Mirror of siftUp. The first level is handled before the loop, then each higher-ranked
        // child moves up into the hole. The node is stored once, where it settles.
        int nodeIndex = node.getIndex(), childLeftIndex = 2 * nodeIndex;

        // child index is out of range
        if (childLeftIndex > count)
            return;

        int childRightIndex = childLeftIndex + 1;
        int childExchangeIndex;
        HeapNode childLeft = (HeapNode) heap[childLeftIndex];

        if (hasHigherPriority(childLeft, node)) {
            // Only the left child exists, so it sits in slot count and is a leaf. One swap
            // finishes.
            if (childRightIndex > count) {
                node.setIndex(childLeftIndex);
                childLeft.setIndex(nodeIndex);
                heap[nodeIndex] = childLeft;
                heap[childLeftIndex] = node;
                return;
            }

            HeapNode childRight = (HeapNode) heap[childRightIndex];

            // The higher of two children rises. On equal priority without stableOrder the right
            // child is chosen.
            if (hasHigherPriority(childLeft, childRight)) {
                childExchangeIndex = childLeftIndex;
                childLeft.setIndex(nodeIndex);
                heap[nodeIndex] = childLeft;
            } else {
                childExchangeIndex = childRightIndex;
                childRight.setIndex(nodeIndex);
                heap[nodeIndex] = childRight;
            }
        } else {
            // No right child and the left does not outrank the node. The node already sits in its
            // slot, so nothing is written.
            if (childRightIndex > count)
                return;

            HeapNode childRight = (HeapNode) heap[childRightIndex];

            if (hasHigherPriority(childRight, node)) {
                childExchangeIndex = childRightIndex;
                childRight.setIndex(nodeIndex);
                heap[nodeIndex] = childRight;
            } else
                return;
        }

        while (true) {
            childLeftIndex = 2 * childExchangeIndex;

            // The hole reached a leaf, so the node goes there.
            if (childLeftIndex > count) {
                node.setIndex(childExchangeIndex);
                heap[childExchangeIndex] = node;
                return;
            }

            childRightIndex = childLeftIndex + 1;
            childLeft = ((HeapNode) heap[childLeftIndex]);

            if (hasHigherPriority(childLeft, node)) {
                if (childRightIndex > count) {
                    node.setIndex(childLeftIndex);
                    childLeft.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = childLeft;
                    heap[childLeftIndex] = node;
                    return;
                }

                HeapNode childRight = (HeapNode) heap[childRightIndex];

                if (hasHigherPriority(childLeft, childRight)) {
                    childLeft.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = childLeft;
                    childExchangeIndex = childLeftIndex;
                } else {
                    childRight.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = childRight;
                    childExchangeIndex = childRightIndex;
                }
            } else {
                if (childRightIndex > count) {
                    node.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = node;
                    return;
                }

                HeapNode childRight = (HeapNode) heap[childRightIndex];

                if (hasHigherPriority(childRight, node)) {
                    childRight.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = childRight;
                    childExchangeIndex = childRightIndex;
                } else {
                    node.setIndex(childExchangeIndex);
                    heap[childExchangeIndex] = node;
                    return;
                }
            }
        }
    }

    /**
     * <p>
     * Determines whether node1 has higher priority than node2 (i.e. node1 lies
     * before
     * node2).
     * </p>
     *
     * @param node1
     *     The first node.
     * @param node2
     *     The second node.
     * @return <c>true</c> if node1 has higher priority than node2; otherwise, <c>false</c>.
     */
    private boolean hasHigherPriority(final HeapPriorityQueue<TItem>.HeapNode node1, final HeapPriorityQueue<TItem>.HeapNode node2) {
        // && binds tighter than ||, so this reads: greater priority, or equal priority and an
        // earlier sequence number. That gives first-in first-out order among equal priorities.
        if (stableOrder)
            return ((node1.getPriority() > node2.getPriority())
                    || (node1.getPriority() == node2.getPriority())
                    && (node1.getSequenceNumber() < node2.getSequenceNumber()));
        else
            return (node1.getPriority() > node2.getPriority());
    }

    /**
     * <p>
     * Determines whether node1 has lower priority than node2 (i.e. node1 lies after
     * node2).
     * </p>
     *
     * @param node1
     *     The first node.
     * @param node2
     *     The second node.
     * @return <c>true</c> if node1 has lower priority than node2; otherwise, <c>false</c>.
     */
    private boolean hasLowerPriority(final HeapPriorityQueue<TItem>.HeapNode node1, final HeapPriorityQueue<TItem>.HeapNode node2) {
        // In stable mode this equals hasHigherPriority(node2, node1), since every node gets its
        // own sequence number. Without it, equal priorities are neither higher nor lower.
        if (stableOrder)
            return node1.getPriority() < node2.getPriority() || (node2.getPriority() == node1.getPriority()) && (node2.getSequenceNumber() < node1.getSequenceNumber());
        else
            return node1.getPriority() < node2.getPriority();
    }
}
