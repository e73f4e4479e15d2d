/*
 * Fills the inherited results list with the ancestors of each input node that pass the node test,
 * plus the input node itself when selfOnly is set. The nodes are then served from that list.
 * Climbing stops early once insert reports false. The navigator left at the last ancestor is
 * reused when the next input node sits at the same position.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.xml.XmlWriter;

public final class ElementQuery extends NamedQuery {

    private boolean selfOnly;

    public ElementQuery(Query qyInput, String name, String namespaceUri, int nt, boolean abbrAxis) {
        super(qyInput, name, namespaceUri, nt);
        selfOnly = abbrAxis;
    }


    private ElementQuery(ElementQuery other) {
        super(other);
        this.selfOnly = other.selfOnly;
    }

    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new ElementQuery(this);
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        super.evaluate(nodeIterator);
        com.aspose.barcode.internal.navigation.Navigator lastVisit = null;

        com.aspose.barcode.internal.navigation.Navigator currentNode;
        while ((currentNode = this.input.advance()) != null) {
            // When inserting a matching input node reports false, its ancestors are not walked at
            // all.
            if (this.selfOnly && this.matchesNode(currentNode) && !this.insert(this.results, currentNode)) {
                continue;
            }
            if (lastVisit == null || !lastVisit.isSamePosition(currentNode)) {
                lastVisit = currentNode.cloneNavigator();
            }
            do {
                if (!lastVisit.moveToParent()) {
                    break;
                }
            } while (!this.matchesNode(lastVisit) || this.insert(this.results, lastVisit));
        }
        return this;
    }

    @Override
    public int getPosition() {
        // Example: with 5 results and returnedCount 2, this gives 4.
        return this.results.size() - this.returnedCount + 1;
    }

    @Override
    public int flags() {
        return super.flags() | 8;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());

        if (selfOnly) w.writeAttribute("self", "yes");

        // A prefixed test is written as prefix:name, so prefix p and name item give p:item.
        if (super.hasNameTest()) {
            w.writeAttribute("name", (super.getTestPrefix().length() != 0)
                    ? StringUtil.concatAllObjects(new Object[]{super.getTestPrefix(), ':', super.getTestName()})
                    : super.getTestName());
        }
        if (super.getTestType() != 1) {
            w.writeAttribute("nodeType", EnumUtil.format(com.aspose.barcode.internal.navigation.NodeType.class, super.getTestType()));
        }
        this.input.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
