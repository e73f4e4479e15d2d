/*
 * Holds the barcode data text and a spacing Unit. Changing the data to a different value reports
 * "Data" to the registered Reporter. Setting the space attaches a NonNegativeValidator named
 * "Space" to the supplied Unit.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.generationhelpers.Reporter;
import com.aspose.barcode.internal.arrays.StringUtil;

final class BarcodeDataHolder {
    private String data;

    private Unit space;

    public BarcodeDataHolder() {
    }

    private Reporter listener;

    public String getData() {
        return data;
    }

    public void setData(String value) {
        // StringUtil.areEqual gates the report, so assigning the same text again sends nothing.
        // With no listener set, the change is stored silently.
        if (!(StringUtil.areEqual(data, value))) {
            this.data = value;
            notifyDataChanged("Data");
        }
    }

    public Unit getSpace() {
        return space;
    }

    public void setSpace(Unit value) {
        // A null value is ignored and the previous Unit stays in place.
        if (value != null) {
            space = value;
            space.setValidator(new NonNegativeValidator("Space"));
        }
    }

    private void notifyDataChanged(String propertyName){
        if (listener != null)
            listener.report(propertyName);
    }

    final void setListener(Reporter listener){
        this.listener = listener;
    }
}
