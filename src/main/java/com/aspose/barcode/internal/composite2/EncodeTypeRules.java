/*
 * Lists the eleven linear encode types this package accepts, picks one of two padding values from
 * a margin, and maps a linear type, with its 2D component type, to a column count.
 */
package com.aspose.barcode.internal.composite2;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.TwoDComponentType;

import java.util.ArrayList;
import java.util.List;

public class EncodeTypeRules {
    public static List<BaseEncodeType> supportedTypes;

    static {
        // Every type listed here is handled by getColumnCount, so each of them yields a count
        // there rather than an exception.
        supportedTypes = new ArrayList<BaseEncodeType>();
        supportedTypes.add(EncodeTypes.EAN_13);
        supportedTypes.add(EncodeTypes.UPCA);
        supportedTypes.add(EncodeTypes.DATABAR_EXPANDED);
        supportedTypes.add(EncodeTypes.DATABAR_OMNI_DIRECTIONAL);
        supportedTypes.add(EncodeTypes.DATABAR_EXPANDED_STACKED);
        supportedTypes.add(EncodeTypes.EAN_8);
        supportedTypes.add(EncodeTypes.DATABAR_LIMITED);
        supportedTypes.add(EncodeTypes.UPCE);
        supportedTypes.add(EncodeTypes.DATABAR_STACKED);
        supportedTypes.add(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL);
        supportedTypes.add(EncodeTypes.GS_1_CODE_128);
    }

    /**
     * Margins below 4, negatives included, give 0xA7, and 4 or more give 0xC5; for example, 3
     * gives 0xA7 and 4 gives 0xC5.
     */
    public static int getPadding(int margin) {
        if(margin<4){
            return 0xA7;
        }
        return 0xC5;
    }

    /**
     * Types are compared by reference, so a type outside supportedTypes, or null, ends at the
     * BarCodeException below.
     */
    public static int getColumnCount(BaseEncodeType type,TwoDComponentType typeCode2D, int columnCount) {
        int result;
        // Only GS1-128 with a CC_C component keeps the caller's column count; GS1-128 with any
        // other component gets 4.
        if(type==EncodeTypes.GS_1_CODE_128 && typeCode2D==TwoDComponentType.CC_C) {
            return columnCount;
        }
        // UPCE and the two stacked DataBar types take 2 columns, and EAN-8 and DataBar Limited
        // take 3.
        if ((((type != EncodeTypes.UPCE) && (type != EncodeTypes.DATABAR_STACKED)) && (type != EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL))) {
            if (((type == EncodeTypes.EAN_8) || (type == EncodeTypes.DATABAR_LIMITED))) {
                result = 3;
            } else {
                if (((((type == EncodeTypes.UPCA) || (type == EncodeTypes.EAN_13)) || (type == EncodeTypes.GS_1_CODE_128)) || (type == EncodeTypes.DATABAR_OMNI_DIRECTIONAL)) || (type == EncodeTypes.DATABAR_EXPANDED) || (type == EncodeTypes.DATABAR_EXPANDED_STACKED)) {
                    result = 4;
                } else {
                    throw new BarCodeException("Invalid linear barcode type");
                }
            }
        } else {
            result = 2;
        }
        return result;
    }
}
