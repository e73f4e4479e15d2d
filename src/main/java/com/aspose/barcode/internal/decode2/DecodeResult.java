/*
 * Base of the decode result hierarchy: it stores the symbology type, decoded text, location
 * quadrangle, score, mirror flag and scale, and exposes the location as a Region so results can go
 * through geometry code such as the clusterer used by ResultFilters.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Region;

public class DecodeResult implements Region {
    /**
     * type starts as DecodeType.NONE and value as empty, so an unfilled result holds no null in
     * either.
     */
    public SingleDecodeType type = DecodeType.NONE;
    public String value = "";

    public Quadrangle location = new Quadrangle();
    public double score = 0;
    public boolean mirrored = false;
    public float scale = 0;

    public DecodeResult() {
    }

    public DecodeResult(SingleDecodeType type, String value) {
        this.type = type;
        this.value = value;
    }

    public DecodeResult(DecodeResult other) {
        this.type = other.type;
        this.value = other.value;
        // Builds a new Quadrangle from other's location so the two results do not share one
        // location object.
        this.location = new Quadrangle(other.location);
        this.score = other.score;
        this.mirrored = other.mirrored;
        this.scale = other.scale;
    }

    /**
     * Each subclass in this package overrides copy() with its own copy constructor, so calling it
     * through a DecodeResult reference keeps the subclass and its extra fields.
     */
    public DecodeResult copy() {
        return new DecodeResult(this);
    }

    /**
     * Returns the stored location itself, so changes made through the Region view change this
     * result.
     */
    @Override
    public Quadrangle getGeometry() {
        return this.location;
    }
}
