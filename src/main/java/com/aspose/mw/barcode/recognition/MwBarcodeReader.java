/*
 * Wraps a BarCodeReader so a caller can drive recognition with strings, ints and booleans. An
 * image arrives as a file path or a base64 string, and areas arrive as "x,y,width,height" strings.
 * Read types arrive as numeric strings that MwDecodeTypeUtils converts. Results are read through a
 * cursor: read() runs recognition on its first call and then moves one result forward per call,
 * and the result getters report on the result at the cursor. Almost every method prints any
 * failure and rethrows its message as MwBarcodeException.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeConfidence;
import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.MultiDecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

public class MwBarcodeReader extends MwJavaWrapper<BarCodeReader> {

    private MwQualitySettings qualitySettings;
    /**
     * Region wrapper for the result at the cursor. A wrapper around null means it is not built
     * yet, so getRegion() builds it on demand and read() resets it whenever the cursor moves.
     */
    private MwBarCodeRegion region;
    /**
     * Cursor into the found results. -1 means recognition has not run for the current image; the
     * first read() runs it and moves the cursor to 0, and setBarCodeImage puts it back to -1.
     */
    private int current = -1;

    /**
     * The arguments are checked in a fixed order. A non-null area picks the three-argument form,
     * otherwise a non-null decodeType picks image plus types, otherwise a non-null image is only
     * loaded. With all three null, the reader has no image.
     */
    public MwBarcodeReader(String image, String[] area, String[] decodeType) throws Exception {
        super(new BarCodeReader());
        try {
            if (area != null) {
                construct(image, area, decodeType);
            } else if (decodeType != null) {
                construct(image, decodeType);
            } else if (image != null) {
                construct(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    protected void construct(String image) throws IOException {
        BufferedImage bufferedImage = loadImage(image);
        this.nativeObject.setBarCodeImage(bufferedImage);
    }

    /**
     * Loads the image first, then sets every converted type together as one MultiDecodeType read
     * type.
     */
    protected void construct(String image, String[] type) throws Exception {
        construct(image);

        BaseDecodeType[] baseDecodeTypes = MwDecodeTypeUtils.convertDecodeType(type);
        this.nativeObject.setBarCodeReadType(new MultiDecodeType(baseDecodeTypes));
    }

    /**
     * Sets the read type, then gives the reader the image with the parsed areas so recognition is
     * limited to those rectangles.
     */
    protected void construct(String image, String[] area, String[] type) throws Exception {
        BaseDecodeType[] baseDecodeTypes = MwDecodeTypeUtils.convertDecodeType(type);

        this.nativeObject.setBarCodeReadType(new MultiDecodeType(baseDecodeTypes));
        BufferedImage bufferedImage = loadImage(image);

        Rectangle[] rectangle = convertPhpRectangles(area);

        this.nativeObject.setBarCodeImage(bufferedImage, rectangle);

    }

    /**
     * Each string is split on commas into x, y, width and height; for example "10,20,100,50" gives
     * Rectangle(10, 20, 100, 50). Fields past the fourth are ignored. Fewer than four fields throw
     * ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
     */
    protected static Rectangle[] convertPhpRectangles(String[] phpRectangle){
        Rectangle[] rectangle = new Rectangle[phpRectangle.length];
        for (int i = 0; i < rectangle.length; i++) {
            rectangle[i] = new Rectangle(
                    Integer.parseInt(phpRectangle[i].split(",")[0]),
                    Integer.parseInt(phpRectangle[i].split(",")[1]),
                    Integer.parseInt(phpRectangle[i].split(",")[2]),
                    Integer.parseInt(phpRectangle[i].split(",")[3])
            );
        }
        return rectangle;
    }

    @Override
    protected void init() throws MwBarcodeException {
        // Wraps the native reader's own quality settings, so getQualitySettings() starts out
        // pointing at the live native object. The region starts as an empty placeholder.
        this.qualitySettings = new MwQualitySettings(this.getNativeObject().getQualitySettings());
        this.region = new MwBarCodeRegion(null);
    }

    /**
     * Example with two codes found: the calls return true (cursor 0), true (cursor 1), then false
     * (cursor 2). The cursor keeps growing, so later calls also return false until setBarCodeImage
     * resets it. The region cache is dropped on each call so that getRegion() follows the new
     * result.
     */
    public boolean read() throws MwBarcodeException {
        try {
            if (current < 0)
                this.getNativeObject().readBarCodes();
            this.region = new MwBarCodeRegion(null);
            return ++current < this.getNativeObject().getFoundCount();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public int getTimeout() throws MwBarcodeException {
        try {
            return this.getNativeObject().getTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public void setTimeout(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setTimeout(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getChecksumValidation() throws MwBarcodeException {
        try {
            // Returns the enum's getValue(), while the setter below picks the constant by its
            // position in values().
            return this.getNativeObject().getBarcodeSettings().getChecksumValidation().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public void setChecksumValidation(int value) throws MwBarcodeException {
        try {
            // An index outside values() throws ArrayIndexOutOfBoundsException, which comes back
            // out as MwBarcodeException.
            this.getNativeObject().getBarcodeSettings().setChecksumValidation(ChecksumValidation.values()[value]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public boolean getStripFNC() throws MwBarcodeException {
        try {
            return this.getNativeObject().getBarcodeSettings().getStripFNC();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public void setStripFNC(boolean value) throws MwBarcodeException {
        try {
            this.getNativeObject().getBarcodeSettings().setStripFNC(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getCustomerInformationInterpretingType() throws MwBarcodeException {
        try {
            // Both this getter and the setter use declaration order, so a value written by the
            // setter reads back unchanged.
            return this.getNativeObject().getBarcodeSettings().getAustraliaPost().getCustomerInformationInterpretingType().ordinal();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public void setCustomerInformationInterpretingType(int value) throws MwBarcodeException {
        try {

            this.getNativeObject().getBarcodeSettings().getAustraliaPost().setCustomerInformationInterpretingType(CustomerInformationInterpretingType.values()[value]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public void close() throws MwBarcodeException {
        try {
            // Disposes the wrapped native reader.
            this.getNativeObject().dispose();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void abort() throws MwBarcodeException {
        try {
            this.getNativeObject().abort();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final MwQualitySettings getQualitySettings() throws MwBarcodeException {
        try {
            return this.qualitySettings;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final void setQualitySettings(MwQualitySettings value) throws MwBarcodeException {
        try {
            // The native reader is updated before the cached wrapper. If that call fails,
            // getQualitySettings() still returns the previous wrapper. A null value fails here and
            // is rethrown as MwBarcodeException.
            this.getNativeObject().setQualitySettings(value.getNativeObject());
            this.qualitySettings = value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Like every getter that goes through result(), this needs a read() that returned true. For
     * example, code text "12345" with checksum "7" and addCheckSumValue true gives "123457", and a
     * null checksum adds nothing.
     */
    public String getCodeText(boolean addCheckSumValue) throws MwBarcodeException {
        try {
            String codeText = result().getCodeText();
            if (addCheckSumValue)
                codeText += getCheckSum() == null ? "" : this.getCheckSum();
            return codeText;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCheckSum() throws MwBarcodeException {
        try {
            return result().getExtended().getOneD().getCheckSum();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getAngle() throws MwBarcodeException {
        try {
            return (float) result().getRegion().getAngle();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Joins the signed byte values in decimal with commas; for example bytes {72, -1, 0} give
     * "72,-1,0". An empty array fails at index -1 and is rethrown as MwBarcodeException.
     */
    public String getCodeBytes() throws MwBarcodeException {
        try {
            byte[] codeBytesBytes = result().getCodeBytes();
            String rezult = "";
            for (int i = 0; i < codeBytesBytes.length - 1; i++) {
                rezult += codeBytesBytes[i] + ",";
            }
            rezult += codeBytesBytes[codeBytesBytes.length - 1];
            return rezult;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getMacroPdf417FileID() throws MwBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417FileID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getMacroPdf417SegmentID() throws MwBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417SegmentID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getMacroPdf417SegmentsCount() throws MwBarcodeException {
        try {
            return result().getExtended().getPdf417().getMacroPdf417SegmentsCount();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwCode128DataPortion[] getCode128DataPortions() throws MwBarcodeException {
        try {
            // Wraps each Code128 data portion of the result at the cursor, in the same order.
            MwCode128DataPortion[] obj = new MwCode128DataPortion[result().getExtended().getCode128().getCode128DataPortions().length];
            for (int i = 0; i < obj.length; i++) {
                obj[i] = new MwCode128DataPortion(result().getExtended().getCode128().getCode128DataPortions()[i]);
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQRStructuredAppendModeBarCodesQuantity() throws MwBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeBarCodesQuantity();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQRStructuredAppendModeBarCodeIndex() throws MwBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeBarCodeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQRStructuredAppendModeParityData() throws MwBarcodeException {
        try {
            return result().getExtended().getQR().getQRStructuredAppendModeParityData();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getIsDeniable() throws MwBarcodeException {
        try {
            // True only when the result's confidence is MODERATE; any other confidence level gives
            // false.
            return result().getConfidence() == BarCodeConfidence.MODERATE;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwBarCodeRegion getRegion() throws MwBarcodeException {
        try {
            // Builds the wrapper from the current result only once per cursor position, because
            // read() resets it to a null-wrapped placeholder.
            if (this.region.getNativeObject() == null) {
                this.region = new MwBarCodeRegion(result().getRegion());
            }
            return this.region;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getCodeType() throws MwBarcodeException {
        try {
            // Reports the same type index numbering that MwDecodeTypeUtils accepts as input.
            return result().getCodeType().getTypeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCodeTypeName() throws MwBarcodeException {
        try {
            return result().getCodeTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getRecognitionQuality() throws MwBarcodeException {
        try {
            return (float) result().getReadingQuality();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getDetectEncoding() throws MwBarcodeException {
        try {
            return this.getNativeObject().getBarcodeSettings().getDetectEncoding();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDetectEncoding(boolean value) throws MwBarcodeException {
        try {
            this.getNativeObject().getBarcodeSettings().setDetectEncoding(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }


    /**
     * Replaces the image and sets the cursor back to -1, so the next read() runs recognition again
     * on the new image.
     */
    public final void setBarCodeImage(String image, String... area) throws MwBarcodeException {
        try {
            BufferedImage buff = loadImage(image);

            Rectangle[] rectangles;

            // A null or empty area list means the whole image is searched. Otherwise each entry is
            // parsed by parseRectangle in the same "x,y,width,height" format.
            if (area != null && area.length > 0) {
                rectangles = new Rectangle[area.length];
                for (int i = 0; i < rectangles.length; i++) {
                    rectangles[i] = parseRectangle(area[i]);
                }
                getNativeObject().setBarCodeImage(buff, rectangles);
            } else {
                getNativeObject().setBarCodeImage(buff);
            }
            current = -1;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Same parsing as convertPhpRectangles, applied to a single string.
     */
    private static Rectangle parseRectangle(String rectangle) {
        String[] split = rectangle.split(",");
        return new Rectangle(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])
                , Integer.parseInt(split[3]));
    }

    private static BufferedImage loadImage(String image) throws IOException {
        InputStream inputStream;
        // An existing file path takes precedence. Any other string is decoded with the basic
        // Base64 decoder, which throws IllegalArgumentException on characters outside its
        // alphabet.
        if (new File(image).exists()) {
            inputStream = new FileInputStream(new File(image));
        } else {
            //from base64
            byte[] decodedBytes = Base64.getDecoder().decode(image);
            inputStream = new ByteArrayInputStream(decodedBytes);
        }
        try {
            // ImageIO.read returns null when no installed reader recognizes the format. The
            // finally block closes the stream on both success and failure.
            return ImageIO.read(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public void setBarCodeReadType(String... decodeType) throws Exception {
        try {
            // Replaces the read type with all converted types combined into one MultiDecodeType.
            getNativeObject().setBarCodeReadType(new MultiDecodeType(MwDecodeTypeUtils.convertDecodeType(decodeType)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Group types map to the same codes 66 to 69 that MwDecodeTypeUtils accepts, a set of one type
     * to that type's index; any other set fails the cast and is rethrown as MwBarcodeException.
     */
    public short getBarCodeDecodeType() throws MwBarcodeException {
        try {
            BaseDecodeType decodeTypes = getNativeObject().getBarCodeReadType();

            if (decodeTypes.equals(DecodeType.ALL_SUPPORTED_TYPES)) {
                return 66;
            }
            if (decodeTypes.equals(DecodeType.TYPES_1D)) {
                return 67;
            }
            if (decodeTypes.equals(DecodeType.POSTAL_TYPES)) {
                return 68;
            }
            if (decodeTypes.equals(DecodeType.MOST_COMMON_TYPES)) {
                return 69;
            }

            if (decodeTypes instanceof MultiDecodeType && ((MultiDecodeType) decodeTypes).getSingleTypesCount() == 1)
                decodeTypes = ((MultiDecodeType) decodeTypes).getSingleTypes().get(0);
            return ((SingleDecodeType) decodeTypes).getTypeIndex();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * True when the current read type contains at least one of the given types. Unlike most
     * methods here, any exception is passed through unwrapped.
     */
    public boolean containsAny(String... decodeType) throws Exception {
        BaseDecodeType[] decodeTypes = MwDecodeTypeUtils.convertDecodeType(decodeType);
        return getNativeObject().getBarCodeReadType().containsAny(decodeTypes);
    }

    public MwBarCodeResult[] getFoundBarCodes() throws MwBarcodeException {
        // Asks the native reader for its results once for the length and again for each element,
        // then wraps every entry. The cursor used by read() is not touched.
        MwBarCodeResult[] mwBarCodeResults = new MwBarCodeResult[getNativeObject().readBarCodes().length];
        for (int i = 0; i < mwBarCodeResults.length; i++) {
            mwBarCodeResults[i] = new MwBarCodeResult(getNativeObject().readBarCodes()[i]);
        }
        return mwBarCodeResults;
    }

    public int getFoundCount() {
        return getNativeObject().getFoundCount();
    }

    public MwBarCodeResult[] readBarCodes() throws MwBarcodeException {
        // Same wrapping as getFoundBarCodes. The loop bound is taken from a fresh readBarCodes()
        // call on every pass.
        MwBarCodeResult[] mwBarCodeResults = new MwBarCodeResult[this.getNativeObject().readBarCodes().length];
        for (int i = 0; i < getNativeObject().readBarCodes().length; i++) {
            mwBarCodeResults[i] = new MwBarCodeResult(this.getNativeObject().readBarCodes()[i]);
        }
        return mwBarCodeResults;
    }

    /**
     * The result read() moved to; before the first read() or past the last one it throws.
     */
    private BarCodeResult result() {
        return getNativeObject().getFoundBarCodes()[current];
    }
}
