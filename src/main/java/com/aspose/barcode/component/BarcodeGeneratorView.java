package com.aspose.barcode.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SizeF;

import androidx.appcompat.widget.AppCompatImageView;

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
import com.aspose.barcode.generation.UnitConverter;

import java.awt.image.BufferedImage;

/**
 * Image view that renders a BarcodeGenerator result and regenerates it when a property or the view
 * size changes.
 */
public class BarcodeGeneratorView extends AppCompatImageView implements IBarCodeGeneratorControl {
   public BarcodeGenerator generator;
   // Cleared while a redraw is running; refresh() redraws only when it is set
   public boolean dirty = false;
   public float baseResolution = UnitConverter.defaultResolution;

   public CaptionUI captionAbove;
   public CaptionUI captionBelow;
   public SpecificParametersUI specificParameters;
   public CodetextParametersUI codetextParameters;

    /**
     * The constructor of the control.
     *
     * @param context instance
     */
   public BarcodeGeneratorView(Context context) {
      this(context, null);
   }

    /**
     * The constructor of the control.
     *
     * @param context instance
     */
   public BarcodeGeneratorView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

    /**
     * The constructor of the control.
     *
     * @param context instance
     */
   public BarcodeGeneratorView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initComponents();
      // The first image is generated before any XML attribute is applied, so the minimum size
      // comes from the default CODE_128 barcode.
      Bitmap image = toBitmap(generator.generateBarCodeImage());
      setMinimumWidth(image.getWidth());
      setMinimumHeight(image.getHeight());

