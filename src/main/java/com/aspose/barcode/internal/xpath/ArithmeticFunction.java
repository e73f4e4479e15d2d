/*
 * Evaluates a binary arithmetic step of a query. Both operand queries run against the same node
 * iterator, each result is turned into a double, and the op code picks the operation. Any operand
 * whose value type code is not 0 is wrapped in a NumberFunction with id 9 at construction, so
 * evaluation works on numeric inputs. setContext passes the context to both operands, and a copy
 * clones both of them.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.xml2.Xml2Utils;

public final class ArithmeticFunction extends Function {
    public ArithmeticFunction(int op, Query left, Query right) {
        // operands that are not numbers are wrapped in a number conversion
        if (left.valueType() != 0) {
            left = new NumberFunction(9, left);
        }
        if (right.valueType() != 0) {
            right = new NumberFunction(9, right);
        }
        this.op = op;
        this.left = left;
        this.right = right;
    }

    private ArithmeticFunction(ArithmeticFunction other) {
        super(other);
        this.op = other.op;
        this.left = cloneQuery(other.left);
        this.right = cloneQuery(other.right);
    }

    @Override
    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
        this.left.setContext(context);
        this.right.setContext(context);
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        // The left operand is evaluated before the right one. toNumber is still applied to both
        // even after wrapping, because evaluate returns an Object.
        return compute(this.op, Xml2Utils.toNumber(this.left.evaluate(nodeIterator)), Xml2Utils.toNumber(this.right.evaluate(nodeIterator)));
    }

    /**
     * Uses plain Java double arithmetic, so 1/0 gives Infinity, and 0/0 and 5%0 give NaN. The %
     * result keeps the sign of the left value, so -5 % 3 gives -2. An op code outside 9 to 13
     * yields 0.0.
     */
    private static double compute(int op, double left, double right) {
        switch (op) {
            case 9:
                return left + right;
            case 10:
                return left - right;
            case 11:
                return left * right;
            case 12:
                return left / right;
            case 13:
                return left % right;
        }
        return 0.0;
    }

    @Override
    public int valueType() {
        return 0;
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new ArithmeticFunction(this);
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());
        w.writeAttribute("op", EnumUtil.format(OperatorNode.OperatorType.class, this.op));
        this.left.writeXml(w);
        this.right.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }

    private int op;
    private Query left;
    private Query right;
}
