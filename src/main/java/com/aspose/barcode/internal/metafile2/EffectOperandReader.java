/*
 * Builds a compound region node from the operator given at construction and two child nodes read
 * from the stream.
 */
package com.aspose.barcode.internal.metafile2;

/**
 * Reads the two child nodes that a region operation combines.
 */
class EffectOperandReader {
    private final int operator;

    public EffectOperandReader(int operator) {
        this.operator = operator;
    }

    public final com.aspose.barcode.internal.drawing6.Compound readOperand(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Compound result = new com.aspose.barcode.internal.drawing6.Compound();
        result.setOperator(this.operator);
        // The first child is read to its end before the second begins, which matches their order
        // in the record.
        result.setFirst(EffectReader.readEffect(contextReader));
        result.setSecond(EffectReader.readEffect(contextReader));
        return result;
    }
}
