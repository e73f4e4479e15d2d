/*
 * Top-level generation settings: resolution, rotation angle and background color, plus caption,
 * barcode and border settings that the constructor creates and this object owns. setBackColor and
 * setResolution do more than store their value. They push it into the nested barcode and code text
 * settings, and a resolution change also passes the new value to every Unit listed in
 * updateResolution. getStateHash combines this object's values with the hashes of the four nested
 * objects.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;

import java.awt.Color;

public class BaseGenerationParameters
{
    private float resolution;
    private float rotationAngle;
    /**
     * Starts as opaque black; setBackColor later replaces it with a color that keeps alpha.
     */
    private Color backColor = new Color(0);

    private CaptionParameters captionAbove;
    private CaptionParameters captionBelow;
    private BarcodeParameters barcode;
    private BorderParameters border;

    private String name;

    public BaseGenerationParameters() {
        this.setCaptionAbove(new CaptionParameters());
        this.setCaptionBelow(new CaptionParameters());
        this.setBarcode(new BarcodeParameters());
        this.setBorder(new BorderParameters());
    }

    public Color getBackColor() {
        return backColor;
    }

    /**
     * Stores one copy here and hands separate copies, alpha kept, to the barcode settings and
     * their code text settings so all three agree. getBackColor returns this stored object itself.
     */
    public void setBackColor(Color value) {
        backColor = new Color(value.getRGB(), true);
        this.getBarcode().setBackColor(new Color(value.getRGB(), true));
        this.getBarcode().getCodeTextParameters().setBackColor(new Color(value.getRGB(), true));
    }

    public float getResolution() {
        return resolution;
    }

    public void setResolution(float value) {
        // Equal values return early without any check, so setResolution(0) on a fresh object,
        // whose resolution is still 0, neither throws nor changes anything. Any different value
        // must be positive or it throws.
        if (resolution != value) {
            if (value > 0) {
                resolution = value;
                this.getBarcode().setResolution(value);
                // Receives the field just stored, which now equals value, after the barcode
                // settings already hold the same number.
                updateResolution(resolution);
            } else {
                throw new IllegalArgumentException("Resolution could not be less or equal to zero.");
            }
        }
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float value) {
        // Java float % keeps the sign of the left operand, so 725 becomes 5 and -450 becomes -90;
        // negative angles are not shifted into 0 to 360.
        rotationAngle = value % 360;
    }

    public CaptionParameters getCaptionAbove() {
        return captionAbove;
    }

    void setCaptionAbove(CaptionParameters captionAbove) {
        this.captionAbove = captionAbove;
    }

    public CaptionParameters getCaptionBelow() {
        return captionBelow;
    }

    void setCaptionBelow(CaptionParameters captionBelow) {
        this.captionBelow = captionBelow;
    }

    public BarcodeParameters getBarcode() {
        return barcode;
    }

    void setBarcode(BarcodeParameters barcode) {
        this.barcode = barcode;
    }

    public BorderParameters getBorder() {
        return border;
    }

    void setBorder(BorderParameters border) {
        this.border = border;
    }

    /**
     * True only when the license manager reports LicensingStage.Licensed; any other state gives
     * false.
     */
    public boolean isLicensed() {
        return LicenseManager.getLicenseState() == LicensingStage.Licensed;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Passes the new resolution to each Unit under border, both captions and barcode, including
     * font sizes and the supplement, ITF border and short bar heights of family objects. A Unit
     * not listed here is not given the new value by this method. Every listed Unit is
     * dereferenced, so each must already be set.
     */
    private void updateResolution(float resolution)
    {
        this.getBorder().getWidth().updateResolution(resolution);

        this.getCaptionAbove().getFont().getSize().updateResolution(resolution);
        this.getCaptionAbove().getPadding().updateResolution(resolution);

        this.getCaptionBelow().getFont().getSize().updateResolution(resolution);
        this.getCaptionBelow().getPadding().updateResolution(resolution);

        this.getBarcode().getBarHeight().updateResolution(resolution);
        this.getBarcode().getXDimension().updateResolution(resolution);
        this.getBarcode().getBarCodeHeight().updateResolution(resolution);
        this.getBarcode().getBarCodeWidth().updateResolution(resolution);
        this.getBarcode().getPadding().updateResolution(resolution);
        this.getBarcode().getCodeTextParameters().getSpace().updateResolution(resolution);
        this.getBarcode().getCodeTextParameters().getFont().getSize().updateResolution(resolution);

        this.getBarcode().getCoupon().getSupplementSpace().updateResolution(resolution);
        this.getBarcode().getSupplement().getSupplementSpace().updateResolution(resolution);
        this.getBarcode().getITF().getItfBorderThickness().updateResolution(resolution);
        this.getBarcode().getAustralianPost().getAustralianPostShortBarHeight().updateResolution(resolution);
        this.getBarcode().getPostal().getPostalShortBarHeight().updateResolution(resolution);
    }

    @Deprecated
    public int getStateHash() {
        // Same fold as BarcodeParameters.getStateHash with a different seed; the barcode term
        // brings in all of that object's nested family hashes.
        return (((((((1659551764 * -1521134295 + this.getBackColor().hashCode())
                * -1521134295 + com.aspose.barcode.internal.arrays.FloatComparer.getHashCode(this.getResolution()))
                * -1521134295 + com.aspose.barcode.internal.arrays.FloatComparer.getHashCode(this.getRotationAngle()))
                * -1521134295 + this.getCaptionAbove().getStateHash())
                * -1521134295 + this.getCaptionBelow().getStateHash())
                * -1521134295 + this.getBarcode().getStateHash())
                * -1521134295 + this.getBorder().getStateHash());
    }
}
