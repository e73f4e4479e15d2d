/*
 * Carries a measured layout size plus two extra integers that measureSeparate fills for the
 * checksum and add-on pieces; the size passes through Dimension2.copy() on both set and get.
 */
package com.aspose.barcode.internal.layout3;

import com.aspose.barcode.internal.drawing3.Dimension2;

public class LayoutResult {

    private Dimension2 size = new Dimension2();
    private int width;
    private int height;

    /** 
     Elements layout size
    */
    public Dimension2 getSize() {
        return size.copy();
    }

    public void setSize(Dimension2 value) {
        size = value.copy();
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
