/*
 * Mirrors the four sides of a native padding as MwUnit wrappers. init wraps each native side once,
 * and the getters return those cached wrappers. Each setter replaces the cached wrapper and pushes
 * its native unit into the padding, so the side read back is the instance last set. Failures are
 * printed and rethrown as MwBarcodeException with only the original message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.Padding;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwPadding extends MwJavaWrapper<Padding> { 
    private MwUnit top;

    private MwUnit bottom;

    private MwUnit right;

    private MwUnit left;

    /**
     * Each side is wrapped from the native padding's current value. Until this runs, the four
     * fields keep Java's default null and the getters return null.
     */
    protected void init() throws MwBarcodeException {
	top = new MwUnit(this.getNativeObject().getTop());
	bottom = new MwUnit(this.getNativeObject().getBottom());
	right = new MwUnit(this.getNativeObject().getRight());
	left = new MwUnit(this.getNativeObject().getLeft());
    }

    public MwPadding(Padding nativeObject) throws MwBarcodeException {
    	super(nativeObject);
    }

    public MwUnit getTop() throws MwBarcodeException {
        try {
            return this.top;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setTop(MwUnit value) throws MwBarcodeException {
        try {
            // The field is assigned before the native call. If value is null or the native setter
            // throws, getTop already returns value while the native padding keeps its old top. The
            // other three setters use the same order.
            this.top = value;
	    this.getNativeObject().setTop(this.top.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getBottom() throws MwBarcodeException {
        try {
            return this.bottom;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setBottom(MwUnit value) throws MwBarcodeException {
        try {
            this.bottom = value;
	    this.getNativeObject().setBottom(this.bottom.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getRight() throws MwBarcodeException {
        try {
            return this.right;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setRight(MwUnit value) throws MwBarcodeException {
        try {
            this.right = value;
	    this.getNativeObject().setRight(this.right.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getLeft() throws MwBarcodeException {
        try {
            return this.left;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setLeft(MwUnit value) throws MwBarcodeException {
        try {
            this.left = value;
	    this.getNativeObject().setLeft(this.left.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
