/*
 * Base for axis steps that test nodes by type and by name. setContext resolves testPrefix to
 * testNamespace and passes the context on to input. evaluate resets this step and its input,
 * evaluates input, empties results and returns this query. advance, current and getPosition walk
 * results with the returnedCount cursor, while currentNode and position are read by
 * DescendantBaseQuery.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.navigation.Navigator;
import com.aspose.barcode.internal.navigation.NodeIterator;

/**
 * Axis step over the nodes of its input, testing each by node type and by name (prefix resolved to
 * a namespace through the context). Matches are gathered into results and handed out in order.
 */
public abstract class NamedQuery extends Query {
    protected Query input;
    private final String testName;
    private final String testPrefix;
    /**
     * Stays the empty string until setContext runs with a non-empty prefix, so prefixed name tests
     * match only after setContext.
     */
    private String testNamespace = StringUtil.empty;
    private final int testType;
    protected Navigator currentNode;
    protected int position;
    protected ObjectList results = new ObjectList();
    protected int returnedCount;

    public NamedQuery(Query input, String name, String prefix, int nodeType) {
        this.input = input;
        this.testName = name;
        this.testPrefix = prefix;
        this.testType = nodeType;
    }

    protected NamedQuery(NamedQuery other) {
        this.input = cloneQuery(other.input);
        this.testName = other.testName;
        this.testPrefix = other.testPrefix;
        this.testNamespace = other.testNamespace;
        this.testType = other.testType;
        // The copy gets cloneNavigator() of the original's current node rather than the same
        // reference.
        this.currentNode = other.currentNode == null ? null : other.currentNode.cloneNavigator();
        this.position = other.position;
        this.results = new ObjectList(other.results);
        this.returnedCount = other.returnedCount;
    }

    public final String getTestName() {
        return this.testName;
    }

    public final String getTestPrefix() {
        return this.testPrefix;
    }

    public final String getTestNamespace() {
        return this.testNamespace;
    }

    public final int getTestType() {
        return this.testType;
    }

    public final boolean hasNameTest() {
        return this.testName.length() != 0 || this.testPrefix.length() != 0;
    }

    /**
     * Type 9 accepts any node and type 4 also accepts whitespace (5 and 6); with a name test the
     * local name (unless empty) and the namespace must be equal as well.
     */
    protected boolean matchesNode(Navigator e) {
        int type = e.getNodeType();
        // && binds tighter than ||, so the last clause reads as testType == 4 together with a node
        // of type 5 or 6.
        if (this.testType == type || this.testType == 9 || this.testType == 4 && (type == 5 || type == 6)) {
            if (!hasNameTest())
                return true;
            // An empty test name with a prefix matches any local name in that namespace, as p:*
            // would; with both set, the local name and the namespace must each match.
            return (this.testName.length() == 0 || StringUtil.equalsValue(this.testName, e.getLocalName()))
                    && StringUtil.equalsValue(this.testNamespace, e.getNamespaceUri());
        }
        return false;
    }

    @Override
    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
        if (this.testPrefix.length() != 0)
            this.testNamespace = context.lookupNamespace(this.testPrefix);
        this.input.setContext(context);
    }

    @Override
    public Object evaluate(NodeIterator nodeIterator) {
        // reset comes first so that both this step and input start from the beginning before input
        // is evaluated.
        reset();
        this.input.evaluate(nodeIterator);
        this.results.clear();
        return this;
    }

    @Override
    public void reset() {
        this.position = 0;
        this.currentNode = null;
        this.returnedCount = 0;
        this.input.reset();
    }

    @Override
    public Navigator advance() {
        if (this.returnedCount < this.results.size()) {
            return (Navigator) this.results.get(this.returnedCount++);
        }
        return null;
    }

    @Override
    public Navigator current() {
        return this.returnedCount == 0 ? null : (Navigator) this.results.get(this.returnedCount - 1);
    }

    @Override
    public int getPosition() {
        return this.returnedCount;
    }

    @Override
    public int count() {
        // flags returns 23 (1 + 2 + 4 + 16), which includes the cached bit, so the answer is
        // results.size(). A subclass whose flags lack bit 4, like DescendantBaseQuery with 17,
        // counts a copy through Query.count.
        return (flags() & 4) != 0 ? this.results.size() : super.count();
    }

    @Override
    public int flags() {
        return 23;
    }
}
