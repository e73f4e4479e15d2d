package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.licensing.LicenseChecker;
import com.aspose.barcode.internal.licensing.LicenseValidator;
import com.aspose.barcode.internal.licensing.MaskedString;

/**
 	Contains barcode generation parameters.
 	To set parameters of the selected barcode symbology use
 	{@link #getBarcode()} property.
 */
public class BaseGenerationParameters {
	/**
	 * This text is passed to the license validator that backs the watermark.
	 */
	private static String evaluationMessage = "ASPOSE.BARCODE EVALUATION VERSION";
	private final LicenseChecker watermark = new LicenseValidator(evaluationMessage);
	private float resolution;
	
	/**
	 	Returns the resolution (DPI) used when generating the bitmap (raster) image.
	 */
	public float getResolution() {
		return resolution;
	}
	
	public void setResolution(float value) {
		// Setting the current value again is a no-op, so units are not rescaled twice. NaN passes
		// the inequality but fails the positivity test, so it throws.
		if (this.resolution != value) {
			if (value > 0) {
				this.resolution = value;
				// The scale factor receives the DPI value itself, not a ratio.
				this.getBarcode().setScaleFactor(value);
				// Runs after the field is stored so every Unit is rescaled to the new DPI. Image
				// height and width must already be assigned, because the constructor does not
				// create them and they are dereferenced there.
				updateResolutions(this.resolution);
			}
			else throw new IllegalArgumentException("Resolution could not be less or equal to zero.");
		}
	}
	
	private float rotationAngle;
	private boolean useAntiAlias = true;
	private java.awt.Color backColor = new java.awt.Color(0);
	private CMYKColor cmykColor = null;
	
	/**
	 	Returns rotation angle for the generated barcode image. Default value is 0.
	 */
	public float getRotationAngle() {
		return this.rotationAngle;
	}
	
	public void setRotationAngle(float value) {
		// Java's % keeps the sign of the dividend. For example, 450 becomes 90, -450 becomes -90
		// and 360 becomes 0.
		this.rotationAngle = value % 360;
	}
	
	float getEffectiveRotationAngle() {
		// A PatchCode with any format other than PATCH_ONLY is always drawn unrotated, whatever
		// the stored angle is.
		return usesPatchCodeFormat() ? 0.0f : getRotationAngle();
	}
	
	private boolean usesPatchCodeFormat() {
		return getBarcode().getBarcodeType() == EncodeTypes.PATCH_CODE
			&& getBarcode().getPatchCode().getFormat() != PatchFormat.PATCH_ONLY;
	}
	
	private CaptionParameters captionAbove;
	private CaptionParameters captionBelow;
	
	/**
	 	Gets caption container for the text above the barcode image.
	 */
	public CaptionParameters getCaptionAbove() {
		return captionAbove;
	}
	
	void setCaptionAbove(CaptionParameters value) {
		captionAbove = value;
	}
	
	/**
	 	Gets caption for the text below the barcode image.
	 */
	public CaptionParameters getCaptionBelow() {
		return captionBelow;
	}
	
	void setCaptionBelow(CaptionParameters value) {
		captionBelow = value;
	}
	
	/**
	 	Gets the image associated with the barcode.
	 */
	public ImageParameters getImage() {
		return image;
	}
	
	void setImage(ImageParameters value) {
		image = value;
	}
	
	private ImageParameters image;
	private AutoSizeMode autoSizeMode = AutoSizeMode.NONE;
	private Unit imageHeight;
	private Unit imageWidth;
	
	/**
	 	Returns a value that  determines how the image associated with the barcode will be sizing within the barcode image.
	 */
	public AutoSizeMode getAutoSizeMode() {
		return this.autoSizeMode;
	}
	
	public void setAutoSizeMode(AutoSizeMode value) {
		this.autoSizeMode = value;
	}
	
	/**
	 	Gets or sets the height of the generated barcode image.
	 */
	public Unit getImageHeight() {
		return imageHeight;
	}
	
	public void setImageHeight(Unit value) {
		imageHeight = value;
	}
	
	/**
	 	Gets the width of the image.
	 */
	public Unit getImageWidth() {
		return imageWidth;
	}
	
	public void setImageWidth(Unit value) {
		imageWidth = value;
	}
	
	private BarcodeParameters barcode;
	private BorderParameters border;
	
	/**
	 	Gets or sets values used to generate the barcode image.
	 */
	public BarcodeParameters getBarcode() {
		return barcode;
	}
	
	void setBarcode(BarcodeParameters value) {
		barcode = value;
	}
	
	/**
	 	Gets the border of the generated barcode image.
	 */
	public BorderParameters getBorder() {
		return border;
	}
	
	void setBorder(BorderParameters value) {
		border = value;
	}
	
