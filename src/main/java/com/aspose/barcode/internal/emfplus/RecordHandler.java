/*
 * Reads the fixed header that starts every record and declares the parser that reads each record's
 * body. readHeader consumes a type short, a second short, then two ints, in that order. It returns
 * false when the type is not a defined RecordType value, but it still reads the remaining fields.
 */
package com.aspose.barcode.internal.emfplus;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.enums.RecordType;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class RecordHandler
{
    // Static methods
    public static boolean readHeader(final BitWord bitWord, final ByteStream byteStream) {
        boolean valid = true;
        final ContextReader contextReader = new ContextReader(byteStream);
        final short type = contextReader.readShort();
        if (EnumBase.isDefined(BitUtil.typeOf(RecordType.class), type)) {
            bitWord.setFlags(type);
        }
        else {
            valid = false;
        }
        bitWord.setWord(contextReader.readShort());
        bitWord.setCount(contextReader.readInt());
        bitWord.setOffset(contextReader.readInt());
        return valid;
    }
    
    // Methods
    public abstract boolean parseRecords(final BitWord[] records, final ByteStream stream);
}