      // Attributes are read as strings and parsed here; a malformed number, color or out-of-range
      // enum index throws from the constructor.
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BarcodeGeneratorView);
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_codetext))
         this.setCodeText(ta.getString(R.styleable.BarcodeGeneratorView_codetext));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_barcodeType))
         this.setBarcodeType(ta.getString(R.styleable.BarcodeGeneratorView_barcodeType));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_autosizeMode))
         this.setAutoSizeMode(AutoSizeMode.values()[Integer.parseInt(ta.getString(R.styleable.BarcodeGeneratorView_autosizeMode))]);
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_xDimension))
         this.getXDimension().setPixels(Float.parseFloat(ta.getString(R.styleable.BarcodeGeneratorView_xDimension)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_barHeight))
         this.getBarHeight().setPixels(Float.parseFloat(ta.getString(R.styleable.BarcodeGeneratorView_barHeight)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_barColor))
         this.setBarColor(Color.parseColor(ta.getString(R.styleable.BarcodeGeneratorView_barColor)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_checksumAlwaysShow))
         this.setChecksumAlwaysShow(Boolean.parseBoolean(ta.getString(R.styleable.BarcodeGeneratorView_checksumAlwaysShow)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_checksumEnabled))
         this.setChecksumEnabled(EnableChecksum.values()[Integer.parseInt(ta.getString(R.styleable.BarcodeGeneratorView_checksumEnabled))]);
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_enableEscape))
         this.setEnableEscape(Boolean.parseBoolean(ta.getString(R.styleable.BarcodeGeneratorView_enableEscape)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_throwExceptionWhenCodeTextIncorrect))
         this.setThrowExceptionWhenCodeTextIncorrect(Boolean.parseBoolean(ta.getString(R.styleable.BarcodeGeneratorView_throwExceptionWhenCodeTextIncorrect)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_wideNarrowRatio))
         this.setWideNarrowRatio(Float.parseFloat(ta.getString(R.styleable.BarcodeGeneratorView_wideNarrowRatio)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_filledBars))
         this.setFilledBars(Boolean.parseBoolean(ta.getString(R.styleable.BarcodeGeneratorView_filledBars)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_backgroundColor))
         this.setBackgroundColor(Color.parseColor(ta.getString(R.styleable.BarcodeGeneratorView_backgroundColor)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_resolution))
         this.setResolution(Float.parseFloat(ta.getString(R.styleable.BarcodeGeneratorView_resolution)));
      if (ta.hasValueOrEmpty(R.styleable.BarcodeGeneratorView_rotationAngle))
         this.setRotationAngle(Float.parseFloat(ta.getString(R.styleable.BarcodeGeneratorView_rotationAngle)));
   }

   /**
    * Matches the string against each type index; if nothing matches, the type is left unchanged.
    */
   private void setBarcodeType(String value) {
      for (BaseEncodeType type : EncodeTypes.getAllEncodeTypes()) {
         // The string is parsed again on every iteration; a non-numeric value throws
         // NumberFormatException on the first pass.
         if (type.getTypeIndex() == Short.parseShort(value)) {
            setBarcodeType(type);
         }
      }
   }

   /**
    * Initialize the components of the control
    */
   public final void initComponents() {
      // Replaces the generator and every UI wrapper, so references held to the old wrappers stop
      // affecting the image.
      generator = new BarcodeGenerator(EncodeTypes.CODE_128);
      // NEAREST makes redraw fit the image to the measured view size.
      generator.getParameters().setAutoSizeMode(AutoSizeMode.NEAREST);
      captionAbove = new CaptionUI(generator.getParameters().getCaptionAbove(), this);
      captionBelow = new CaptionUI(generator.getParameters().getCaptionBelow(), this);
      specificParameters = new SpecificParametersUI(generator.getParameters(), this);
      // Each wrapper holds the parameter object of this generator, so its setters change what the
      // next redraw renders.
      codetextParameters = new CodetextParametersUI(generator.getParameters().getBarcode().getCodeTextParameters(), this);
   }

   /**
    * Regenerates the bitmap from the current parameters, showing the error text instead when
    * generation throws BarCodeException.
    */
   public final void redraw() {
      try {
         // Cleared first so refresh() calls made during the redraw do not start a nested redraw;
         // finally sets it again.
         dirty = false;
         if (generator.getParameters().getAutoSizeMode() != AutoSizeMode.NONE) {
            // A measured size of 0 means the view has not been laid out yet, so the current image
            // size is kept (ratio 1).
            float ratioX = this.getMeasuredWidth() == 0 ? 1.0F : (float)this.getMeasuredWidth() / generator.getParameters().getImageWidth().getPixels();
            float ratioY = this.getMeasuredHeight() == 0 ? 1.0F : (float)this.getMeasuredHeight() / generator.getParameters().getImageHeight().getPixels();
            // Multiplying the image width by ratioX gives back the measured width, e.g. 300 px
            // image in a 600 px view: ratio 2.0, width 600.
            int width = (int)(generator.getParameters().getImageWidth().getPixels() * ratioX);
            int height = (int)(generator.getParameters().getImageHeight().getPixels() * ratioY);
            // Scales the target by resolution over baseResolution; with equal values the pixels
            // stay as measured.
            generator.getParameters().getImageWidth().setPixels(width * generator.getParameters().getResolution() / baseResolution);
            generator.getParameters().getImageHeight().setPixels(height * generator.getParameters().getResolution() / baseResolution);
         }

         Bitmap bitmap = toBitmap(generator.generateBarCodeImage());
         if (bitmap.getWidth() > this.getMeasuredWidth() || bitmap.getHeight() > this.getMeasuredHeight()) {
            // The smaller ratio fits the bitmap inside the view in both axes, keeping its aspect.
            float scale = Math.min((float)this.getMeasuredWidth() / bitmap.getWidth(), (float)this.getMeasuredHeight() / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int)(bitmap.getWidth() * scale)), Math.max(1, (int)(bitmap.getHeight() * scale)), true);
         }

         this.setImageBitmap(bitmap);
      } catch (BarCodeException ex) {
         // Show the error message centered on a white image inside a 2-pixel black frame
         String text = ex.getMessage();
         // Leaves 2 pixels on each side for the black frame drawn below; the view must measure
         // more than 4 pixels each way.
         Bitmap b = Bitmap.createBitmap(this.getMeasuredWidth() - 4, this.getMeasuredHeight() - 4, Bitmap.Config.ARGB_8888);
         Canvas c = new Canvas(b);
         c.drawColor(Color.WHITE);
         TextPaint paint = new TextPaint();
         Typeface font = Typeface.DEFAULT;
         paint.setAntiAlias(true);
         paint.setSubpixelText(true);
         paint.setTypeface(font);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.BLACK);
         paint.setTextSize(20);
         paint.setTextAlign(Paint.Align.LEFT);
         Rect textBounds = new Rect();
         paint.getTextBounds(text, 0, text.length(), textBounds);
         float[] measuredWidth = new float[1];
         // Finds how much of the text fits on one line of the bitmap width; the layout wraps at
         // that width.
         paint.breakText(text.toCharArray(), 0, text.length(), b.getWidth(), measuredWidth);
         StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int)measuredWidth[0]).build();
         // Centers the text block; the translation is undone afterwards so the canvas origin
         // returns to 0,0.
         c.translate((b.getWidth() - layout.getWidth()) / 2, (b.getHeight() - layout.getHeight()) / 2);
         layout.draw(c);
         c.translate(-((b.getWidth() - layout.getWidth()) / 2), -((b.getHeight() - layout.getHeight()) / 2));
         Bitmap framed = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
         Canvas frameCanvas = new Canvas(framed);
         frameCanvas.drawColor(Color.BLACK);
         // The offset of 2 leaves a 2-pixel black border on every side of the white image.
         frameCanvas.drawBitmap(b, 2, 2, null);
         this.setImageBitmap(framed);
      } finally {
         // Set in finally so later refresh() calls redraw, even after an exception escapes.
         dirty = true;
      }
      // Runs after the try block, so it is skipped if an exception other than BarCodeException is
      // thrown.
      invalidate();
   }

   /**
    * Returns the laid-out size of the centered text, wrapping at layoutSize width when it fits.
    */
   public final SizeF measureCaption(String text, TextPaint font, Rect layoutSize) {
      Rect textBounds = new Rect();
      font.getTextBounds(text, 0, text.length(), textBounds);
      float[] measuredWidth = new float[1];
      font.breakText(text.toCharArray(), 0, text.length(), layoutSize.width(), measuredWidth);
      float captionWidth = measuredWidth[0];
      // A zero width, or a measured width larger than the layout, falls back to the text's full
      // single-line width.
      if (layoutSize.width() == 0 || captionWidth > layoutSize.width())
         captionWidth = (int)font.measureText(text);
      StaticLayout layout = new StaticLayout(text, font, (int)captionWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
      return new SizeF(layout.getWidth(), layout.getHeight());
   }

   public void dispose(boolean disposing) {
      // Only releases the generator for an explicit dispose call and only once one exists.
      if (disposing && generator != null)
         generator.dispose();
   }

   /**
    * Does nothing until the first redraw has completed; see dirty.
    */
   public void refresh() {
      if (dirty)
         redraw();
   }

   public void refreshAfterParameterChange() {
      refresh();
   }

   /**
    * Copies a generated image into an ARGB bitmap of the same size.
    */
   public static Bitmap toBitmap(BufferedImage image) {
      int width = image.getWidth();
      int height = image.getHeight();
      return Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
   }

   /**
    * A size change always redraws, whatever dirty holds, so autosizing follows the new bounds.
    */
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      redraw();
   }

   /**
    * Gets the codetext to encode.
    *
    * @return The codetext to encode.
    */
   public String getCodeText() {
      return this.generator.getCodeText();
   }

   /**
    * Sets the codetext to encode.
    *
    * @param value The codetext to encode.
    */
   public void setCodeText(String value) {
      // Null and empty strings are ignored and the current code text stays; the XML path can pass
      // an empty string.
      if (value == null) {
         return;
      }

      if(value.length() > 0) {
         this.generator.setCodeText(value);
         refresh();
      }
   }

   /**
    * Gets the type of the barcode.
    *
    * @return Type of the barcode.
    */
   public BaseEncodeType getBarcodeType() {
      return this.generator.getBarcodeType();
   }

   /**
    * Sets the type of the barcode.
    *
    * @param value Type of the barcode.
    */
   public void setBarcodeType(BaseEncodeType value) {
      this.generator.setBarcodeType(value);
      refresh();
   }

   /**
    * Automatic size control mode.
    *
    * @return Autosize control mode.
    */
   public AutoSizeMode getAutoSizeMode() {
      return this.generator.getParameters().getAutoSizeMode();
   }

   /**
    * Automatic size control mode.
    *
    * @param value Autosize control mode.
    */
   public void setAutoSizeMode(AutoSizeMode value) {
      this.generator.getParameters().setAutoSizeMode(value);
      refresh();
   }

   /**
    * Caption above barcode.
    *
    * @return Caption above barcode.
    */
   public CaptionUI getCaptionAbove() {
      // Redraws on read as well, while getCaptionBelow does not.
      refresh();

      return captionAbove;
   }

   /**
    * Caption below barcode.
    *
    * @return Caption below barcode.
    */
   public CaptionUI getCaptionBelow() {
      return captionBelow;
   }

   /**
    * X dimension unit.
    *
    * @return X dimension unit.
    */
   public Unit getXDimension() {
      // Returns the live Unit, so changing it takes effect only on the next redraw or refresh.
      return this.generator.getParameters().getBarcode().getXDimension();
   }

   /**
    * Height of 1D barcode.
    *
    * @return Height of 1D barcode.
    */
   public Unit getBarHeight() {
      return this.generator.getParameters().getBarcode().getBarHeight();
   }

   /**
    * Barcode image height.
    *
    * @return Barcode image height.
    */
   public Unit getBarCodeHeight() {
      return this.generator.getParameters().getImageHeight();
   }

   /**
    * Barcode image width.
    *
    * @return Barcode image width.
    */
   public Unit getBarCodeWidth() {
      return this.generator.getParameters().getImageWidth();
   }

   /**
    * Color of barcode bars
    *
    * @return Color of barcode bars
    */
   public int getBarColor() {
      return this.generator.getParameters().getBarcode().getBarColor().getRGB();
   }

   /**
    * Color of barcode bars
    *
    * @param value Color of barcode bars
    */
   public void setBarColor(int value) {
      this.generator.getParameters().getBarcode().setBarColor(new java.awt.Color(value, true));
      // The second refresh renders the whole image again.
      refresh();
      refresh();
   }

   /**
    * Barcode paddings.
    *
    * @return Barcode paddings.
    */
   public Padding getBarcodePaddings() {
      return this.generator.getParameters().getBarcode().getPadding();
   }

   /**
    * Gets if checksum characters is shown.
    *
    * @return If checksum characters is shown.
    */
   public boolean getChecksumAlwaysShow() {
      return this.generator.getParameters().getBarcode().getChecksumAlwaysShow();
   }

   /**
    * Sets if checksum characters is shown.
    *
    * @param value If checksum characters is shown.
    */
   public void setChecksumAlwaysShow(boolean value) {
      this.generator.getParameters().getBarcode().setChecksumAlwaysShow(value);
      refresh();
      refresh();
   }

    /**
     * Gets the state of checksum characters feature.
     *
     * @return The state of checksum characters feature.
     */
    public EnableChecksum isChecksumEnabled() {
        return this.generator.getParameters().getBarcode().isChecksumEnabled();
    }

    /**
    * Sets the state of checksum characters feature.
    *
    * @param value The state of checksum characters feature.
    */
   public void setChecksumEnabled(EnableChecksum value) {
      this.generator.getParameters().getBarcode().setChecksumEnabled(value);
      refresh();
      refresh();
   }

   /**
    * Gets escape feature state.
    *
    * @return Escape feature state.
    */
   public boolean getEnableEscape() {
      return this.generator.getParameters().getBarcode().getEnableEscape();
   }

   /**
    * Sets escape feature state.
    *
    * @param value Escape feature state.
    */
   public void setEnableEscape(boolean value) {
      this.generator.getParameters().getBarcode().setEnableEscape(value);
      refresh();
      refresh();
   }

   /**
    * Whether to throw an exception when the code text data does not match the barcode type.
    *
    * @return Flag state.<br/>
    * True to throw an exception; false, otherwise.
    */
   public boolean getThrowExceptionWhenCodeTextIncorrect() {
      return this.generator.getParameters().getBarcode().getThrowExceptionWhenCodeTextIncorrect();
   }

    /**
    * Whether to throw an exception when the code text data does not match the barcode type.
    *
    * @param value Flag state.<br/>
    * True to throw an exception; false, otherwise.
    */
   public void setThrowExceptionWhenCodeTextIncorrect(boolean value) {
      this.generator.getParameters().getBarcode().setThrowExceptionWhenCodeTextIncorrect(value);
      refresh();
      refresh();
   }

   /**
    * Ratio between wide and narrow barcode bars.
    *
    * @return Ratio between wide and narrow barcode bars.
    */
   public float getWideNarrowRatio() {
      return this.generator.getParameters().getBarcode().getWideNarrowRatio();
   }

   /**
    * Ratio between wide and narrow barcode bars.
    *
    * @param value Ratio between wide and narrow barcode bars.
    */
   public void setWideNarrowRatio(float value) {
      this.generator.getParameters().getBarcode().setWideNarrowRatio(value);
      refresh();
      refresh();
   }

   /**
    * Parameters that controls text display under barcode.
    *
    * @return Parameters that controls text display under barcode.
    */
   public CodetextParametersUI getCodeTextParameters() {
      return this.codetextParameters;
   }

    /**
     * Gets if the bars of a one-dimensional barcode are filled.
     *
     * @return Filled Bars flag.
     */
    public boolean getFilledBars() {
      return this.generator.getParameters().getBarcode().getFilledBars();
   }

   /**
    * Sets if the bars of a one-dimensional barcode are filled.
    *
    * @param value Filled Bars flag.
    */
   public void setFilledBars(boolean value) {
      this.generator.getParameters().getBarcode().setFilledBars(value);
      refresh();
   }

   /**
    * Specific barcode parameters.
    *
    * @return Specific
    */
   public SpecificParametersUI getSpecific() {
      return this.specificParameters;
   }

   /**
    * Background Color of barcode image.
    *
    * @return Background Color of barcode image.
    */
   public int getBackgroundColor() {
      return this.generator.getParameters().getBackColor().getRGB();
   }

   /**
    * Background Color of barcode image.
    *
    * @param value Background Color of barcode image.
    */
   public void setBackgroundColor(int value) {
      this.generator.getParameters().setBackColor(new java.awt.Color(value, true));
      refresh();
      refresh();
   }

   /**
    * Resolution of barcode image.
    *
    * @return Resolution of barcode image.
    */
   public float getResolution() {
      return this.generator.getParameters().getResolution();
   }

   /**
    * Resolution of barcode image.
    *
    * @param value Resolution of barcode image.
    */
   public void setResolution(float value) {
      this.generator.getParameters().setResolution(value);
      refresh();
      refresh();
   }

   /**
    * Enables antialias rendering.
    *
    * @return Enables antialias rendering.
    */
   public boolean isUseAntiAlias() {
      return this.generator.getParameters().getUseAntiAlias();
   }

   /**
    * Enables antialias rendering.
    *
    * @param value Enables antialias rendering.
    */
   public void setUseAntiAlias(boolean value) {
      this.generator.getParameters().setUseAntiAlias(value);
      refresh();
   }

   /**
    * Border parameters
    *
    * @return Border parameters
    */
   public BorderParameters getBorderParameters() {
      return this.generator.getParameters().getBorder();
   }

    /**
     * The rotation angle in degrees.
     *
     * @return The rotation angle in degrees.
     */
    public float getRotationAngle() {
        return generator.getParameters().getRotationAngle();
    }

    /**
     * Sets the rotation angle in degrees.
     *
     * @param value The rotation angle in degrees.
     */
    public void setRotationAngle(float value) {
        generator.getParameters().setRotationAngle(value);
        refresh();
        refresh();
    }
}
