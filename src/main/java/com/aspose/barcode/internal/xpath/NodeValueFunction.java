/*
 * Evaluates node-related query functions chosen by a function id. It covers the count and position
 * of the context iterator, the count of an operand's nodes, and the local name, namespace URI or
 * full name of a node. The name functions use the operand's first node, or the context's current
 * node when there is no operand, and give an empty string when no node is found. The result type
 * comes from FunctionTable.returnTypes indexed by the id.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.xml.XmlWriter;

public final class NodeValueFunction extends Function {

    private int functionId;
    private Query operand = null;

    // node-set's filter
    private com.aspose.barcode.internal.context.QueryContext nodeFilter;

    public NodeValueFunction(int functionId, Query arg) {
        this.functionId = functionId;
        this.operand = arg;
    }

    @Override
    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
        // The context is kept only when it filters nodes. A null filter makes the count case use
        // the plain counting loop.
        nodeFilter = context.filtersNodes() ? context : null;
        if (this.operand != null) {
            this.operand.setContext(context);
        }
    }

    private com.aspose.barcode.internal.navigation.Navigator nextNode(com.aspose.barcode.internal.navigation.NodeIterator nav) {
        if (this.operand == null) {
            // node() is implied
            return nav.current();
        }
        this.operand.evaluate(nav);
        return this.operand.advance();
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        com.aspose.barcode.internal.navigation.Navigator node;
        switch (functionId) {
            case 0:
                return (double) (nodeIterator.count());
            case 1:
                return (double) (nodeIterator.getPosition());
            case 2:
                int count = 0;
                // Case 2 requires an operand. The operand is evaluated first so that advance walks
                // its nodes for the current context.
                this.operand.evaluate(nodeIterator);
                if (this.nodeFilter != null) {
                    // Nodes of type 6 are counted only when the filter accepts them, and all other
                    // node types always count. Example: three nodes, one of type 6 that is
                    // rejected, give 2.0.
                    while ((node = this.operand.advance()) != null) {
                        if (node.getNodeType() == 6 && !this.nodeFilter.accepts(node))
                            continue;
                        count++;
                    }
                } else {
                    while (this.operand.advance() != null)
                        count++;
                }
                return (double) (count);
            case 4:
                node = nextNode(nodeIterator);
                if (node != null) {
                    return node.getLocalName();
                }
                break;
            case 5:
                node = nextNode(nodeIterator);
                if (node != null) {
                    return node.getNamespaceUri();
                }
                break;
            case 6:
                node = nextNode(nodeIterator);
                if (node != null) {
                    return node.getName();
                }
                break;
            default:
                break;
        }
        return StringUtil.empty;
    }

    @Override
    public int valueType() {
        return FunctionTable.returnTypes[functionId];
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        NodeValueFunction copy = new NodeValueFunction(functionId, cloneQuery(this.operand));
        // The operand is cloned, but the copy shares the same filter context object.
        copy.nodeFilter = this.nodeFilter;
        return copy;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());
        w.writeAttribute("name", EnumUtil.format(FunctionTable.FunctionType.class, functionId));
        if (this.operand != null) this.operand.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
