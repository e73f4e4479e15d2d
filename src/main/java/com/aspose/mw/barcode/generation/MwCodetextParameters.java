/*
 * Wraps the settings for the human-readable code text printed with a barcode: the 2D display text,
 * font mode, font, spacing, alignment, colour and location. Enum settings cross this boundary as
 * their numeric values and colours as packed ARGB ints. The font and spacing are kept as
 * MwFontUnit and MwUnit wrappers that init creates from the native values. Reads of font and space
 * return these cached wrappers, so their setters update both the field and the native object.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Color;

public class MwCodetextParameters extends MwJavaWrapper<CodetextParameters> {

    /**
     * Cached wrapper returned by getFont; it is set by init and replaced by setFont.
     */
    private MwFontUnit font;
    private MwUnit space;

    public MwCodetextParameters(CodetextParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() throws MwBarcodeException {
        // Space is wrapped before font. Neither depends on the other, but both need the native
        // object to be already stored because they read it through getNativeObject.
        this.space = new MwUnit(getNativeObject().getSpace());
        this.font = new MwFontUnit(getNativeObject().getFont());
    }

    public String getTwoDDisplayText() throws MwBarcodeException {
        try {
            return getNativeObject().getTwoDDisplayText();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setTwoDDisplayText(String twoDDisplayText) throws MwBarcodeException {
        try {
            getNativeObject().setTwoDDisplayText(twoDDisplayText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getFontMode() throws MwBarcodeException {
        try {
            return getNativeObject().getFontMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setFontMode(int fontmode) throws MwBarcodeException {
        try {
            // Picks the FontMode whose numeric value equals the argument; an unmatched value
            // leaves the font mode unchanged without an exception.
            for (FontMode value : FontMode.values()) {
                if (value.getValue() == fontmode) {
                    getNativeObject().setFontMode(value);
                    break;
                }
            }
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
            this.font = font;
            // The field is assigned before the native call, so passing null sets the field to null
            // and then fails on font.getNativeObject(), which is reported as MwBarcodeException.
            getNativeObject().setFont(font.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getSpace() throws MwBarcodeException {
        try {
            return this.space;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setSpace(MwUnit space) throws MwBarcodeException {
        try {
            this.space = space;
            // Follows the same order as setFont: the cached wrapper changes first, then the native
            // space, which receives the wrapper's underlying unit rather than a copy made here.
            getNativeObject().setSpace(space.getNativeObject());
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

    public void setAlignment(int codetextAlignment) throws MwBarcodeException {
        try {
            // Shares the lookup used by the other enum setters: no match means no change and no
            // error.
            for (TextAlignment value : TextAlignment.values()) {
                if (value.getValue() == codetextAlignment) {
                    getNativeObject().setAlignment(value);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getColor() throws MwBarcodeException {
        try {
            // Returns the full ARGB int; for example, opaque blue is 0xFF0000FF.
            return getNativeObject().getColor().getRGB();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setColor(int ARGB) throws MwBarcodeException {
        try {
            // new Color(int) ignores the top byte, so any alpha passed in is dropped:
            // setColor(0x4000FF00) reads back as 0xFF00FF00.
            getNativeObject().setColor(new Color(ARGB));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getLocation() throws MwBarcodeException {
        try {
            // The location is reported as the numeric value of its CodeLocation constant.
            return this.getNativeObject().getLocation().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setLocation(int location) throws MwBarcodeException {
        try {
            // An unknown location code leaves the current location in place.
            for (CodeLocation value : CodeLocation.values()) {
                if (value.getValue() == location) {
                    getNativeObject().setLocation(value);
                    break;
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
