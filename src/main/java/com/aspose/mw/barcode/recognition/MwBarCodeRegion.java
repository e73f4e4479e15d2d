/*
 * Deprecated wrapper over BarCodeRegionParameters that exposes only the region's points, formatted
 * as text.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeRegionParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

@Deprecated
public class MwBarCodeRegion extends MwJavaWrapper<BarCodeRegionParameters> {

    public MwBarCodeRegion(BarCodeRegionParameters barCodeRegion) throws MwBarcodeException {
        super(barCodeRegion);
    }

    @Override
    protected void init() throws MwBarcodeException {

    }

    public String getPoints() throws MwBarcodeException {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the points as "x,y" pairs separated by " # ", so (1,2) and (3,4) give "1,2 #
            // 3,4". The last pair is appended after the loop so that no separator trails. An empty
            // array makes the final index -1, which throws and is converted.
            for (int i = 0; i < nativeObject.getPoints().length - 1; i++) {
                stringBuilder.append(nativeObject.getPoints()[i].x).append(",").append(nativeObject.getPoints()[i].y);
                stringBuilder.append(" # ");
            }
            stringBuilder.append(nativeObject.getPoints()[nativeObject.getPoints().length - 1].x).append(",").append(nativeObject.getPoints()[nativeObject.getPoints().length - 1].y);
            return stringBuilder.toString();
        } catch (Exception e) {
            // The stack trace goes to standard error before only the message is rethrown.
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }
}
