package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 Contains barcode's generation parameters.
 */
public class BarcodeParameters {
	/**
	 * Holds the shared settings plus one settings container per symbology. The constructor fills
	 * every container, so their getters do not return null on a constructed instance.
	 */
	private BaseEncodeType barcodeType;
	private String codeText;
	private Unit xDimension;
	private Unit barHeight;
	private java.awt.Color barColor;
	private CMYKColor cmykColor;
	private Padding padding;
	private boolean checksumAlwaysShow;
	private EnableChecksum checksumEnabled;
	private boolean enableEscape;
	private boolean throwExceptionWhenCodeTextIncorrect;
	private CodetextParameters codeTextParameters;
	private boolean filledBars;
	private Unit barWidthReduction;

	private PostalParameters postal;
	private PatchCodeParameters patchCode;
	private AustralianPostParameters australianPost;
	private DataBarParameters dataBar;
	private GS1CompositeBarParameters gs1CompositeBar;
	private CodablockParameters codablock;
	private DataMatrixParameters dataMatrix;
	private Code16KParameters code16K;
	private DotCodeParameters dotCode;
	private ITFParameters itf;
	private Pdf417Parameters pdf417;
	private QrParameters qr;
	private SupplementParameters supplement;
	private MaxiCodeParameters maxiCode;
	private AztecParameters aztec;
	private Code128Parameters code128;
	private CodabarParameters codabar;
	private CouponParameters coupon;
	private HanXinParameters hanXin;
	private ComplexBarcodeParameters complexBarcode;
	
	/**
	 	Returns barcode type.
	 */
	public final BaseEncodeType getBarcodeType() {
		return barcodeType;
	}
	
	/**
	 * Package-private, so only code in this package chooses the type. Every type-dependent getter
	 * below branches on this value.
	 */
	final void setBarcodeType(BaseEncodeType value) {
		barcodeType = value;
	}
	
	/**
	 	Returns barcode text. The property sets the barcode text.
	 */
	public final String getCodeText() {
		return codeText;
	}
	
	public final void setCodeText(String value) {
		codeText = value;
	}
	
	private float wideNarrowRatio;
	
	/**
	 	Returns the width of one of the narrow bars on a bar code image.
	 */
	public final Unit getXDimension() {
		return xDimension;
	}
	
	public final void setXDimension(Unit value) {
		xDimension = value;
	}
	
	/**
	 	Returns height of the barcode bars.
	 */
	public final Unit getBarHeight() {
		return barHeight;
	}
	
	public final void setBarHeight(Unit value) {
		barHeight = value;
	}
	
	private java.awt.Color secondaryColor;
	
	/**
	 	Returns color of the bar code bars. The default value is {@link java.awt.Color#BLACK}.
	 */
	public final java.awt.Color getBarColor() {
		return barColor;
	}
	
	public final void setBarColor(java.awt.Color value) {
		barColor = value;
	}
	
	final CMYKColor getCmykColor() {
		return cmykColor;
	}
	
	final void setCmykColor(CMYKColor value) {
		cmykColor = value;
	}
	
	private CMYKColor secondaryCmykColor;
	
	/**
	 	Returns  Padding around generated barcode image.
	 */
	public final Padding getPadding() {
		return padding;
	}
	
	final void setPadding(Padding value) {
		padding = value;
	}
	
	private float scaleFactor;
	
	/**
	 	The property determines if the checksum digit will be added to barcodes whose types
	 	support a checksum but this checksum is not obligatory.
	 */
	public final boolean getChecksumAlwaysShow() {
		return checksumAlwaysShow;
	}
	
	public final void setChecksumAlwaysShow(boolean value) {
		checksumAlwaysShow = value;
	}
	
	/**
	 	Returns or sets a value that indicates whether the checksum digit is added to the barcode.
	 */
	public final EnableChecksum isChecksumEnabled() {
		return checksumEnabled;
	}
	
	public final void setChecksumEnabled(EnableChecksum value) {
		checksumEnabled = value;
	}
	
	/**
	 	Using this property has no effect; it always returns false.
	 */
	public final boolean getEnableEscape() {
		return false;
	}
	
	/**
	 	Using this property has no effect.
	 */
	public final void setEnableEscape(boolean value) {
		enableEscape = value;
	}
	
