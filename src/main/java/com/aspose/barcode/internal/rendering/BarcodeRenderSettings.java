/*
 * Holds the pixel-level settings used to render one barcode: sizes, wide-to-narrow ratio, fill
 * mode, ARGB and CMYK colors, encode type and an optional render buffer. One constructor derives
 * them from BarcodeParameters at a given resolution, the other clones another settings object for
 * a new resolution. ARGB colors are copied on every get and set, so changing a returned color
 * never alters the stored one.
 */
package com.aspose.barcode.internal.rendering;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.BarcodeParameterAccessors;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.render7.RenderBuffer;

public class BarcodeRenderSettings {
    private int barHeight;
    private int margin;
    private int resolution;
    private float ratio;
    private boolean filledBars;

    private ArgbColor barColor = new ArgbColor();
    private CMYKColor barCmyk;
    private ArgbColor backgroundColor = new ArgbColor();
    private CMYKColor backgroundCmyk;

    private int barWidthReduction;
    private BaseEncodeType encodeType;

    private RenderBuffer renderState;

    public BarcodeRenderSettings(BarcodeParameters parameters, int actualResolution) {
        setResolution(actualResolution);
        // Bar height here and bar width reduction below are converted to pixels through
        // UnitConverter; the other numeric values are taken as given.
        setBarHeight(UnitConverter.getPixelValue(parameters.getBarHeight()));
        setMargin(BarcodeParameterAccessors.getBackColorValue(parameters));
        setRatio(parameters.getWideNarrowRatio());

        // 2D encodings always render with filled modules.
        setFilledBars(parameters.getFilledBars() || EncodeTypes.is2D(parameters.getBarcodeType()));
        setBackgroundColor(ArgbColor.fromColor(BarcodeParameterAccessors.getBarColor(parameters)));
        setBackgroundCmyk(BarcodeParameterAccessors.getCmykBackColor(parameters));
        setBarColor(ArgbColor.fromColor(parameters.getBarColor()));
        setBarCmyk(BarcodeParameterAccessors.getCmykBarColor(parameters));

        this.barWidthReduction = UnitConverter.getPixelValue(parameters.getBarWidthReduction());
        this.encodeType = parameters.getBarcodeType();
        // No render buffer exists until setRenderState is called.
        this.renderState = null;
    }

    /**
     * Copies everything except the resolution, which is replaced. The render buffer and the CMYK
     * colors are shared, not copied.
     */
    public BarcodeRenderSettings(BarcodeRenderSettings settings, int actualResolution) {
        setResolution(actualResolution);
        setBarHeight(settings.getBarHeight());
        setMargin(settings.getMargin());
        setRatio(settings.getRatio());
        setFilledBars(settings.isFilledBars());
        setBackgroundColor(settings.getBackgroundColor());
        setBarColor(settings.getBarColor());
        setBackgroundCmyk(settings.getBackgroundCmyk());
        setBarCmyk(settings.getBarCmyk());

        this.barWidthReduction = settings.getBarWidthReduction();
        this.encodeType = settings.getEncodeType();
        this.renderState = settings.renderState;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int value) {
        barHeight = value;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int value) {
        margin = value;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int value) {
        resolution = value;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float value) {
        ratio = value;
    }

    public boolean isFilledBars() {
        return filledBars;
    }

    public void setFilledBars(boolean value) {
        filledBars = value;
    }

    public ArgbColor getBarColor() {
        return barColor.copy();
    }

    /**
     * The value is copied, so a null argument throws NullPointerException from copy.
     */
    public void setBarColor(ArgbColor value) {
        barColor = value.copy();
    }

    public CMYKColor getBarCmyk() {
        return barCmyk;
    }

    /**
     * Package-private, so CMYK colors are set only from this package; they are stored by
     * reference, not copied.
     */
    void setBarCmyk(CMYKColor value) {
        barCmyk = value;
    }

    public ArgbColor getBackgroundColor() {
        return backgroundColor.copy();
    }

    public void setBackgroundColor(ArgbColor value) {
        backgroundColor = value.copy();
    }

    public CMYKColor getBackgroundCmyk() {
        return backgroundCmyk;
    }

    void setBackgroundCmyk(CMYKColor value) {
        backgroundCmyk = value;
    }

    public int getBarWidthReduction() {
        return barWidthReduction;
    }

    private void setBarWidthReduction(int value) {
        barWidthReduction = value;
    }

    public BaseEncodeType getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(BaseEncodeType value) {
        encodeType = value;
    }

    /**
     * Stored by reference, so any settings later cloned from this one share the same buffer.
     */
    public void setRenderState(RenderBuffer value) {
        renderState = value;
    }

    public RenderBuffer getRenderState() {
        return renderState;
    }

    /**
     * Ratio times resolution, rounded to whole pixels; for example ratio 2.0 at resolution 96
     * gives 192.
     */
    public int getBarPixelWidth() {
        return MathUtil.round(getRatio() * getResolution());
    }
}
