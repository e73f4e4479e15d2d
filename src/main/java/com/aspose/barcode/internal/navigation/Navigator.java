package com.aspose.barcode.internal.navigation;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Xml.XPathNavigator;
import com.aspose.barcode.internal.xpath.AxisQuery;

/**
 * Cursor over a node tree. Node types follow NodeType: 0 root, 1 element, 2 attribute, 3 namespace,
 * 4 text, 5 significant whitespace, 6 whitespace, 7 processing instruction, 8 comment, 9 all.
 */
public abstract class Navigator extends XPathNavigator {
    public abstract int getNodeType();

    public abstract String getLocalName();

    public abstract String getNamespaceUri();

    public abstract String getName();

    public abstract String getLanguage();

    public abstract boolean moveToFirstChild();

    public abstract boolean moveToNext();

    public abstract boolean moveToParent();

    public abstract boolean isSamePosition(Navigator other);

    public Navigator cloneNavigator() {
        return (Navigator) copy();
    }

    /**
     * Document order of this node against other: 0 before, 1 after, 2 same, 3 in another tree.
     */
    public int comparePosition(Navigator other) {
        if (isSamePosition(other))
            return 2;
        ObjectList<Navigator> a = ancestry(this);
        ObjectList<Navigator> b = ancestry(other);
        if (!a.get(0).isSamePosition(b.get(0)))
            return 3;
        int i = 0;
        while (i < a.size() && i < b.size() && a.get(i).isSamePosition(b.get(i)))
            i++;
        if (i == a.size())
            return 0;
        if (i == b.size())
            return 1;
        Navigator n = a.get(i).cloneNavigator();
        while (n.moveToNext()) {
            if (n.isSamePosition(b.get(i)))
                return 0;
        }
        return 1;
    }

    private static ObjectList<Navigator> ancestry(Navigator nav) {
        ObjectList<Navigator> list = new ObjectList<Navigator>();
        Navigator n = nav.cloneNavigator();
        do {
            list.add(0, n.cloneNavigator());
        } while (n.moveToParent());
        return list;
    }

    public NodeIterator selectDescendantsOfType(int nodeType, boolean matchSelf) {
        return new DescendantIterator(cloneNavigator(), nodeType, matchSelf);
    }

    public NodeIterator selectDescendantsNamed(String name, String namespaceUri, boolean matchSelf) {
        return new DescendantIterator(cloneNavigator(), name, namespaceUri, matchSelf);
    }

    /**
     * Walks the subtree below the start node depth first, in document order.
     */
    private static final class DescendantIterator extends AxisQuery {
        private int level;

        DescendantIterator(Navigator nav, int nodeType, boolean matchSelf) {
            super(nav, nodeType, matchSelf);
        }

        DescendantIterator(Navigator nav, String name, String namespaceUri, boolean matchSelf) {
            super(nav, name, namespaceUri, matchSelf);
        }

        DescendantIterator(DescendantIterator other) {
            super(other);
            this.level = other.level;
        }

        @Override
        public boolean moveNext() {
            if (this.firstStep) {
                this.firstStep = false;
                if (this.includeSelf && this.matches()) {
                    this.position++;
                    return true;
                }
            }
            for (; ; ) {
                if (this.node.moveToFirstChild()) {
                    this.level++;
                } else {
                    for (; ; ) {
                        if (this.level == 0)
                            return false;
                        if (this.node.moveToNext())
                            break;
                        this.node.moveToParent();
                        this.level--;
                    }
                }
                if (this.matches()) {
                    this.position++;
                    return true;
                }
            }
        }

        @Override
        public NodeIterator copy() {
            return new DescendantIterator(this);
        }

        @Override
        public Object deepClone() {
            return copy();
        }
    }
}
