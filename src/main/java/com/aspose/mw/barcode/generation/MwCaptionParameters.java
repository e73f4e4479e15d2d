/*
 * Lets callers read and change a barcode caption's text, visibility, colour, alignment, font and
 * padding through plain Java types. Text and visibility pass straight to the wrapped library
 * object, colour travels as a packed ARGB int, and alignment travels as the numeric value of a
 * TextAlignment constant. Font and padding are kept as wrapper objects built from the native
 * values in init, and their setters replace both the wrapper and the native value. Any exception
 * inside an accessor is printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Color;

public class MwCaptionParameters extends MwJavaWrapper<CaptionParameters> {

    /**
     * Returned as-is by getFont, so it has to stay in step with the native font; only init and
     * setFont assign it.
     */
    private MwFontUnit font;
    private MwPadding padding;

    public MwCaptionParameters(CaptionParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() throws MwBarcodeException {
        this.font = new MwFontUnit(getNativeObject().getFont());
        this.padding = new MwPadding(getNativeObject().getPadding());
    }

    public String getText() throws MwBarcodeException {
        try {
            return getNativeObject().getText();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is carried into MwBarcodeException; the stack trace is printed here
            // first.
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setText(String text) throws MwBarcodeException {
        try {
            getNativeObject().setText(text);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwFontUnit getFont() throws MwBarcodeException {
        try {
            return this.font;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setFont(MwFontUnit font) throws MwBarcodeException {
        try {
            // The field changes before the native call. A null font therefore leaves this.font
            // null while the native font stays as it was, and the resulting NullPointerException
            // comes back as MwBarcodeException.
            this.font = font;
            getNativeObject().setFont(font.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getVisible() throws MwBarcodeException {
        try {
            return getNativeObject().getVisible();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setVisible(boolean visible) throws MwBarcodeException {
        try {
            getNativeObject().setVisible(visible);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getTextColor() throws MwBarcodeException {
        try {
            return getNativeObject().getTextColor().getRGB();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setTextColor(int argb) throws MwBarcodeException {
        try {
            // Color(int) keeps only the low 24 bits and makes the colour opaque, so
            // setTextColor(0x80FF0000) reads back from getTextColor as 0xFFFF0000.
            getNativeObject().setTextColor(new Color(argb));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwPadding getPadding() throws MwBarcodeException {
        try {
            return this.padding;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPadding(MwPadding padding) throws MwBarcodeException {
        try {
            this.padding = padding;
            getNativeObject().setPadding(padding.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getAlignment() throws MwBarcodeException {
        try {
            return getNativeObject().getAlignment().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAlignment(int alignment) throws MwBarcodeException {
        try {
            // An alignment code with no matching TextAlignment leaves the current alignment
            // unchanged and raises no error.
            for (TextAlignment value : TextAlignment.values()) {
                if (value.getValue() == alignment) {
                    getNativeObject().setAlignment(value);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }
}
