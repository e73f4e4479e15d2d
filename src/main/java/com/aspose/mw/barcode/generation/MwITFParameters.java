/*
 * Exposes ITF barcode settings to callers as ints and MwUnit wrappers. The border thickness is
 * held as a cached MwUnit, built from the native value in init and replaced on each set. The
 * border type travels as the number from the enum's getValue(), and the quiet-zone coefficient
 * passes straight through. Any exception in an accessor is printed and rethrown as
 * MwBarcodeException with only its message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.ITFParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwITFParameters extends MwJavaWrapper<ITFParameters> {
    private MwUnit itfBorderThickness;

    protected void init() throws MwBarcodeException {
        itfBorderThickness = new MwUnit(this.getNativeObject().getItfBorderThickness());
    }

    public MwITFParameters(ITFParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwUnit getItfBorderThickness() throws MwBarcodeException {
        try {
            return this.itfBorderThickness;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Like the MwPadding setters, this one passes the new unit to the native parameters,
     * so getItfBorderThickness and the native object stay in agreement.
     */
    public void setItfBorderThickness(MwUnit value) throws MwBarcodeException {
        try {
            // the native parameters are updated, then the wrapped unit is replaced
            this.getNativeObject().setItfBorderThickness(value.getNativeObject());
            this.itfBorderThickness = value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getItfBorderType() throws MwBarcodeException {
        try {
            // Returns the enum's getValue() number, which is the same number setItfBorderType
            // matches against, so a value read here can be set back unchanged.
            return this.getNativeObject().getItfBorderType().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setItfBorderType(int value) throws MwBarcodeException {
        try {
            // Looks for the constant whose getValue() equals value and stops at the first match.
            // If none matches, the loop ends without calling the native setter and without any
            // exception, so the border type stays as it was.
            for(ITF14BorderType q : ITF14BorderType.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setItfBorderType(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQuietZoneCoef() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQuietZoneCoef();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * The coefficient goes to the native object unchecked, so any rejection by the native setter
     * reaches the caller as MwBarcodeException.
     */
    public void setQuietZoneCoef(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setQuietZoneCoef(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
