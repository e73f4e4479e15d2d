/*
 * Wraps the native Australia Post generation parameters, caching the short bar height as an MwUnit
 * wrapper made in init and exposing the encoding table as an enum ordinal. Each accessor catches
 * any exception, prints its stack trace and rethrows it as MwBarcodeException carrying only the
 * message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.generation.AustralianPostParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwAustralianPostParameters extends MwJavaWrapper<AustralianPostParameters> {
    private MwUnit shortBarHeight;
    public MwAustralianPostParameters(AustralianPostParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() throws MwBarcodeException {
        shortBarHeight = new MwUnit(getNativeObject().getAustralianPostShortBarHeight());
    }

    public MwUnit getAustralianPostShortBarHeight() throws MwBarcodeException {
        try {
            return shortBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAustralianPostShortBarHeight(MwUnit value) throws MwBarcodeException {
        try {
            // The native value is set first, so if that call throws, the cached wrapper still
            // matches the native object; a null value also fails here.
            getNativeObject().setAustralianPostShortBarHeight(value.getNativeObject());
            shortBarHeight = value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getAustralianPostEncodingTable() throws MwBarcodeException {
        try {
            // The ordinal follows the declaration order of CustomerInformationInterpretingType, so
            // 0 means its first constant.
            return getNativeObject().getAustralianPostEncodingTable().ordinal();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAustralianPostEncodingTable(int value) throws MwBarcodeException {
        try {
            for (CustomerInformationInterpretingType customerInformationInterpretingType : CustomerInformationInterpretingType.values()){
                if (customerInformationInterpretingType.ordinal() == value) {
                    getNativeObject().setAustralianPostEncodingTable(customerInformationInterpretingType);
                    // Returns after the first match; a value no constant has, such as -1, leaves
                    // the table unchanged and raises no exception.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
