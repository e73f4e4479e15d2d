/*
 * Converts numeric strings into decode types, position by position. A number equal to a supported
 * type's index gives that type, and 66 to 69 give the four group types. A non-numeric entry makes
 * the whole call fail with a message listing every input.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

public class MwDecodeTypeUtils {

    /**
     * A group code 66 to 69 selects its category and ends the inner loop, before a type with the
     * same index can replace it; a number matching nothing leaves null at that position.
     */
    public static BaseDecodeType[] convertDecodeType(String[] stringDecodeTypes) throws Exception {
        try {
            // The output has the same length as the input, so an empty input gives an empty array.
            BaseDecodeType[] decodeType = new BaseDecodeType[stringDecodeTypes.length];
            for (int i = 0; i < stringDecodeTypes.length; i++) {
                // The string is parsed again on every comparison. A non-numeric entry therefore
                // fails on its first comparison and jumps straight to the catch below.
                for (int j = 0; decodeType[i] == null && j < DecodeType.getAllSupportedTypesArray().length; j++) {
                    if (Short.parseShort(stringDecodeTypes[i]) == DecodeType.getAllSupportedTypesArray()[j].getTypeIndex()) {
                        decodeType[i] = DecodeType.getAllSupportedTypesArray()[j];
                        break;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 66) {
                        decodeType[i] = DecodeType.ALL_SUPPORTED_TYPES;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 67) {
                        decodeType[i] = DecodeType.TYPES_1D;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 68) {
                        decodeType[i] = DecodeType.POSTAL_TYPES;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 69) {
                        decodeType[i] = DecodeType.MOST_COMMON_TYPES;
                    }
                }
            }
            return decodeType;
        } catch (NumberFormatException exception) {
            String message = "Waiting for Short types array, but got \n";
            for (int i = 0; i < stringDecodeTypes.length; i++) {
                message += "i = " + i + " - " + stringDecodeTypes[i] + "\n";
            }
            throw new Exception(message);
        }
    }

    private static BaseDecodeType findDecodeType(short typeIndex) {
        for (int index = 0; index < DecodeType.getAllSupportedTypesArray().length; ++index) {
            if (typeIndex == DecodeType.getAllSupportedTypesArray()[index].getTypeIndex()) {
                return DecodeType.getAllSupportedTypesArray()[index];
            }
        }
        return DecodeType.ALL_SUPPORTED_TYPES;
    }

}
