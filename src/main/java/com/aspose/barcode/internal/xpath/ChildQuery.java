/*
 * Replays a buffered node set: outputBuffer holds the nodes and returned is a cursor into it.
 * evaluate empties the buffer, rewinds the cursor and returns whatever the input's evaluate
 * returns. advance, current, getPosition and count read only outputBuffer. reset rewinds without
 * clearing, so the same nodes can be handed out again.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.navigation.Navigator;
import com.aspose.barcode.internal.navigation.NodeIterator;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
 * Collects the nodes of its input into outputBuffer when evaluated, then hands them out in order.
 */
public abstract class ChildQuery extends Query {
    protected Query input;
    protected ObjectList outputBuffer;
    /**
     * Number of nodes handed out so far; it is also the 1-based position of current, and 0 means
     * nothing has been handed out yet.
     */
    private int returned;

    public ChildQuery(Query input) {
        this.input = input;
        this.outputBuffer = new ObjectList();
    }

    protected ChildQuery(ChildQuery other) {
        this.input = cloneQuery(other.input);
        // The buffer and cursor are copied so the copy resumes where the original stands.
        this.outputBuffer = new ObjectList(other.outputBuffer);
        this.returned = other.returned;
    }

    @Override
    public void reset() {
        this.returned = 0;
    }

    @Override
    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
        this.input.setContext(context);
    }

    @Override
    public Object evaluate(NodeIterator nodeIterator) {
        this.outputBuffer.clear();
        this.returned = 0;
        return this.input.evaluate(nodeIterator);
    }

    @Override
    public Navigator advance() {
        if (this.returned < this.outputBuffer.size()) {
            return (Navigator) this.outputBuffer.get(this.returned++);
        }
        return null;
    }

    @Override
    public Navigator current() {
        return this.returned == 0 ? null : (Navigator) this.outputBuffer.get(this.returned - 1);
    }

    @Override
    public int getPosition() {
        return this.returned;
    }

    @Override
    public int count() {
        return this.outputBuffer.size();
    }

    @Override
    public int flags() {
        // 7 sets the position, count and cached flags (1 + 2 + 4).
        return 7;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());
        this.input.writeXml(w);
        w.writeEndElement();
    }
}
