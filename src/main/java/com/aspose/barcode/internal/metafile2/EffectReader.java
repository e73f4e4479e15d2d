/*
 * Reads an Int32 effect kind, then the matching body, and wraps both in a Wrapper whose child is
 * the parsed body.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.Record;

public class EffectReader {
    public static com.aspose.barcode.internal.drawing6.Wrapper readEffect(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Wrapper effect = new com.aspose.barcode.internal.drawing6.Wrapper();
        effect.setDepth(contextReader.readInt32());
        Record newEffect = null;
        // Kinds 1 to 5 each use an operand reader whose argument is the kind minus one. Kind
        // 268435456 reads a rectangle into a Holder and 268435457 reads effect data. Any other
        // kind reads nothing further and leaves the child null.
        switch (effect.getDepth()) {
            case 1:
                newEffect = (new EffectOperandReader(0)).readOperand(contextReader);
                break;
            case 2:
                newEffect = (new EffectOperandReader(1)).readOperand(contextReader);
                break;
            case 3:
                newEffect = (new EffectOperandReader(2)).readOperand(contextReader);
                break;
            case 4:
                newEffect = (new EffectOperandReader(3)).readOperand(contextReader);
                break;
            case 5:
                newEffect = (new EffectOperandReader(4)).readOperand(contextReader);
                break;
            // The braces limit the local holder to this case alone.
            case 268435456: {
                com.aspose.barcode.internal.drawing6.Holder holder = new com.aspose.barcode.internal.drawing6.Holder();
                holder.setTable(RectangleReader.readRectangle(contextReader));
                newEffect = holder;
                break;
            }
            case 268435457:
                newEffect = EffectDataReader.readEffectData(contextReader);
                break;
        }
        effect.setChild(newEffect);
        return effect;
    }
}
