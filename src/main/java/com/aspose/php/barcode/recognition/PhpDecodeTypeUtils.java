package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

public class PhpDecodeTypeUtils {

    /**
     * Each string must parse as a short. It is matched against the supported types' indexes, and
     * the codes 0x42 to 0x45 select the four built-in categories. The inner loop stops at the
     * first exact index match or category code, so a type with the category's index can't replace
     * it. An index matching nothing leaves that slot null.
     */
    public static BaseDecodeType[] convertDecodeType(String[] stringDecodeTypes) throws Exception {
        try {
            BaseDecodeType[] types = new BaseDecodeType[stringDecodeTypes.length];

            for (int i = 0; i < stringDecodeTypes.length; i++) {
                for (int j = 0; types[i] == null && j < DecodeType.getAllSupportedTypesArray().length; j++) {
                    if (Short.parseShort(stringDecodeTypes[i]) == DecodeType.getAllSupportedTypesArray()[j].getTypeIndex()) {
                        types[i] = DecodeType.getAllSupportedTypesArray()[j];
                        break;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 0x42) {
                        types[i] = DecodeType.ALL_SUPPORTED_TYPES;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 0x43) {
                        types[i] = DecodeType.TYPES_1D;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 0x44) {
                        types[i] = DecodeType.POSTAL_TYPES;
                    } else if (Short.parseShort(stringDecodeTypes[i]) == 0x45) {
                        types[i] = DecodeType.MOST_COMMON_TYPES;
                    }
                }
            }
            return types;
        } catch (NumberFormatException e) {
            String message = "Waiting for Short types array, but got \n";
            for (int i = 0; i < stringDecodeTypes.length; i++) {
                message += "i = " + i + " - " + stringDecodeTypes[i] + "\n";
            }
            throw new Exception(message);
        }
    }

    /**
     * An unknown index falls back to ALL_SUPPORTED_TYPES rather than null.
     */
    private static BaseDecodeType findDecodeType(short typeIndex) {
        for (int i = 0; i < DecodeType.getAllSupportedTypesArray().length; i++) {
            if (typeIndex == DecodeType.getAllSupportedTypesArray()[i].getTypeIndex()) {
                return DecodeType.getAllSupportedTypesArray()[i];
            }
        }
        return DecodeType.ALL_SUPPORTED_TYPES;
    }
}
