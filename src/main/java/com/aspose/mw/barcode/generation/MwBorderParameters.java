/*
 * Wraps a native BorderParameters, which holds the visibility, width, dash style and color of the
 * border. The width is a cached MwUnit built in init and replaced together with the native value
 * by setWidth, while the other settings are read and written through the native object. Dash
 * styles travel as the int from BorderDashStyle.getValue and colors as hex strings. Every getter
 * and setter rethrows failures as MwBarcodeException after printing the stack trace.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.generation.BorderParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.mw.barcode.util.HexValidator;
import com.aspose.mw.barcode.util.MwAssist;

import java.awt.Color;

public class MwBorderParameters extends MwJavaWrapper<BorderParameters> {

    private MwUnit width;

    public MwBorderParameters(BorderParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }


    @Override
    protected void init() throws MwBarcodeException {
        this.width = new MwUnit(getNativeObject().getWidth());
    }

    public boolean getVisible() throws MwBarcodeException {
        try {
            return getNativeObject().getVisible();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setVisible(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setVisible(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getWidth() throws MwBarcodeException {
        try {
            return width;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setWidth(MwUnit value) throws MwBarcodeException {
        try {
            // The cached field and the native width are replaced together, so getWidth returns the
            // wrapper now in use.
            this.width = value;
            getNativeObject().setWidth(value.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        // Delegates to the native object's text form, not a description of the wrapper.
        return getNativeObject().toString();
    }

    /**
     * Returns the int that setDashStyle matches against, so a value read here can be written back.
     */
    public int getDashStyle() throws MwBarcodeException {
        try {
            return getNativeObject().getDashStyle().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDashStyle(int value) throws MwBarcodeException {
        try {
            // Starts from the current style, so a value that matches no BorderDashStyle.getValue
            // leaves the border unchanged: the loop finds nothing and the existing style is set
            // again.
            BorderDashStyle dashStyle = this.getNativeObject().getDashStyle();
            for (BorderDashStyle borderDashStyle : BorderDashStyle.values()) {
                if (borderDashStyle.getValue() == value) {
                    dashStyle = borderDashStyle;
                    break;
                }
            }
            getNativeObject().setDashStyle(dashStyle);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getColor() throws MwBarcodeException {
        try {
            return MwAssist.colorToHex(getNativeObject().getColor());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setColor(String value) throws MwBarcodeException {
        try {
            // The hex text is first checked with HexValidator, then the converted Color is checked
            // for null; either failure is caught below and rethrown with its message after the
            // stack trace is printed.
            if (!HexValidator.validate(value)) {
                throw new MwBarcodeException("Hex value " + value + " is not valid for color");
            }
            Color c = MwAssist.hexToColor(value);
            if (c == null) {
                throw new MwBarcodeException("Cannot convert  value " + value + " to Java Color");
            }
            nativeObject.setColor(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }
}
