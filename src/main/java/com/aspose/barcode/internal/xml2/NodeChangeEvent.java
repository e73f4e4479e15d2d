package com.aspose.barcode.internal.xml2;

/**
 * A change to a node: the node, its parent before and after, its value before and after, and the
 * action (0 insert, 1 remove, 2 change).
 */
public class NodeChangeEvent {
    private final XmlNode node;
    private final XmlNode oldParent;
    private final XmlNode newParent;
    private final String oldValue;
    private final String newValue;
    private final int action;

    /**
     * Everything is set here once, and the action is stored as given, without a range check.
     */
    public NodeChangeEvent(XmlNode node, XmlNode oldParent, XmlNode newParent, String oldValue, String newValue, int action) {
        this.node = node;
        this.oldParent = oldParent;
        this.newParent = newParent;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.action = action;
    }

    public XmlNode getNode() {
        return node;
    }

    public XmlNode getOldParent() {
        return oldParent;
    }

    public XmlNode getNewParent() {
        return newParent;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public int getAction() {
        return action;
    }
}
