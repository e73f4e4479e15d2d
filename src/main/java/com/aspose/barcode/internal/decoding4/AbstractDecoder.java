package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.grouping.ColorMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AbstractDecoder.
 */
public abstract class AbstractDecoder {
    /**
     * The color mode.
     */
    public ColorMode colorMode = ColorMode.Black;

    /**
     * Find candidates.
     *
     * @param segments the segments
     * @return the list
     */
    public abstract List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> segments);

    /**
     * Find regions.
     *
     * @param segments the segments
     * @return the list
     */
    public abstract List<ScanSegment> findRegions(List<RunList.BarcodeRecord> segments);

    /**
     * Decode candidates.
     *
     * @param segments the segments
     * @param image    the image
     * @param type     the formats
     * @param hints    the hints
     * @return the list
     */
    public abstract List<LinearResult> decodeCandidates(List<ScanSegment> segments, ByteBitmap2 image, BaseDecodeType type, ScanSettings hints);

    /**
     * Gets the x scale.
     *
     * @return the x scale
     */
    public double getXScale() {
        return 1.0;
    }

    /**
     * Gets the y scale.
     *
     * @return the y scale
     */
    public double getYScale() {
        return 1.0;
    }

    /**
     * Supports.
     *
     * @param type the type
     * @return true, if successful
     */
    public abstract boolean supports(BaseDecodeType type);

    /**
     * Gets the decode type.
     *
     * @return the decode type
     */
    public SingleDecodeType getDecodeType() {
        return computeDecodeType();
    }

    /**
     * Compute decode type.
     *
     * @return the single decode type
     */
    protected abstract SingleDecodeType computeDecodeType();

    /**
     * Copy.
     *
     * @return the abstract decoder
     */
    public abstract AbstractDecoder copy();

    /**
     * Creates the decoders.
     *
     * @param formats the formats
     * @param hints   the hints
     * @return the list
     */
    public static List<AbstractDecoder> createDecoders(BaseDecodeType formats, ScanSettings hints) {
        List<AbstractDecoder> result = new ArrayList<AbstractDecoder>();
        result.addAll(DecoderBase.createRecognizers(formats, hints));
        result.addAll(LinearBarcodeReader.createDecoders2(formats, hints));
        result.addAll(BaseSymbologyDecoder.createReaders(formats, hints));
        result.addAll(BaseDecoder.createDecoders(formats, hints));
        result.addAll(SegmentProcessor.createDecoders(formats, hints));
        result.addAll(LinearBarcodeReader2.createDecoders4(formats, hints));
        return result;
    }

    /**
     * Clone all.
     *
     * @param decoders the decoders
     * @return the list
     */
    public static List<AbstractDecoder> cloneAll(List<AbstractDecoder> decoders) {
        List<AbstractDecoder> result = new ArrayList<AbstractDecoder>(decoders.size());
        for (int index = 0; index < decoders.size(); ++index) {
            result.add(decoders.get(index).copy());
        }
        return result;
    }

    /**
     * Clone array.
     *
     * @param src the src
     * @return the abstract decoder[]
     */
    public static AbstractDecoder[] cloneArray(AbstractDecoder[] src) {
        AbstractDecoder[] result = new AbstractDecoder[src.length];
        for (int index = 0; index < src.length; ++index) {
            result[index] = src[index].copy();
        }
        return result;
    }
    /**
     * Set bitmap density
     * @param density the density
     */
    public abstract void setDensity(int density);


    /**
     * The hints.
     */
    protected ScanSettings hints;

    /**
     * Instantiates a new abstract decoder.
     *
     * @param hints the hints
     */
    public AbstractDecoder(ScanSettings hints) {
        if (null != hints) {
            this.hints = new ScanSettings(hints);
            switch (this.hints.inverseImage) {
                case ENABLED:
                    colorMode = ColorMode.BlackOrWhite;
                    break;
                case DISABLED:
                case AUTO:
                    colorMode = ColorMode.Black;
                    break;
            }
        }
    }

    /**
     * Instantiates a new abstract decoder.
     *
     * @param src the src
     */
    public AbstractDecoder(AbstractDecoder src) {
        this.colorMode = src.colorMode;
        if (null != src.hints) {
            this.hints = new ScanSettings(src.hints);
        }
    }
}
