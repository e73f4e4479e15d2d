/*
 * Keeps two lists of change listeners and runs them for node changes. createChangeEvent builds the
 * event only when a listener exists. beforeChange and afterChange hand the event to each listener
 * on their side.
 */
package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.collections.ObjectList;

import java.util.function.Consumer;

/**
 * The document that owns nodes; tells its listeners before and after a node changes.
 */
public class NodeOwner {
    private final ObjectList<Consumer<NodeChangeEvent>> beforeListeners = new ObjectList<Consumer<NodeChangeEvent>>();
    private final ObjectList<Consumer<NodeChangeEvent>> afterListeners = new ObjectList<Consumer<NodeChangeEvent>>();

    public void addChangeListeners(Consumer<NodeChangeEvent> before, Consumer<NodeChangeEvent> after) {
        // Either listener may be null and is skipped, so one side can be registered on its own.
        if (before != null)
            beforeListeners.add(before);
        if (after != null)
            afterListeners.add(after);
    }

    /**
     * Null when nobody listens, so a change then costs no event.
     */
    public NodeChangeEvent createChangeEvent(XmlNode node, XmlNode oldParent, XmlNode newParent, String oldValue, String newValue, int action) {
        if (beforeListeners.isEmpty() && afterListeners.isEmpty())
            return null;
        return new NodeChangeEvent(node, oldParent, newParent, oldValue, newValue, action);
    }

    public void beforeChange(NodeChangeEvent change) {
        // Listeners run in the order they were added; an exception from one stops the rest of the
        // list.
        for (Consumer<NodeChangeEvent> l : beforeListeners)
            l.accept(change);
    }

    public void afterChange(NodeChangeEvent change) {
        for (Consumer<NodeChangeEvent> l : afterListeners)
            l.accept(change);
    }
}
