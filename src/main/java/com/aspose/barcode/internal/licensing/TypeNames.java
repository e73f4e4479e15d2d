/*
 * Builds licensing names for code types by putting "gen" before encode type names and "rec" before
 * decode type names, the same prefixes KeyedCache.evaluateLicense checks. allNames joins the names
 * of every type from EncodeTypes.getAllEncodeTypes with those of every single type in
 * DecodeType.ALL_SUPPORTED_TYPES.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Arrays;

public class TypeNames {
    static String[] encodeNames(BaseEncodeType... types) {
        String[] encodeNames = new String[types.length];

        // Output order follows input order, and an empty argument list gives an empty array.
        for (int i = 0; i < types.length; i++)
            encodeNames[i] = encodeName(types[i]);

        return encodeNames;
    }

    public static String encodeName(BaseEncodeType type) {
        return "gen" + type.getTypeName();
    }

    static String[] decodeNames(SingleDecodeType... types) {
        String[] decodeNames = new String[types.length];

        for (int i = 0; i < types.length; i++)
            decodeNames[i] = decodeName(types[i]);

        return decodeNames;
    }

    public static String decodeName(SingleDecodeType type) {
        return "rec" + type.getTypeName();
    }

    static String[] allNames() {
        ObjectList names = new ObjectList();

        names.addRange(Arrays.asList(encodeNames(EncodeTypes.getAllEncodeTypes())));
        names.addRange(Arrays.asList(decodeNames(DecodeType.ALL_SUPPORTED_TYPES.getSingleTypes().toArray(new SingleDecodeType[0]))));

        // Encode names come first, then decode names. Repeats across the two lists are kept.
        return (String[]) names.toArray(new String[0]);
    }
}
