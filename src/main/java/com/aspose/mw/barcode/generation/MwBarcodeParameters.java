/*
 * Exposes the bar-drawing settings of a native BarcodeParameters object through a wrapper whose
 * methods report failures as MwBarcodeException. init builds one Mw wrapper for each native
 * sub-object (units, padding, codetext and each symbology's settings) and keeps it in a field, so
 * most getters return that cached wrapper rather than asking the native object again. Scalar
 * settings such as checksum, escape handling and the wide/narrow ratio are read and written
 * straight through to the native object. Colors travel as hex strings converted by MwAssist. Each
 * wrapped method prints the stack trace and rethrows with only the original message, so the
 * original exception type is lost.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.mw.barcode.complexbarcode.MwComplexBarcode;
import com.aspose.mw.barcode.util.MwAssist;

import java.awt.Color;

/**
 * The fields below mirror native sub-objects; when a setter replaces one, the field and the native
 * value must be changed together or the getter and the native object disagree.
 */
public class MwBarcodeParameters extends MwJavaWrapper<BarcodeParameters> {

    /**
     * Cached wrapper for the native x-dimension; setXDimension replaces both this field and the
     * native unit.
     */
    private MwUnit xDimension;
    private MwUnit barHeight;
    private MwPadding padding;
    private MwCodetextParameters codeTextParameters;
    /**
     * Only getFilledBars and setFilledBars touch this flag; init does not set it, so it starts as
     * false.
     */
    private boolean filledBars;
    private MwPostalParameters postal;
    private MwAustralianPostParameters australianPost;
    private MwDataBarParameters dataBar;
    private MwCodablockParameters codablock;
    private MwDataMatrixParameters dataMatrix;
    private MwCode16KParameters code16K;
    private MwDotCodeParameters dotCode;
    private MwITFParameters itf;
    private MwPdf417Parameters pdf417;
    private MwQrParameters qr;
    private MwSupplementParameters supplement;
    private MwMaxiCodeParameters maxiCode;
    private MwAztecParameters aztec;
    private MwCodabarParameters codabar;
    private MwCouponParameters coupon;
    private MwComplexBarcode complexBarcode;
    private MwPatchCodeParameters patchCode;


