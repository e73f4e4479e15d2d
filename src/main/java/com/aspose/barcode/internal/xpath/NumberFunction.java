/*
 * Evaluates number-valued query functions chosen by a function id. Id 9 converts one value to a
 * number, 23 sums the numeric values of an operand's nodes, and 24, 25 and 26 apply ceiling, floor
 * and rounding. ArithmeticFunction wraps its non-numeric operands in id 9. Results come back boxed
 * as Double, or null for any other id.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.xml2.Xml2Utils;

public final class NumberFunction extends Function {
    private int functionId;
    private Query operand = null;

    public NumberFunction(int functionId, Query arg) {
        this.operand = arg;
        this.functionId = functionId;
    }

    private NumberFunction(NumberFunction other) {
        super(other);
        this.operand = cloneQuery(other.operand);
        this.functionId = other.functionId;
    }

    @Override
    public void setContext(com.aspose.barcode.internal.context.QueryContext context) {
        if (this.operand != null) {
            this.operand.setContext(context);
        }
    }

    public static double booleanToNumber(boolean b) {
        return b ? 1 : 0;
    }

    public static double stringToNumber(String str) {
        return Xml2Utils.toNumber((Object) str);
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        switch (functionId) {
            case 9:
                return evaluateNumber(nodeIterator);
            case 23:
                return evaluateSum(nodeIterator);
            case 24:
                return evaluateCeiling(nodeIterator);
            case 25:
                return evaluateFloor(nodeIterator);
            case 26:
                return evaluateRound(nodeIterator);
        }
        return null;
    }

    private double evaluateNumber(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        if (this.operand == null) {
            // With no operand, the current node's string value is converted, so the context must
            // be positioned on a node.
            return stringToNumber(nodeIterator.current().getValue());
        }

        Object argVal = this.operand.evaluate(nodeIterator);
        // The type code picks the conversion: 0 is cast as a double, 1 is parsed as a string, and
        // 2 maps to 1 or 0. Code 3 reads the first node of the operand's set, and 4 reads the
        // navigator's own value. An empty node set or an unknown code gives NaN.
        switch (typeCode(argVal)) {
            case 0:
                return (BitUtil.cast(argVal, double.class));
            case 1:
                return stringToNumber((String) argVal);
            case 2:
                return booleanToNumber(BitUtil.cast(argVal, boolean.class));
            case 3:
                com.aspose.barcode.internal.navigation.Navigator node = this.operand.advance();
                if (node != null) {
                    return stringToNumber(node.getValue());
                }
                break;
            case 4:
                return stringToNumber(((com.aspose.barcode.internal.navigation.Navigator) argVal).getValue());
            default:
                break;
        }
        return Double.NaN;
    }

    private double evaluateSum(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        double sum = 0.0;

        this.operand.evaluate(nodeIterator);
        com.aspose.barcode.internal.navigation.Navigator node;
        // Each node's string value is converted separately, so values "1" and "2.5" sum to 3.5. An
        // empty set gives 0.0.
        while ((node = this.operand.advance()) != null) {
            sum += stringToNumber(node.getValue());
        }

        return sum;
    }

    private double evaluateCeiling(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        // Ceiling and floor cast the operand's result, so the operand must already yield a double.
        // Round instead converts any value through toNumber first.
        return MathUtil.ceiling(BitUtil.cast(this.operand.evaluate(nodeIterator), double.class));
    }

    private double evaluateFloor(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        return MathUtil.floor(BitUtil.cast(this.operand.evaluate(nodeIterator), double.class));
    }

    private double evaluateRound(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        return Xml2Utils.round(Xml2Utils.toNumber(this.operand.evaluate(nodeIterator)));
    }

    @Override
    public int valueType() {
        return 0;
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new NumberFunction(this);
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
