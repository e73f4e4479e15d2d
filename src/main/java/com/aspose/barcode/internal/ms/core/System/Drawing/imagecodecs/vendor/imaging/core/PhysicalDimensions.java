/*
 * Holds a horizontal and a vertical resolution as plain mutable values; the no-argument
 * constructor leaves both at 0.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Horizontal and vertical resolution of an image, in dots per inch.
 */
public class PhysicalDimensions {
    private double dpiX;
    private double dpiY;

    public PhysicalDimensions() {
    }

    public PhysicalDimensions(double dpiX, double dpiY) {
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    public double getDpiX() {
        return dpiX;
    }

    public void setDpiX(double value) {
        dpiX = value;
    }

    public double getDpiY() {
        return dpiY;
    }

    public void setDpiY(double value) {
        dpiY = value;
    }
}