    public MwBarcodeParameters(BarcodeParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() throws MwBarcodeException {
        xDimension = new MwUnit(getNativeObject().getXDimension());
        barHeight = new MwUnit(getNativeObject().getBarHeight());
        padding = new MwPadding(getNativeObject().getPadding());
        codeTextParameters = new MwCodetextParameters(getNativeObject().getCodeTextParameters());
        postal = new MwPostalParameters(getNativeObject().getPostal());
        australianPost = new MwAustralianPostParameters(getNativeObject().getAustralianPost());
        dataBar = new MwDataBarParameters(getNativeObject().getDataBar());
        codablock = new MwCodablockParameters(getNativeObject().getCodablock());
        dataMatrix = new MwDataMatrixParameters(getNativeObject().getDataMatrix());
        code16K = new MwCode16KParameters(getNativeObject().getCode16K());
        dotCode = new MwDotCodeParameters(getNativeObject().getDotCode());
        itf = new MwITFParameters(getNativeObject().getITF());
        pdf417 = new MwPdf417Parameters(getNativeObject().getPdf417());
        qr = new MwQrParameters(getNativeObject().getQR());
        supplement = new MwSupplementParameters(getNativeObject().getSupplement());
        maxiCode = new MwMaxiCodeParameters(getNativeObject().getMaxiCode());
        aztec = new MwAztecParameters((getNativeObject().getAztec()));
        codabar = new MwCodabarParameters(getNativeObject().getCodabar());
        coupon = new MwCouponParameters(getNativeObject().getCoupon());
        complexBarcode = new MwComplexBarcode(getNativeObject().getComplexBarcode());
        patchCode = new MwPatchCodeParameters(getNativeObject().getPatchCode());
    }

    /**
     * Returns the patch-code wrapper from init; the private setPatchCode is the only other place
     * that assigns it.
     */
    public MwPatchCodeParameters getPatchCode() {
        return patchCode;
    }

    private void setPatchCode(MwPatchCodeParameters patchCode) {
        this.patchCode = patchCode;
    }

    /**
     * Converts the native java.awt.Color to a hex string with MwAssist.colorToHex; any failure is
     * printed and rethrown as MwBarcodeException carrying only the message.
     */
    public String getBarColor() throws MwBarcodeException {
        try {
            return MwAssist.colorToHex(getNativeObject().getBarColor());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setBarColor(String value) throws MwBarcodeException {
        try {
            Color c = MwAssist.hexToColor(value);
            // A null from hexToColor means the text could not be turned into a Color; the
            // exception thrown here is caught just below and rethrown with the same message.
            if (c == null) {
                throw new MwBarcodeException("Cannot convert  value " + value + " to Java Color");
            }
            nativeObject.setBarColor(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Returns the wrapper built in init or last passed to setXDimension, not a fresh read of the
     * native unit.
     */
    public MwUnit getXDimension() throws MwBarcodeException {
        try {
            return xDimension;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setXDimension(MwUnit value) throws MwBarcodeException {
        try {
            // The field is set before the native call so getXDimension returns the wrapper whose
            // native unit the barcode now holds; a null value makes value.getNativeObject throw,
            // which surfaces as MwBarcodeException.
            xDimension = value;
            getNativeObject().setXDimension(value.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getBarHeight() throws MwBarcodeException {
        try {
            return barHeight;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setBarHeight(MwUnit value) throws MwBarcodeException {
        try {
            // As in setXDimension, the cached wrapper and the native bar height are replaced
            // together.
            this.barHeight = value;
            this.getNativeObject().setBarHeight(value.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Reads the native bar color, so it returns the same hex string as getBarColor.
     */
    public String getForeColor() throws MwBarcodeException {
        try {
            return MwAssist.colorToHex(this.getNativeObject().getBarColor());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Writes the native bar color exactly as setBarColor does, including the null check on the
     * converted Color.
     */
    public void setForeColor(String value) throws MwBarcodeException {
        try {
            Color c = MwAssist.hexToColor(value);
            if (c == null) {
                throw new MwBarcodeException("Cannot convert  value " + value + " to Java Color");
            }
            nativeObject.setBarColor(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * There is no setter for padding; changes go through the returned wrapper.
     */
    public MwPadding getPadding() throws MwBarcodeException {
        try {
            return padding;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Read directly from the native object on each call; nothing is cached for this flag.
     */
    public boolean getChecksumAlwaysShow() throws MwBarcodeException {
        try {
            return getNativeObject().getChecksumAlwaysShow();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setChecksumAlwaysShow(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setChecksumAlwaysShow(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Returns the checksum mode as the int from EnableChecksum.getValue, the same number
     * setChecksumEnabled looks up, so a value read here can be written back unchanged.
     */
    public int isChecksumEnabled() throws MwBarcodeException {
        try {
            return getNativeObject().isChecksumEnabled().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Looks up the EnableChecksum whose getValue matches; an unknown int is ignored silently.
     */
    public void setChecksumEnabled(int value) throws MwBarcodeException {
        try {
            // Scans every EnableChecksum constant; the first whose getValue equals value is
            // applied and the method returns at once.
            for (EnableChecksum checksum : EnableChecksum.values()) {
                if (checksum.getValue() == value) {
                    getNativeObject().setChecksumEnabled(checksum);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getEnableEscape() throws MwBarcodeException {
        try {
            return getNativeObject().getEnableEscape();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setEnableEscape(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setEnableEscape(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getThrowExceptionWhenCodeTextIncorrect() throws MwBarcodeException {
        try {
            return getNativeObject().getThrowExceptionWhenCodeTextIncorrect();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setThrowExceptionWhenCodeTextIncorrect(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setThrowExceptionWhenCodeTextIncorrect(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * The ratio is passed through as a float with no range check here; any exception from the
     * native setter is wrapped.
     */
    public float getWideNarrowRatio() throws MwBarcodeException {
        try {
            return getNativeObject().getWideNarrowRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setWideNarrowRatio(float value) throws MwBarcodeException {
        try {
            getNativeObject().setWideNarrowRatio(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * No setter exists, so this is always the instance created in init.
     */
    public MwCodetextParameters getCodeTextParameters() throws MwBarcodeException {
        try {
            return codeTextParameters;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getFilledBars() throws MwBarcodeException {
        try {
            return filledBars;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setFilledBars(boolean value) throws MwBarcodeException {
        try {
            // Only the local field changes; the native object is not touched here.
            filledBars = value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * This and the following per-symbology getters return the wrapper created in init; none has a
     * public setter, so each stays the same instance for the life of this object.
     */
    public MwPostalParameters getPostal() throws MwBarcodeException {
        try {
            return postal;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwAustralianPostParameters getAustralianPost() throws MwBarcodeException {
        try {
            return australianPost;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwDataBarParameters getDataBar() throws MwBarcodeException {
        try {
            return dataBar;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCodablockParameters getCodablock() throws MwBarcodeException {
        try {
            return codablock;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwDataMatrixParameters getDataMatrix() throws MwBarcodeException {
        try {
            return dataMatrix;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCode16KParameters getCode16K() throws MwBarcodeException {
        try {
            return code16K;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwDotCodeParameters getDotCode() throws MwBarcodeException {
        try {
            return dotCode;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwITFParameters getITF() throws MwBarcodeException {
        try {
            return itf;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwPdf417Parameters getPdf417() throws MwBarcodeException {
        try {
            return pdf417;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwQrParameters getQR() throws MwBarcodeException {
        try {
            return qr;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwSupplementParameters getSupplement() throws MwBarcodeException {
        try {
            return supplement;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwMaxiCodeParameters getMaxiCode() throws MwBarcodeException {
        try {
            return maxiCode;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwAztecParameters getAztec() throws MwBarcodeException {
        try {
            return aztec;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCodabarParameters getCodabar() throws MwBarcodeException {
        try {
            return codabar;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCouponParameters getCoupon() throws MwBarcodeException {
        try {
            return coupon;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Unlike the other getters, this one declares no exception and has no try block.
     */
    public MwComplexBarcode getComplexBarcode() {
        return complexBarcode;
    }
}
