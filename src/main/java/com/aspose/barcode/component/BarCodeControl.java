/*
 * Draws a barcode on an Android view: each onDraw picks either the XML attribute strings read in
 * the constructor or the strings given through the setters, based on generateFromAttributes, and
 * hands them to BarCodeData to be prepared and checked. If the data is valid, a BarcodeGenerator
 * is built from the prepared type and text, given an auto-size mode and, for the scaling modes, an
 * image size, and its image is drawn at the converted offsets. All values are kept as strings
 * here, and BarCodeData turns them into enums and integers. The generator and the prepared data
 * are rebuilt on every draw.
 */
package com.aspose.barcode.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeGenerator;

@Deprecated
public class BarCodeControl extends View {

    /**
     * Log tag used only by the Log.i calls in applyAutoSizeMode; all other logging goes through
     * Logger.
     */
    static String TAG = BarCodeControl.class.getSimpleName();

    private String codeText;
    private String encodeType;

    /**
     * The *Attribute fields hold the raw XML attribute strings, read once in the constructor. Any
     * of them may be null when the layout does not set that attribute.
     */
    private String codeTextAttribute;
    private String encodeTypeAttribute;
    private String barCodeImageWidthAttribute;
    private String barCodeImageHeightAttribute;
    private String imageLeftOffsetAttribute;
    private String imageTopOffsetAttribute;
    private String graphicsUnitAttribute;

    private String autoSizeModeAttribute;

    /**
     * False by default, so unless it is set to true, the setter-backed fields below are used and
     * the XML attributes are ignored.
     */
    private boolean generateFromAttributes = false;
    /**
     * Replaced on each prepareData call and null until the first onDraw, which is why the
     * getPrepared* methods check it.
     */
    private BarCodeData barCodeData;

