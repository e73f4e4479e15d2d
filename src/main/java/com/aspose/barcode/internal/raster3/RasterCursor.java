/*
 * Moves an element index through an image's data buffer over a rectangular region, one data
 * element per read or write. The start index points at the region's top-left pixel, and skipRow
 * jumps the index from the end of one region row to the start of the next.
 */
package com.aspose.barcode.internal.raster3;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

public class RasterCursor {
    private int originX;

    private int originY;

    private int regionWidth;

    private int regionHeight;

    private BufferedImage image;

    private Raster raster;

    private DataBuffer dataBuffer;

    private int index;

    /**
     * Number of elements between the end of a region row and the start of the next row.
     */
    private int step;

    public RasterCursor(int originX, int originY, int regionWidth, int regionHeight, BufferedImage image) {
        this.originX = originX;
        this.originY = originY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.image = image;
        this.raster = this.image.getRaster();
        this.dataBuffer = this.raster.getDataBuffer();
        this.index = this.computeStart();
        this.step = this.computeStep();
    }

    private int computeStart() {
        // With an image 100 pixels wide, 3 elements per pixel and origin (10, 2), the start is (10
        // + 2*100)*3 = 630.
        return (this.originX + this.originY * this.image.getWidth()) * this.raster.getNumDataElements();
    }

    private int computeStep() {
        // With a region 40 pixels wide in the same image, the step is (100-40)*3 = 180 elements.
        return (this.image.getWidth() - this.regionWidth) * this.raster.getNumDataElements();
    }

    public void write(int value) {
        // Each call moves one element, so a pixel with 3 elements needs three writes.
        this.dataBuffer.setElem(this.index++, value);
    }

    public int read() {
        return this.dataBuffer.getElem(this.index++);
    }

    public void skipRow() {
        this.index += this.step;
    }
}
