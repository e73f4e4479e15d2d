/*
 * Evaluates boolean-valued query functions chosen by a function id. Id 8 converts the operand's
 * result to a boolean, 10 and 11 are constants, 12 negates the operand, and 22 tests the current
 * node's language against the operand's string. Unknown ids give false. valueType reports 2, the
 * code that NumberFunction.evaluateNumber treats as a boolean.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlWriter;

public final class BooleanFunction extends Function {
    private Query operand;
    private int functionId;

    public BooleanFunction(int functionId, Query arg) {
        this.operand = arg;
        this.functionId = functionId;
    }

    private BooleanFunction(BooleanFunction other) {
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

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        switch (functionId) {
            case 8:
                return evaluateBoolean(nodeIterator);
            case 10:
                return true;
            case 11:
                return false;
            case 12:
                return negate(nodeIterator);
            case 22:
                return startsWith(nodeIterator);
            default:
                return false;
        }
    }

    public static boolean toBoolean(double d) {
        // Zero, negative zero and NaN give false. Every other value, infinities included, gives
        // true.
        return d != 0 && !DoubleHelper.isNaN(d);
    }

    public static boolean stringToBoolean(String str) {
        // Only the empty string is false, so "false" or " " both give true.
        return str.length() > 0;
    }

    public final boolean evaluateBoolean(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        Object result = this.operand.evaluate(nodeIterator);
        // For a node set, only the first node is pulled from the operand, so the result is true
        // exactly when at least one node exists. As a side effect, the operand's iteration moves
        // forward by one node.
        if (BitUtil.isInstance(result, com.aspose.barcode.internal.navigation.NodeIterator.class)) {
            return this.operand.advance() != null;
        }
        if (BitUtil.isInstance(result, String.class)) {
            return stringToBoolean((String) result);
        }
        if (BitUtil.isInstance(result, Double.class)) {
            return toBoolean(BitUtil.cast(result, double.class));
        }
        if (BitUtil.isInstance(result, Boolean.class)) {
            return BitUtil.cast(result, boolean.class);
        }

        return true;
    }

    @Override
    public int valueType() {
        return 2;
    }

    private boolean negate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        // The operand must yield a Boolean, because its result is cast rather than converted.
        return !(BitUtil.cast(this.operand.evaluate(nodeIterator), boolean.class));
    }

    private boolean startsWith(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        String s1 = this.operand.evaluate(nodeIterator).toString();
        // Example: argument "en" with language "en-US" passes, since the character after the
        // prefix is '-', while "english" fails at 'g'. When the language is shorter than the
        // argument, the prefix test fails first, so charAt is never reached out of range.
        String s2 = nodeIterator.current().getLanguage();
        // the current value must equal the argument or continue it with a '-' separated part
        return StringUtil.startsWithComparison(s2, s1, (short) 5)
                && (
                s2.length() == s1.length() ||
                        s2.charAt(s1.length()) == '-'
        );
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        return new BooleanFunction(this);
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
