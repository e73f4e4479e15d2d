package com.aspose.barcode.internal.layout5;

/**
 * One of generated matrixes.
 */
public class Block {
    /**
     * The indexes of points that included into a block.
     */
    public int[] values;

    /**
     * The scale that is calculated for a block.
     */
    public float scale;

    /**
     * The amount of the points.
     */
    public int count;
}