	/**
	 	Returns a boolean value that  determines if an exception will be thrown if the barcode value or parameter(s) have an incorrect format.
	 */
	public final boolean getThrowExceptionWhenCodeTextIncorrect() {
		return throwExceptionWhenCodeTextIncorrect;
	}
	
	public final void setThrowExceptionWhenCodeTextIncorrect(boolean value) {
		throwExceptionWhenCodeTextIncorrect = value;
	}
	
	private int[] intValues;
	
	/**
	 	Returns ratio between the widest bar and the narrowest bar on a linear bar-code image.
	 */
	public final float getWideNarrowRatio() {
		return wideNarrowRatio;
	}
	
	public final void setWideNarrowRatio(float value) {
		// Only strictly positive ratios are stored. Zero, negative values and NaN all fail the
		// test and throw, and the previous ratio is kept.
		if (value > 0) {
			wideNarrowRatio = value;
		}
		else throw new IllegalArgumentException("WideNarrowRatio could not be less or equal to zero.");
	}
	
	/**
	 	Contains parameters that  affect the visual properties of the codetext
	 	<p> (text below a bar code image).</p>
	 */
	public final CodetextParameters getCodeTextParameters() {
		return codeTextParameters;
	}
	
	final void setCodeTextParameters(CodetextParameters value) {
		codeTextParameters = value;
	}
	
	/**
	 	Determines whether bar-code image is drawn as filled or hollow shapes.
	 */
	public final boolean getFilledBars() {
		return filledBars;
	}
	
	public final void setFilledBars(boolean value) {
		filledBars = value;
	}
	
	/**
	 	Returns the width reduction of the bars.
	 */
	public final Unit getBarWidthReduction() {
		return barWidthReduction;
	}
	
