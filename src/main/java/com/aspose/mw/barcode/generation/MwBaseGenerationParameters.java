/*
 * Wraps a native BaseGenerationParameters, the image-level settings of a render: background color,
 * resolution, rotation, auto-size mode, image size, two captions, the barcode settings and the
 * border. init wraps each native sub-object once, and the getters return those cached wrappers,
 * while color, resolution and rotation go straight to the native object. The image-size setters
 * replace the cached wrapper and the native unit together. Most methods rethrow failures as
 * MwBarcodeException with only the message; the auto-size and image-size methods do not.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.mw.barcode.util.MwAssist;

import java.awt.Color;

public class MwBaseGenerationParameters extends MwJavaWrapper<BaseGenerationParameters> {
    private MwUnit imageHeight;
    private MwUnit imageWidth;
    private MwCaptionParameters captionAbove;
    private MwCaptionParameters captionBelow;
    private MwBarcodeParameters barcode;
    private MwBorderParameters border;

    public MwBaseGenerationParameters(BaseGenerationParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }


    @Override
    protected void init() throws MwBarcodeException {
        // Builds one wrapper per native sub-object, including a full MwBarcodeParameters wrapper
        // for the barcode settings.
        captionAbove = new MwCaptionParameters(getNativeObject().getCaptionAbove());
        captionBelow = new MwCaptionParameters(getNativeObject().getCaptionBelow());
        barcode = new MwBarcodeParameters(getNativeObject().getBarcode());
        border = new MwBorderParameters(getNativeObject().getBorder());
        imageHeight = new MwUnit(getNativeObject().getImageHeight());
        imageWidth = new MwUnit(getNativeObject().getImageWidth());
    }

    public String getBackColor() throws MwBarcodeException {
        try {
            return MwAssist.colorToHex(getNativeObject().getBackColor());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setBackColor(String value) throws MwBarcodeException {
        try {
            // Unlike setBarColor in MwBarcodeParameters there is no null check, so whatever
            // hexToColor returns, null included, is handed to the native setter.
            Color c = MwAssist.hexToColor(value);
            nativeObject.setBackColor(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getResolution() throws MwBarcodeException {
        try {
            return nativeObject.getResolution();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * The value goes to the native object unchecked; any exception it throws is wrapped.
     */
    public void setResolution(float value) throws MwBarcodeException {
        try {
            nativeObject.setResolution(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Returns the int value of the native AutoSizeMode enum, without exception wrapping.
     */
    public int getAutoSizeMode() {
        return getNativeObject().getAutoSizeMode().getValue();
    }

    /**
     * Takes the mode as text and indexes values() by ordinal, not by getValue, so it only matches
     * getAutoSizeMode when ordinals equal values. Text that is not a number throws
     * NumberFormatException, and an out-of-range index throws ArrayIndexOutOfBoundsException;
     * neither is wrapped.
     */
    public void setAutoSizeMode(String modeInt) {
        getNativeObject().setAutoSizeMode(AutoSizeMode.values()[Integer.parseInt(modeInt)]);
    }

    public MwUnit getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(MwUnit imageHeight) {
        // The field changes first, then the native unit. With no try block, an exception from the
        // native call, or a NullPointerException for a null argument, reaches the caller
        // unwrapped.
        this.imageHeight = imageHeight;
        this.getNativeObject().setImageHeight(imageHeight.getNativeObject());
    }

    public MwUnit getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(MwUnit imageWidth) {
        // Same order and the same unwrapped exceptions as setImageHeight.
        this.imageWidth = imageWidth;
        this.getNativeObject().setImageWidth(imageWidth.getNativeObject());
    }

    public float getRotationAngle() throws MwBarcodeException {
        try {
            return nativeObject.getRotationAngle();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setRotationAngle(float value) throws MwBarcodeException {
        try {
            nativeObject.setRotationAngle(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCaptionParameters getCaptionAbove() throws MwBarcodeException {
        try {
            return captionAbove;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCaptionParameters getCaptionBelow() throws MwBarcodeException {
        try {
            return captionBelow;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Returns the barcode-settings wrapper built in init; there is no setter, so it is always the
     * same instance.
     */
    public MwBarcodeParameters getBarcode() throws MwBarcodeException {
        try {
            return barcode;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwBorderParameters getBorder() throws MwBarcodeException {
        try {
            return border;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }
}
