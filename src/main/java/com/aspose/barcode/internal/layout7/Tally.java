/*
 * Accumulates coordinate sums and dark and light counts for the samples passed to accumulate. left
 * and top are stored separately and accumulate does not use them.
 */
package com.aspose.barcode.internal.layout7;

public class Tally
{
    public int lightCount;
    public int darkCount;
    public int sumX;
    public int sumY;
    private int left;
    private int top;
    
    public int getLeft() {
        return this.left;
    }
    
    public void setLeft(final int left) {
        this.left = left;
    }
    
    public int getTop() {
        return this.top;
    }
    
    public void setTop(final int top) {
        this.top = top;
    }
    
    // Adds the coordinates and counts the sample as dark when above 128.
    public void accumulate(final byte b, final int n, final int n2) {
        this.sumX += n;
        this.sumY += n2;
        // Masking reads the byte as 0 to 255, so byte -1 (255) counts as dark while -128 (128)
        // counts as light.
        if (((int)b & 0xFF) > 128) {
            ++this.darkCount;
        }
        else {
            ++this.lightCount;
        }
    }
}