    private Paint paint;
    private String imageLeftOffset;
    private String imageTopOffset;
    private String barCodeImageWidth;
    private String barCodeImageHeight;
    /**
     * These defaults are plain strings passed to BarCodeData as they are; turning them into
     * GraphicsUnit and AutoSizeMode happens there.
     */
    private String graphicsUnit = "MM";
    private String autoSizeMode = "NONE" ;
    /**
     * Rebuilt in buildBarcode on every valid draw, so no generator settings carry over from one
     * frame to the next.
     */
    private BarcodeGenerator generator;
    public BarCodeControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Reads the BarCodeControl styleable attributes from the layout. The TypedArray must be
        // recycled once the strings are copied out, which happens at the end of the constructor.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BarCodeControl);
        codeTextAttribute = attributes.getString(R.styleable.BarCodeControl_codeText);
        encodeTypeAttribute = attributes.getString(R.styleable.BarCodeControl_encodeType);
        barCodeImageWidthAttribute = attributes.getString(R.styleable.BarCodeControl_barCodeImageWidth);
        barCodeImageHeightAttribute = attributes.getString(R.styleable.BarCodeControl_barCodeImageHeight);
        imageLeftOffsetAttribute = attributes.getString(R.styleable.BarCodeControl_imageLeftOffset);
        imageTopOffsetAttribute = attributes.getString(R.styleable.BarCodeControl_imageTopOffset);
        graphicsUnitAttribute = attributes.getString(R.styleable.BarCodeControl_graphicsUnit);
        autoSizeModeAttribute = attributes.getString(R.styleable.BarCodeControl_autoSizeMode);
        Logger.log("constructor, " +
                "codeTextAttribute -> " + codeTextAttribute + "\n" +
                "barCodeImageWidthAttribute -> " + barCodeImageWidthAttribute + "\n" +
                "barCodeImageHeightAttribute -> " + barCodeImageHeightAttribute + "\n" +
                "imageLeftOffsetAttribute -> " + imageLeftOffsetAttribute + "\n" +
                "imageTopOffsetAttribute -> " + imageTopOffsetAttribute + "\n" +
                "graphicsUnitAttribute -> " + graphicsUnitAttribute + "\n" +
                "autoSizeModeAttribute -> " + autoSizeModeAttribute + "\n");
        attributes.recycle();
    }



    /**
     * Builds a fresh BarCodeData from one of the two field sets and calls prepare on it, so the
     * validity and the converted values that onDraw reads always match the fields' current
     * contents.
     */
    private void prepareData() {
        if(generateFromAttributes) {
            Logger.log("prepareData: ," +
                    "\ngenerateFromAttributes -> " + generateFromAttributes + "," +
                    "\ncodeTextAttribute -> " + codeTextAttribute + "," +
                    "\nencodeTypeAttribute -> " + encodeTypeAttribute + "," +
                    "\nbarCodeImageWidthAttribute -> " + barCodeImageWidthAttribute + "," +
                    "\nbarCodeImageHeightAttribute -> " + barCodeImageHeightAttribute + "," +
                    "\nimageLeftOffsetAttribute -> " + imageLeftOffsetAttribute + "," +
                    "\nimageTopOffsetAttribute -> " + imageTopOffsetAttribute + "," +
                    "\ngraphicsUnitAttribute -> " + graphicsUnitAttribute + "," +
                    "\nautoSizeModeAttribute -> " + autoSizeModeAttribute);

            barCodeData = new BarCodeData(codeTextAttribute,
                    encodeTypeAttribute,
                    barCodeImageWidthAttribute,
                    barCodeImageHeightAttribute,
                    graphicsUnitAttribute,
                    autoSizeModeAttribute,
                    imageLeftOffsetAttribute,
                    imageTopOffsetAttribute);
        }else{
            Logger.log("prepareData:," +
                    "\ngenerateFromAttributes -> " + generateFromAttributes + "," +
                    "\ncodeText -> " + codeText + "," +
                    "\nencodeType -> " + encodeType + "," +
                    "\nbarCodeImageWidth -> " + barCodeImageWidth + "," +
                    "\nbarCodeImageHeight -> " + barCodeImageHeight + "," +
                    "\nimageLeftOffset -> " + imageLeftOffset + "," +
                    "\nimageTopOffset -> " + imageTopOffset + "," +
                    "\ngraphicsUnit -> " + graphicsUnit + "," +
                    "\nautoSizeMode -> " + autoSizeMode);
            barCodeData = new BarCodeData(codeText,
                    encodeType,
                    barCodeImageWidth,
                    barCodeImageHeight,
                    graphicsUnit,
                    autoSizeMode,
                    imageLeftOffset,
                    imageTopOffset);
        }
        // Must run before isValid and the getters that buildBarcode and onDraw use, since those
        // read the results of preparation.
        barCodeData.prepare();
    }

    /**
     * Needs a prepared, valid barCodeData. It creates the generator from the prepared type and
     * text and then sets its sizing, so applyAutoSizeMode can rely on generator being non-null.
     */
    private void buildBarcode(){
        BaseEncodeType baseEncodeType = barCodeData.getBaseEncodeType();
        String codeTextPrepared = barCodeData.getCodeTextPrepared();
        generator = new BarcodeGenerator(baseEncodeType, codeTextPrepared);
        Logger.log("buildBarcode(), " +
                "\nbaseEncodeType -> " + baseEncodeType.toString() +
                "\ncodeTextPrepared -> " + codeTextPrepared);
        applyAutoSizeMode();
    }

    /**
     * Sets an explicit image size only for INTERPOLATION and NEAREST. For NONE, only the mode is
     * set and the generator keeps its own size. This method runs inside onDraw's try block, so any
     * exception from here is caught and logged there.
     */
    private void applyAutoSizeMode() {
        AutoSizeMode autoSizeModeConverted = barCodeData.getAutoSizeMode();
        switch (autoSizeModeConverted) {
            case INTERPOLATION:
                Log.i(TAG, "AutoSizeMode.INTERPOLATION, will be assigned dimensions");
                generator.getParameters().setAutoSizeMode(AutoSizeMode.INTERPOLATION);
                applyDimensions();
                break;
            case NEAREST:
                Log.i(TAG, "AutoSizeMode.NEAREST, will be assigned dimensions");
                generator.getParameters().setAutoSizeMode(AutoSizeMode.NEAREST);
                applyDimensions();
                break;
            case NONE:
                Logger.warn("for AutoSizeMode.NONE cannot be assigned dimensions");
                generator.getParameters().setAutoSizeMode(AutoSizeMode.NONE);
                break;
        }
        Logger.log("nassignDimensions(), " +
                "\nautoSizeModeConverted -> " + autoSizeModeConverted);
    }


    /**
     * Applies the converted width and height in the chosen unit. For example, MILLIMETER with
     * width 40 and height 20 calls setMillimeters(40) and setMillimeters(20). Any other unit falls
     * to default and leaves the size unchanged.
     */
    private void applyDimensions() {
        GraphicsUnit graphicsUnitConverted = barCodeData.getGraphicsUnit();
        int barCodeWidthConverted = barCodeData.getBarCodeWidthConverted();
        int barCodeHeightConverted = barCodeData.getBarCodeHeightConverted();

        switch (graphicsUnitConverted) {
            case MILLIMETER:
                generator.getParameters().getImageWidth().setMillimeters(barCodeWidthConverted);
                generator.getParameters().getImageHeight().setMillimeters(barCodeHeightConverted);
                break;
            case INCH:
                generator.getParameters().getImageWidth().setInches(barCodeWidthConverted);
                generator.getParameters().getImageHeight().setInches(barCodeHeightConverted);
                break;
            case PIXEL:
                generator.getParameters().getImageWidth().setPixels(barCodeWidthConverted);
                generator.getParameters().getImageHeight().setPixels(barCodeHeightConverted);
                break;
            case POINT:
                generator.getParameters().getImageWidth().setPoint(barCodeWidthConverted);
                generator.getParameters().getImageHeight().setPoint(barCodeHeightConverted);
                break;
            default:
                break;
        }
        Logger.log("assignSize(), " +
                "\nbarCodeWidthConverted ->" + barCodeWidthConverted + "," +
                "\nbarCodeHeightConverted ->" + barCodeHeightConverted + "," +
                "\ngraphicsUnitConverted ->" + graphicsUnitConverted);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before the try block, so an exception from preparing the data is not caught by this
        // method.
        prepareData();
        if(barCodeData.isValid()){
            try {
                buildBarcode();

                // The generated image is turned into an Android Bitmap so the Canvas can draw it.
                Bitmap bitmap = BarcodeGeneratorView.toBitmap(generator.generateBarCodeImage());
                int imageUpLeftOffsetConverted = barCodeData.getImageUpLeftOffsetConverted();
                int imageUpTopOffsetConverted = barCodeData.getImageUpTopOffsetConverted();
                Logger.log("onDraw()" +
                        "\ncodeText -> " + generator.getCodeText() +
                        "\nencodeType -> " + generator.getBarcodeType().toString() +
                        "\nimageUpLeftOffsetConverted -> " + imageUpLeftOffsetConverted +
                        "\nimageUpTopOffsetConverted -> " + imageUpTopOffsetConverted +
                        "\ngenerator.getBarCodeImageWidth().toString() -> " + generator.getParameters().getImageWidth().toString() +
                        "\ngenerator.getBarCodeImageHeight().toString() -> " + generator.getParameters().getImageHeight().toString()+
                        "\nAutoSizeMode() -> " + generator.getParameters().getAutoSizeMode().toString());
                // The offsets are canvas coordinates from the view's top-left corner. With left 10
                // and top 5, the bitmap's corner lands at (10, 5).
                canvas.drawBitmap(bitmap, imageUpLeftOffsetConverted, imageUpTopOffsetConverted, paint);

            } catch (Exception exception) {
                // Errors during generation or drawing are only logged, so that frame simply shows
                // no barcode.
                Logger.error("Exception occurred " + exception.getMessage());
            }
        }else {
            Logger.warn("Cannot draw barcode from provided input data");
        }
    }

    /**
     * The setters only store the value. It is read on the next onDraw, and only when
     * generateFromAttributes is false.
     */
    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }


    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getCodeText() {
        return codeText;
    }

    /**
     * Package-private access to the raw XML values, separate from the setter-backed codeText and
     * encodeType.
     */
    String getCodeTextAttribute() {
        return codeTextAttribute;
    }

    String getEncodeTypeAttribute() {
        return encodeTypeAttribute;
    }

    public boolean isGenerateFromAttributes() {
        return generateFromAttributes;
    }

    public void setGenerateFromAttributes(boolean generateFromAttributes) {
        this.generateFromAttributes = generateFromAttributes;
    }

    public String getEncodeType() {
        return encodeType;
    }

    /**
     * Returns the text as BarCodeData prepared it on the last draw, or null if onDraw has not run
     * yet.
     */
    String getPreparedCodeText(){
        if (barCodeData != null) {
            return  barCodeData.getCodeTextPrepared();
        }
        return null;
    }

    /**
     * Same rule as getPreparedCodeText: null until the first onDraw has built barCodeData.
     */
    String getPreparedEncodeType(){
        if (barCodeData != null) {
            return  barCodeData.getEncodeTypePrepared();
        }
        return null;
    }

    public String getGraphicsUnit() {
        return graphicsUnit;
    }

    public String getBarCodeImageWidth() {
        return barCodeImageWidth;
    }

    public void setBarCodeImageWidth(String barCodeImageWidth) {
        this.barCodeImageWidth = barCodeImageWidth;
    }

    public String getBarCodeImageHeight() {
        return barCodeImageHeight;
    }

    public void setBarCodeImageHeight(String barCodeImageHeight) {
        this.barCodeImageHeight = barCodeImageHeight;
    }


    public void setGraphicsUnit(String graphicsUnit) {
        this.graphicsUnit = graphicsUnit;
    }
    public void setImageLeftOffset(String imageLeftOffset) {
        this.imageLeftOffset = imageLeftOffset;
    }


    public String getImageLeftOffset() {
        return imageLeftOffset;
    }


    public void setImageTopOffset(String imageTopOffset) {
        this.imageTopOffset = imageTopOffset;
    }

    public String getImageTopOffset() {
        return imageTopOffset;
    }

    public String getAutoSizeMode() {
        return autoSizeMode;
    }

    public void setAutoSizeMode(String autoSizeMode) {
        this.autoSizeMode = autoSizeMode;
    }

}