	public final void setBarWidthReduction(Unit value) {
		barWidthReduction = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Postal barcode types: PLANET, POSTNET <strong>only</strong>.
	 */
	public final PostalParameters getPostal() {
		return this.postal;
	}
	
	private void setPostal(PostalParameters value) {
		this.postal = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Patch Code barcode type <strong>only</strong>.
	 */
	public final PatchCodeParameters getPatchCode() {
		return this.patchCode;
	}
	
	private void setPatchCode(PatchCodeParameters value) {
		this.patchCode = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Barcode.AustralianPost barcode type <strong>only</strong>.
	 */
	public final AustralianPostParameters getAustralianPost() {
		return this.australianPost;
	}
	
	private void setAustralianPost(AustralianPostParameters value) {
		this.australianPost = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with DataBar barcode types: DataBarExpanded, DataBarExpandedStacked, DataBarLimited, DataBarOmniDirectional, DataBarStacked, DataBarStackedOmniDirectional, DataBarTruncated.
	 */
	public final DataBarParameters getDataBar() {
		return this.dataBar;
	}
	
	private void setDataBar(DataBarParameters value) {
		this.dataBar = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with GS1CompositeBar barcode type <strong>only</strong>.
	 */
	public final GS1CompositeBarParameters getGS1CompositeBar() {
		return this.gs1CompositeBar;
	}
	
	public final void setGS1CompositeBar(GS1CompositeBarParameters value) {
		this.gs1CompositeBar = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Codablock-F barcode type <strong>only</strong>.
	 */
	public final CodablockParameters getCodablock() {
		return this.codablock;
	}
	
	private void setCodablock(CodablockParameters value) {
		this.codablock = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with DataMatrix barcode type <strong>only</strong>.
	 */
	public final DataMatrixParameters getDataMatrix() {
		return this.dataMatrix;
	}
	
	private void setDataMatrix(DataMatrixParameters value) {
		this.dataMatrix = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Code16K barcode type <strong>only</strong>.
	 */
	public final Code16KParameters getCode16K() {
		return this.code16K;
	}
	
	private void setCode16K(Code16KParameters value) {
		this.code16K = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with DotCode barcode type <strong>only</strong>.
	 */
	public final DotCodeParameters getDotCode() {
		return this.dotCode;
	}
	
	private void setDotCode(DotCodeParameters value) {
		this.dotCode = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with ITF barcode types: ITF6, ITF14 <strong>only</strong>.
	 */
	public final ITFParameters getITF() {
		return this.itf;
	}
	
	private void setITF(ITFParameters value) {
		this.itf = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Pdf417 barcode type <strong>only</strong>.
	 */
	public final Pdf417Parameters getPdf417() {
		return this.pdf417;
	}
	
	private void setPdf417(Pdf417Parameters value) {
		this.pdf417 = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with QR barcode type <strong>only</strong>.
	 */
	public final QrParameters getQR() {
		return this.qr;
	}
	
	private void setQR(QrParameters value) {
		this.qr = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with supplement barcodes.
	 */
	public final SupplementParameters getSupplement() {
		return this.supplement;
	}
	
	private void setSupplement(SupplementParameters value) {
		this.supplement = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with MaxiCode barcode type <strong>only</strong>.
	 */
	public final MaxiCodeParameters getMaxiCode() {
		return this.maxiCode;
	}
	
	private void setMaxiCode(MaxiCodeParameters value) {
		this.maxiCode = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Aztec barcode type <strong>only</strong>.
	 */
	public final AztecParameters getAztec() {
		return this.aztec;
	}
	
	private void setAztec(AztecParameters value) {
		this.aztec = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Code128 barcode type <strong>only</strong>.
	 */
	public final Code128Parameters getCode128() {
		return this.code128;
	}
	
	private void setCode128(Code128Parameters value) {
		this.code128 = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Codabar barcode type <strong>only</strong>.
	 */
	public final CodabarParameters getCodabar() {
		return this.codabar;
	}
	
	private void setCodabar(CodabarParameters value) {
		this.codabar = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with the UPCA GS1 coupon barcode types <strong>only</strong>.
	 */
	public final CouponParameters getCoupon() {
		return this.coupon;
	}
	
	private void setCoupon(CouponParameters value) {
		this.coupon = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with Han Xin barcode type <strong>only</strong>.
	 */
	public final HanXinParameters getHanXin() {
		return this.hanXin;
	}
	
	private void setHanXin(HanXinParameters value) {
		this.hanXin = value;
	}
	
	/**
	 	Gets or sets the container of settings for use with ComplexBarcode barcode type <strong>only</strong>.
	 */
	public final ComplexBarcodeParameters getComplexBarcode() {
		return this.complexBarcode;
	}
	
	private void setComplexBarcode(ComplexBarcodeParameters value) {
		this.complexBarcode = value;
	}
	
	/**
	 	Initializes a new instance of the {@link BarcodeParameters}
	 */
	BarcodeParameters() {
		// new Color(0) is opaque black, since the int constructor forces alpha to 255. Bar and
		// secondary colors both start black. The secondary color is later overwritten when a
		// background color is set.
		this.barColor = new java.awt.Color(0);
		this.secondaryColor = new java.awt.Color(0);
		// Starts at DEFAULT rather than null, because hashCode calls hashCode() on this value.
		this.checksumEnabled = EnableChecksum.DEFAULT;
		// Every container is created here because hashCode, getAspectRatio, the row and column
		// accessors and the resolution update all dereference them without null checks. Each call
		// is independent, so their order does not matter.
		setPadding(new Padding());
		setCodeTextParameters(new CodetextParameters());
		setCoupon(new CouponParameters());
		setCodabar(new CodabarParameters());
		setAztec(new AztecParameters());
		setMaxiCode(new MaxiCodeParameters());
		setSupplement(new SupplementParameters());
		setQR(new QrParameters());
		setPdf417(new Pdf417Parameters());
		setITF(new ITFParameters());
		setDotCode(new DotCodeParameters());
		setCode16K(new Code16KParameters());
		setDataMatrix(new DataMatrixParameters());
		setCodablock(new CodablockParameters());
		setDataBar(new DataBarParameters());
		setAustralianPost(new AustralianPostParameters());
		setPostal(new PostalParameters());
		setComplexBarcode(new ComplexBarcodeParameters());
		setPatchCode(new PatchCodeParameters());
		setGS1CompositeBar(new GS1CompositeBarParameters());
		setCode128(new Code128Parameters());
		setHanXin(new HanXinParameters());
	}
	
	final int[] getIntValues() {
		return this.intValues;
	}
	
	final void setIntValues(int[] value) {
		this.intValues = value;
	}
	
	final java.awt.Color getSecondaryColor() {
		return this.secondaryColor;
	}
	
	final void setSecondaryColor(java.awt.Color value) {
		this.secondaryColor = value;
	}
	
	final CMYKColor getSecondaryCmykColor() {
		return this.secondaryCmykColor;
	}
	
	final void setSecondaryCmykColor(CMYKColor value) {
		this.secondaryCmykColor = value;
	}
	
	final float getScaleFactor() {
		return this.scaleFactor;
	}
	
	final void setScaleFactor(float value) {
		this.scaleFactor = value;
	}
	
	/**
	 * The two UPC-A coupon types take their gap from the coupon container. Every other type,
	 * including types with no supplement, reads the supplement container.
	 */
	final int getSupplementSpacing() {
		if (getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON
			|| getBarcodeType() == EncodeTypes.UPCA_GS_1_CODE_128_COUPON) {
			return getCoupon().getSupplementSpace().getPixelCount();
		}
		else {
			return getSupplement().getSupplementSpace().getPixelCount();
		}
	}
	
	/**
	 * Only POSTNET, PLANET and AustraliaPost have a short bar height. All other types get 0.
	 */
	final int getShortBarHeight2() {
		if (getBarcodeType() == EncodeTypes.POSTNET || getBarcodeType() == EncodeTypes.PLANET) {
			return getPostal().getShortBarHeight().getPixelCount();
		}
		else if (getBarcodeType() == EncodeTypes.AUSTRALIA_POST) {
			return getAustralianPost().getShortBarHeight().getPixelCount();
		}
		return 0;
	}
	
	/**
	 * Picks the aspect ratio from the container that owns the current type. GS1 composite is
	 * served by the Pdf417 settings, and the DataBar coupon by the DataBar settings. Types with no
	 * aspect setting get 1.
	 */
	public final float getAspectRatio() {
		if (getBarcodeType() == EncodeTypes.AZTEC
			|| getBarcodeType() == EncodeTypes.GS_1_AZTEC) {
			return getAztec().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.MAXI_CODE) {
			return getMaxiCode().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.QR
			|| getBarcodeType() == EncodeTypes.GS_1_QR
			|| getBarcodeType() == EncodeTypes.MICRO_QR
			|| getBarcodeType() == EncodeTypes.RECT_MICRO_QR) {
			return getQR().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.PDF_417
			|| getBarcodeType() == EncodeTypes.MICRO_PDF_417
			|| getBarcodeType() == EncodeTypes.MACRO_PDF_417
			|| getBarcodeType() == EncodeTypes.GS_1_COMPOSITE_BAR
			|| getBarcodeType() == EncodeTypes.GS_1_MICRO_PDF_417) {
			return getPdf417().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.DOT_CODE) {
			return getDotCode().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.CODE_16_K) {
			return getCode16K().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.DATA_MATRIX
			|| getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX) {
			return getDataMatrix().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.CODABLOCK_F
			|| getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F) {
			return getCodablock().getAspectRatio();
		}
		if (getBarcodeType() == EncodeTypes.DATABAR_EXPANDED
			|| getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_LIMITED
			|| getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED
			|| getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) {
			return getDataBar().getAspectRatio();
		}
		return 1;
	}
	
	/**
	 * Returns 0 for types that have no column setting. GS1 composite is not listed here, unlike in
	 * getAspectRatio.
	 */
	final int getColumns2() {
		if (getBarcodeType() == EncodeTypes.PDF_417
			|| getBarcodeType() == EncodeTypes.MICRO_PDF_417
			|| getBarcodeType() == EncodeTypes.MACRO_PDF_417) {
			return getPdf417().getColumns();
		}
		if (getBarcodeType() == EncodeTypes.DATA_MATRIX
			|| getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX) {
			return getDataMatrix().getColumns();
		}
		if (getBarcodeType() == EncodeTypes.CODABLOCK_F
			|| getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F) {
			return getCodablock().getColumns();
		}
		if (getBarcodeType() == EncodeTypes.DATABAR_EXPANDED
			|| getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_LIMITED
			|| getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED
			|| getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) {
			return getDataBar().getColumns();
		}
		return 0;
	}
	
	/**
	 * Writes the same value into all four containers whatever the current type is. A later type
	 * change therefore still finds the value.
	 */
	final void setColumns2(int value) {
		getPdf417().setColumns(value);
		getDataMatrix().setColumns(value);
		getCodablock().setColumns(value);
		getDataBar().setColumns(value);
	}
	
	final int getRows2() {
		if (getBarcodeType() == EncodeTypes.PDF_417
			|| getBarcodeType() == EncodeTypes.MICRO_PDF_417
			|| getBarcodeType() == EncodeTypes.MACRO_PDF_417) {
			return getPdf417().getRows();
		}
		if (getBarcodeType() == EncodeTypes.DATA_MATRIX
			|| getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX) {
			return getDataMatrix().getRows();
		}
		if (getBarcodeType() == EncodeTypes.CODABLOCK_F
			|| getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F) {
			return getCodablock().getRows();
		}
		if (getBarcodeType() == EncodeTypes.DATABAR_EXPANDED
			|| getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_LIMITED
			|| getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED
			|| getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL
			|| getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED
			|| getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) {
			return getDataBar().getRows();
		}
		return 0;
	}
	
	/**
	 * Like setColumns2, this writes all four containers regardless of the current type.
	 */
	final void setRows2(int value) {
		getPdf417().setRows(value);
		getDataMatrix().setRows(value);
		getCodablock().setRows(value);
		getDataBar().setRows(value);
	}
	
	/**
	 * Total quiet zone as a coefficient sum over both sides. For ITF the one coefficient is
	 * doubled, so a coefficient of 10 gives 20. For Code16K it is the left plus the right
	 * coefficient. Types not listed give 0.
	 */
	final int getQuietZoneSize() {
		int result = 0;
		if (getBarcodeType() == EncodeTypes.ITF_6 || getBarcodeType() == EncodeTypes.ITF_14) {
			result = getITF().getQuietZoneCoef() * 2;
		}
		else if (getBarcodeType() == EncodeTypes.CODE_16_K) {
			result = getCode16K().getQuietZoneLeftCoef() + getCode16K().getQuietZoneRightCoef();
		}
		else if (getBarcodeType() == EncodeTypes.DATA_MATRIX) {
			result = 0;
		}
		return result;
	}
	
	@Override
	public final int hashCode() {
		// Each field is folded in as hash * -1521134295 + fieldHash, with int overflow wrapping
		// silently. Bar type, code text, X dimension, bar height, bar color and secondary color
		// must be non-null, or this throws NullPointerException. Bar width reduction, CMYK colors,
		// int values, escape flag and the PatchCode, GS1Composite, Code128 and ComplexBarcode
		// containers do not contribute.
		return (((((((((((((((((((((((((((((-1368535481 * -1521134295 + getBarcodeType().hashCode()) * -1521134295 + getCodeText().hashCode()) * -1521134295 + getXDimension().hashCode()) * -1521134295 + getBarHeight().hashCode()) * -1521134295 + getBarColor().hashCode()) * -1521134295 + getPadding().calculateHash()) * -1521134295 + BooleanConverter.getHashCode(getChecksumAlwaysShow())) * -1521134295 + isChecksumEnabled().hashCode()) * -1521134295 + BooleanConverter.getHashCode(getThrowExceptionWhenCodeTextIncorrect())) * -1521134295 + FloatComparer.getHashCode(getWideNarrowRatio())) * -1521134295 + getCodeTextParameters().getStateHash3()) * -1521134295 + BooleanConverter.getHashCode(getFilledBars())) * -1521134295 + getPostal().calculateHash()) * -1521134295 + getAustralianPost().computeHash()) * -1521134295 + getDataBar().getStateHash()) * -1521134295 + getCodablock().getStateHash()) * -1521134295 + getDataMatrix().computeHashCode()) * -1521134295 + getCode16K().getStateHash()) * -1521134295 + getDotCode().contentHash()) * -1521134295 + getITF().computeHash()) * -1521134295 + getPdf417().calculateHash()) * -1521134295 + getQR().computeHash()) * -1521134295 + getSupplement().computeHash()) * -1521134295 + getMaxiCode().computeHash()) * -1521134295 + getAztec().computeHash()) * -1521134295 + getCodabar().getStateHash()) * -1521134295 + getHanXin().computeHash()) * -1521134295 + getCoupon().getStateHash()) * -1521134295 + getSecondaryColor().hashCode()) * -1521134295 + FloatComparer.getHashCode(getScaleFactor());
	}
}
