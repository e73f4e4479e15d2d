/*
 * Wraps a native font setting so callers see the family name and style as a plain String and int,
 * and the size as an MwUnit wrapper. Family and style are read from and written to the native
 * object on each call. The size is wrapped once in init, and that same wrapper is handed out from
 * then on. Every accessor prints any failure and rethrows it as MwBarcodeException carrying only
 * the original message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.FontUnit;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwFontUnit extends MwJavaWrapper<FontUnit> { 
    /**
     * Cached wrapper around the native size, filled by init and returned as-is by getSize.
     */
    private MwUnit size;

    protected void init() throws MwBarcodeException {
        size = new MwUnit(this.getNativeObject().getSize());
    }

    public MwFontUnit(FontUnit nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getFamilyName() throws MwBarcodeException {
        try {
            return this.getNativeObject().getFamilyName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setFamilyName(String value) throws MwBarcodeException {
        try {
            this.getNativeObject().setFamilyName(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Style is passed as the raw int the native object uses, with no range check here, so any
     * checking is left to the native setter.
     */
    public int getStyle() throws MwBarcodeException {
        try {
            return this.getNativeObject().getStyle();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setStyle(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setStyle(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getSize() throws MwBarcodeException {
        try {
            return this.size;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

}