	/**
	 	Gets a flag that determines if anti-aliasing is used during bar code image generation. The default value is <b>true</b>.
	 */
	public boolean getUseAntiAlias() {
		return useAntiAlias;
	}
	
	public void setUseAntiAlias(boolean value) {
		useAntiAlias = value;
	}
	
	/**
	 	Gets a value indicating the background color of the barcodes images being generated.
	 */
	public java.awt.Color getBackColor() {
		return backColor;
	}
	
	public void setBackColor(java.awt.Color value) {
		// Rebuilt from getRGB, which keeps alpha, and mirrored into the bar and codetext secondary
		// colors so they match the background. A null value throws NullPointerException before any
		// field changes.
		backColor = new java.awt.Color(value.getRGB(), true);
		
		getBarcode().setSecondaryColor(new java.awt.Color(value.getRGB(), true));
		getBarcode().getCodeTextParameters().setBackgroundColor(new java.awt.Color(value.getRGB(), true));
	}
	
	CMYKColor getCmykColor() {
		return cmykColor;
	}
	
	void setCmykColor(CMYKColor value) {
		cmykColor = value;
		// The CMYK background is mirrored the same way. Null is passed through unchanged.
		getBarcode().setSecondaryCmykColor(value);
		getBarcode().getCodeTextParameters().setBackgroundCmykColor(value);
	}
	
	private MaskedString textHolder;
	
	/**
	 	Initializes a new instance of the {@link BaseGenerationParameters}
	 */
	BaseGenerationParameters() {
		this.setCaptionAbove(new CaptionParameters());
		this.setCaptionBelow(new CaptionParameters());
		this.setImage(new ImageParameters());
		// Created before any setter that reaches getBarcode(), such as setResolution and
		// setBackColor, can be called.
		this.setBarcode(new BarcodeParameters());
		this.setBorder(new BorderParameters());
		
		// Starts with an empty masked string so the getter does not return null.
		this.setTextHolder(new MaskedString(""));
	}
	
	LicenseChecker getWatermark() {
		return watermark;
	}
	
	/**
	 	Sets the masked text holder.
<param name="textHolder">Masked string</param>
	 */
	void setTextHolder(MaskedString textHolder) {
		this.textHolder = textHolder;
	}
	
	MaskedString getTextHolder() {
		return textHolder;
	}
	
	/**
	 * Lists every resolution-dependent Unit. A new Unit-valued setting has to be added here too,
	 * or it will stay at the old DPI.
	 */
	private void updateResolutions(float newResolution) {
		this.getBorder().getWidth().updateResolution(newResolution);
		this.getCaptionAbove().getFont().getSize().updateResolution(newResolution);
		this.getCaptionAbove().getPadding().updateResolution(newResolution);
		this.getCaptionBelow().getFont().getSize().updateResolution(newResolution);
		this.getCaptionBelow().getPadding().updateResolution(newResolution);
		this.getImageHeight().updateResolution(newResolution);
		this.getImageWidth().updateResolution(newResolution);
		this.getBarcode().getBarHeight().updateResolution(newResolution);
		this.getBarcode().getXDimension().updateResolution(newResolution);
		this.getBarcode().getPadding().updateResolution(newResolution);
		this.getBarcode().getCodeTextParameters().getSpace().updateResolution(newResolution);
		this.getBarcode().getCodeTextParameters().getFont().getSize().updateResolution(newResolution);
		this.getBarcode().getCoupon().getSupplementSpace().updateResolution(newResolution);
		this.getBarcode().getSupplement().getSupplementSpace().updateResolution(newResolution);
		this.getBarcode().getITF().getBorderThickness().updateResolution(newResolution);
		this.getBarcode().getAustralianPost().getShortBarHeight().updateResolution(newResolution);
		this.getBarcode().getPostal().getShortBarHeight().updateResolution(newResolution);
	}
	
	int computeHash() {
		// Uses the same multiply-and-add folding as BarcodeParameters.hashCode. Anti-aliasing, the
		// CMYK color and the text holder are not included. Image height and width must be non-null
		// here.
		return ((((((((((1659551764 * -1521134295 + getBackColor().hashCode()) * -1521134295 + FloatComparer.getHashCode(getResolution())) * -1521134295 + FloatComparer.getHashCode(getRotationAngle())) * -1521134295 + getCaptionAbove().getStateHash2()) * -1521134295 + getCaptionBelow().getStateHash2()) * -1521134295 + getBarcode().hashCode()) * -1521134295 + getBorder().getStateHash()) * -1521134295 + getAutoSizeMode().hashCode()) * -1521134295 + getImageHeight().hashCode()) * -1521134295 + getImageWidth().hashCode()) * -1521134295 + getImage().computeHash();
	}
}
