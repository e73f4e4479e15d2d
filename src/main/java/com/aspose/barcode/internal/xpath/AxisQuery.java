/*
 * Holds the shared state of a node-by-node axis walk: the moving navigator, a node test, a 1-based
 * match count and the first-step flag. The node test is given either as a node type code or as a
 * local name plus namespace. Subclasses drive the navigator and call matches() on each node they
 * land on.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

public abstract class AxisQuery extends com.aspose.barcode.internal.navigation.NodeIterator {

    public com.aspose.barcode.internal.navigation.Navigator node;
    public int expectedType;
    public String localName;
    public String namespaceUri;
    public int position;
    public boolean includeSelf;
    public boolean firstStep = true;

    public AxisQuery(com.aspose.barcode.internal.navigation.Navigator nav, boolean includeSelf) {
        this.node = nav;
        this.includeSelf = includeSelf;
    }

    public AxisQuery(com.aspose.barcode.internal.navigation.Navigator nav, int nodeType, boolean includeSelf) {
        this(nav, includeSelf);
        this.expectedType = nodeType;
    }

    public AxisQuery(com.aspose.barcode.internal.navigation.Navigator nav, String name, String namespaceUri, boolean includeSelf) {
        this(nav, includeSelf);
        // Both parts of a name test are required. An empty local name is allowed and later acts as
        // a wildcard.
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (namespaceUri == null) {
            throw new ArgumentNullException("namespaceURI");
        }
        this.localName = name;
        this.namespaceUri = namespaceUri;
    }

    public AxisQuery(AxisQuery other) {
        // The copy gets its own cloneNavigator() result instead of sharing the original navigator.
        // It keeps the original's position and first-step flag.
        this.node = other.node.cloneNavigator();
        this.expectedType = other.expectedType;
        this.localName = other.localName;
        this.namespaceUri = other.namespaceUri;
        this.position = other.position;
        this.includeSelf = other.includeSelf;
        this.firstStep = other.firstStep;
    }

    @Override
    public com.aspose.barcode.internal.navigation.Navigator current() {
        return this.node;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    protected boolean matches() {
        // With no local name, the type test applies: an exact type match passes, expected type 9
        // accepts any node, and expected type 4 also accepts node types 6 and 5. Otherwise the
        // node must have type 1 and an exactly equal namespace, and an empty local name matches
        // any name.
        if (this.localName == null) {
            // Node type matching:
            return this.expectedType == this.node.getNodeType() ||
                    this.expectedType == 9 ||
                    this.expectedType == 4 &&
                            (this.node.getNodeType() == 6 || this.node.getNodeType() == 5);
        } else {
            return this.node.getNodeType() == 1 && (this.localName.length() == 0 || StringUtil.equalsValue(this.localName, this.node.getLocalName())) && StringUtil.equalsValue(this.namespaceUri, this.node.getNamespaceUri());
        }
    }
}
