package com.aspose.barcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SizeF;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.R;
import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.BorderParameters;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.Padding;
import com.aspose.barcode.generation.Unit;

/**
 * View displays 1D and 2D barcode on virtual canvas.
 * It allows to set image properties such as background color, border, barcode resolution etc.
 * It also allows to change barcode properties such as barcode color, barcode paddings etc.
 * You can set the barcode type by adding the "barcodeType" attribute with the type index of the encode type.
 */
public class BarCodeGeneratorView extends AppCompatImageView implements IBarCodeGeneratorControl {
    /**
     * Owns the generator; every public getter and setter of this view reads or writes its
     * parameters, and disposeGenerator releases it.
     */
    private BarcodeGenerator barcodeGenerator;
    private CaptionUI captionAbove;
    private CaptionUI captionBelow;
    private SpecificParametersUI specificParameters;
    private CodetextParametersUI codetextParameters;
    /**
     * Starts false so setters called from the constructor only change parameters; the first render
     * happens in onSizeChanged, and from then on it stays true.
     */
    private boolean pendingRender = false;
    /**
     * Reference density for the resolution scaling in renderBarcode; at resolution 96 the view
     * size is used unchanged.
     */
    private float baseDpi = 96.0f;

    public BarCodeGeneratorView(final Context context) {
        this(context, null);
    }

