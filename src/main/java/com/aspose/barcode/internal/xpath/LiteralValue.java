/*
 * Stores a constant string, double or boolean with a kind code of 1, 0 or 2 respectively. getType
 * gives 3 for every kind.
 */
package com.aspose.barcode.internal.xpath;

public class LiteralValue extends Constant {

    private int kind;
    private Object value;

    public LiteralValue(String value) {
        this.kind = 1;
        this.value = value;
    }

    public LiteralValue(double value) {
        this.kind = 0;
        this.value = value;
    }

    public LiteralValue(boolean value) {
        this.kind = 2;
        this.value = value;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getKind() {
        return this.kind;
    }

    public final Object getValue() {
        return this.value;
    }
}
