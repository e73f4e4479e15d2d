package com.aspose.barcode.internal.layout5;

/**
 * A weighted point.
 */
public class WeightedPoint extends Point2 {

    /**
     * The weight.
     */
    public float weight = 0;
}