    public BarCodeGeneratorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are applied in a fixed order after initComponents, so each one overrides the
     * defaults set there. Numeric and enum attributes are parsed from strings, so malformed values
     * throw NumberFormatException or IllegalArgumentException from the constructor.
     */
    public BarCodeGeneratorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponents();
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BarCodeGeneratorView);
        // An empty codetext attribute passes this check but is ignored by setCodeText.
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_codetext)) {
            this.setCodeText(arr.getString(R.styleable.BarCodeGeneratorView_codetext));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_barcodeType)) {
            // The attribute holds a numeric type index, not a type name; see
            // setBarcodeTypeByIndex.
            this.setBarcodeTypeByIndex(arr.getString(R.styleable.BarCodeGeneratorView_barcodeType));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_autosizeMode)) {
            this.setAutoSizeMode(AutoSizeMode.valueOf(arr.getString(R.styleable.BarCodeGeneratorView_autosizeMode)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_xDimension)) {
            this.getXDimension().setPixels(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_xDimension)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_barHeight)) {
            this.getBarHeight().setPixels(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_barHeight)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_barCodeHeight)) {
            this.getBarCodeHeight().setPixels(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_barCodeHeight)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_barCodeWidth)) {
            this.getBarCodeWidth().setPixels(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_barCodeWidth)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_barColor)) {
            // Parsed as a decimal integer, so a hex color literal such as "#FF000000" fails here.
            this.setBarColor(Integer.parseInt(arr.getString(R.styleable.BarCodeGeneratorView_barColor)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_checksumAlwaysShow)) {
            this.setChecksumAlwaysShow(Boolean.parseBoolean(arr.getString(R.styleable.BarCodeGeneratorView_checksumAlwaysShow)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_checksumEnabled)) {
            this.setChecksumEnabled(EnableChecksum.valueOf(arr.getString(R.styleable.BarCodeGeneratorView_checksumEnabled)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_enableEscape)) {
            this.setEnableEscape(Boolean.parseBoolean(arr.getString(R.styleable.BarCodeGeneratorView_enableEscape)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_throwExceptionWhenCodeTextIncorrect)) {
            this.setThrowExceptionWhenCodeTextIncorrect(Boolean.parseBoolean(arr.getString(R.styleable.BarCodeGeneratorView_throwExceptionWhenCodeTextIncorrect)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_wideNarrowRatio)) {
            this.setWideNarrowRatio(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_wideNarrowRatio)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_filledBars)) {
            this.setFilledBars(Boolean.parseBoolean(arr.getString(R.styleable.BarCodeGeneratorView_filledBars)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_backgroundColor)) {
            this.setBackgroundColor(Integer.parseInt(arr.getString(R.styleable.BarCodeGeneratorView_backgroundColor)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_resolution)) {
            this.setResolution(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_resolution)));
        }
        if (arr.hasValueOrEmpty(R.styleable.BarCodeGeneratorView_rotationAngle)) {
            this.setRotationAngle(Float.parseFloat(arr.getString(R.styleable.BarCodeGeneratorView_rotationAngle)));
        }
    }

    /**
     * Defaults to Code 128 with NEAREST autosizing. The UI wrappers must be built after the
     * generator, because they hold its parameter objects directly.
     */
    private void initComponents() {
        barcodeGenerator = new BarcodeGenerator(EncodeTypes.CODE_128);
        barcodeGenerator.getParameters().setAutoSizeMode(AutoSizeMode.NEAREST);
        captionAbove = new CaptionUI(barcodeGenerator.getParameters().getCaptionAbove(), this);
        captionBelow = new CaptionUI(barcodeGenerator.getParameters().getCaptionBelow(), this);
        specificParameters = new SpecificParametersUI(barcodeGenerator.getParameters(), this);
        codetextParameters = new CodetextParametersUI(barcodeGenerator.getParameters().getBarcode().getCodeTextParameters(), this);
    }

    /**
     * Render barcode bitmap and set this bitmap in image.
     */
    private void renderBarcode() {
        pendingRender = false;
        try {
            // With autosizing on, the image size follows the view; with NONE, the size set through
            // getBarCodeWidth and getBarCodeHeight is kept.
            if (barcodeGenerator.getParameters().getAutoSizeMode() != AutoSizeMode.NONE) {

                // Before layout the measured size is 0, so the generator's own image size is
                // reused instead.
                int imgWidth = this.getMeasuredWidth() == 0 ? (int) barcodeGenerator.getParameters().getImageWidth().getPixels() : this.getMeasuredWidth();
                int imgHeight = this.getMeasuredHeight() == 0 ? (int) barcodeGenerator.getParameters().getImageHeight().getPixels() : this.getMeasuredHeight();

                // Converts view pixels to generator units at the configured resolution; for
                // example, a 300 px view at resolution 192 becomes 600.
                barcodeGenerator.getParameters().getImageWidth().setPixels((imgWidth * barcodeGenerator.getParameters().getResolution()) / baseDpi);
                barcodeGenerator.getParameters().getImageHeight().setPixels((imgHeight * barcodeGenerator.getParameters().getResolution()) / baseDpi);
            }

            Bitmap bmp = com.aspose.barcode.component.BarcodeGeneratorView.toBitmap(barcodeGenerator.generateBarCodeImage());
            // A bitmap larger than the view is scaled down, keeping its aspect ratio, to fit
            // inside the view.
            if (bmp.getWidth() > this.getMeasuredWidth() || bmp.getHeight() > this.getMeasuredHeight()) {
                float minScale = Math.min((float) this.getMeasuredWidth() / bmp.getWidth(), (float) this.getMeasuredHeight() / bmp.getHeight());
                bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * minScale)), Math.max(1, (int) (bmp.getHeight() * minScale)), true);
            }
            this.setImageBitmap(bmp);
        } catch (BarCodeException ex) {
            // Show the error message framed in place of the barcode
            String msg = ex.getMessage();
            // The error bitmap is inset by the stroke on each side and drawn over a black bitmap
            // of full size, which leaves a 2 px frame.
            final int strokeWidth = 2;
            // Needs a measured size above 4 px on both sides, otherwise createBitmap throws.
            Bitmap paintedBmp = Bitmap.createBitmap(this.getMeasuredWidth() - 2 * strokeWidth, this.getMeasuredHeight() - 2 * strokeWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paintedBmp);
            canvas.drawColor(Color.WHITE);

            TextPaint textPaint = new TextPaint();
            Typeface typeface = Typeface.DEFAULT;
            textPaint.setAntiAlias(true);
            textPaint.setSubpixelText(true);
            textPaint.setTypeface(typeface);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);

            textPaint.setTextSize(20);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            textPaint.getTextBounds(msg, 0, msg.length(), bounds);

            float[] breakIndexes = new float[1];
            // breakIndexes[0] receives the measured width of the text that fits, and it is used as
            // the layout width.
            textPaint.breakText(msg.toCharArray(), 0, msg.length(), paintedBmp.getWidth(), breakIndexes);
            StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(msg, 0, msg.length(), textPaint, (int) breakIndexes[0]);
            StaticLayout textLayout = layoutBuilder.build();

            // Centers the wrapped message inside the inner bitmap.
            int dx = (paintedBmp.getWidth() - textLayout.getWidth()) / 2;
            int dy = (paintedBmp.getHeight() - textLayout.getHeight()) / 2;
            canvas.translate(dx, dy);
            textLayout.draw(canvas);
            canvas.translate(-dx, -dy);

            Bitmap outputBmp = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas outputCanvas = new Canvas(outputBmp);
            outputCanvas.drawColor(Color.BLACK);
            outputCanvas.drawBitmap(paintedBmp, strokeWidth, strokeWidth, null);

            this.setImageBitmap(outputBmp);
        } finally {
            // Set in finally so that later refresh calls always re-render, even after a failed
            // generation.
            pendingRender = true;
        }
        this.invalidate();
    }

    /**
     * Returns the laid-out size of centered caption text. A zero-width bound or an overflowing
     * break falls back to the text's single-line width.
     */
    private SizeF measureCaption(String text, TextPaint textPaint, Rect captionBounds) {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        float[] breakIndexes = new float[1];
        textPaint.breakText(text.toCharArray(), 0, text.length(), captionBounds.width(), breakIndexes);
        float maxTextLineWidth = breakIndexes[0];
        if (captionBounds.width() == 0 || maxTextLineWidth > captionBounds.width()) {
            maxTextLineWidth = (int) textPaint.measureText(text);
        }
        StaticLayout textLayout = new StaticLayout(text, textPaint, (int) maxTextLineWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        return new SizeF(textLayout.getWidth(), textLayout.getHeight());
    }

    /**
     * Every type whose index matches is applied, so with duplicate indexes the last one wins. A
     * non-numeric string throws NumberFormatException.
     */
    private void setBarcodeTypeByIndex(String barcodeTypeIndex) {
        for (BaseEncodeType ect : EncodeTypes.getAllEncodeTypes()) {
            if (ect.getTypeIndex() == Short.parseShort(barcodeTypeIndex)) {
                this.setBarcodeType(ect);
            }
        }
    }

    /**
     * Only releases the generator when disposing is true; the view does not call this itself.
     */
    protected void disposeGenerator(boolean disposing) {
        if (disposing) {
            if (barcodeGenerator != null) {
                barcodeGenerator.dispose();
            }
        }
    }

    /**
     * A no-op until the first onSizeChanged render, so changes made earlier appear only at that
     * render.
     */
    void refresh() {
        if (pendingRender) this.renderBarcode();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Always re-renders, because the autosized image depends on the new measured size.
        renderBarcode();
    }

    /**
     * Gets the barcode code text to encode.
     *
     * @return String
     */
    public String getCodeText() {
        return barcodeGenerator.getCodeText();
    }

    /**
     * Sets the barcode code text to encode.
     *
     * @param value String
     */
    public void setCodeText(String value) {
        // Null and empty values are ignored, so the code text cannot be cleared through this
        // method.
        if (value == null) return;
        if (value.length() > 0) {
            barcodeGenerator.setCodeText(value);
            refresh();
        }
    }

    /**
     * Gets barcode type of generating image.
     *
     * @return BaseEncodeType
     */
    @Override
    public BaseEncodeType getBarcodeType() {
        return barcodeGenerator.getBarcodeType();
    }

    /**
     * Sets barcode type of generating image.
     *
     * @param value BaseEncodeType
     */
    @Override
    public void setBarcodeType(BaseEncodeType value) {
        barcodeGenerator.setBarcodeType(value);
        refresh();
    }

    /**
     * Gets a flag that indicates the modes of autosizing of the generated image.
     */
    public AutoSizeMode getAutoSizeMode() {
        return barcodeGenerator.getParameters().getAutoSizeMode();
    }

    /**
     * Sets a flag that indicates the modes of autosizing of the generated image.
     *
     * @param value the mode of autosizing of the generated image.
     */
    public void setAutoSizeMode(AutoSizeMode value) {
        barcodeGenerator.getParameters().setAutoSizeMode(value);
        refresh();
    }

    /**
     * Gets parameters of caption that is situated in top of barcode image.
     *
     * @return CaptionUI
     */
    public CaptionUI getCaptionAbove() {
        // refresh runs after the field is read, so callers get a re-render before they modify the
        // caption.
        try {
            return captionAbove;
        } finally {
            refresh();
        }
    }

    /**
     * Gets parameters of caption that is situated in bottom of barcode image.
     */
    public CaptionUI getCaptionBelow() {
        return captionBelow;
    }

    /**
     * Gets the X dimension of barcode. This attribute can be used for linear barcodes only.
     */
    public Unit getXDimension() {
        // The returned Unit is live; changing it does not trigger a re-render until another setter
        // calls refresh.
        return barcodeGenerator.getParameters().getBarcode().getXDimension();
    }

    /**
     * Gets the height of the bars.
     */
    public Unit getBarHeight() {
        return barcodeGenerator.getParameters().getBarcode().getBarHeight();
    }

    /**
     * Gets the height of generate barcode image.
     */
    public Unit getBarCodeHeight() {
        return barcodeGenerator.getParameters().getImageHeight();
    }

    /**
     * Gets the width of generate barcode image.
     */
    public Unit getBarCodeWidth() {
        return barcodeGenerator.getParameters().getImageWidth();
    }

    /**
     * Gets the color of barcode image.
     */
    public int getBarColor() {
        return barcodeGenerator.getParameters().getBarcode().getBarColor().getRGB();
    }

    /**
     * Sets the color of barcode image.
     */
    public void setBarColor(int barColor) {
        barcodeGenerator.getParameters().getBarcode().setBarColor(new java.awt.Color(barColor, true));
        refresh();
        // The second refresh renders again with the same parameters.
        refresh();
    }

    /**
     * Gets the paddings of barcode.
     */
    public Padding getBarcodePaddings() {
        return barcodeGenerator.getParameters().getBarcode().getPadding();
    }

    /**
     * Determines whether the checksum code should be always shown in the generated barcode image.
     */
    public boolean getChecksumAlwaysShow() {
        return barcodeGenerator.getParameters().getBarcode().getChecksumAlwaysShow();
    }

    /**
     * Determines whether the checksum code should be always shown in the generated barcode image.
     */
    public void setChecksumAlwaysShow(boolean checksumAlwaysShow) {
        barcodeGenerator.getParameters().getBarcode().setChecksumAlwaysShow(checksumAlwaysShow);
        refresh();
        refresh();
    }

    /**
     * Gets whether the checksum is enabled for the generated barcode.
     *
     * @return EnableChecksum
     */
    public EnableChecksum isChecksumEnabled() {
        return barcodeGenerator.getParameters().getBarcode().isChecksumEnabled();
    }

    /**
     * Sets whether the checksum is enabled for the generated barcode.
     *
     * @param checksumEnabled EnableChecksum
     */
    public void setChecksumEnabled(EnableChecksum checksumEnabled) {
        barcodeGenerator.getParameters().getBarcode().setChecksumEnabled(checksumEnabled);
        refresh();
        refresh();
    }

    /**
     * Determines whether the control chars should be interpreted by the generator. Default value is false.
     * <p>
     * If the property is true the following char sequences in code text will be replaced with control chars
     * (\0 (NUL), \b (backspace), \n , \r , \t (horizontal tab), \Z (control+Z), \\ (backslash), \% (\), \_ (_),
     * {MYCTRLCODE}).
     * Please note that {MYCTRLCODE} custom control code supported by QR, Aztec, DataMatrix and Pdf417 barcode generation
     * is replaced with a custom control char. E.g. {B} means byte mode encoding. GS1 escape sequence and also supported
     * by DataMatrix barcode generation check. If it present the barcode will be generated as GS1 DataMatrix automatically.
     * </p>
     */
    public boolean getEnableEscape() {
        return barcodeGenerator.getParameters().getBarcode().getEnableEscape();
    }

    /**
     * Determines whether the control chars should be interpreted by the generator. Default value is false.
     * <p>
     * If the property is true the following char sequences in code text will be replaced with control chars
     * (\0 (NUL), \b (backspace), \n , \r , \t (horizontal tab), \Z (control+Z), \\ (backslash), \% (\), \_ (_),
     * {MYCTRLCODE}).
     * Please note that {MYCTRLCODE} custom control code supported by QR, Aztec, DataMatrix and Pdf417 barcode generation
     * is replaced with a custom control char. E.g. {B} means byte mode encoding. GS1 escape sequence and also supported
     * by DataMatrix barcode generation check. If it present the barcode will be generated as GS1 DataMatrix automatically.
     * </p>
     */
    public void setEnableEscape(boolean enableEscape) {
        barcodeGenerator.getParameters().getBarcode().setEnableEscape(enableEscape);
        refresh();
        refresh();
    }

    /**
     * Determines whether to throw an exception if the code text does not conform to the barcode type encoding standard
     * (for example, non-digit chars in EAN-13 barcode). If false exception will not be thrown and generated barcode will be incorrect.
     */
    public boolean getThrowExceptionWhenCodeTextIncorrect() {
        return barcodeGenerator.getParameters().getBarcode().getThrowExceptionWhenCodeTextIncorrect();
    }

    /**
     * Determines whether to throw an exception if the code text does not conform to the barcode type encoding standard
     * (for example, non-digit chars in EAN-13 barcode). If false exception will not be thrown and generated barcode will be incorrect.
     */
    public void setThrowExceptionWhenCodeTextIncorrect(boolean throwExceptionWhenCodeTextIncorrect) {
        barcodeGenerator.getParameters().getBarcode().setThrowExceptionWhenCodeTextIncorrect(throwExceptionWhenCodeTextIncorrect);
        refresh();
        refresh();
    }

    /**
     * Gets the ratio of wide bars to narrow bars.
     */
    public float getWideNarrowRatio() {
        return barcodeGenerator.getParameters().getBarcode().getWideNarrowRatio();
    }

    /**
     * Sets the ratio of wide bars to narrow bars.
     */
    public void setWideNarrowRatio(float wideNarrowRatio) {
        barcodeGenerator.getParameters().getBarcode().setWideNarrowRatio(wideNarrowRatio);
        refresh();
        refresh();
    }

    public CodetextParametersUI getCodeTextParameters() {
        return codetextParameters;
    }

    public boolean getFilledBars() {
        return barcodeGenerator.getParameters().getBarcode().getFilledBars();
    }

    /**
     * Yields a value to indicate whether to produce filled bars in generated barcode.
     */
    public void setFilledBars(boolean filledBars) {
        barcodeGenerator.getParameters().getBarcode().setFilledBars(filledBars);
        refresh();
        refresh();
    }

    /**
     * Gets the specific parameters of barcode, dependent on barcode type.
     */
    public SpecificParametersUI getSpecific() {
        return specificParameters;
    }

    /**
     * Gets a value that indicates the back color (BackColor) for the image.
     */
    public int getBackgroundColor() {
        return barcodeGenerator.getParameters().getBackColor().getRGB();
    }

    /**
     * Sets a value that indicates the back color (BackColor) for the image.
     */
    public void setBackgroundColor(int backColor) {
        barcodeGenerator.getParameters().setBackColor(new java.awt.Color(backColor, true));
        refresh();
        refresh();
    }

    /**
     * Gets a value that indicates the resolution of Graphics object.
     */
    public float getResolution() {
        return barcodeGenerator.getParameters().getResolution();
    }

    /**
     * Sets a value that indicates the resolution of Graphics object.
     */
    public void setResolution(float graphicsUnitFactor) {
        barcodeGenerator.getParameters().setResolution(graphicsUnitFactor);
        refresh();
        refresh();
    }

    /**
     * Gets a parameters of the border.
     */
    public BorderParameters getBorderParameters() {
        return barcodeGenerator.getParameters().getBorder();
    }

    /**
     * Gets the angle to rotate generated barcode.
     *
     * @return float
     */
    @Override
    public float getRotationAngle() {
        return barcodeGenerator.getParameters().getRotationAngle();
    }

    /**
     * Sets the angle to rotate generated barcode.
     *
     * @param angle float
     */
    @Override
    public void setRotationAngle(float angle) {
        barcodeGenerator.getParameters().setRotationAngle(angle);
        refresh();
        refresh();
    }
}
