package com.aspose.barcode.internal.shapes2;

import java.awt.Shape;

public class ShapeSet {

    /**
     * Outline shape
     */
    public Shape outline;

    /**
     * Fill shape
     */
    public Shape fill;

    /**
     * Clip shape
     */
    public Shape clip;
}
