/*
 * Decode result for linear symbols that adds signal statistics, an extents array, raw text, row
 * count, ratio, threshold and an index. It can be built straight from a decoder context, and its
 * copy constructor assigns every field itself.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decoding4.BarcodeDecoder;

import java.util.Arrays;

public class LinearResult extends DecodeResult {

    public double mean = 0;
    public double deviation = 0;

    public Integer[] extents = null;
    public String text = "";
    public int rows = 1;

    public float ratio = 0;
    /**
     * threshold starts at -1 and rows at 1, while extents stays null until a decoder context or a
     * copy supplies it.
     */
    public float threshold = -1f;
    public int index = 0;

    public LinearResult() {
    }

    public LinearResult(SingleDecodeType type, String value) {
        super(type, value);
    }

    /**
     * Maps the decoder context: digits become extents, rawText becomes text, text becomes value,
     * length becomes rows, quality becomes scale and confidence becomes ratio; the digits array is
     * shared, not copied.
     */
    public LinearResult(BarcodeDecoder.DecodeContext buf) {
        this.type = buf.type;
        this.extents = buf.digits;
        this.text = buf.rawText;
        this.value = buf.text;
        this.rows = buf.length;
        this.scale = buf.quality;
        this.ratio = buf.confidence;
    }

    /**
     * Assigns every field itself instead of chaining to the DecodeResult copy constructor; extents
     * is duplicated with Arrays.copyOf so edits to the copy's array leave the original alone, and
     * a null extents stays null.
     */
    public LinearResult(LinearResult other) {
        this.type = other.type;
        this.value = other.value;
        this.score = other.score;
        this.location = new Quadrangle(other.location);
        this.mean = other.mean;
        this.deviation = other.deviation;
        if(other.extents != null){
            this.extents = Arrays.copyOf(other.extents, other.extents.length);
        }
        this.text = other.text;
        this.rows = other.rows;
        this.scale = other.scale;
        this.ratio = other.ratio;
        this.threshold = other.threshold;
        this.mirrored = other.mirrored;
        this.index = other.index;
    }

    @Override
    public DecodeResult copy() {
        return new LinearResult(this);
    }
}
