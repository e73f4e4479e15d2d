package com.aspose.barcode.internal.drawing3;

/**
 * Base of the drawing objects that wrap a native AWT object.
 */
public abstract class GraphicsObject {

    private Object nativeObject;
    protected boolean dirty;

    /**
     * May be replaced later through setNativeObject; getNativeObject returns the current one.
     */
    protected GraphicsObject(Object nativeObject) {
        this.nativeObject = nativeObject;
    }

    public Object getNativeObject() {
        return nativeObject;
    }

    protected void setNativeObject(Object nativeObject) {
        this.nativeObject = nativeObject;
    }

    public abstract Object deepClone();
}
