/*
 * Wraps QualitySettings and exposes it through preset factories, three boolean switches and copy
 * operations. The public constructors and every static factory start from a QualitySettings
 * preset: normal, high, max or high-performance. The boolean getters and setters map to and from
 * the inverse-image and complex-background modes. copySettings moves these two switches and the
 * incorrect-barcode flag between two wrappers. Most public members print the stack trace of any
 * exception and rethrow it as MwBarcodeException.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.ComplexBackgroundMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps QualitySettings.
 */
public class MwQualitySettings extends MwJavaWrapper<QualitySettings> {

    public MwQualitySettings() throws MwBarcodeException {
        super(QualitySettings.getNormalQuality());
    }

    public MwQualitySettings(MwQualitySettings settings) throws MwBarcodeException {
        // Wraps a new QualitySettings object, then copies the source values onto it. The two
        // wrappers are independent afterwards.
        super(QualitySettings.getNormalQuality());
        // XDimension, MinimalXDimension, BarcodeQuality and Deconvolution are copied only here.
        // applyAll and copySettings leave them alone.
        getNativeObject().setXDimension(settings.getNativeObject().getXDimension());
        getNativeObject().setMinimalXDimension(settings.getNativeObject().getMinimalXDimension());
        getNativeObject().setBarcodeQuality(settings.getNativeObject().getBarcodeQuality());
        getNativeObject().setDeconvolution(settings.getNativeObject().getDeconvolution());
        copySettings(settings, this);
    }


    /**
     * Package-private. Passes the given object straight to the superclass, and every static
     * factory uses this path.
     */
    MwQualitySettings(QualitySettings nativeObject) throws MwBarcodeException {
        super(nativeObject);

    }

    @Override
    protected void init() throws MwBarcodeException {
    }


    /**
     * Unlike getHighQuality, this factory does not wrap exceptions from QualitySettings. Both
     * factories use the same high-quality preset.
     */
    public static MwQualitySettings getHighQualityDetection() throws MwBarcodeException {
        return new MwQualitySettings(QualitySettings.getHighQuality());
    }

    /**
     * Uses the same preset as getMaxBarCodes.
     */
    public static MwQualitySettings getMaxQualityDetection() throws MwBarcodeException {
        return new MwQualitySettings(QualitySettings.getMaxQuality());
    }


    public static MwQualitySettings getHighPerformance() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getHighPerformance());
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is kept, so the original exception's type and stack trace are not
            // passed on to MwBarcodeException. Each wrapping method below repeats this pattern.
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public static MwQualitySettings getNormalQuality() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getNormalQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public static MwQualitySettings getHighQuality() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getHighQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * Wraps the max-quality preset, the same one getMaxQualityDetection returns.
     */
    public static MwQualitySettings getMaxBarCodes() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getMaxQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowInvertImage() throws MwBarcodeException {
        try {
            // Any mode other than DISABLED reads as true, but the setter writes only ENABLED or
            // DISABLED. A read followed by a write therefore turns any other non-disabled mode
            // into ENABLED.
            return getNativeObject().getInverseImage() != InverseImageMode.DISABLED;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowInvertImage(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setInverseImage(value ? InverseImageMode.ENABLED : InverseImageMode.DISABLED);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowIncorrectBarcodes() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowIncorrectBarcodes();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowIncorrectBarcodes(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowIncorrectBarcodes(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowComplexBackground() throws MwBarcodeException {
        try {
            // Uses the same mapping as getAllowInvertImage: anything other than DISABLED reads as
            // true.
            return getNativeObject().getComplexBackground() != ComplexBackgroundMode.DISABLED;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowComplexBackground(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setComplexBackground(value ? ComplexBackgroundMode.ENABLED : ComplexBackgroundMode.DISABLED);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * Copies only the three switches, not the X-dimension, quality or deconvolution values that
     * the copy constructor also copies. A MwBarcodeException from copySettings is caught and
     * rewrapped with its message.
     */
    public final void applyAll(MwQualitySettings src) throws MwBarcodeException {
        try {
            // Copies every setting listed in copySettings.
            copySettings(src, this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * Copies three settings one at a time. A failure partway leaves target partly updated, with
     * the earlier settings already overwritten. Any new setting must be added here too, or
     * applyAll and the copy constructor will skip it.
     */
    static void copySettings(MwQualitySettings source, MwQualitySettings target) throws MwBarcodeException {
        // Each line reads a switch through the source's boolean getter and writes it through the
        // target's setter, so the mode mapping of those methods applies to every copied value.
        target.setAllowInvertImage(source.getAllowInvertImage());
        target.setAllowIncorrectBarcodes(source.getAllowIncorrectBarcodes());
        target.setAllowComplexBackground(source.getAllowComplexBackground());
    }
}
