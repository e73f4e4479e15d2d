package com.aspose.barcode.internal.xml2;

/**
 * Node that sits among siblings under a parent and belongs to an owning document.
 */
public abstract class ChildNode extends XmlNode {
    /**
     * Set once at construction; a node's owner never changes.
     */
    private final NodeOwner owner;

    protected ChildNode(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public NodeOwner getOwner() {
        return owner;
    }
}
