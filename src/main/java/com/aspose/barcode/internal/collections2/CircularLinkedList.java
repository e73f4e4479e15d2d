/*
 * Circular doubly linked list of LinkedNode objects reached through head, with the tail always at
 * head.prev, so both ends are found in one step. Insert methods either build a node that links
 * itself in through the LinkedNode constructors or splice a caller-supplied detached node with
 * linkBetween; each then raises count and version, and front insertions move head. removeNode is
 * the single path for taking nodes out, and it clears the node's links and owner. The nested
 * enumerator walks forward from head until it wraps back, failing once version has changed.
 * Serialization entry points throw NotSupportedException.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.serialization.DeserializationCallback;
import com.aspose.barcode.internal.serialization.CustomSerializable;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

import java.util.Iterator;

@AnnotationMarker
public class CircularLinkedList<T> implements Collection2<T>, CustomSerializable, DeserializationCallback {
    private static final String arrayNameKey = "DataArray";
    private static final String versionKey = "version";
    /**
     * Number of nodes in the ring.
     */
    private long count;
    /**
     * Rises on every insert and removal so live enumerators can detect changes.
     */
    private long version;
    private final Object syncRoot = new Object();
    /**
     * First node, or null when empty. It is package-visible so the enumerator and LinkedNode's
     * getNext and getPrevious can compare against it.
     */
    LinkedNode<T> head;
    SerializationInfo serializationInfo;

    public CircularLinkedList() {
    }

    /**
     * Appends in iteration order, so the list keeps the source order starting at head.
     */
    public CircularLinkedList(PointList<T> collection) {
        for (T value : collection) {
            appendValue(value);
        }
    }

    protected CircularLinkedList(SerializationInfo info, StreamingContext context) {
        throw new NotSupportedException();
    }

    /**
     * Rejects nodes owned by another list or already removed, since removal clears a node's owner.
     */
    private void validateNode(LinkedNode<T> node) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }
        if (node.getOwner() != this) {
            throw new InvalidOperationException();
        }
    }

    /**
     * Only detached nodes may be spliced in; a node still linked into a list would have its old
     * links overwritten.
     */
    static void validateNewNode(LinkedNode newNode) {
        if (newNode == null) {
            throw new ArgumentNullException("newNode");
        }
        if (newNode.getOwner() != null) {
            throw new InvalidOperationException();
        }
    }

    /**
     * Inserting after the tail places the value between the tail and head, which puts it at the
     * end; head never changes here.
     */
    public LinkedNode<T> addAfter(LinkedNode<T> node, T value) {
        validateNode(node);
        LinkedNode<T> insertedNode = new LinkedNode<T>(this, value, node, node.next);
        count++;
        version++;
        return insertedNode;
    }

    public void addNodeAfter(LinkedNode<T> node, LinkedNode<T> newNode) {
        validateNode(node);
        validateNewNode(newNode);
        newNode.linkBetween(node, node.next, this);
        count++;
        version++;
    }

    /**
     * The new node takes node's place in the order, so when node was head the new node becomes
     * head.
     */
    public LinkedNode<T> addBefore(LinkedNode<T> node, T value) {
        validateNode(node);
        LinkedNode<T> insertedNode = new LinkedNode<T>(this, value, node.prev, node);
        count++;
        version++;
        if (node == head) {
            head = insertedNode;
        }
        return insertedNode;
    }

    /**
     * Same head rule as addBefore, applied to a caller-supplied detached node.
     */
    public void addNodeBefore(LinkedNode<T> node, LinkedNode<T> newNode) {
        validateNode(node);
        validateNewNode(newNode);
        newNode.linkBetween(node.prev, node, this);
        count++;
        version++;
        if (node == head) {
            head = newNode;
        }
    }

    /**
     * On an empty list the node is made to point at itself. Otherwise it is spliced between tail
     * and head and then becomes head, so the old head moves to second place.
     */
    public void prependNode(LinkedNode<T> newNode) {
        validateNewNode(newNode);
        if (head == null) {
            newNode.initialize(this);
        } else {
            newNode.linkBetween(head.prev, head, this);
        }
        count++;
        version++;
        head = newNode;
    }

    public LinkedNode<T> prependValue(T value) {
        LinkedNode<T> node;
        if (head == null) {
            node = new LinkedNode<T>(this, value);
        } else {
            node = new LinkedNode<T>(this, value, head.prev, head);
        }
        count++;
        version++;
        head = node;
        return node;
    }

    /**
     * Uses the same splice as prependValue but leaves head in place, so the node becomes the new
     * tail; only on an empty list is it also head.
     */
    public LinkedNode<T> appendValue(T value) {
        LinkedNode<T> node;
        if (head == null) {
            node = new LinkedNode<T>(this, value);
            head = node;
        } else {
            node = new LinkedNode<T>(this, value, head.prev, head);
        }
        count++;
        version++;
        return node;
    }

    public void appendNode(LinkedNode<T> newNode) {
        validateNewNode(newNode);
        if (head == null) {
            newNode.initialize(this);
            head = newNode;
        } else {
            newNode.linkBetween(head.prev, head, this);
        }
        count++;
        version++;
    }

    /**
     * Does nothing on an empty list instead of throwing.
     */
    public void removeFirst() {
        if (head != null) {
            removeNode(head);
        }
    }

    /**
     * Removes head.prev, the tail; an empty list is left as it is.
     */
    public void removeLast() {
        if (head != null) {
            removeNode(head.prev);
        }
    }

    @Override
    public void clear() {
        // Removes nodes one at a time through removeNode so each ends detached and can be
        // reinserted elsewhere. The loop stops when removing the last node sets head to null.
        while (head != null) {
            removeNode(head);
        }
        count = BitUtil.castNumber(0, 9);
        head = null;
        version++;
    }

    /**
     * Visits each node once, starting at head and stopping when the walk returns to head. A null
     * item matches only a null value; otherwise item.equals decides.
     */
    @Override
    public boolean contains(T item) {
        LinkedNode<T> current = head;
        if (current == null) {
            return false;
        }
        do {
            if (item == null ? current.getValue() == null : item.equals(BitUtil.box(current.getValue()))) {
                return true;
            }
            current = current.next;
        } while (current != head);
        return false;
    }

    /**
     * All checks run before any write. With a lower bound of 0, an array of length 5 and count 3,
     * arrayIndex 3 leaves room for only 2 and throws, while arrayIndex 2 writes the values head
     * first into slots 2 to 4.
     */
    @Override
    public void copyTo(T[] array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (BitUtil.castNumber(BitUtil.castNumber(arrayIndex, 9), 10)
                < BitUtil.castNumber(BitUtil.castNumber(SystemArray.wrap((Object) array).getLowerBound(0), 9), 10)) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (SystemArray.wrap((Object) array).getRank() != 1) {
            throw new ArgumentException("array", "Array is multidimensional");
        }
        if (SystemArray.wrap((Object) array).getLength() < BitUtil.castNumber(count, 10)) {
            throw new ArgumentException("number of items exceeds capacity");
        }
        if (SystemArray.wrap((Object) array).getLength() - arrayIndex
                + SystemArray.wrap((Object) array).getLowerBound(0) < BitUtil.castNumber(count, 10)) {
            throw new ArgumentOutOfRangeException("number of items exceeds capacity");
        }
        if (arrayIndex < 0) {
            throw new ArgumentOutOfRangeException();
        }
        // An empty list writes nothing once the checks pass.
        LinkedNode<T> current = head;
        if (head == null) {
            return;
        }
        do {
            array[arrayIndex] = current.getValue();
            arrayIndex++;
            current = current.next;
        } while (current != head);
    }

    /**
     * Returns the first match walking forward from head, or null; a null value matches a node
     * holding null.
     */
    public LinkedNode<T> findNode(T value) {
        LinkedNode<T> current = head;
        if (current == null) {
            return null;
        }
        do {
            if (value == null && current.getValue() == null) {
                return current;
            }

            if (value != null && value.equals(BitUtil.box(current.getValue()))) {
                return current;
            }
            current = current.next;
        } while (current != head);
        return null;
    }

    /**
     * Walks backward starting with the tail and ending with head, so the match nearest the end
     * wins. Comparison is always value.equals.
     */
    public LinkedNode<T> findLast(T value) {
        LinkedNode<T> current = head;
        if (current == null) {
            return null;
        }
        do {
            current = current.prev;
            if (value.equals(BitUtil.box(current.getValue()))) {
                return current;
            }
        } while (current != head);
        return null;
    }

    public CircularLinkedListEnumerator getEnumerator() {
        return new CircularLinkedListEnumerator<T>(this);
    }

    /**
     * Only arrays that unwrap to an Object array are accepted; the rest goes through the typed
     * copyTo with the same bound checks.
     */
    public void copyTo(SystemArray array, int index) {
        Object[] objects = BitUtil.tryCast(SystemArray.unwrap(array), Object[].class);
        if (objects == null) {
            throw new ArgumentException("array");
        }
        //noinspection unchecked
        copyTo((T[]) objects, index);
    }

    @Override
    public void serialize(SerializationInfo info, StreamingContext context) {
        throw new NotSupportedException();
    }

    @Override
    public void onDeserialization(Object obj) {
        throw new NotSupportedException();
    }

    /**
     * Removes only the first match found from head and reports whether there was one.
     */
    @Override
    public boolean remove(T item) {
        LinkedNode<T> current = findNode(item);
        if (current == null) {
            return false;
        }
        removeNode(current);
        return true;
    }

    /**
     * Removing the only node sets head to null first, so the following head check fails and head
     * stays null. Otherwise a removed head is replaced by head.next. That read must happen before
     * unlink wipes the node's links.
     */
    public void removeNode(LinkedNode<T> node) {
        validateNode(node);
        count--;
        if (BitUtil.castNumber(Long.valueOf(count), 10) == 0L) {
            head = null;
        }

        if (node == head) {
            head = head.next;
        }
        version++;
        node.unlink();
    }

    @Override
    public void add(T item) {
        appendValue(item);
    }

    @Override
    public int size() {
        return BitUtil.castToInt(count, 10);
    }

    public LinkedNode<T> getHead() {
        return head;
    }

    /**
     * The tail is head.prev because the ring closes on itself; null when the list is empty.
     */
    public LinkedNode<T> getTail() {
        return head != null ? head.prev : null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public boolean isFixedSize() {
        return false;
    }

    public Object getSyncRoot() {
        return this;
    }

    @Override
    public GenericEnumerator getGenericEnumerator() {
        return getEnumerator();
    }

    @Override
    public Enumerator getDefaultIterator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * Forward cursor over the ring. current is null both before the first hasNext and after the
     * walk wraps to head, and owner is null once the cursor is disposed.
     */
    public static class CircularLinkedListEnumerator<T> extends BaseRecord implements GenericEnumerator<T>,
            CustomSerializable, DeserializationCallback, CloseableIterator {
        private static final String versionKey = "version";
        private static final String indexKey = "index";
        private static final String listKey = "list";
        private CircularLinkedList<T> owner;
        private LinkedNode<T> current;
        private int index;
        private long expectedVersion;
        private SerializationInfo serializationInfo;


        public CircularLinkedListEnumerator() {
        }

        CircularLinkedListEnumerator(SerializationInfo info, StreamingContext context) {
            throw new NotSupportedException();
        }

        /**
         * Takes a snapshot of the list's version; iteration fails if the list changes afterwards.
         */
        CircularLinkedListEnumerator(CircularLinkedList<T> owner) {
            serializationInfo = null;

            this.owner = owner;
            current = null;
            index = -1;
            expectedVersion = owner.version;
        }

        /**
         * Reads without advancing. Before the first hasNext or after the end it returns null
         * rather than throwing.
         */
        @Override
        public T next() {
            if (owner == null) {
                throw new ObjectDisposedException(null);
            }
            if (current == null) {
                return null;
            }
            return current.getValue();
        }

        /**
         * Advances one node per call: the first call lands on head, each later call moves to next,
         * and arriving back at head ends the walk. With nodes A, B, C the calls yield A, B, C and
         * then false. Because false leaves current null, one more call starts again at head.
         */
        @Override
        public boolean hasNext() {
            if (owner == null) {
                throw new ObjectDisposedException(null);
            }
            if (BitUtil.castNumber(Long.valueOf(expectedVersion), 10)
                    != BitUtil.castNumber(Long.valueOf(owner.version), 10)) {
                throw new InvalidOperationException("list modified");
            }
            if (current == null) {
                current = owner.head;
            } else {
                current = current.next;
                if (current == owner.head) {
                    current = null;
                }
            }
            if (current == null) {
                index = -1;
                return false;
            }
            index++;
            return true;
        }

        /**
         * Requires the list to be unchanged, then puts the cursor back before head.
         */
        @Override
        public void reset() {
            if (owner == null) {
                throw new ObjectDisposedException(null);
            }
            if (BitUtil.castNumber(Long.valueOf(expectedVersion), 10)
                    != BitUtil.castNumber(Long.valueOf(owner.version), 10)) {
                throw new InvalidOperationException("list modified");
            }
            current = null;
            index = -1;
        }

        /**
         * After this, every method that checks owner, including a second dispose, throws
         * ObjectDisposedException.
         */
        @Override
        public void dispose() {
            if (owner == null) {
                throw new ObjectDisposedException(null);
            }
            current = null;
            owner = null;
        }

        @Override
        public void serialize(SerializationInfo info, StreamingContext context) {
            throw new NotSupportedException();
        }

        @Override
        public void onDeserialization(Object obj) {
            throw new NotSupportedException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Copies the cursor, including its current node and version snapshot, so the copy resumes
         * from the same position.
         */
        public void copyTo(CircularLinkedListEnumerator other) {
            other.owner = owner;
            other.current = current;
            other.index = index;
            other.expectedVersion = expectedVersion;
            other.serializationInfo = serializationInfo;
        }

        public CircularLinkedListEnumerator copy() {
            CircularLinkedListEnumerator other = new CircularLinkedListEnumerator();
            copyTo(other);
            return other;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Equality covers all five fields, including the current node and serialization info.
         */
        private boolean stateEquals(CircularLinkedListEnumerator other) {
            return TypeUtils.equalValues(other.owner, owner)
                    && TypeUtils.equalValues(other.current, current)
                    && other.index == index
                    && other.expectedVersion == expectedVersion
                    && TypeUtils.equalValues(other.serializationInfo, serializationInfo);
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (TypeUtils.isSameReference(null, obj)) {
                return false;
            }
            if (TypeUtils.isSameReference(this, obj)) {
                return true;
            }
            if (!(obj instanceof CircularLinkedListEnumerator)) {
                return false;
            }
            return stateEquals((CircularLinkedListEnumerator) obj);
        }

        public static boolean equal(CircularLinkedListEnumerator first, CircularLinkedListEnumerator second) {
            return first.equals(second);
        }

        /**
         * Mixes the same five fields, folding the long version to an int by xoring its two halves.
         */
        @Override
        public int hashCode() {
            int result = owner != null ? owner.hashCode() : 0;
            result = 31 * result + (current != null ? current.hashCode() : 0);
            result = 31 * result + index;
            result = 31 * result + (int) (expectedVersion ^ (expectedVersion >>> 32));
            result = 31 * result + (serializationInfo != null ? serializationInfo.hashCode() : 0);
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyTo((CircularLinkedListEnumerator) o);
        }
    }
}
