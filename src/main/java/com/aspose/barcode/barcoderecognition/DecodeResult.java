/*
 * Holds one decoded barcode in the form the engine's getters read: create copies type, location,
 * text, scale, score and mirror flag from a decoder result and derives a region only from a
 * non-empty location. Bytes are computed on first request and cached. setSource replaces the
 * location and rebuilds the region from it.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decode2.Code128Result;

/**
 * A per-barcode snapshot of a decoder result, built only through create.
 */
class DecodeResult {
    private SingleDecodeType decodeType;
    private Quadrangle source;
    private BarCodeRegionParameters region;
    private float confidence;
    private float moduleSize;
    private byte[] bytes;
    private String value;
    private char checkChar;
    private int symbolType;
    private Integer[] codeValues;
    private int charCount;
    private String text;
    private int startIndex;
    private String extra;
    private int column;
    private int row;
    private int length;
    private Code128DataPortion[] portions;
    /**
     * Set from the decoder's mirrored flag and read directly by the engine's isReversed.
     */
    public boolean valid;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public void setStartIndex(int value) {
        this.startIndex = value;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public int getColumn() {
        return this.column;
    }

    public void setColumn(int value) {
        this.column = value;
    }

    public int getRow() {
        return this.row;
    }

    public void setRow(int value) {
        this.row = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public int getCharCount() {
        return this.charCount;
    }

    public void setCharCount(int value) {
        this.charCount = value;
    }

    public Code128DataPortion[] getPortions() {
        return this.portions;
    }

    public void setPortions(Code128DataPortion[] value) {
        this.portions = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * These defaults, -1 for counts and indexes and empty strings for text, are what the engine's
     * getters return when create sets nothing else.
     */
    private DecodeResult() {
        this.symbolType = -1;
        this.charCount = -1;
        this.text = "";
        this.startIndex = -1;
        this.extra = "";
        this.valid = false;
    }

    public SingleDecodeType getDecodeType() {
        return this.decodeType;
    }

    public BarCodeRegionParameters getRegion() {
        return this.region;
    }

    public String getDisplayText() {
        return this.value;
    }

    public float getModuleSize() {
        return this.moduleSize;
    }

    public float getConfidence() {
        return this.confidence;
    }

    public byte[] getBytes() {
        // Computed once; every later call returns the same array.
        if (this.bytes == null) {
            if (this.codeValues != null) {
                this.bytes = new byte[this.codeValues.length];
                for (int i = 0; i < this.bytes.length; ++i) {
                    // Each code value keeps only its low 8 bits, e.g. 300 becomes 44.
                    this.bytes[i] = (byte) this.codeValues[i].intValue();
                }
            } else {
                this.bytes = new byte[this.value.length()];
                for (int i = 0; i < this.bytes.length; ++i) {
                    // Each char is cut to its low byte, so 'A' (65) stays 65 but U+0141 becomes
                    // 0x41; a null value throws NullPointerException here.
                    this.bytes[i] = (byte) this.value.charAt(i);
                }
            }
        }
        return this.bytes;
    }

    public static DecodeResult create(com.aspose.barcode.internal.decode2.DecodeResult barcode) {
        final DecodeResult decodeResult = new DecodeResult();
        decodeResult.decodeType = barcode.type;
        decodeResult.source = barcode.location;
        decodeResult.value = barcode.value;
        // Without location points region stays null, which the engine's getRegion then returns.
        if (decodeResult.source != null && decodeResult.source.size() > 0) {
            decodeResult.region = new BarCodeRegionParameters(barcode);
        }
        decodeResult.moduleSize = barcode.scale;
        // The score is narrowed to float.
        decodeResult.confidence = (float) barcode.score;
        decodeResult.valid = barcode.mirrored;
        // The data portions are filled only for CODE_128. For every other type, portions stays
        // null.
        if (DecodeType.CODE_128.equals(decodeResult.getDecodeType()) && barcode instanceof Code128Result) {
            decodeResult.portions = ((Code128Result) barcode).portions.toArray(new Code128DataPortion[0]);
        }
        return decodeResult;
    }

    public void setSource(final Quadrangle source) {
        this.source = source;
        // A bare decoder result carrying only the location is enough to build the region; unlike
        // create, the region is rebuilt with no check on the quadrangle's size.
        final com.aspose.barcode.internal.decode2.DecodeResult located = new com.aspose.barcode.internal.decode2.DecodeResult();
        located.location = source;
        this.region = new BarCodeRegionParameters(located);
    }
}
