/*
 * Holds one XML node together with its depth, index and an associated value, all set by the
 * package-private constructor. After construction, only the name can change, through the
 * package-private setter.
 */
package com.aspose.barcode.internal.serialization3;

public class NodeInfo extends com.aspose.barcode.internal.arrays.Empty {
    private com.aspose.barcode.internal.xml.XmlNode node;
    private int depth;
    private int index;
    private Object value;
    /**
     * The constructor does not set this field, so getName returns null until setName is called.
     */
    private java.lang.String name;

    NodeInfo(com.aspose.barcode.internal.xml.XmlNode node, int depth, int index, Object value) {
        this.node = node;
        this.depth = depth;
        this.index = index;
        this.value = value;
    }

    public com.aspose.barcode.internal.xml.XmlNode getNode() {
        return node;
    }

    public int getDepth() {
        return depth;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    public java.lang.String getName() {
        return name;
    }

    void setName(java.lang.String value) {
        name = value;
    }

}
