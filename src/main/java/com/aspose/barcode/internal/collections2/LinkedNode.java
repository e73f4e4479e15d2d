/*
 * Node of a CircularLinkedList holding a value, its owning list and its ring links; a null owner
 * marks the node as detached.
 */
package com.aspose.barcode.internal.collections2;

public class LinkedNode<T> {
    private T value;
    private CircularLinkedList<T> owner;
    LinkedNode<T> next;
    LinkedNode<T> prev;

    /**
     * Creates a detached node with no links, the form that the list's node-splicing methods
     * require.
     */
    public LinkedNode(T value) {
        this.value = value;
    }

    LinkedNode(CircularLinkedList<T> owner, T value) {
        this.owner = owner;
        this.value = value;
        next = this;
        prev = this;
    }

    /**
     * Links itself in between prev and next by updating both neighbours.
     */
    LinkedNode(CircularLinkedList<T> owner, T value, LinkedNode<T> prev, LinkedNode<T> next) {
        this.owner = owner;
        this.value = value;
        this.prev = prev;
        this.next = next;
        prev.next = this;
        next.prev = this;
    }

    /**
     * Closes the gap between the neighbours and clears the links and owner so the node can be
     * inserted again.
     */
    void unlink() {
        prev.next = next;
        next.prev = prev;
        prev = null;
        next = null;
        owner = null;
    }

    void initialize(CircularLinkedList<T> owner) {
        this.next = this;
        this.prev = this;
        this.owner = owner;
    }

    void linkBetween(LinkedNode<T> prev, LinkedNode<T> next, CircularLinkedList<T> owner) {
        prev.next = this;
        next.prev = this;
        this.next = next;
        this.prev = prev;
        this.owner = owner;
    }

    public CircularLinkedList<T> getOwner() {
        return owner;
    }

    /**
     * Returns null at the tail, where next wraps to head, and for detached nodes.
     */
    public LinkedNode<T> getNext() {
        return owner != null && next != owner.head ? next : null;
    }

    /**
     * Returns null for head and for detached nodes.
     */
    public LinkedNode<T> getPrevious() {
        return owner != null && this != owner.head ? prev : null;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
