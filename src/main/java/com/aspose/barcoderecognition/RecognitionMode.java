/*
 * Defines four recognition modes as int constants 1 to 4 and registers each name with EnumBase in
 * a static initializer. The two converters rely on that registration to map names to values and
 * back.
 */
package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.BitUtil;

public final class RecognitionMode extends EnumBase {
    public static final int MaxPerformance = 1;
    public static final int MaxQuality = 2;
    public static final int MaxBarCodes = 3;
    public static final int ManualHints = 4;

    private RecognitionMode() {}

    static {
        EnumBase.register(new EnumBase.EnumRegistration(RecognitionMode.class, Integer.class) {
            {
                addConstant("MaxPerformance", MaxPerformance);
                addConstant("MaxQuality", MaxQuality);
                addConstant("MaxBarCodes", MaxBarCodes);
                addConstant("ManualHints", ManualHints);
            }
        });
    }

    /**
     * An undefined value, such as 0 or 5, throws IllegalArgumentException instead of returning a
     * name.
     */
    public static String getRecognitionModeName(int recognitionMode) {
        if (EnumBase.isDefined(BitUtil.typeOf(RecognitionMode.class), recognitionMode)) {
            return EnumBase.getName(RecognitionMode.class, recognitionMode);
        } else {
            throw new IllegalArgumentException("Passed incorrect value \"" + recognitionMode + "\"");
        }
    }

    /**
     * An ArgumentException from the lookup is reported with the passed name, and any other
     * exception keeps its own message; both are rethrown as IllegalArgumentException.
     */
    public static int getRecognitionModeValue(String recognitionMode) {
        try {
            return (int) EnumBase.getValue(RecognitionMode.class, recognitionMode);
        } catch (ArgumentException e) {
            throw new IllegalArgumentException("Passed incorrect value \"" + recognitionMode + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
