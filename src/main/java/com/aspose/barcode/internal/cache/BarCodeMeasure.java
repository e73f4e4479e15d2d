/*
 * A mutable Dimension2D holding a measured size. toDimension2D returns a clone, so later setSize
 * calls on the source leave the returned copy unchanged.
 */
package com.aspose.barcode.internal.cache;

import java.awt.geom.Dimension2D;

/**
 * Measured width and height of a rendered barcode, in pixels.
 */
public class BarCodeMeasure extends Dimension2D {
    private double width;
    private double height;

    public BarCodeMeasure(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public static Dimension2D toDimension2D(BarCodeMeasure measure) {
        return (Dimension2D) measure.clone();
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
