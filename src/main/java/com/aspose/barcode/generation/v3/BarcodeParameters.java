/*
 * Holds every setting that shapes the barcode itself (symbology type, code text, sizes, colors and
 * checksum flags), plus one settings object per symbology family. The constructor creates those
 * family objects, and their setters are private, so callers change family settings through the
 * object a getter returns. Several read-only helpers check the current barcode type and forward to
 * the matching family object, returning 0 when no family matches. Resolution and back color are
 * not set by outside callers; BaseGenerationParameters pushes them in. getStateHash folds the
 * settings, nested objects included, into one int.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.generation.UnitConverter;

import java.awt.Color;

public class BarcodeParameters 
{
    // Barcode specific fields
    private BaseEncodeType barcodeType;
    /**
     * codeText and the Unit fields below start as null because the constructor does not fill them.
     * getStateHash and BaseGenerationParameters.updateResolution both dereference them, so they
     * must be set before either runs.
     */
    private String codeText;
    private Unit xDimension;
    private Unit barHeight;
    /**
     * Starts at AutoSizeMode.NONE rather than null, so getAutoSizeMode and getStateHash have a
     * value before any setter call.
     */
    private AutoSizeMode autoSizeMode = AutoSizeMode.NONE;
    private Unit barCodeHeight;
    private Unit barCodeWidth;
    /**
     * Default is opaque black, because new Color(0) without an alpha flag is treated as fully
     * opaque.
     */
    private Color foreColor = new Color(0);
    private BarcodePadding padding;
    private boolean checksumAlwaysShow;
    /**
     * Starts at EnableChecksum.DEFAULT instead of null, which keeps isChecksumEnabled and the hash
     * usable from the start.
     */
    private EnableChecksum checksumEnabled = EnableChecksum.DEFAULT;
    private boolean enableEscape;
    private boolean throwExceptionWhenCodeTextIncorrect;
    private CodetextParameters codeTextParameters;
    private boolean filledBars;
    /**
     * The family objects from postal down to coupon are assigned only by the constructor through
     * private setters. A reference taken from one of their getters therefore stays the object this
     * instance uses.
     */
    private PostalParameters postal;
    private AustralianPostParameters australianPost;
    private DataBarParameters dataBar;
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
    private CodabarParameters codabar;
    private CouponParameters coupon;

    /**
     * Reads 0 until setWideNarrowRatio accepts a value; after that it can only hold a value above
     * zero.
     */
    private float wideNarrowRatio;

    /**
     * Stored values only: nothing in this class computes them, so they read 0 until their setters
     * are called, and getStateHash leaves them out.
     */
    private int calculatedBarCodeHeight;
    private int calculatedBarCodeWidth;

    /**
     * setBarWidths keeps the caller's array itself, not a copy, so later writes to that array show
     * through getBarWidths. The array is not part of getStateHash.
     */
    private int[] barWidths;
    /**
     * Unlike foreColor, this color keeps its alpha: both its setter and getter build Color with
     * the hasalpha flag, so a half-transparent value stays half transparent.
     */
    private Color backColor = new Color(0);
    /**
     * Copied in by BaseGenerationParameters.setResolution; this class only stores the value and
     * adds it to the hash.
     */
    private float resolution;

    public BaseEncodeType getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(BaseEncodeType value) {
        barcodeType = value;
    }

    public String getCodeText() {
        return codeText;
    }

    public void setCodeText(String value) {
        codeText = value;
    }

    public Unit getXDimension() {
        return xDimension;
    }

    public void setXDimension(Unit value) {
        this.xDimension = value;
    }

    public Unit getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(Unit value) {
        this.barHeight = value;
    }

    public AutoSizeMode getAutoSizeMode() {
        return autoSizeMode;
    }

    public void setAutoSizeMode(AutoSizeMode value) {
        this.autoSizeMode = value;
    }

    public Unit getBarCodeHeight() {
        return barCodeHeight;
    }

    public void setBarCodeHeight(Unit value) {
        this.barCodeHeight = value;
    }

    public Unit getBarCodeWidth() {
        return barCodeWidth;
    }

    public void setBarCodeWidth(Unit value) {
        this.barCodeWidth = value;
    }

    public Color getForeColor() {
        // Builds a fresh Color from the RGB value without the alpha flag, so the result is always
        // opaque.
        return new Color(foreColor.getRGB());
    }

    public void setForeColor(Color value) {
        // Drops transparency: new Color(int) ignores the alpha byte, so setting 0x80FF0000 stores
        // opaque red 0xFFFF0000. A null value throws at getRGB.
        foreColor = new Color(value.getRGB());
    }

    public BarcodePadding getPadding() {
        return padding;
    }

    void setPadding(BarcodePadding padding) {
        this.padding = padding;
    }

    public boolean getChecksumAlwaysShow() {
        return checksumAlwaysShow;
    }

    public void setChecksumAlwaysShow(boolean value) {
        this.checksumAlwaysShow = value;
    }

    public EnableChecksum isChecksumEnabled() {
        return checksumEnabled;
    }

    public void setChecksumEnabled(EnableChecksum value) {
        this.checksumEnabled = value;
    }

    public boolean getEnableEscape() {
        return enableEscape;
    }

    public void setEnableEscape(boolean value) {
        this.enableEscape = value;
    }

    public boolean getThrowExceptionWhenCodeTextIncorrect() {
        return throwExceptionWhenCodeTextIncorrect;
    }

    public void setThrowExceptionWhenCodeTextIncorrect(boolean value) {
        this.throwExceptionWhenCodeTextIncorrect = value;
    }

    public float getWideNarrowRatio() {
        return wideNarrowRatio;
    }

    public void setWideNarrowRatio(float value) {
        // The test also rejects NaN, because NaN > 0 is false, so NaN takes the exception branch
        // along with 0 and negative values.
        if (value > 0) {
            this.wideNarrowRatio = value;
        } else {
            throw new IllegalArgumentException("WideNarrowRatio could not be less or equal to zero.");
        }
    }

    public CodetextParameters getCodeTextParameters() {
        return codeTextParameters;
    }

    void setCodeTextParameters(CodetextParameters codeTextParameters) {
        this.codeTextParameters = codeTextParameters;
    }

    public boolean getFilledBars() {
        return filledBars;
    }

    public void setFilledBars(boolean value) {
        this.filledBars = value;
    }

    public PostalParameters getPostal() {
        return postal;
    }

    private void setPostal(PostalParameters postal) {
        this.postal = postal;
    }

    public AustralianPostParameters getAustralianPost() {
        return australianPost;
    }

    private void setAustralianPost(AustralianPostParameters australianPost) {
        this.australianPost = australianPost;
    }

    public DataBarParameters getDataBar() {
        return dataBar;
    }

    private void setDataBar(DataBarParameters dataBar) {
        this.dataBar = dataBar;
    }

    public CodablockParameters getCodablock() {
        return codablock;
    }

    private void setCodablock(CodablockParameters codablock) {
        this.codablock = codablock;
    }

    public DataMatrixParameters getDataMatrix() {
        return dataMatrix;
    }

    private void setDataMatrix(DataMatrixParameters dataMatrix) {
        this.dataMatrix = dataMatrix;
    }

    public Code16KParameters getCode16K() {
        return code16K;
    }

    private void setCode16K(Code16KParameters code16K) {
        this.code16K = code16K;
    }

    public DotCodeParameters getDotCode() {
        return dotCode;
    }

    private void setDotCode(DotCodeParameters dotCode) {
        this.dotCode = dotCode;
    }

    public ITFParameters getITF() {
        return itf;
    }

    private void setITF(ITFParameters itf) {
        this.itf = itf;
    }

    public Pdf417Parameters getPdf417() {
        return pdf417;
    }

    private void setPdf417(Pdf417Parameters pdf417) {
        this.pdf417 = pdf417;
    }

    public QrParameters getQR() {
        return qr;
    }

    private void setQR(QrParameters qr) {
        this.qr = qr;
    }

    public SupplementParameters getSupplement() {
        return supplement;
    }

    private void setSupplement(SupplementParameters supplement) {
        this.supplement = supplement;
    }

    public MaxiCodeParameters getMaxiCode() {
        return maxiCode;
    }

    private void setMaxiCode(MaxiCodeParameters parameters) {
        this.maxiCode = parameters;
    }

    public AztecParameters getAztec() {
        return aztec;
    }

    private void setAztec(AztecParameters parameters) {
        this.aztec = parameters;
    }

    public CodabarParameters getCodabar() {
        return codabar;
    }

    private void setCodabar(CodabarParameters parameters) {
        this.codabar = parameters;
    }

    public CouponParameters getCoupon() {
        return coupon;
    }

    private void setCoupon(CouponParameters parameters) {
        this.coupon = parameters;
    }

    /**
     * Package-private, so instances are made inside this package, as BaseGenerationParameters
     * does. It creates the padding, the code text settings and each family object so those getters
     * return objects from the start. barcodeType, codeText and the Unit fields are left null.
     */
    BarcodeParameters() {
        this.setPadding(new BarcodePadding());
        this.setCodeTextParameters(new CodetextParameters());
        this.setCoupon(new CouponParameters());
        this.setCodabar(new CodabarParameters());
        this.setAztec(new AztecParameters());
        this.setMaxiCode(new MaxiCodeParameters());
        this.setSupplement(new SupplementParameters());
        this.setQR(new QrParameters());
        this.setPdf417(new Pdf417Parameters());
        this.setITF(new ITFParameters());
        this.setDotCode(new DotCodeParameters());
        this.setCode16K(new Code16KParameters());
        this.setDataMatrix(new DataMatrixParameters());
        this.setCodablock(new CodablockParameters());
        this.setDataBar(new DataBarParameters());
        this.setAustralianPost(new AustralianPostParameters());
        this.setPostal(new PostalParameters());
    }

    @Deprecated
    public int getCalculatedBarCodeHeight() {
        return calculatedBarCodeHeight;
    }

    @Deprecated
    public void setCalculatedBarCodeHeight(int value) {
        this.calculatedBarCodeHeight = value;
    }

    @Deprecated
    public int getCalculatedBarCodeWidth() {
        return calculatedBarCodeWidth;
    }

    @Deprecated
    public void setCalculatedBarCodeWidth(int value) {
        this.calculatedBarCodeWidth = value;
    }

    int[] getBarWidths() {
        return barWidths;
    }

    void setBarWidths(int[] widths) {
        this.barWidths = widths;
    }

    @Deprecated
    public Color getBackColor() {
        // Returns a new Color with alpha kept, matching how setBackColor stores it.
        return new Color(backColor.getRGB(), true);
    }

    /**
     * Called by BaseGenerationParameters.setBackColor, which passes its own separate copy.
     */
    void setBackColor(Color color) {
        backColor = new Color(color.getRGB(), true);
    }

    @Deprecated
    public float getResolution() {
        return resolution;
    }

    void setResolution(float value) {
        resolution = value;
    }

    @Deprecated
    public int getSupplementSpace() {
        // The two coupon types read the space from the coupon settings. Every other type falls
        // through to the supplement settings. In both cases UnitConverter.getPixelValue turns the
        // Unit into the returned int.
        if ((this.getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) || (this.getBarcodeType() == EncodeTypes.UPCA_GS_1_CODE_128_COUPON)) {
            return UnitConverter.getPixelValue(this.getCoupon().getSupplementSpace());
        }
        return UnitConverter.getPixelValue(this.getSupplement().getSupplementSpace());
    }

    @Deprecated
    public int getPostalShortBarHeight() 
    {
        // POSTNET and PLANET share the postal settings, AUSTRALIA_POST has its own, and every
        // other type gets 0.
        if ((this.getBarcodeType() == EncodeTypes.POSTNET) || (this.getBarcodeType() == EncodeTypes.PLANET))
        {
            return UnitConverter.getPixelValue(this.getPostal().getPostalShortBarHeight());
        }
        else if (this.getBarcodeType() == EncodeTypes.AUSTRALIA_POST)
        {
            return UnitConverter.getPixelValue(this.getAustralianPost().getAustralianPostShortBarHeight());
        }
        return 0;
    }

    @Deprecated
    public float getAspectRatio()
    {
        // The checks run in order and the first matching type wins. Each group reads the aspect
        // ratio of its own family object, and any type not listed below returns 0.
        if (this.getBarcodeType() == EncodeTypes.AZTEC)
        {
            return this.getAztec().getAspectRatio();
        }
        if (this.getBarcodeType() == EncodeTypes.MAXI_CODE)
        {
            return this.getMaxiCode().getAspectRatio();
        }
        if ((this.getBarcodeType() == EncodeTypes.QR)
                || (this.getBarcodeType() == EncodeTypes.GS_1_QR))
        {
            return this.getQR().getAspectRatio();
        }
        if ((this.getBarcodeType() == EncodeTypes.PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MICRO_PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MACRO_PDF_417))
        {
            return this.getPdf417().getAspectRatio();
        }
        if (this.getBarcodeType() == EncodeTypes.DOT_CODE)
        {
            return this.getDotCode().getAspectRatio();
        }
        if (this.getBarcodeType() == EncodeTypes.CODE_16_K)
        {
            return this.getCode16K().getAspectRatio();
        }
        if ((this.getBarcodeType() == EncodeTypes.DATA_MATRIX)
                || (this.getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX))
        {
            return this.getDataMatrix().getAspectRatio();
        }
        if ((this.getBarcodeType() == EncodeTypes.CODABLOCK_F)
                || (this.getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F))
        {
            return this.getCodablock().getAspectRatio();
        }
        // Here UPCA_GS_1_DATABAR_COUPON reads its value from the DataBar settings, while
        // getSupplementSpace sends the same type to the coupon settings.
        if ((this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_LIMITED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED)
                || (this.getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON))
        {
            return this.getDataBar().getAspectRatio();
        }
        return 0;
    }

    @Deprecated
    public int getColumns()
    {
        // Only four families answer here: the PDF417 variants, Data Matrix, Codablock and DataBar.
        // Aztec, MaxiCode, QR, DotCode and Code 16K fall through to 0 even though getAspectRatio
        // handles them.
        if ((this.getBarcodeType() == EncodeTypes.PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MICRO_PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MACRO_PDF_417))
        {
            return this.getPdf417().getColumns();
        }
        if ((this.getBarcodeType() == EncodeTypes.DATA_MATRIX)
                || (this.getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX))
        {
            return this.getDataMatrix().getColumns();
        }
        if ((this.getBarcodeType() == EncodeTypes.CODABLOCK_F)
                || (this.getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F))
        {
            return this.getCodablock().getColumns();
        }
        if ((this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_LIMITED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED)
                || (this.getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON))
        {
            return this.getDataBar().getColumns();
        }
        return 0;
    }

    @Deprecated
    public int getRows()
    {
        // Covers the same four families as getColumns, in the same order; every other type returns
        // 0.
        if ((this.getBarcodeType() == EncodeTypes.PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MICRO_PDF_417)
                || (this.getBarcodeType() == EncodeTypes.MACRO_PDF_417))
        {
            return this.getPdf417().getRows();
        }
        if ((this.getBarcodeType() == EncodeTypes.DATA_MATRIX)
                || (this.getBarcodeType() == EncodeTypes.GS_1_DATA_MATRIX))
        {
            return this.getDataMatrix().getRows();
        }
        if ((this.getBarcodeType() == EncodeTypes.CODABLOCK_F)
                || (this.getBarcodeType() == EncodeTypes.GS_1_CODABLOCK_F))
        {
            return this.getCodablock().getRows();
        }
        if ((this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_LIMITED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)
                || (this.getBarcodeType() == EncodeTypes.DATABAR_TRUNCATED)
                || (this.getBarcodeType() == EncodeTypes.UPCA_GS_1_DATABAR_COUPON))
        {
            return this.getDataBar().getRows();
        }
        return 0;
    }

    @Deprecated
    public int getQuietZonesWidthInXDim()
    {
        // ITF-6 and ITF-14 use one coefficient for both sides, hence the doubling: a coefficient
        // of 10 gives 20.
        if ((this.getBarcodeType() == EncodeTypes.ITF_6) || (this.getBarcodeType() == EncodeTypes.ITF_14))
        {
            return this.getITF().getQuietZoneCoef() * 2;
        }
        else if (this.getBarcodeType() == EncodeTypes.CODE_16_K)
        {
            // Code 16K keeps separate left and right coefficients, so they are summed; for
            // example, 10 and 1 give 11.
            return this.getCode16K().getQuietZoneLeftCoef() + this.getCode16K().getQuietZoneRightCoef();
        }
        else if (this.getBarcodeType() == EncodeTypes.DATA_MATRIX)
        {
            // Data Matrix is drawn with no quiet zone of its own.
            return 0;
        }
        return 0;
    }

    /**
     * Starts from a seed, then for each term multiplies the running value by the same constant and
     * adds that term's hash. The arithmetic is plain int, so it wraps on overflow instead of
     * failing. Booleans become ints through BooleanConverter.toInt, floats go through
     * FloatComparer.getHashCode, and nested objects add their own getStateHash. Reordering the
     * terms changes every result, and a new field affects the hash only if a term is added here.
     * Every term is dereferenced, so barcode type, code text and each Unit must be set first.
     */
    public int getStateHash() {
        // getForeColor and getBackColor return copies, but Color.hashCode depends only on the ARGB
        // value, so each copy hashes the same as the stored color.
        return (((((((((((((((((((((((((((((((((-1368535481) * (-1521134295) + this.getBarcodeType().hashCode())
                * (-1521134295) + this.getCodeText().hashCode())
                * (-1521134295) + this.getXDimension().hashCode())
                * (-1521134295) + this.getBarHeight().hashCode())
                * (-1521134295) + this.getAutoSizeMode().hashCode())
                * (-1521134295) + this.getBarCodeHeight().hashCode())
                * (-1521134295) + this.getBarCodeWidth().hashCode())
                * (-1521134295) + this.getForeColor().hashCode())
                * (-1521134295) + this.getPadding().getStateHash())
                * (-1521134295) + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getChecksumAlwaysShow()))
                * (-1521134295) + this.isChecksumEnabled().hashCode())
                * (-1521134295) + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getEnableEscape()))
                * (-1521134295) + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getThrowExceptionWhenCodeTextIncorrect()))
                * (-1521134295) + com.aspose.barcode.internal.arrays.FloatComparer.getHashCode(this.getWideNarrowRatio()))
                * (-1521134295) + this.getCodeTextParameters().getStateHash())
                * (-1521134295) + com.aspose.barcode.internal.arrays.BooleanConverter.toInt(this.getFilledBars()))
                * (-1521134295) + this.getPostal().getStateHash())
                * (-1521134295) + this.getAustralianPost().getStateHash())
                * (-1521134295) + this.getDataBar().getStateHash())
                * (-1521134295) + this.getCodablock().getStateHash())
                * (-1521134295) + this.getDataMatrix().getStateHash())
                * (-1521134295) + this.getCode16K().getStateHash())
                * (-1521134295) + this.getDotCode().getStateHash())
                * (-1521134295) + this.getITF().getStateHash())
                * (-1521134295) + this.getPdf417().getStateHash())
                * (-1521134295) + this.getQR().getStateHash())
                * (-1521134295) + this.getSupplement().getStateHash())
                * (-1521134295) + this.getMaxiCode().getStateHash())
                * (-1521134295) + this.getAztec().getStateHash())
                * (-1521134295) + this.getCodabar().getStateHash())
                * (-1521134295) + this.getCoupon().getStateHash())
                * (-1521134295) + this.getBackColor().hashCode())
                * (-1521134295) + com.aspose.barcode.internal.arrays.FloatComparer.getHashCode(this.getResolution());
    }


}
