/*
 * An abstract tree node with parent, first-child and next-sibling links for walking, value and
 * content accessors, and change hooks routed to the owning NodeOwner. createChangeEvent gives null
 * when there is no owner or no listener. beforeChange and afterChange call getOwner() directly, so
 * they need an owner.
 */
package com.aspose.barcode.internal.xml2;

/**
 * Node of an XML document tree. Changes are reported through the owning document.
 */
public abstract class XmlNode {
    public abstract int getNodeType();

    public abstract XmlNode getParent();

    public abstract XmlNode getFirstChild();

    public abstract XmlNode getNextSibling();

    public abstract NodeOwner getOwner();

    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getContent();

    public abstract void setContent(String value);

    protected NodeChangeEvent createChangeEvent(XmlNode node, XmlNode oldParent, XmlNode newParent, String oldValue, String newValue, int action) {
        NodeOwner owner = getOwner();
        return owner == null ? null : owner.createChangeEvent(node, oldParent, newParent, oldValue, newValue, action);
    }

    protected void beforeChange(NodeChangeEvent change) {
        getOwner().beforeChange(change);
    }

    protected void afterChange(NodeChangeEvent change) {
        getOwner().afterChange(change);
    }
}
